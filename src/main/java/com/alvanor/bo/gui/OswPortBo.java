/*
 * One port entry with a device code, port number, fiber text and alarms value, used as the element
 * type of OswPortGuiBo's port list.
 */
package com.alvanor.bo.gui;

import java.io.Serializable;

public class OswPortBo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private int port;
	private String fiber;
	/**
	 * This is an int, so a port with nothing set reports 0.
	 */
	private int alarms;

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

	public String getFiber() {
		return fiber;
	}

	public void setFiber(String fiber) {
		this.fiber = fiber;
	}

	public int getAlarms() {
		return alarms;
	}

	public void setAlarms(int alarms) {
		this.alarms = alarms;
	}

}
