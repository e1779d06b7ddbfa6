/*
 * Holds one fiber group's record as a plain serializable bean: an id, a group name, a primary line
 * and a secondary line (each with a code, a name and a city code), and a note. Each accessor only
 * reads or writes its own field, and nothing checks or links the values.
 */
package com.alvanor.bo.route;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and stops older serialized copies from reading back.
 */
public class FiberGroupBo implements Serializable{
	
	/**
	 * This is an Integer rather than an int, so it reads null until set instead of 0.
	 */
	private Integer id;
	private String group_name; //群名称
	private String fr_code_primary; //主线编号
	private String  fr_name_primary; //群主线
	private String fr_code_secondary;//副线编号 
	private String fr_name_secondary;//群副线 
	private String city_code_primary;//主线所在城市
	private String city_code_secondary;//副线所在城市
	private String  note;//附加属性
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * Accessor names keep the underscores, so bean introspection reports the property as
	 * group_name, matching the field; every other underscore accessor follows the same rule.
	 */
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public String getFr_code_primary() {
		return fr_code_primary;
	}
	public void setFr_code_primary(String fr_code_primary) {
		this.fr_code_primary = fr_code_primary;
	}
	public String getFr_name_primary() {
		return fr_name_primary;
	}
	public void setFr_name_primary(String fr_name_primary) {
		this.fr_name_primary = fr_name_primary;
	}
	public String getFr_code_secondary() {
		return fr_code_secondary;
	}
	public void setFr_code_secondary(String fr_code_secondary) {
		this.fr_code_secondary = fr_code_secondary;
	}
	public String getFr_name_secondary() {
		return fr_name_secondary;
	}
	public void setFr_name_secondary(String fr_name_secondary) {
		this.fr_name_secondary = fr_name_secondary;
	}
	public String getCity_code_primary() {
		return city_code_primary;
	}
	public void setCity_code_primary(String city_code_primary) {
		this.city_code_primary = city_code_primary;
	}
	public String getCity_code_secondary() {
		return city_code_secondary;
	}
	public void setCity_code_secondary(String city_code_secondary) {
		this.city_code_secondary = city_code_secondary;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	
	
}
