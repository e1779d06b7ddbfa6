/*
 * Holds the alarm thresholds for one route: insertion, return and macrobend losses split by trunk
 * or branch and by channel 1 or 2, cumulative loss limits, head, trunk and branch ranges, and
 * disconnection limits. Most getters return the stored Float, which may be null. Nine getters
 * instead fall back to a built-in value when their field is null, so a route stored without those
 * thresholds still yields a number. Only null triggers a fallback: a stored 0 is returned as 0.
 */
package com.alvanor.bo;

import java.util.Date;

public class ThresholdBo {

	/**
	 * Fields are package-private, so code in com.alvanor.bo that reads them directly gets null where
	 * a getter would return its default.
	 */
	Integer id;
	/**
	 * The route these thresholds belong to; it is stored as given, with no check that it is
	 * non-null or unique.
	 */
	String routeCode;
	//主干通道1时的连接损耗告警阀值
	Float insertionLossPrimary;
	//主干通道2时的连接损耗告警阀值
	Float insertionLossSecondary;
	//支线通道1时的连接损耗告警阀值
	Float insertionLossSePrimary;
	//支线通道2时的连接损耗告警阀值
	Float insertionLossSeSecondary;
	//主干通道1时的反射损耗阈值
	Float returnLossPrimary;
	//主干通道2时的反射损耗阈值
	Float returnLossSecondary;
	//支线通道1时的反射损耗阈值
	Float returnLossSePrimary;
	//支线通道2时的反射损耗阈值
	Float returnLossSeSecondary;
	//主干衰减过大告警阀值
	Float macrobendLossPrimary;
	//主干通道2的衰减过大告警阀值
	Float macrobendLossSecondary;
	//累计主干通道1的告警阀值
	Float cumulativeLossPrimary;
	//累计主干通道2的告警阀值
	Float cumulativeLossSecondary;
	//累计支线的告警阀值
	Float cumulativeLossSe;
	//支线告警峰值的阀值
	Float peakValueSe;
	//累积接头数
	Float cumulativeKilometer;
	//跳纤数
	Float cumulativeKilometerNode;
	//跳纤累计测试开销
	Float cumulativeAddition;
	
