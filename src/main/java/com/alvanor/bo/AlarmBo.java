/*
 * Carries one alarm record as a flat serializable bean, where each field is a String or int with a
 * plain getter and setter pair that does no checking, conversion or defaulting. Accessor names
 * keep the field's underscores, so bean introspection exposes properties such as route_code and
 * alarm_status, and anything that binds by property name must use those exact spellings.
 */
package com.alvanor.bo;

import java.io.Serializable;

public class AlarmBo implements Serializable {

	/**
	 * Fixed at 1L, so adding or removing fields keeps old serialized alarms readable, and fields
	 * missing from the stream come back as null or 0 instead of failing.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String route_code;
	private String route_name;
	private String reason;
	/**
	 * Unset int fields such as type, level and alarm_status read as 0, so a caller cannot tell an
	 * unset value from a real 0.
	 */
	private int type;
	private int level;
	private int alarm_status;
	private String alarm_source_name;
	private String alarm_source;
	private String city_name;
	private String test_equipment_name;
	private int test_type;
	/**
	 * All timestamps in this class are kept as text with no format enforced, and whatever string
	 * the setter receives is returned unchanged.
	 */
	private String alarm_time;
	private int test_id;
	private String test_time;
	private String test_result;
	/**
	 * The numbered man and time fields are three independent pairs, and nothing here links or
	 * orders them.
	 */
	private String man1;
	private String time1;
	private String man2;
	private String time2;
	private String man3;
	private String time3;
	private String apply_time;
	private String audit_time;
	private String equipmentname;
	private String equipmentip;
	private int alarm_origin;
	private String alarm_zone;
	private String note;
	private int opertype;
	private String alarm_otdr_code;
	private String start_time;
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRoute_code() {
		return route_code;
	}

	/**
	 * Setters take camelCase parameter names but write the underscored field, so renaming a field
	 * means renaming both the getter and the setter to keep the bean property name stable.
	 */
	public void setRoute_code(String routeCode) {
		route_code = routeCode;
	}

	public String getRoute_name() {
		return route_name;
	}

	public void setRoute_name(String routeName) {
		route_name = routeName;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getAlarm_status() {
		return alarm_status;
	}

	public void setAlarm_status(int alarmStatus) {
		alarm_status = alarmStatus;
	}

	public String getAlarm_source_name() {
		return alarm_source_name;
	}

	public void setAlarm_source_name(String alarmSourceName) {
		alarm_source_name = alarmSourceName;
	}

	

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String cityName) {
		city_name = cityName;
	}

	public String getTest_equipment_name() {
		return test_equipment_name;
	}

	public void setTest_equipment_name(String testEquipmentName) {
		test_equipment_name = testEquipmentName;
	}

	public int getTest_type() {
		return test_type;
	}

	public void setTest_type(int testType) {
		test_type = testType;
	}

	public String getAlarm_time() {
		return alarm_time;
	}

	public void setAlarm_time(String alarmTime) {
		alarm_time = alarmTime;
	}

	public int getTest_id() {
		return test_id;
	}

	public void setTest_id(int testId) {
		test_id = testId;
	}

	/**
	 * Static, so bean introspection does not treat it as a property, and it only returns the
	 * constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getTest_time() {
		return test_time;
	}

	public void setTest_time(String testTime) {
		test_time = testTime;
	}

	public String getTest_result() {
		return test_result;
	}

	public void setTest_result(String testResult) {
		test_result = testResult;
	}

	public String getMan1() {
		return man1;
	}

	public void setMan1(String man1) {
		this.man1 = man1;
	}

	public String getTime1() {
		return time1;
	}

	public void setTime1(String time1) {
		this.time1 = time1;
	}

	public String getMan2() {
		return man2;
	}

	public void setMan2(String man2) {
		this.man2 = man2;
	}

	public String getTime2() {
		return time2;
	}

	public void setTime2(String time2) {
		this.time2 = time2;
	}

	public String getMan3() {
		return man3;
	}

	public void setMan3(String man3) {
		this.man3 = man3;
	}

	public String getTime3() {
		return time3;
	}

	public void setTime3(String time3) {
		this.time3 = time3;
	}

	public String getAlarm_source() {
		return alarm_source;
	}

	public void setAlarm_source(String alarmSource) {
		alarm_source = alarmSource;
	}

	public String getApply_time() {
		return apply_time;
	}

	public void setApply_time(String applyTime) {
		apply_time = applyTime;
	}

	public String getAudit_time() {
		return audit_time;
	}

	public void setAudit_time(String auditTime) {
		audit_time = auditTime;
	}

	public String getEquipmentname() {
		return equipmentname;
	}

	public void setEquipmentname(String equipmentname) {
		this.equipmentname = equipmentname;
	}

	public String getEquipmentip() {
		return equipmentip;
	}

	public void setEquipmentip(String equipmentip) {
		this.equipmentip = equipmentip;
	}

	public int getAlarm_origin() {
		return alarm_origin;
	}

	public void setAlarm_origin(int alarmOrigin) {
		alarm_origin = alarmOrigin;
	}

	public String getAlarm_zone() {
		return alarm_zone;
	}

	public void setAlarm_zone(String alarmZone) {
		alarm_zone = alarmZone;
	}

	public int getOpertype() {
		return opertype;
	}

	public void setOpertype(int opertype) {
		this.opertype = opertype;
	}

	public String getAlarm_otdr_code() {
		return alarm_otdr_code;
	}

	public void setAlarm_otdr_code(String alarmOtdrCode) {
		alarm_otdr_code = alarmOtdrCode;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String startTime) {
		start_time = startTime;
	}

	/**
	 * These accessors sit apart from the field declaration, and member order in the class does not
	 * change the bean property names.
	 */
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	
	

}
