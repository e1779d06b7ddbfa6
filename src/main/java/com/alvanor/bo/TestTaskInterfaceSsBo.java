/*
 * Holds one row of a test task as passed through the routing interface: which task it is, its
 * progress flag, begin and completion times, the test device code, two switch code and channel
 * pairs, the trunk and branch parameter ids, and the route code. Field names use underscore column
 * style and the accessors follow it (getTest_flag, setOsw_code_1), so any mapping by property name
 * sees those names. Values are stored without checks: times are plain strings and the flag can be
 * any Integer.
 */
package com.alvanor.bo;

import java.io.Serializable;

/**
 *@description:路由接口服务信息实体bean
*/ 

public class TestTaskInterfaceSsBo implements Serializable{

	private Integer id; //id
	private String update_time; //更新时间，同步用
	private Integer test_task_id; //测试任务id
	/**
	 * Boxed Integer, so a missing flag stays null; nothing here limits it to the values 1 to 3.
	 */
	private Integer test_flag; //测试标记，1任务已插入尚未测试，2任务正在测试，3测试完成
	private String test_begin_time; //开始测试时间
	private String test_complete_time; //测试完成时间
	private String otdr_code; //otdr设备编码
	private String osw_code_1; //光开关设备编码1
	private Integer osw_channel_1; //光开关设备通道1
	private String osw_code_2; //光开关设备编码2
	private Integer osw_channel_2; //光开关设备通道2
	private Integer trunk_parameter_id; //主干测试参数编号，测试结束时填入
	private Integer branch_parameter_id; //支线测试参数编号，测试结束时填入
	private String fiber_route_code;//光缆路由编码
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getUpdate_time() {
		return update_time;
	}
	/**
	 * The parameter name differs from the field, so the bare assignment reaches the field without
	 * this; the setters below use the same pattern.
	 */
	public void setUpdate_time(String updateTime) {
		update_time = updateTime;
	}
	public Integer getTest_task_id() {
		return test_task_id;
	}
	public void setTest_task_id(Integer testTaskId) {
		test_task_id = testTaskId;
	}
	public Integer getTest_flag() {
		return test_flag;
	}
	public void setTest_flag(Integer testFlag) {
		test_flag = testFlag;
	}
	public String getTest_begin_time() {
		return test_begin_time;
	}
	public void setTest_begin_time(String testBeginTime) {
		test_begin_time = testBeginTime;
	}
	public String getTest_complete_time() {
		return test_complete_time;
	}
	public void setTest_complete_time(String testCompleteTime) {
		test_complete_time = testCompleteTime;
	}
	public String getOtdr_code() {
		return otdr_code;
	}
	public void setOtdr_code(String otdrCode) {
		otdr_code = otdrCode;
	}
	public String getOsw_code_1() {
		return osw_code_1;
	}
	public void setOsw_code_1(String oswCode_1) {
		osw_code_1 = oswCode_1;
	}
	public Integer getOsw_channel_1() {
		return osw_channel_1;
	}
	public void setOsw_channel_1(Integer oswChannel_1) {
		osw_channel_1 = oswChannel_1;
	}
	public String getOsw_code_2() {
		return osw_code_2;
	}
	public void setOsw_code_2(String oswCode_2) {
		osw_code_2 = oswCode_2;
	}
	public Integer getOsw_channel_2() {
		return osw_channel_2;
	}
	public void setOsw_channel_2(Integer oswChannel_2) {
		osw_channel_2 = oswChannel_2;
	}
	public Integer getTrunk_parameter_id() {
		return trunk_parameter_id;
	}
	public void setTrunk_parameter_id(Integer trunkParameterId) {
		trunk_parameter_id = trunkParameterId;
	}
	public Integer getBranch_parameter_id() {
		return branch_parameter_id;
	}
	public void setBranch_parameter_id(Integer branchParameterId) {
		branch_parameter_id = branchParameterId;
	}
	public String getFiber_route_code() {
		return fiber_route_code;
	}
	/**
	 * Here the parameter has the field's own name and shadows it, so this. is required; without it
	 * the parameter would be assigned to itself and the field would stay unchanged.
	 */
	public void setFiber_route_code(String fiber_route_code) {
		this.fiber_route_code = fiber_route_code;
	}

	
}
