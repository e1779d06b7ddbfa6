/*
 * One port entry under a code, holding its old and new board code and name side by side, plus
 * state, type, capacity and a model name.
 */
package com.alvanor.bo.route;

import java.io.Serializable;

public class MainRouteBo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	private int port;
	/**
	 * The old_ and new_ fields are independent strings; this class neither compares them nor
	 * copies one into the other.
	 */
	private String old_board_code;
	private String new_board_code;
	/**
	 * state, type and capacity are ints that default to 0, so an unset value cannot be told apart
	 * from a stored 0.
	 */
	private int state;
	private int type;
	private int capacity;
	private String old_name;
	private String new_name;
	/**
	 * modelname is free text, and no link to type is enforced here.
	 */
	private String modelname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getOld_board_code() {
		return old_board_code;
	}

	public void setOld_board_code(String old_board_code) {
		this.old_board_code = old_board_code;
	}

	public String getNew_board_code() {
		return new_board_code;
	}

	public void setNew_board_code(String new_board_code) {
		this.new_board_code = new_board_code;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public String getOld_name() {
		return old_name;
	}

	public void setOld_name(String old_name) {
		this.old_name = old_name;
	}

	public String getNew_name() {
		return new_name;
	}

	public void setNew_name(String new_name) {
		this.new_name = new_name;
	}

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

}
