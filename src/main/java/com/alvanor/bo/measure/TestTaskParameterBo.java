/*
 * Holds one set of test settings as a plain serializable value object: a caller fills it through
 * the setters and reads the values back through the matching getters, with no logic, checks or
 * conversion in between. Each getter and setter pair maps to exactly one private field and touches
 * no other state, so the calls may come in any order.
 */
package com.alvanor.bo.measure;

import java.io.Serializable;
import java.util.Date;

/** 
* @ClassName: TestTaskParameterBo 
* @Description: t_parameter表的bo
*/
public class TestTaskParameterBo implements Serializable {
	/**
	 * Fixed version number for Java serialization; keeping it at 1L lets previously written
	 * streams deserialize after compatible field changes, while changing it makes those streams
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;
	/**
	 * The underscore field names carry into the accessor names, so bean introspection sees
	 * properties such as route_code rather than a camel-case form.
	 */
	private String route_code;
	private String category;
	/**
	 * These settings are held as String, so nothing here checks their format or range; null and
	 * empty text pass through unchanged.
	 */
	private String wave_length;
	private String pluse_width;
	private String ior;
	/**
	 * Integer wrapper, so an unset value stays null; unboxing it into an int while it is null
	 * throws NullPointerException.
	 */
	private Integer average_time;
	private String distance;
	private String sampling_resolution;
	private String start_position;
	private String attenuation;
	private String enhance;
	private String smooth;
	private String end_point_threshold;
	private String valid_distance;
	/**
	 * The getter hands back the stored Date itself, so changing that Date from outside also
	 * changes this object.
	 */
	private Date update_time;
	private String noise_detected_line;
	private String testmode;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getRoute_code() {
		return route_code;
	}
	public void setRoute_code(String route_code) {
		this.route_code = route_code;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getWave_length() {
		return wave_length;
	}
	public void setWave_length(String wave_length) {
		this.wave_length = wave_length;
	}
	public String getPluse_width() {
		return pluse_width;
	}
	public void setPluse_width(String pluse_width) {
		this.pluse_width = pluse_width;
	}
	public String getIor() {
		return ior;
	}
	public void setIor(String ior) {
		this.ior = ior;
	}
	public Integer getAverage_time() {
		return average_time;
	}
	public void setAverage_time(Integer average_time) {
		this.average_time = average_time;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getSampling_resolution() {
		return sampling_resolution;
	}
	public void setSampling_resolution(String sampling_resolution) {
		this.sampling_resolution = sampling_resolution;
	}
	public String getStart_position() {
		return start_position;
	}
	public void setStart_position(String start_position) {
		this.start_position = start_position;
	}
	public String getAttenuation() {
		return attenuation;
	}
	public void setAttenuation(String attenuation) {
		this.attenuation = attenuation;
	}
	public String getEnhance() {
		return enhance;
	}
	public void setEnhance(String enhance) {
		this.enhance = enhance;
	}
	public String getSmooth() {
		return smooth;
	}
	public void setSmooth(String smooth) {
		this.smooth = smooth;
	}
	public String getEnd_point_threshold() {
		return end_point_threshold;
	}
	public void setEnd_point_threshold(String end_point_threshold) {
		this.end_point_threshold = end_point_threshold;
	}
	public String getValid_distance() {
		return valid_distance;
	}
	public void setValid_distance(String valid_distance) {
		this.valid_distance = valid_distance;
	}
	public Date getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(Date update_time) {
		this.update_time = update_time;
	}
	public String getNoise_detected_line() {
		return noise_detected_line;
	}
	public void setNoise_detected_line(String noise_detected_line) {
		this.noise_detected_line = noise_detected_line;
	}
	public String getTestmode() {
		return testmode;
	}

	public void setTestmode(String testmode) {
		this.testmode = testmode;
	}

	/**
	 * Because it is static, bean introspection does not treat it as a property; it only exposes
	 * the fixed serialization version.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
