/*
 * Carries one result point of a test as a serializable value object whose fields are set and read
 * only through paired accessors, with no validation or derived values. The same interface_id field
 * also appears in TestTaskSsBo and TestTaskWaveSsBo.
 */
package com.alvanor.bo.measure;

import java.io.Serializable;

/**
* @ClassName: TestTaskPointSsBo 
* @Description: t_test_task_point_ss表对应的bo类
*/
public class TestTaskPointSsBo implements Serializable{
	/**
	 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any
	 * field change alters it.
	 */
	private Integer id;
	private Integer interface_id;
	private String trunk_branch;
	private String event_type;
	/**
	 * Measured values are Double wrappers, so null stays distinct from 0.0, and unboxing a null
	 * throws NullPointerException.
	 */
	private Double distance;
	private Double insertion_loss;
	private Double return_loss;
	private Double peak_value;
	/**
	 * total_loss and attenuation are held as String, unlike the Double total_loss in TestTaskSsBo,
	 * so moving a value between the two classes needs a parse or format step.
	 */
	private String total_loss;
	private String attenuation;
	private String name;
	private String code;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getInterface_id() {
		return interface_id;
	}
	public void setInterface_id(Integer interface_id) {
		this.interface_id = interface_id;
	}
	public String getTrunk_branch() {
		return trunk_branch;
	}
	public void setTrunk_branch(String trunk_branch) {
		this.trunk_branch = trunk_branch;
	}
	public String getEvent_type() {
		return event_type;
	}
	public void setEvent_type(String event_type) {
		this.event_type = event_type;
	}
	public Double getDistance() {
		return distance;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}
	public Double getInsertion_loss() {
		return insertion_loss;
	}
	public void setInsertion_loss(Double insertion_loss) {
		this.insertion_loss = insertion_loss;
	}
	public Double getReturn_loss() {
		return return_loss;
	}
	public void setReturn_loss(Double return_loss) {
		this.return_loss = return_loss;
	}
	public Double getPeak_value() {
		return peak_value;
	}
	public void setPeak_value(Double peak_value) {
		this.peak_value = peak_value;
	}
	public String getTotal_loss() {
		return total_loss;
	}
	public void setTotal_loss(String total_loss) {
		this.total_loss = total_loss;
	}
	public String getAttenuation() {
		return attenuation;
	}
	public void setAttenuation(String attenuation) {
		this.attenuation = attenuation;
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
	
}
