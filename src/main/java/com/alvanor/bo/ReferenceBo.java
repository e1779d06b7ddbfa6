/*
 * Groups reference data for one fiber code: separate trunk and branch lists of EventPointBo, each
 * with its own wave string and resolution, plus trunk and branch point lists and a trunk count.
 * Setters store the given objects as they are, and no method links the lists to each other or to
 * trunknum.
 */
package com.alvanor.bo;

import java.util.List;

public class ReferenceBo {
	 /**
	  * The fields have package access, so other classes in com.alvanor.bo can change them without
	  * going through the setters.
	  */
	 Integer id;
	 
	 String fiberCode;
		
	 /**
	  * The list reference is kept as given, so adding to the list passed in, or to the one the
	  * getter returns, changes this object's contents too; it stays null until set.
	  */
	 List<EventPointBo> trunkReferenceList;
	
	 List<EventPointBo> branchReferenceList;
	
	 String trunkReferenceWave;
	
	 String branchReferenceWave;
	
	 /**
	  * Primitive double, so it reads 0.0 until set, like branchReferenceresolution.
	  */
	 double trunkReferenceresolution;
	
	 double branchReferenceresolution;
    
    List<EventPointBo> trunkPoints;
	
	/**
	 * The explicit 0 equals the default for an int field; setTrunkPoints does not touch it, so
	 * nothing keeps it equal to the size of trunkPoints.
	 */
	int trunknum=0;
	
	List<EventPointBo> branchPoints;	

	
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

	public List<EventPointBo> getTrunkReferenceList() {
		return trunkReferenceList;
	}

	public void setTrunkReferenceList(List<EventPointBo> trunkReferenceList) {
		this.trunkReferenceList = trunkReferenceList;
	}

	public List<EventPointBo> getBranchReferenceList() {
		return branchReferenceList;
	}

	public void setBranchReferenceList(List<EventPointBo> branchReferenceList) {
		this.branchReferenceList = branchReferenceList;
	}

	public String getTrunkReferenceWave() {
		return trunkReferenceWave;
	}

	public void setTrunkReferenceWave(String trunkReferenceWave) {
		this.trunkReferenceWave = trunkReferenceWave;
	}

	public String getBranchReferenceWave() {
		return branchReferenceWave;
	}

	public void setBranchReferenceWave(String branchReferenceWave) {
		this.branchReferenceWave = branchReferenceWave;
	}

	public double getTrunkReferenceresolution() {
		return trunkReferenceresolution;
	}

	public void setTrunkReferenceresolution(double trunkReferenceresolution) {
		this.trunkReferenceresolution = trunkReferenceresolution;
	}

	public double getBranchReferenceresolution() {
		return branchReferenceresolution;
	}

	public void setBranchReferenceresolution(double branchReferenceresolution) {
		this.branchReferenceresolution = branchReferenceresolution;
	}
    
  
	 public List<EventPointBo> getTrunkPoints() {
		return trunkPoints;
	}


	public void setTrunkPoints(List<EventPointBo> trunkPoints) {
		this.trunkPoints = trunkPoints;
	}


	public int getTrunknum() {
		return trunknum;
	}


	public void setTrunknum(int trunknum) {
		this.trunknum = trunknum;
	}


	public List<EventPointBo> getBranchPoints() {
		return branchPoints;
	}


	public void setBranchPoints(List<EventPointBo> branchPoints) {
		this.branchPoints = branchPoints;
	}



}
