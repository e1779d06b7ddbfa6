/*
 * Serializable bean for one set of test task parameters, named after the test_task_parameter
 * columns. Callers fill it field by field through the setters, and nothing here reads the fields
 * back, so values leave the object only through Java serialization or reflection. Every value
 * except averagetime is kept as text, so this class does no parsing or range checks.
 */
package com.alvanor.option;

import java.io.Serializable;

/**
 * 测试参数(test_task_parameter)
 */
public class TestParameter implements Serializable {

	/**
	 * The serial version is fixed, so serialized instances stay readable across recompiles as long
	 * as the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String routecode;
	private String categry;
	private String wavelength;
	private String plusewidth;
	private String ior;
	/**
	 * This is the only primitive field: when unset it holds 0, while unset String fields stay
	 * null.
	 */
	private int averagetime;
	private String distance;
	private String samplingresolution;
	private String start_position;
	private String attenuation;
	private String enhance;
	private String smooth;
	private String end_point_threshold;
	private String valid_distance;
	private String noise_detected_line;

	public void setRoutecode(String routecode) {
		this.routecode = routecode;
	}

	public void setCategry(String categry) {
		this.categry = categry;
	}

	public void setWavelength(String wavelength) {
		this.wavelength = wavelength;
	}

	public void setPlusewidth(String plusewidth) {
		this.plusewidth = plusewidth;
	}

	public void setIor(String ior) {
		this.ior = ior;
	}

	public void setAveragetime(int averagetime) {
		this.averagetime = averagetime;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setSamplingresolution(String samplingresolution) {
		this.samplingresolution = samplingresolution;
	}

	public void setStart_position(String start_position) {
		this.start_position = start_position;
	}

	public void setAttenuation(String attenuation) {
		this.attenuation = attenuation;
	}

	public void setEnhance(String enhance) {
		this.enhance = enhance;
	}

	public void setSmooth(String smooth) {
		this.smooth = smooth;
	}

	public void setEnd_point_threshold(String end_point_threshold) {
		this.end_point_threshold = end_point_threshold;
	}

	public void setValid_distance(String valid_distance) {
		this.valid_distance = valid_distance;
	}

	public void setNoise_detected_line(String noise_detected_line) {
		this.noise_detected_line = noise_detected_line;
	}

}
