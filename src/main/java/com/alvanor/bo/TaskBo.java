/*
 * Describes one test task: its update, begin and completion times, status flags, the otdrcode with
 * two osw code and channel pairs, the route, the linked parameter, reference, threshold and
 * interface ids, and the loss and distance results. test_begin_time, test_complete_time and
 * fiber_route_code each have two accessor pairs, an underscore-named one and a shorter one, and
 * both pairs read and write the same field. The three Fomarted methods turn the Date fields into
 * display strings and return "--" when a date is missing.
 */
package com.alvanor.bo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TaskBo {
  
  /**
   * The fields have package access, so classes in com.alvanor.bo can bypass the setters.
   */
  Integer id;
 
  Date update_time;
  
  Integer testClass;
  
  Integer test_flag;
  
  Date test_begin_time;
  
  Date test_complete_time;
  
  String test_result;
  
  String otdrcode;
  
  String osw_code_1;
  
  Integer osw_channel_1;
  
  String osw_code_2;
  
  Integer osw_channel_2;
  
  String fiber_route_code;
  
  Integer trunk_parameter_id;
  
  Integer branch_parameter_id;
  
  Integer referenceId;
  
  Integer thresholdId;
  
  Integer interfaceId;
  
  Integer cycle_relation_id;
  
  Integer analysis_flag;
  
  String otdrModel; 
  
  /**
   * The field starts with a capital R, but the accessors are getRouteName and setRouteName, so the
   * bean property is routeName.
   */
  String RouteName;
  
  String error_message;
  
  /**
   * Primitive int, so it reads 0 until set, unlike the other id fields, which are nullable
   * Integers.
   */
  int fiberhomeid; 
  
  /**
   * Loss and distance results are nullable Doubles, so a task without results reads null for them
   * rather than 0.
   */
  Double total_loss;
  
  Double average_loss;
  
  String fiberhomeip;
  
  Double distance;
  
  String alarmdescribe;

  public Integer getId() {
	return id;
}



public void setId(Integer id) {
	this.id = id;
}



public Date getUpdate_time() {
	return update_time;
}



public void setUpdate_time(Date updateTime) {
	update_time = updateTime;
}



public Integer getTestClass() {
	return testClass;
}



public void setTestClass(Integer testClass) {
	this.testClass = testClass;
}



public Integer getTest_flag() {
	return test_flag;
}



public void setTest_flag(Integer testFlag) {
	test_flag = testFlag;
}



/**
 * Reads the same field as getTest_begin_time, so a value set through either pair is visible
 * through both.
 */
public Date getBeginTime() {
	return test_begin_time;
}



public void setBeginTime(Date testBeginTime) {
	test_begin_time = testBeginTime;
}



public Date getCompleteTime() {
	return test_complete_time;
}



/**
 * Writes the same field as setTest_complete_time; whichever setter runs last wins.
 */
public void setCompleteTime(Date testCompleteTime) {
	test_complete_time = testCompleteTime;
}



public String getTest_result() {
	return test_result;
}



public void setTest_result(String testResult) {
	test_result = testResult;
}



public String getOtdrcode() {
	return otdrcode;
}



public void setOtdrcode(String otdrcode) {
	this.otdrcode = otdrcode;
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



/**
 * Alias of getFiber_route_code over the fiber_route_code field.
 */
public String getRouteCode() {
	return fiber_route_code;
}



public void setRouteCode(String fiberRouteCode) {
	fiber_route_code = fiberRouteCode;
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



public Integer getReferenceId() {
	return referenceId;
}



public void setReferenceId(Integer referenceId) {
	this.referenceId = referenceId;
}



public Integer getThresholdId() {
	return thresholdId;
}



public void setThresholdId(Integer thresholdId) {
	this.thresholdId = thresholdId;
}



public Integer getInterfaceId() {
	return interfaceId;
}



public void setInterfaceId(Integer interfaceId) {
	this.interfaceId = interfaceId;
}



public Integer getCycle_relation_id() {
	return cycle_relation_id;
}



public void setCycle_relation_id(Integer cycleRelationId) {
	cycle_relation_id = cycleRelationId;
}
public String getOtdrModel() {
	return otdrModel;
}



public void setOtdrModel(String otdrModel) {
	this.otdrModel = otdrModel;
}

public String getRouteName() {
	return RouteName;
}



public void setRouteName(String routeName) {
	RouteName = routeName;
}

public Integer getAnalysis_flag() {
	return analysis_flag;
}



public void setAnalysis_flag(Integer analysisFlag) {
	analysis_flag = analysisFlag;
}



public Date getTest_begin_time() {
	return test_begin_time;
}



public void setTest_begin_time(Date testBeginTime) {
	test_begin_time = testBeginTime;
}



public Date getTest_complete_time() {
	return test_complete_time;
}



public void setTest_complete_time(Date testCompleteTime) {
	test_complete_time = testCompleteTime;
}



public String getFiber_route_code() {
	return fiber_route_code;
}



public void setFiber_route_code(String fiberRouteCode) {
	fiber_route_code = fiberRouteCode;
}



public String getError_message() {
	return error_message;
}



public void setError_message(String error_message) {
	this.error_message = error_message;
}



public int getFiberhomeid() {
	return fiberhomeid;
}



public void setFiberhomeid(int fiberhomeid) {
	this.fiberhomeid = fiberhomeid;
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



public String getFiberhomeip() {
	return fiberhomeip;
}



public void setFiberhomeip(String fiberhomeip) {
	this.fiberhomeip = fiberhomeip;
}



public Double getDistance() {
	return distance;
}



public void setDistance(Double distance) {
	this.distance = distance;
}



public String getAlarmdescribe() {
	return alarmdescribe;
}



public void setAlarmdescribe(String alarmdescribe) {
	this.alarmdescribe = alarmdescribe;
}



/**
   * 客户端返回更新时间格式化
   */
  public String getupdateTimeFomarted(){
	  // A null date yields the placeholder without attempting any formatting.
	  if(update_time!=null){
		  try{
			    // A new SimpleDateFormat is built on each call because that class is not
			    // thread-safe, and one shared instance could garble output under concurrent use.
			    // The pattern gives a four-digit year, then two-digit month and day separated by
			    // dots, then 24-hour time with seconds, in the JVM default time zone.
			    return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(update_time);
		  }catch (Exception e) {
	        // Any formatting failure is printed and then falls through to the same placeholder as
	        // a null date, so callers never get an exception or null from this method.
	        e.printStackTrace();
	      }
	                 return "--";
	  }else{
		           return "--";
	  }
  }
  
  /**
   * 客户端返回测试开始时间格式化
   */
  public String getBeginTimeFomarted(){
	  // Uses the same null check, pattern and fallback as getupdateTimeFomarted, applied to
	  // test_begin_time, the field behind both getBeginTime and getTest_begin_time.
	  if(test_begin_time!=null){
		  try{
			    return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(test_begin_time);
		  }catch (Exception e) {
	        e.printStackTrace();
	      }
	                 return "--";
	  }else{
		           return "--";
	  }
  }

  /**
   * 客户端返回测试结束时间格式化
   */
  public String getCompleteTimeFomarted(){
	  // Formats test_complete_time the same way, so a task whose completion time is null shows
	  // "--".
	  if(test_complete_time!=null){
		  try{
			    return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(test_complete_time);
		  }catch (Exception e) {
	        e.printStackTrace();
	      }
	                 return "--";
	  }else{
		           return "--";
	  }
  }
}
