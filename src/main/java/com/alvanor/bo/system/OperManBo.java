/*
 * Holds one operator's account, name, mobile, department, area and departmentCode as plain fields.
 */
package com.alvanor.bo.system;

import java.io.Serializable;

public class OperManBo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is an int and reads 0 until it is set.
	 */
	private int id;
	private String account;
	private String name;
	/**
	 * The number stays a string, so leading zeros and symbols are kept as given.
	 */
	private String mobile;
	/**
	 * department and departmentCode are set independently, and nothing here keeps the name in line
	 * with the code.
	 */
	private String department;
	private String area;
	private String departmentCode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

}
