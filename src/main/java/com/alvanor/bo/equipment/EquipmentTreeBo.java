/*
 * One node of an equipment tree, linked by the string id and pId, with flags for checked, nocheck
 * and open state.
 */
package com.alvanor.bo.equipment;

import java.io.Serializable;

public class EquipmentTreeBo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * The accessors are named getpId and setpId, so JavaBeans introspection and bean serializers
	 * see the property as pId; renaming them to getPId would turn the property into PId.
	 */
	private String pId;
	private String name;
	private String code;
	private int treelevel;
	/**
	 * selfid is an int kept apart from the string id, and neither value is derived from the other.
	 */
	private int selfid;
	/**
	 * The three flags are primitives and all start false until they are set.
	 */
	private boolean checked;
	private boolean nocheck;
	private boolean open;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getTreelevel() {
		return treelevel;
	}

	public void setTreelevel(int treelevel) {
		this.treelevel = treelevel;
	}

	public int getSelfid() {
		return selfid;
	}

	public void setSelfid(int selfid) {
		this.selfid = selfid;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isNocheck() {
		return nocheck;
	}

	public void setNocheck(boolean nocheck) {
		this.nocheck = nocheck;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

}
