/*
 * Holds one row of test interface data: a test task id, a test flag, begin and completion times,
 * the OTDR code, two OSW code/channel pairs, and trunk and branch parameter ids. It is a
 * Serializable bean with no defaults, so every field is null until its setter runs. Accessors pass
 * values through unchanged.
 */
package com.alvanor.bo.measure;

import java.io.Serializable;

/**
 * Every field is an Integer or a String, and both are serializable, so a filled instance can be
 * written with Java object serialization.
 */
public class TestTaskInterfaceSsBo  implements Serializable {
    private Integer id;  
    /**
     * update_time and the test times are Strings, not dates, so comparing them is textual unless
     * the caller parses them first.
     */
    private String  update_time;
    /**
     * test_task_id holds a task id as an Integer. Nothing here checks that such a task exists.
     */
    private Integer test_task_id;
    private Integer test_flag;
    private String  test_begin_time;
    private String  test_complete_time;
    private String  otdr_code ;
    /**
     * Each OSW entry pairs a code with a channel number. The pairs are set independently, so one
     * may be filled while the other stays null.
     */
    private String  osw_code_1;
    private Integer osw_channel_1;
    private String  osw_code_2;
    private Integer osw_channel_2;
    /**
     * Trunk and branch parameter ids are separate Integers, and either may be null.
     */
    private Integer trunk_parameter_id;
    private Integer branch_parameter_id;
    
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public Integer getTest_task_id() {
		return test_task_id;
	}
	public void setTest_task_id(Integer test_task_id) {
		this.test_task_id = test_task_id;
	}
	public Integer getTest_flag() {
		return test_flag;
	}
	public void setTest_flag(Integer test_flag) {
		this.test_flag = test_flag;
	}
	public String getTest_begin_time() {
		return test_begin_time;
	}
	public void setTest_begin_time(String test_begin_time) {
		this.test_begin_time = test_begin_time;
	}
	public String getTest_complete_time() {
		return test_complete_time;
	}
	public void setTest_complete_time(String test_complete_time) {
		this.test_complete_time = test_complete_time;
	}
	public String getOtdr_code() {
		return otdr_code;
	}
	public void setOtdr_code(String otdr_code) {
		this.otdr_code = otdr_code;
	}
	public String getOsw_code_1() {
		return osw_code_1;
	}
	public void setOsw_code_1(String osw_code_1) {
		this.osw_code_1 = osw_code_1;
	}
	public Integer getOsw_channel_1() {
		return osw_channel_1;
	}
	public void setOsw_channel_1(Integer osw_channel_1) {
		this.osw_channel_1 = osw_channel_1;
	}
	public String getOsw_code_2() {
		return osw_code_2;
	}
	public void setOsw_code_2(String osw_code_2) {
		this.osw_code_2 = osw_code_2;
	}
	public Integer getOsw_channel_2() {
		return osw_channel_2;
	}
	public void setOsw_channel_2(Integer osw_channel_2) {
		this.osw_channel_2 = osw_channel_2;
	}
	public Integer getTrunk_parameter_id() {
		return trunk_parameter_id;
	}
	public void setTrunk_parameter_id(Integer trunk_parameter_id) {
		this.trunk_parameter_id = trunk_parameter_id;
	}
	public Integer getBranch_parameter_id() {
		return branch_parameter_id;
	}
	public void setBranch_parameter_id(Integer branch_parameter_id) {
		this.branch_parameter_id = branch_parameter_id;
	}
    
    
    
}
