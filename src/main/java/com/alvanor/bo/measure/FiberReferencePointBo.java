/*
 * Describes one analysis point with distance, loss and peak values, category strings, a bind code
 * and name, and a readable label for the point category. getCategoryDetail derives that label from
 * pointCategory and writes it back into categoryDetail, so the label a caller sees depends on both
 * the setter and the getter.
 */
package com.alvanor.bo.measure;

//波形分析点
public class FiberReferencePointBo {
	Integer id;
	Integer referenceId;
	String category;
	/**
	 * The five measurement values default to 0.0, so an unset loss reads as zero. attenuation and
	 * leave_plate have no default and stay null until set.
	 */
	Double distance = 0.0;
	Double insertionLoss = 0.0;
	Double returnLoss = 0.0;
	Double peakValue = 0.0;
	Double totalLoss = 0.0;
	
    /**
     * pointCategory, not category, drives getCategoryDetail. The two Strings are independent.
     */
    String pointCategory;
	String userFlag;
	String bindCode;	
	String bindName;
	String categoryDetail;
	Double attenuation;
	Double leave_plate;//终点时-末端光 ，起点时-起点光强
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getReferenceId() {
		return referenceId;
	}
	public void setReferenceId(Integer referenceId) {
		this.referenceId = referenceId;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public Double getDistance() {
		return distance;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}
	public Double getInsertionLoss() {
		return insertionLoss;
	}
	public void setInsertionLoss(Double insertionLoss) {
		this.insertionLoss = insertionLoss;
	}
	public Double getReturnLoss() {
		return returnLoss;
	}
	public void setReturnLoss(Double returnLoss) {
		this.returnLoss = returnLoss;
	}
	public Double getPeakValue() {
		return peakValue;
	}
	public void setPeakValue(Double peakValue) {
		this.peakValue = peakValue;
	}
	public String getPointCategory() {
		return pointCategory;
	}
	public void setPointCategory(String pointCategory) {
		this.pointCategory = pointCategory;
	}
	public String getUserFlag() {
		return userFlag;
	}
	public void setUserFlag(String userFlag) {
		this.userFlag = userFlag;
	}
	public String getBindCode() {
		return bindCode;
	}
	public void setBindCode(String bindCode) {
		this.bindCode = bindCode;
	}
	/**
	 * A value set here survives only while pointCategory matches none of the four recognised
	 * names. Otherwise the next getCategoryDetail call overwrites it.
	 */
	public void setCategoryDetail(String categoryDetail) {
		this.categoryDetail = categoryDetail;
	}
	public String getBindName() {
		return bindName;
	}
	public void setBindName(String bindName) {
		this.bindName = bindName;
	}
	public Double getTotalLoss() {
		return totalLoss;
	}
	public void setTotalLoss(Double totalLoss) {
		this.totalLoss = totalLoss;
	}
	
	/**
	 * Compares pointCategory case-sensitively against Reflection, NonReflection, Peak and Final.
	 * Because equals is called on the literal, a null pointCategory simply matches nothing. For
	 * example, Peak gives the peak label, while lower-case peak keeps the earlier categoryDetail.
	 */
	public String getCategoryDetail() {
		if ("Reflection".equals(pointCategory)) {
			categoryDetail = "反射事件";
		}else if ("NonReflection".equals(pointCategory)) {
			categoryDetail = "非反射事件";
		}else if ("Peak".equals(pointCategory)) {
			categoryDetail = "峰值";
		}else if ("Final".equals(pointCategory)) {
			categoryDetail = "结束事件";
		}
		return categoryDetail;
	}
	public Double getAttenuation() {
		return attenuation;
	}
	public void setAttenuation(Double attenuation) {
		this.attenuation = attenuation;
	}
	public Double getLeave_plate() {
		return leave_plate;
	}
	public void setLeave_plate(Double leave_plate) {
		this.leave_plate = leave_plate;
	}
	
	
	
}
