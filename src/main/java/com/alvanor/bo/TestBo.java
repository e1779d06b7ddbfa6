/*
 * Carries one test's data as two parallel halves, trunk and branch, each with a wavelength string,
 * a sampling resolution and a list of EventPointBo waveform points. The class has no logic: each
 * getter returns the field as stored and each setter replaces it, so callers can fill it in any
 * order, and a field that was never set reads as null.
 */
package com.alvanor.bo;

import java.util.List;

public class TestBo {
	/**
	 * Package-private like the other fields, so classes in com.alvanor.bo can read or write it
	 * directly without going through the accessors.
	 */
	Integer id;
	//主干测试波长
	String trunkWave;
	//支线测试波长
	String branchWave;
	//主干采样分辨率
	Double trunkWaveSamplingResolution;
	//支线采样分辨率
	Double branchWaveSamplingResolution;
	//主干波形数据
	List<EventPointBo> trunkTestList;
	//支线波形数据
	List<EventPointBo> branchTestList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTrunkWave() {
		return trunkWave;
	}

	public void setTrunkWave(String trunkWave) {
		this.trunkWave = trunkWave;
	}

	public String getBranchWave() {
		return branchWave;
	}

	public void setBranchWave(String branchWave) {
		this.branchWave = branchWave;
	}

	public Double getTrunkWaveSamplingResolution() {
		return trunkWaveSamplingResolution;
	}

	public void setTrunkWaveSamplingResolution(Double trunkWaveSamplingResolution) {
		this.trunkWaveSamplingResolution = trunkWaveSamplingResolution;
	}

	public Double getBranchWaveSamplingResolution() {
		return branchWaveSamplingResolution;
	}

	public void setBranchWaveSamplingResolution(Double branchWaveSamplingResolution) {
		this.branchWaveSamplingResolution = branchWaveSamplingResolution;
	}

	public List<EventPointBo> getTrunkTestList() {
		return trunkTestList;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getTrunkTestList.
	 */
	public void setTrunkTestList(List<EventPointBo> trunkTestList) {
		this.trunkTestList = trunkTestList;
	}

	public List<EventPointBo> getBranchTestList() {
		return branchTestList;
	}

	/**
	 * Like the trunk setter, this keeps the list by reference.
	 */
	public void setBranchTestList(List<EventPointBo> branchTestList) {
		this.branchTestList = branchTestList;
	}

}