	/**
	 * Has neither a comment nor a fallback, so its getter returns null until it is set.
	 */
	Float peakValueThreshold;
	/**
	 * Unlike disconnectionInsertionLoss below, this value falls back to 7 in its getter.
	 */
	Float trunkDisconnectionThreshold;
	//头段峰值长度
	Float headDistance;
	//头段衰减范围
	Float headRange;
	//主干衰减范围
	Float trunkRange;
	//支线衰减范围
	Float branchRange;
	/**
	 * Date is mutable and is stored and returned by reference, so changing the returned object
	 * also changes this bean.
	 */
	Date updateTime;
	//主干断纤阈值
	Float disconnectionInsertionLoss;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getRouteCode() {
		return routeCode;
	}
	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}
	public Float getInsertionLossPrimary() {
		return insertionLossPrimary;
	}
	public void setInsertionLossPrimary(Float insertionLossPrimary) {
		this.insertionLossPrimary = insertionLossPrimary;
	}
	public Float getInsertionLossSecondary() {
		return insertionLossSecondary;
	}
	public void setInsertionLossSecondary(Float insertionLossSecondary) {
		this.insertionLossSecondary = insertionLossSecondary;
	}
	public Float getInsertionLossSePrimary() {
		return insertionLossSePrimary;
	}
	public void setInsertionLossSePrimary(Float insertionLossSePrimary) {
		this.insertionLossSePrimary = insertionLossSePrimary;
	}
	public Float getInsertionLossSeSecondary() {
		return insertionLossSeSecondary;
	}
	public void setInsertionLossSeSecondary(Float insertionLossSeSecondary) {
		this.insertionLossSeSecondary = insertionLossSeSecondary;
	}
	public Float getReturnLossPrimary() {
		return returnLossPrimary;
	}
	public void setReturnLossPrimary(Float returnLossPrimary) {
		this.returnLossPrimary = returnLossPrimary;
	}
	public Float getReturnLossSecondary() {
		return returnLossSecondary;
	}
	public void setReturnLossSecondary(Float returnLossSecondary) {
		this.returnLossSecondary = returnLossSecondary;
	}
	public Float getReturnLossSePrimary() {
		return returnLossSePrimary;
	}
	public void setReturnLossSePrimary(Float returnLossSePrimary) {
		this.returnLossSePrimary = returnLossSePrimary;
	}
	public Float getReturnLossSeSecondary() {
		return returnLossSeSecondary;
	}
	public void setReturnLossSeSecondary(Float returnLossSeSecondary) {
		this.returnLossSeSecondary = returnLossSeSecondary;
	}
	public Float getMacrobendLossPrimary() {
		return macrobendLossPrimary;
	}
	public void setMacrobendLossPrimary(Float macrobendLossPrimary) {
		this.macrobendLossPrimary = macrobendLossPrimary;
	}
	public Float getMacrobendLossSecondary() {
		return macrobendLossSecondary;
	}
	public void setMacrobendLossSecondary(Float macrobendLossSecondary) {
		this.macrobendLossSecondary = macrobendLossSecondary;
	}
	/**
	 * Returns 3 when the field is unset. For example, setCumulativeLossPrimary(null) followed by
	 * this call gives 3.0, while setCumulativeLossPrimary(0f) gives 0.0.
	 */
	public Float getCumulativeLossPrimary() {
		if(cumulativeLossPrimary == null){
			return 3f;
		}
		return cumulativeLossPrimary;
	}
	public void setCumulativeLossPrimary(Float cumulativeLossPrimary) {
		this.cumulativeLossPrimary = cumulativeLossPrimary;
	}
	/**
	 * Falls back to 2, one lower than the channel 1 value above; getCumulativeLossSe below has no
	 * fallback and can return null.
	 */
	public Float getCumulativeLossSecondary() {
		if(cumulativeLossSecondary == null){
			return 2f;
		}
		return cumulativeLossSecondary;
	}
	public void setCumulativeLossSecondary(Float cumulativeLossSecondary) {
		this.cumulativeLossSecondary = cumulativeLossSecondary;
	}
	public Float getCumulativeLossSe() {
		return cumulativeLossSe;
	}
	public void setCumulativeLossSe(Float cumulativeLossSe) {
		this.cumulativeLossSe = cumulativeLossSe;
	}
	public Float getPeakValueSe() {
		return peakValueSe;
	}
	public void setPeakValueSe(Float peakValueSe) {
		this.peakValueSe = peakValueSe;
	}
	/**
	 * Returns 0.3 when the field is unset, otherwise the stored value; this if/else behaves the
	 * same as the early-return form used by the other fallback getters.
	 */
	public Float getCumulativeKilometer() {
		if(cumulativeKilometer == null){
			return 0.3f;
		} else {
			return cumulativeKilometer;
		}
	}
	public void setCumulativeKilometer(Float cumulativeKilometer) {
		this.cumulativeKilometer = cumulativeKilometer;
	}
	/**
	 * Falls back to 0.1 when the field is unset.
	 */
	public Float getCumulativeKilometerNode() {
		if(cumulativeKilometerNode == null){
			return 0.1f;
		} else {
			return cumulativeKilometerNode;
		}
	}
	public void setCumulativeKilometerNode(Float cumulativeKilometerNode) {
		this.cumulativeKilometerNode = cumulativeKilometerNode;
	}
	/**
	 * Falls back to 30 when the field is unset, the same value getHeadRange uses.
	 */
	public Float getCumulativeAddition() {
		if(cumulativeAddition == null){
			return 30f;
		} else {
			return cumulativeAddition;
		}
	}
	public void setCumulativeAddition(Float cumulativeAddition) {
		this.cumulativeAddition = cumulativeAddition;
	}
	public Float getPeakValueThreshold() {
		return peakValueThreshold;
	}
	public void setPeakValueThreshold(Float peakValueThreshold) {
		this.peakValueThreshold = peakValueThreshold;
	}
	/**
	 * Falls back to 7 when the field is unset.
	 */
	public Float getTrunkDisconnectionThreshold() {
		if(trunkDisconnectionThreshold == null){
			return 7f;
		}
		return trunkDisconnectionThreshold;
	}
	public void setTrunkDisconnectionThreshold(Float trunkDisconnectionThreshold) {
		this.trunkDisconnectionThreshold = trunkDisconnectionThreshold;
	}
	public Float getHeadDistance() {
		return headDistance;
	}
	public void setHeadDistance(Float headDistance) {
		this.headDistance = headDistance;
	}
	/**
	 * Falls back to 30 when the field is unset.
	 */
	public Float getHeadRange() {
		if(headRange == null){
			return 30f;
		}
		return headRange;
	}
	public void setHeadRange(Float headRange) {
		this.headRange = headRange;
	}
	/**
	 * Falls back to 10 when the field is unset.
	 */
	public Float getTrunkRange() {
		if(trunkRange == null){
			return 10f;
		}
		return trunkRange;
	}
	public void setTrunkRange(Float trunkRange) {
		this.trunkRange = trunkRange;
	}
	/**
	 * Falls back to 0.5 when the field is unset.
	 */
	public Float getBranchRange() {
		if(branchRange == null){
			return 0.5f;
		}
		return branchRange;
	}
	public void setBranchRange(Float branchRange) {
		this.branchRange = branchRange;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * Has no fallback and returns null until set, so callers must handle null here, unlike
	 * getTrunkDisconnectionThreshold.
	 */
	public Float getDisconnectionInsertionLoss() {
		return disconnectionInsertionLoss;
	}
	public void setDisconnectionInsertionLoss(Float disconnectionInsertionLoss) {
		this.disconnectionInsertionLoss = disconnectionInsertionLoss;
	}
	
	
	
}
