/*
 * Links a device code and port to a fiber_route_code, with a bname text, a state and an alarm_id.
 */
package com.alvanor.bo.route;

import java.io.Serializable;

public class OpmFiberRouteBo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	private int port;
	/**
	 * A plain string; nothing here checks that it names an existing route.
	 */
	private String fiber_route_code;
	private String bname;
	/**
	 * This is an int and defaults to 0 when unset.
	 */
	private int state;
	/**
	 * An int that defaults to 0; it is named alarm_id here but alarmid in OpmRouteBo, so the bean
	 * property names differ between the two classes.
	 */
	private int alarm_id;
	private String note;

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

	public String getFiber_route_code() {
		return fiber_route_code;
	}

	public void setFiber_route_code(String fiber_route_code) {
		this.fiber_route_code = fiber_route_code;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getAlarm_id() {
		return alarm_id;
	}

	public void setAlarm_id(int alarm_id) {
		this.alarm_id = alarm_id;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
