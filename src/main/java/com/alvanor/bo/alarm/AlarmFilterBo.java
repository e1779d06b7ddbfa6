/*
 * Holds one alarm filter setting: an alarm type, a resource code and an enable value that says how
 * alarms for that resource are filtered. All fields are boxed or String, so any of them can be
 * null.
 */
package com.alvanor.bo.alarm;

import java.io.Serializable;

public class AlarmFilterBo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;//自增主键ID
	private Integer alarmtype;// 告警类型，1光缆2传输3资源
	private String resource_code;//资源编码
	/**
	 * Stored without checks; null here is distinct from 0, 1 and 2.
	 */
	private Integer isable;//告警过滤使能值 0过滤1不过滤2过滤资源所对应的电子标签所代表的生成的识别码

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAlarmtype() {
		return alarmtype;
	}

	public void setAlarmtype(Integer alarmtype) {
		this.alarmtype = alarmtype;
	}

	public String getResource_code() {
		return resource_code;
	}

	public void setResource_code(String resource_code) {
		this.resource_code = resource_code;
	}

	public Integer getIsable() {
		return isable;
	}

	public void setIsable(Integer isable) {
		this.isable = isable;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
