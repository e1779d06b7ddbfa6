/*
 * Holds one alarm filter rule as three text settings (level, cause and test-time filtering mode),
 * plus a fixed serial id of 1. The accessors store and return values unchanged.
 */
package com.alvanor.bo.alarm;

import java.io.Serializable;

public class AlarmFilterRuleBo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String alarmfilterlevel;//告警级别
	private String alarmfiltertype;//告警原因
	/**
	 * Stored as text, so a value like "0" must be compared as a string, not as a number.
	 */
	private String alarmfiltertime;//test_time检测时间过滤  0：单次过滤 1：多次过滤
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAlarmfilterlevel() {
		return alarmfilterlevel;
	}
	public void setAlarmfilterlevel(String alarmfilterlevel) {
		this.alarmfilterlevel = alarmfilterlevel;
	}
	public String getAlarmfiltertype() {
		return alarmfiltertype;
	}
	public void setAlarmfiltertype(String alarmfiltertype) {
		this.alarmfiltertype = alarmfiltertype;
	}
	public String getAlarmfiltertime() {
		return alarmfiltertime;
	}
	public void setAlarmfiltertime(String alarmfiltertime) {
		this.alarmfiltertime = alarmfiltertime;
	}
	
}
