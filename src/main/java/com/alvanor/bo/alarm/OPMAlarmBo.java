/*
 * Holds one alarm row for a device port as plain fields, with the times and power readings kept as
 * text exactly as supplied.
 */
package com.alvanor.bo.alarm;

import java.io.Serializable;

public class OPMAlarmBo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	/**
	 * Together with code, this places the alarm on one port, the same code-and-port pairing that
	 * the route carriers use.
	 */
	private int port;
	/**
	 * This is a primitive int, so an unset level reads as 0 rather than null.
	 */
	private int level;
	private String reason;
	private String reason_description;
	/**
	 * Reference and captured power are strings: nothing here parses or range-checks them, so a
	 * caller comparing them must parse them first.
	 */
	private String reference_power;
	private String capture_power;
	/**
	 * Arise and recover times are free text, and this class enforces no date format on them.
	 */
	private String arise_time;
	private String recover_time;
	private String note;
	/**
	 * alias_name and city_name are stored as given, and no setter here derives them from code.
	 */
	private String alias_name;
	private String city_name;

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

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReason_description() {
		return reason_description;
	}

	public void setReason_description(String reason_description) {
		this.reason_description = reason_description;
	}

	public String getReference_power() {
		return reference_power;
	}

	public void setReference_power(String reference_power) {
		this.reference_power = reference_power;
	}

	public String getCapture_power() {
		return capture_power;
	}

	public void setCapture_power(String capture_power) {
		this.capture_power = capture_power;
	}

	public String getArise_time() {
		return arise_time;
	}

	public void setArise_time(String arise_time) {
		this.arise_time = arise_time;
	}

	public String getRecover_time() {
		return recover_time;
	}

	public void setRecover_time(String recover_time) {
		this.recover_time = recover_time;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAlias_name() {
		return alias_name;
	}

	public void setAlias_name(String alias_name) {
		this.alias_name = alias_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

}
