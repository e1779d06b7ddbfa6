/*
 * Holds one alarm filter rule as three strings for level, type and time, each passed through its
 * setter and getter unchanged with no parsing or validation.
 */
package com.alvanor.bo;

import java.io.Serializable;

public class AlarmFilterRuleBo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String alarmfilterlevel;
	private String alarmfiltertype;
	private String alarmfiltertime;
	/**
	 * Static, so it is not a bean property, and it only exposes the fixed serialization version.
	 */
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
