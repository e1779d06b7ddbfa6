package com.alvanor.bo;

import java.io.Serializable;
import java.util.List;

/**
 * No explicit serialVersionUID, so the JVM derives one from the class shape. Adding, removing or
 * retyping a member breaks reading older serialized results. Fields are package-private, so other
 * classes in com.alvanor.bo can bypass these accessors.
 */
public class AnalysisResultBo implements Serializable {
	
	//主盘波形名称
	String trunkWave;
	//分纤盘波形名称
	String branchWave;
	//主盘波形 采样分辨率
	Double trunkWaveSamplingResolution;
	//分纤盘 采样分辨率
	Double branchWaveSamplingResolution;
	//主盘事件点分析列表
	List<EventPointBo> trunkAnalysisList;
	//分纤盘事件点分析列表
	List<EventPointBo> branchAnalysisList;
	//分析结论
	String analysisConclusion;
	//测试时间
	String testTime;
	//完成时间
	String completeTime;
	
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
	/**
	 * The list is kept and returned by reference, so changes made through a caller's list show up
	 * here, and the reverse.
	 */
	public List<EventPointBo> getTrunkAnalysisList() {
		return trunkAnalysisList;
	}
	public void setTrunkAnalysisList(List<EventPointBo> trunkAnalysisList) {
		this.trunkAnalysisList = trunkAnalysisList;
	}
	public List<EventPointBo> getBranchAnalysisList() {
		return branchAnalysisList;
	}
	public void setBranchAnalysisList(List<EventPointBo> branchAnalysisList) {
		this.branchAnalysisList = branchAnalysisList;
	}
	public String getAnalysisConclusion() {
		return analysisConclusion;
	}
	public void setAnalysisConclusion(String analysisConclusion) {
		this.analysisConclusion = analysisConclusion;
	}
	public String getTestTime() {
		return testTime;
	}
	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}
	public String getCompleteTime() {
		return completeTime;
	}
	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}
	
}
