/*
 * Holds per-port power data keyed by code and port: the reference power, two threshold strings,
 * the captured power and its time, plus state, note and alarmid.
 */
package com.alvanor.bo.route;

import java.io.Serializable;

public class OpmRouteBo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	private int port;
	/**
	 * Display text stored beside code; nothing here derives it.
	 */
	private String alias_name;
	/**
	 * All power and threshold values are strings, so comparing a capture against a threshold needs
	 * parsing by the caller, and a non-numeric value is stored without complaint.
	 */
	private String reference_power;
	private String threshold_alarm;
	private String threshold_light;
	private String capture_power;
	/**
	 * The capture time is text as well, unlike CycleTestBo, which holds its times as Date.
	 */
	private String capture_time;
	/**
	 * This is an int that defaults to 0 when unset.
	 */
	private int state;
	private String note;
	/**
	 * Named alarmid here but alarm_id in OpmFiberRouteBo, so code copying between the two cannot
	 * rely on matching property names.
	 */
	private int alarmid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getAlias_name() {
		return alias_name;
	}

	public void setAlias_name(String alias_name) {
		this.alias_name = alias_name;
	}

	public String getReference_power() {
		return reference_power;
	}

	public void setReference_power(String reference_power) {
		this.reference_power = reference_power;
	}

	public String getThreshold_alarm() {
		return threshold_alarm;
	}

	public void setThreshold_alarm(String threshold_alarm) {
		this.threshold_alarm = threshold_alarm;
	}

	public String getThreshold_light() {
		return threshold_light;
	}

	public void setThreshold_light(String threshold_light) {
		this.threshold_light = threshold_light;
	}

	public String getCapture_power() {
		return capture_power;
	}

	public void setCapture_power(String capture_power) {
		this.capture_power = capture_power;
	}

	public String getCapture_time() {
		return capture_time;
	}

	public void setCapture_time(String capture_time) {
		this.capture_time = capture_time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getAlarmid() {
		return alarmid;
	}

	public void setAlarmid(int alarmid) {
		this.alarmid = alarmid;
	}

}
