/*
 * Pairs a code and a name with a resourceCount.
 */
package com.alvanor.bo.measure;

import java.io.Serializable;

public class BureauBo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	/**
	 * The count is not computed here: whoever fills the object supplies it, and it reads 0 if it
	 * is never set.
	 */
	private int resourceCount;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getResourceCount() {
		return resourceCount;
	}

	public void setResourceCount(int resourceCount) {
		this.resourceCount = resourceCount;
	}

}
