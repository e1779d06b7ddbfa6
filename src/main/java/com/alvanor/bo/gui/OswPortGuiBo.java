/*
 * Groups one device's attributes (code, name, model, capacity, columnNumber, portType and
 * portDirection) with its list of OswPortBo port entries.
 */
package com.alvanor.bo.gui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OswPortGuiBo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private String model;
	private int capacity;
	private int columnNumber;
	private int portType;
	private int portDirection;
	/**
	 * The list starts as an empty ArrayList, so a new object returns an empty list rather than
	 * null until setPorts replaces it.
	 */
	private List<OswPortBo> ports = new ArrayList<OswPortBo>();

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

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public int getColumnNumber() {
		return columnNumber;
	}

	public void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}

	public int getPortType() {
		return portType;
	}

	public void setPortType(int portType) {
		this.portType = portType;
	}

	public int getPortDirection() {
		return portDirection;
	}

	public void setPortDirection(int portDirection) {
		this.portDirection = portDirection;
	}

	/**
	 * Returns the live list, so adding to it or removing from it changes this object's ports
	 * directly.
	 */
	public List<OswPortBo> getPorts() {
		return ports;
	}

	/**
	 * Stores the given list reference as it is; passing null makes getPorts return null.
	 */
	public void setPorts(List<OswPortBo> ports) {
		this.ports = ports;
	}

}
