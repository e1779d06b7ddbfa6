/*
 * Serializable holder for three string settings, postgrebin, databackup and timebackup, exposed
 * through plain getters and setters that store values as given, without checks.
 */
package com.alvanor.bo.system;

import java.io.Serializable;

public class DatabaseBo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String postgrebin;
	private String databackup;
	private String timebackup;

	public String getPostgrebin() {
		return this.postgrebin;
	}

	public void setPostgrebin(String postgrebin) {
		this.postgrebin = postgrebin;
	}

	public String getDatabackup() {
		return this.databackup;
	}

	public void setDatabackup(String databackup) {
		this.databackup = databackup;
	}

	public String getTimebackup() {
		return this.timebackup;
	}

	public void setTimebackup(String timebackup) {
		this.timebackup = timebackup;
	}

	/**
	 * Returns the fixed serialization version constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
