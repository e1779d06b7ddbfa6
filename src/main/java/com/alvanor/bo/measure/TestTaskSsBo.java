/*
 * Holds one test task record as a serializable value object, pairing the task's timing and status
 * fields with the codes and ids it refers to. Values go in and come out only through paired
 * getters and setters, which copy nothing and check nothing, so any null or out-of-range value is
 * kept exactly as given. The field comments define encodings such as 1 and 2 for success and
 * failure, but no code here enforces them.
 */
package com.alvanor.bo.measure;

import java.io.Serializable;
import java.util.Date;

/**
* @ClassName: TestTaskSsBo 
* @Description: t_test_task_ss表对应的bo类
*/
public class TestTaskSsBo implements Serializable{
	/**
	 * Fixed serialization version; streams written with 1L only deserialize into a class that
	 * still declares 1L, so changing it breaks reading them.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;/*主键*/
	/**
	 * The Date getters return the stored instance, so a caller that mutates the returned Date also
	 * changes this task's times.
	 */
	private Date update_time;/*修改时间*/
	private Integer test_class;/*测试类型*/
	/**
	 * These Integer flags may be null when unset, and comparing two of them with == compares
	 * references rather than values outside the small cached range, so compare them with equals.
	 */
	private Integer test_flag;/*测试状态*/
	private Date test_begin_time;/*测试开始时间*/
	private Date test_complete_time;/*测试结束时间*/
	/**
	 * test_result encodes the same 1-or-2 outcome as a String while analysis_flag uses an Integer,
	 * so checks must compare against "1" for one and 1 for the other.
	 */
	private String test_result;/*测试结果,1成功2失败*/
	private String otdr_code;/*OTDR端口编码*/
	private String osw_code_1;/*第一路OSW编码*/
	private Integer osw_channel_1;/*第一路OSW通道*/
	private String osw_code_2;/*第二路OSW编码*/
	private Integer osw_channel_2;/*第二路OSW通道*/
	private String fiber_route_code;/*纤路编码*/
	/**
	 * These id fields hold plain numbers only; nothing here loads or checks the records they point
	 * to, and a null id stays null.
	 */
	private Integer trunk_parameter_id;/*主干参数id*/
	private Integer branch_parameter_id;/*分支参数id*/
	private Integer reference_id;/*参考曲线id*/
	private Integer threshold_id;/*阈值id*/
	private Integer interface_id;/*原始结果id*/
	private Integer ems_relation_id;/*调度关系id*/
	private Integer cycle_relation_id;/*周期关系id*/
	private Integer analysis_flag;/*曲线分析结果,1成功2失败*/
	private String otdr_model;/*OTDR模块编码*/
	private String test_requestor;/*测试请求人,AUTO为自动*/
	/**
	 * Setting test_begin_time does not update this string, so callers must set both to keep them
	 * equal; the format given in the comment is not checked.
	 */
	private String test_begin_time_str;/*测试开始时间“YYYY-mm-dd"的形式，用于筛选数据，与test_begin_time同值*/
	private String fiber_route_name;/*纤路名称*/
	/**
	 * Neither loss value is computed from the other or from any other field here; both are stored
	 * exactly as set.
	 */
	private Double total_loss;/*总损耗*/
	private Double average_loss;/*百公里损耗*/

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Date getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(Date update_time) {
		this.update_time = update_time;
	}
	public Integer getTest_class() {
		return test_class;
	}
	public void setTest_class(Integer test_class) {
		this.test_class = test_class;
	}
	public Integer getTest_flag() {
		return test_flag;
	}
	public void setTest_flag(Integer test_flag) {
		this.test_flag = test_flag;
	}
	public Date getTest_begin_time() {
		return test_begin_time;
	}
	public void setTest_begin_time(Date test_begin_time) {
		this.test_begin_time = test_begin_time;
	}
	public Date getTest_complete_time() {
		return test_complete_time;
	}
	public void setTest_complete_time(Date test_complete_time) {
		this.test_complete_time = test_complete_time;
	}
	public String getTest_result() {
		return test_result;
	}
	public void setTest_result(String test_result) {
		this.test_result = test_result;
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
	public String getFiber_route_code() {
		return fiber_route_code;
	}
	public void setFiber_route_code(String fiber_route_code) {
		this.fiber_route_code = fiber_route_code;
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
	public Integer getReference_id() {
		return reference_id;
	}
	public void setReference_id(Integer reference_id) {
		this.reference_id = reference_id;
	}
	public Integer getThreshold_id() {
		return threshold_id;
	}
	public void setThreshold_id(Integer threshold_id) {
		this.threshold_id = threshold_id;
	}
	public Integer getInterface_id() {
		return interface_id;
	}
	public void setInterface_id(Integer interface_id) {
		this.interface_id = interface_id;
	}
	public Integer getEms_relation_id() {
		return ems_relation_id;
	}
	public void setEms_relation_id(Integer ems_relation_id) {
		this.ems_relation_id = ems_relation_id;
	}
	public Integer getCycle_relation_id() {
		return cycle_relation_id;
	}
	public void setCycle_relation_id(Integer cycle_relation_id) {
		this.cycle_relation_id = cycle_relation_id;
	}
	public Integer getAnalysis_flag() {
		return analysis_flag;
	}
	public void setAnalysis_flag(Integer analysis_flag) {
		this.analysis_flag = analysis_flag;
	}
	public String getOtdr_model() {
		return otdr_model;
	}
	public void setOtdr_model(String otdr_model) {
		this.otdr_model = otdr_model;
	}
	public String getTest_requestor() {
		return test_requestor;
	}
	public void setTest_requestor(String test_requestor) {
		this.test_requestor = test_requestor;
	}
	public String getTest_begin_time_str() {
		return test_begin_time_str;
	}
	public void setTest_begin_time_str(String test_begin_time_str) {
		this.test_begin_time_str = test_begin_time_str;
	}
	/**
	 * Because it is static, introspection skips it; although it sits between the instance
	 * accessors, it is not one of the bean's properties.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getFiber_route_name() {
		return fiber_route_name;
	}
	public void setFiber_route_name(String fiber_route_name) {
		this.fiber_route_name = fiber_route_name;
	}
	public Double getTotal_loss() {
		return total_loss;
	}
	public void setTotal_loss(Double total_loss) {
		this.total_loss = total_loss;
	}
	public Double getAverage_loss() {
		return average_loss;
	}
	public void setAverage_loss(Double average_loss) {
		this.average_loss = average_loss;
	}

}
