/*
 * Carries one fiber alarm with numeric codes for type, state and origin, plus getters that turn
 * each code into a fixed Chinese label on demand. Each label getter writes the label into its
 * Detail field before returning it. The label therefore follows the latest code only when that
 * code matches a known case.
 */
package com.alvanor.bo.measure;

public class FiberAlarmBo {
	Integer id;
	String reason;
	Integer type;
	Integer level;
	Integer state;
	Integer origin;
	/**
	 * ariseTime and testResult are plain Strings, and nothing here parses them.
	 */
	String ariseTime;
	String testResult;
	String reasonDetail;
	/**
	 * The Detail fields have no setters, so outside this package they are filled only by the
	 * getters below.
	 */
	String typeDetail;
	String stateDetail;
	String originDetail;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getLevel() {
		return level;
	}
	public void setLevel(Integer level) {
		this.level = level;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public Integer getOrigin() {
		return origin;
	}
	public void setOrigin(Integer origin) {
		this.origin = origin;
	}
	public String getAriseTime() {
		return ariseTime;
	}
	public void setAriseTime(String ariseTime) {
		this.ariseTime = ariseTime;
	}
	public String getTestResult() {
		return testResult;
	}
	public void setTestResult(String testResult) {
		this.testResult = testResult;
	}
	public String getReasonDetail() {
		return reasonDetail;
	}
	public void setReasonDetail(String reasonDetail) {
		this.reasonDetail = reasonDetail;
	}
	
	
	/**
	 * Maps type 1, 2 or 3 to its label and caches it in typeDetail. A null or other code leaves
	 * typeDetail unchanged, so the getter returns whatever was stored before, which is null if no
	 * match has happened yet.
	 */
	public String getTypeDetail() {
		
		if(type!=null){
			switch(type)
			{
			case 1:
				typeDetail = "线路告警";
				break;
			case 2:
				typeDetail = "设备告警";
				break;
			case 3:
				typeDetail = "通讯告警";
				break;
			}
		}
		return typeDetail;
	}
	/**
	 * Uses the same pattern for state 0 to 3: each value pairs confirmed or unconfirmed with
	 * repaired or unrepaired. For example, state 2 gives the unconfirmed, repaired text.
	 */
	public String getStateDetail() {
		if(state != null){
			switch(state)
			{
			case 0:
				stateDetail = "未确认，未修复";
				break;
			case 1:
				stateDetail = "已确认，未修复";
				break;
			case 2:
				stateDetail = "未确认，已修复";
				break;
			case 3:
				stateDetail = "已确认，已修复";
				break;			
			}
		}
		return stateDetail;
	}
	/**
	 * Origin codes 1 to 4 map to labels. A value such as 0 or 5 matches no case and leaves
	 * originDetail as it was.
	 */
	public String getOriginDetail() {
		if(origin != null){
			switch(origin)
			{
			case 1:
				originDetail = "点名测试";
				break;
			case 2:
				originDetail = "周期测试";
				break;
			case 3:
				originDetail = "EMS监控";
				break;
			case 4:
				originDetail = "设备监控";
				break;			
			}
		}
		return originDetail;
	}
	
	
}
