/*
 * Models one event point on a fiber trace, with links to related points, and shapes values as they
 * are read. The numeric getters round to two decimals, and the string and flag getters replace
 * null with fixed defaults. Setters store the raw input, so the fields keep full precision, and
 * in-package code and serialization see the fields directly.
 */
package com.alvanor.bo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape and any member
 * change breaks reading older streams. The self-typed link fields can form chains or cycles, which
 * default serialization writes once and then refers back to.
 */
public class EventPointBo implements Serializable {
	Integer id;
	/**
	 * Each Float measurement below is nullable. Only cumulativeLoss maps null to 0 in its getter,
	 * and the others return null.
	 */
	Float distance;
	Float insertionLoss;
	Float insertionLossFault;
	Float cumulativeLoss;
	Float cumulativeLossFault;
	Float returnLoss;
	Float returnLossFault;
	Float peakValue;
	Float peakValueFault;
	Float totalLoss;
	Float totalLossFault;
	Float attenuation;
	Float attenuationFault;
	String category; 		// 事件类型 （ 连续、 非连续 、机械接头、A接头、光纤末端） 
	String userDefine;	// 是否自定义事件点 （T或F）
	String code;			// 编号
	String name;			// 事件点名称
	String trunk_branch; // 主盘或分纤(0:主盘 , 1:分纤(分纤盘A)，2：分纤（分纤盘B）)
	Boolean headFlag;	// 是否有头 “断点”、“开始”、“结束”、“光放开始”、“光放结束”、“终点”、“裂纤”,“传输末端”
	Boolean endFlag;	// 是否有尾 “断点”、“开始”、“结束”、“光放开始”、“光放结束”、“终点”、“裂纤”,“传输末端”
	EventPointBo referenceEventPoint; //基准事件点 
	EventPointBo testEventPoint; 		//测试事件点
	EventPointBo missedEventPoint; //漏检事件点
	EventPointBo faultEventPoint; //故障事件点
	EventPointBo locateEventPoint; //替换基准使用的定位点
	EventPointBo totalLossFaultPointGM; //光放前和光放后 事件点
	String classify;		// 分类  Z：主纤 1：分纤1 2：分纤2
	
