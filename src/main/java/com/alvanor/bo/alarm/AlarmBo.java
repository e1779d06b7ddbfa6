/*
 * Carries one alarm record: its route, cause, type, level and status codes, its source, the test
 * device, the test that raised it, the staff and times for each handling step, and the handling
 * mode. It is a plain Serializable bean, so getters return fields as stored and setters overwrite
 * them without checks. The int fields start at 0 on a new instance. For level, alarm_status and
 * mode, 0 is itself one of the listed codes, so an unset record cannot be told apart from one set
 * to those codes.
 */
package com.alvanor.bo.alarm;

import java.io.Serializable;

public class AlarmBo implements Serializable {

	/**
	 * Fixed at 1 so instances serialized before a compatible field change can still be read;
	 * without it the JVM would compute an id from the shape of the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so a new record reads 0 until an id is assigned.
	 */
	private int id;// 自增主键ID
	private String route_code;// 路由编码
	private String route_name;// 路由名称
	private String reason;// 告警原因 0断纤1损耗2其他
	/**
	 * Defaults to 0, which is outside the listed codes 1 to 3.
	 */
	private int type;// 告警类型 1 光缆告警、2资源告警、3传输告警
	/**
	 * Defaults to 0, the first and highest level in the list.
	 */
	private int level;// 告警级别 0、紧急，1、严重，2：重要，3、一般
	/**
	 * Defaults to 0, so a new record counts as not cleared.
	 */
	private int alarm_status; // 告警状态 0、未解除 1、已解除 2、已确认
	private String alarm_source_name;// 告警来源名称
	private String alarm_source;// 告警来源编码
	private String city_name;// 市分
	private String test_equipment_name;// triggeredname测试设备
	private int test_type;// triggeredtype OTDR设备或业务光纤分析仪
	/**
	 * Like the other time fields, this is a String stored without parsing, so no format is
	 * enforced here.
	 */
	private String alarm_time;// 告警时间
	/**
	 * Primitive int, so 0 means no test id has been set.
	 */
	private int test_id;// 引起测试ID
	private String test_time;// 测试时间
	private String test_result;// 测试结果
				
	private String man1;// 由测试人员
	private String time1;// 至时间
	private String man2;// 测试人员1
	private String time2;// 测试时间
	private String man3;// 测试人员2
	private String time3;// 测试时间
	private String apply_time;// 申请处理时间
	private String audit_time;// 审核时间
	
	private String equipmentname;// 使用的测试设备名称
	private String equipmentip;// 使用的测试设备IP
	/**
	 * A boxed Integer kept separate from alarm_status; the two are set independently and nothing
	 * in this class keeps them equal.
	 */
	private Integer alarmState;// 告警状态
	private Integer alarmOrigin; //告警起源
	private String reasonname;//告警原因 
	private String start_time;//光路启用时间
	private String range_time;//使用时间区间，格式(12小时/2015/3/5-2015/4/5)
	private String note;//测试备注
	private String bureau_id;//市分id(行政域id)
	/**
	 * Defaults to 0, the manual-handling code.
	 */
	private int mode ;//告警处理模式0人工处理,1自动处理
	private String servicename;//测试服务名，格式(BOSS,LTE,业务光缆)
	
	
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
	 * The parameter name differs from the field, so the unqualified assignment writes the field;
	 * setters that take a parameter with the field's own name use this. instead.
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
	 * Static accessor for the fixed serial id; it always returns 1.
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

	public Integer getAlarmState() {
		return alarmState;
	}

	public void setAlarmState(Integer alarmState) {
		this.alarmState = alarmState;
	}

	public Integer getAlarmOrigin() {
		return alarmOrigin;
	}

	public void setAlarmOrigin(Integer alarmOrigin) {
		this.alarmOrigin = alarmOrigin;
	}

	public String getReasonname() {
		return reasonname;
	}

	public void setReasonname(String reasonname) {
		this.reasonname = reasonname;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getRange_time() {
		return range_time;
	}

	public void setRange_time(String range_time) {
		this.range_time = range_time;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getBureau_id() {
		return bureau_id;
	}

	public void setBureau_id(String bureau_id) {
		this.bureau_id = bureau_id;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getServicename() {
		return servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}
	

}
