/*
 * Stores the trace data of a test as a serializable value object with separate trunk and branch
 * halves, each holding a wave string, a file path and a sampling resolution, set and read only
 * through plain accessors. Nothing keeps the two halves consistent, so either side may be filled
 * while the other stays null.
 */
package com.alvanor.bo.measure;

import java.io.Serializable;

public class TestTaskWaveSsBo implements Serializable{
	/**
	 * No serialVersionUID is declared, so the runtime computes one from the class structure, and
	 * it shifts whenever fields change.
	 */
	private Integer id;
	private Integer interface_id;
	private String trunk_wave;
	private String branch_wave;
	private String trunk_wave_file_path;
	private String branch_wave_file_path;
	/**
	 * Resolutions are Double here, whereas TestTaskParameterBo keeps sampling_resolution as
	 * String, so copying a value across needs a conversion.
	 */
	private Double trunk_wave_sampling_resolution;
	private Double branch_wave_sampling_resolution;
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
	public String getTrunk_wave() {
		return trunk_wave;
	}
	public void setTrunk_wave(String trunk_wave) {
		this.trunk_wave = trunk_wave;
	}
	public String getBranch_wave() {
		return branch_wave;
	}
	public void setBranch_wave(String branch_wave) {
		this.branch_wave = branch_wave;
	}
	public String getTrunk_wave_file_path() {
		return trunk_wave_file_path;
	}
	public void setTrunk_wave_file_path(String trunk_wave_file_path) {
		this.trunk_wave_file_path = trunk_wave_file_path;
	}
	public String getBranch_wave_file_path() {
		return branch_wave_file_path;
	}
	public void setBranch_wave_file_path(String branch_wave_file_path) {
		this.branch_wave_file_path = branch_wave_file_path;
	}
	public Double getTrunk_wave_sampling_resolution() {
		return trunk_wave_sampling_resolution;
	}
	public void setTrunk_wave_sampling_resolution(Double trunk_wave_sampling_resolution) {
		this.trunk_wave_sampling_resolution = trunk_wave_sampling_resolution;
	}
	public Double getBranch_wave_sampling_resolution() {
		return branch_wave_sampling_resolution;
	}
	public void setBranch_wave_sampling_resolution(Double branch_wave_sampling_resolution) {
		this.branch_wave_sampling_resolution = branch_wave_sampling_resolution;
	}
	
}