	String state;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Float getDistance() {
		if(distance!=null){
			// new BigDecimal(float) widens the value to double and keeps its exact binary value,
			// so rounding acts on that value. For example, 1.005f is held as 1.0049999952…, so
			// HALF_UP gives 1.0, not 1.01. The result is then converted back to float, so it is
			// the nearest float to the rounded decimal.
			return (new BigDecimal(distance)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}else{
		return distance;
		}
	}
	public void setDistance(Float distance) {
		this.distance = distance;
	}
	public Float getInsertionLoss() {
		if(insertionLoss!=null){
			return (new BigDecimal(insertionLoss)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}else{
		return insertionLoss;
		}
	}
	public void setInsertionLoss(Float insertionLoss) {
		this.insertionLoss = insertionLoss;
	}	
	public Float getInsertionLossFault() {
		if(insertionLossFault!=null){
			return (new BigDecimal(insertionLossFault)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}else{
		return insertionLossFault;
		}
	}
	public void setInsertionLossFault(Float insertionLossFault) {
		this.insertionLossFault = insertionLossFault;
	}

	//累计損耗	区间损耗的和
		public Float getCumulativeLoss() {
			// Unlike every other numeric getter here, a null cumulative loss reads as 0f, so
			// callers summing intervals need no null check but cannot tell a missing value from
			// zero.
			if(cumulativeLoss==null){
				return 0f;
			}else{
				return (new BigDecimal(cumulativeLoss)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			}
		}
		/**
		 * Returns null when unset, unlike getCumulativeLoss just above.
		 */
		public Float getCumulativeLossFault() {
			if(cumulativeLossFault!=null){
				return (new BigDecimal(cumulativeLossFault)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			}else{
			return cumulativeLossFault;
			}
		}
	//累计損耗	区间损耗的和
	public void setCumulativeLoss(Float cumulativeLoss) {
		this.cumulativeLoss = cumulativeLoss;
	}
	
	//累计損耗	区间损耗的和
	public void setCumulativeLossFault(Float cumulativeLossFault) {
		this.cumulativeLossFault = cumulativeLossFault;
	}
	public Float getReturnLoss() {
		if(returnLoss!=null){
			return (new BigDecimal(returnLoss)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}else{
		return returnLoss;
		}
	}
	public void setReturnLoss(Float returnLoss) {
		this.returnLoss = returnLoss;
	}	
	public Float getReturnLossFault() {
		if(returnLossFault!=null){
			return (new BigDecimal(returnLossFault)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}else{
		return returnLossFault;
		}
	}
	public void setReturnLossFault(Float returnLossFault) {
		this.returnLossFault = returnLossFault;
	}
	public Float getPeakValue() {
		if(peakValue!=null){
			return (new BigDecimal(peakValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}else{
		return peakValue;
		}
	}
	public void setPeakValue(Float peakValue) {
		this.peakValue = peakValue;
	}
	public Float getPeakValueFault() {
		if(peakValueFault!=null){
			return (new BigDecimal(peakValueFault)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}else{
		return peakValueFault;
		}
	}
	public void setPeakValueFault(Float peakValueFault) {
		this.peakValueFault = peakValueFault;
	}
	public Float getTotalLoss() {
		if(totalLoss!=null){
			return (new BigDecimal(totalLoss)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}else{
		return totalLoss;
		}
	}
	public void setTotalLoss(Float totalLoss) {
		this.totalLoss = totalLoss;
	}
	public Float getTotalLossFault() {
		if(totalLossFault!=null){
			return (new BigDecimal(totalLossFault)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}else{
		return totalLossFault;
		}
	}
	public void setTotalLossFault(Float totalLossFault) {
		this.totalLossFault = totalLossFault;
	}

	public Float getAttenuation() {
		if(attenuation!=null){
			return (new BigDecimal(attenuation)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}else{
		return attenuation;
		}
	}
	public void setAttenuation(Float attenuation) {
		this.attenuation = attenuation;
	}
	
	public Float getAttenuationFault() {
		if(attenuationFault!=null){
			return (new BigDecimal(attenuationFault)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}else{
		return attenuationFault;
		}
	}
	public void setAttenuationFault(Float attenuationFault) {
		this.attenuationFault = attenuationFault;
	}
	public String getCategory() {
		if(category != null){
			// Trims surrounding whitespace on every read while the stored value keeps it, so
			// comparisons on the raw field can differ from comparisons on this getter.
			return this.category.trim();
		}
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getUserDefine() {
		// Normalizes to exactly "T" or "F". Only "T", "t" and "是" give "T", so null, "true" or "
		// T" all read as "F".
		if("T".equals(userDefine)||"t".equals(userDefine)||"是".equals(userDefine)){
			return "T";
		}else{
			return "F";
		}
	}
	public void setUserDefine(String userDefine) {
		this.userDefine = userDefine;
	}
	public String getCode() {
		if(code==null){
			// A null code reads as "--", so callers cannot tell a missing code from one literally
			// set to "--".
			return "--";
		}
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		if(name==null){
			return "--";
		}
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Boolean getHeadFlag() {
		if(headFlag==null){
			// Null flags read as false, so callers can unbox the result without a null check.
			return false;
		}
		return headFlag;
	}
	public void setHeadFlag(Boolean headFlag) {
		this.headFlag = headFlag;
	}
	public Boolean getEndFlag() {
		if(endFlag==null){
			return false;
		}
		return endFlag;
	}
	public void setEndFlag(Boolean endFlag) {
		this.endFlag = endFlag;
	}
	public EventPointBo getReferenceEventPoint() {
		// Linked points are returned as the same objects, not copies, so edits made through them
		// change the shared point.
		return referenceEventPoint;
	}
	public void setReferenceEventPoint(EventPointBo referenceEventPoint) {
		this.referenceEventPoint = referenceEventPoint;
	}
	public EventPointBo getTestEventPoint() {
		return testEventPoint;
	}
	public void setTestEventPoint(EventPointBo testEventPoint) {
		this.testEventPoint = testEventPoint;
	}
	public EventPointBo getMissedEventPoint() {
		return missedEventPoint;
	}
	public void setMissedEventPoint(EventPointBo missedEventPoint) {
		this.missedEventPoint = missedEventPoint;
	}
	public EventPointBo getFaultEventPoint() {
		return faultEventPoint;
	}
	public void setFaultEventPoint(EventPointBo faultEventPoint) {
		this.faultEventPoint = faultEventPoint;
	}
	public EventPointBo getLocateEventPoint() {
		return locateEventPoint;
	}
	public void setLocateEventPoint(EventPointBo locateEventPoint) {
		this.locateEventPoint = locateEventPoint;
	}
	public String getClassify() {
		return classify;
	}
	public void setClassify(String classify) {
		this.classify = classify;
	}
	public String getState() {
		// state has no default or normalization, unlike code and name.
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public EventPointBo getTotalLossFaultPointGM() {
		return totalLossFaultPointGM;
	}
	public void setTotalLossFaultPointGM(EventPointBo totalLossFaultPointGM) {
		this.totalLossFaultPointGM = totalLossFaultPointGM;
	}
	public String getTrunk_branch() {
		// Returned as stored, and neither this getter nor the setter checks the values listed on
		// the field.
		return trunk_branch;
	}
	public void setTrunk_branch(String trunk_branch) {
		this.trunk_branch = trunk_branch;
	}


}
