/*
 * Values are set one at a time. Getters exist only for id, otdrIp, both oswPort values, routeCode
 * and the settings that match OTDROption.TestOTDR's arguments: wavelength, distance, pulsewidth,
 * averagetime, ior and endpointthreshold.
 */
package com.alvanor.option;

import java.io.Serializable;

/**
 * 一次接口测试的任务信息,设备和测试参数
 */
public class TaskInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * A string address with no format check.
	 */
	private String otdrIp;
	/**
	 * oswPort1 and oswPort2 are separate from sboswPort1 and sboswPort2, and each is set
	 * independently.
	 */
	private int oswPort1;
	private int oswPort2;
	private int wavelength;
	private int pulsewidth;
	/**
	 * When concatenated into an OTDR command, its Float text form is used, so 1.4685f prints as
	 * 1.4685.
	 */
	private float ior;
	/**
	 * If passed to TestOTDR, this is treated as seconds, since that method waits
	 * averagetime*1000+10000 ms.
	 */
	private int averagetime;
	private int distance;
	/**
	 * The float settings from samplingresolution to validdistance default to 0.0, while enhance
	 * and smooth default to null.
	 */
	private float samplingresolution;
	private float startposition;
	private float attenuation;
	private String enhance;
	private String smooth;
	private float endpointthreshold;
	private float validdistance;
	/**
	 * trunkid, branchid and flag are ints that default to 0 and can only be set here.
	 */
	private int trunkid;
	private int branchid;
	private int flag;
	private int sboswPort1;
	private int sboswPort2;
	/**
	 * Codes for the OTDR and both switches, set independently of otdrIp.
	 */
	private String otdrcode;
	private String osw1code;
	private String osw2code;
	/**
	 * routeCode is the only code field in this class with a getter.
	 */
	private String routeCode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOtdrIp() {
		return otdrIp;
	}

	public void setOtdrIp(String otdrIp) {
		this.otdrIp = otdrIp;
	}

	public int getOswPort1() {
		return oswPort1;
	}

	public void setOswPort1(int oswPort1) {
		this.oswPort1 = oswPort1;
	}

	public int getOswPort2() {
		return oswPort2;
	}

	public void setOswPort2(int oswPort2) {
		this.oswPort2 = oswPort2;
	}

	public int getWavelength() {
		return wavelength;
	}

	public void setWavelength(int wavelength) {
		this.wavelength = wavelength;
	}

	public int getPulsewidth() {
		return pulsewidth;
	}

	public void setPulsewidth(int pulsewidth) {
		this.pulsewidth = pulsewidth;
	}

	public float getIor() {
		return ior;
	}

	public void setIor(float ior) {
		this.ior = ior;
	}

	public int getAveragetime() {
		return averagetime;
	}

	public void setAveragetime(int averagetime) {
		this.averagetime = averagetime;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setSamplingresolution(float samplingresolution) {
		this.samplingresolution = samplingresolution;
	}

	public void setStartposition(float startposition) {
		this.startposition = startposition;
	}

	public void setAttenuation(float attenuation) {
		this.attenuation = attenuation;
	}

	public void setEnhance(String enhance) {
		this.enhance = enhance;
	}

	public void setSmooth(String smooth) {
		this.smooth = smooth;
	}

	public float getEndpointthreshold() {
		return endpointthreshold;
	}

	public void setEndpointthreshold(float endpointthreshold) {
		this.endpointthreshold = endpointthreshold;
	}

	public void setValiddistance(float validdistance) {
		this.validdistance = validdistance;
	}

	public void setTrunkid(int trunkid) {
		this.trunkid = trunkid;
	}

	public void setBranchid(int branchid) {
		this.branchid = branchid;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setSboswPort1(int sboswPort1) {
		this.sboswPort1 = sboswPort1;
	}

	public void setSboswPort2(int sboswPort2) {
		this.sboswPort2 = sboswPort2;
	}

	public void setOtdrcode(String otdrcode) {
		this.otdrcode = otdrcode;
	}

	public void setOsw1code(String osw1code) {
		this.osw1code = osw1code;
	}

	public void setOsw2code(String osw2code) {
		this.osw2code = osw2code;
	}

	public String getRouteCode() {
		return routeCode;
	}

	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}

}
