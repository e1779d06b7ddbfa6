/*
 * Groups the reference data of one fiber: a fiber code, trunk and branch wave strings with their
 * resolutions, and two lists of FiberReferencePointBo points. It only stores values, and no method
 * derives one field from another.
 */
package com.alvanor.bo.measure;

import java.util.List;

public class FiberReferenceBo {
	Integer id;
	String fiberCode;
	String trunkWave;
	String branchWave;
	/**
	 * Both resolutions start at 0.0 rather than null, so an unset resolution reads as zero.
	 */
	Double trunkWaveResolution = 0.0;
	Double branchWaveResolution = 0.0;
	
	/**
	 * Point lists are null until set and are kept by reference.
	 */
	List<FiberReferencePointBo> trunkPoints;
	/**
	 * trunknum is a separate primitive counter defaulting to 0. Setting trunkPoints does not
	 * update it, so callers keep it in step with the list themselves.
	 */
	int trunknum = 0;
	List<FiberReferencePointBo> branchPoints;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getFiberCode() {
		return fiberCode;
	}
	public void setFiberCode(String fiberCode) {
		this.fiberCode = fiberCode;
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
	public Double getTrunkWaveResolution() {
		return trunkWaveResolution;
	}
	public void setTrunkWaveResolution(Double trunkWaveResolution) {
		this.trunkWaveResolution = trunkWaveResolution;
	}
	public Double getBranchWaveResolution() {
		return branchWaveResolution;
	}
	public void setBranchWaveResolution(Double branchWaveResolution) {
		this.branchWaveResolution = branchWaveResolution;
	}
	public List<FiberReferencePointBo> getTrunkPoints() {
		return trunkPoints;
	}
	public void setTrunkPoints(List<FiberReferencePointBo> trunkPoints) {
		this.trunkPoints = trunkPoints;
	}
	public List<FiberReferencePointBo> getBranchPoints() {
		return branchPoints;
	}
	public void setBranchPoints(List<FiberReferencePointBo> branchPoints) {
		this.branchPoints = branchPoints;
	}
	public int getTrunknum() {
		return trunknum;
	}
	public void setTrunknum(int trunknum) {
		this.trunknum = trunknum;
	}
	
	
}
