/*
 * Describes one test task: its state, timing strings, the fiber and OTDR it targets, the reference
 * it uses and its analysis flag. Values are only stored and returned. state, waitingTime and
 * analysis_flag start at 0 instead of null, so a fresh instance already reads as state 0 with a
 * new, unanalysed test.
 */
package com.alvanor.bo.measure;

public class TestTaskBo {
	Integer id;
	Integer state = 0;
	/**
	 * All three timestamps are Strings, so their format is whatever the caller writes. Nothing
	 * here parses or orders them.
	 */
	String ariseTime;
	String beginTime;
	String completeTime;
	String fiberCode;
	String fiberName;
	/**
	 * fiberId is a String while referenceId is an Integer, and both are null until set.
	 */
	String fiberId;
	String otdrCode;
	Integer referenceId;
	/**
	 * waitingTime starts at 0, but passing null to its setter replaces that default with null.
	 */
	Integer waitingTime = 0;
	String test_result;
	Integer analysis_flag =0;    //0-新测试，1-已解释
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public String getAriseTime() {
		return ariseTime;
	}
	public void setAriseTime(String ariseTime) {
		this.ariseTime = ariseTime;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getCompleteTime() {
		return completeTime;
	}
	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}
	public String getFiberCode() {
		return fiberCode;
	}
	public void setFiberCode(String fiberCode) {
		this.fiberCode = fiberCode;
	}
	public String getFiberName() {
		return fiberName;
	}
	public void setFiberName(String fiberName) {
		this.fiberName = fiberName;
	}
	public String getFiberId() {
		return fiberId;
	}
	public void setFiberId(String fiberId) {
		this.fiberId = fiberId;
	}
	public String getOtdrCode() {
		return otdrCode;
	}
	public void setOtdrCode(String otdrCode) {
		this.otdrCode = otdrCode;
	}
	public Integer getReferenceId() {
		return referenceId;
	}
	public void setReferenceId(Integer referenceId) {
		this.referenceId = referenceId;
	}
	public Integer getWaitingTime() {
		return waitingTime;
	}
	public void setWaitingTime(Integer waitingTime) {
		this.waitingTime = waitingTime;
	}
	public Integer getAnalysis_flag() {
		return analysis_flag;
	}
	public void setAnalysis_flag(Integer analysis_flag) {
		this.analysis_flag = analysis_flag;
	}
	public String getTest_result() {
		return test_result;
	}
	public void setTest_result(String test_result) {
		this.test_result = test_result;
	}
	
	
}
