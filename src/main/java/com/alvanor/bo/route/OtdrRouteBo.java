/*
 * Joins an item code with its down_code, ip, channel and otdrname, plus the oswname and oswip of a
 * linked entry.
 */
package com.alvanor.bo.route;

import java.io.Serializable;

public class OtdrRouteBo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	/**
	 * port is a String here, while the other route carriers hold port as an int.
	 */
	private String port;
	/**
	 * Matches the otdr_route down_code column that CableRoutingDao sets by code and clears to
	 * null.
	 */
	private String down_code;
	private String ip;
	/**
	 * This is an int and defaults to 0 when unset.
	 */
	private int channel;
	private String otdrname;
	private String oswname;
	private String oswip;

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

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getDown_code() {
		return down_code;
	}

	public void setDown_code(String down_code) {
		this.down_code = down_code;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getOtdrname() {
		return otdrname;
	}

	public void setOtdrname(String otdrname) {
		this.otdrname = otdrname;
	}

	public String getOswname() {
		return oswname;
	}

	public void setOswname(String oswname) {
		this.oswname = oswname;
	}

	public String getOswip() {
		return oswip;
	}

	public void setOswip(String oswip) {
		this.oswip = oswip;
	}

}
