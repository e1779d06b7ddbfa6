/*
 * Filled by OTDROption: with reasonCode 0 the mode, resolution, points and events are set, while
 * otherwise only reasonCode and debugmsg are set.
 */
package com.alvanor.option;

import java.io.Serializable;
import java.util.List;

public class ProccessData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int that defaults to 0, so a fresh object reads as the success code until it is set.
	 */
	private int reasonCode;
	private String testmode;
	private double resolution;
	/**
	 * The curve values are kept as raw comma-separated text and are not parsed.
	 */
	private String points;
	/**
	 * Null unless the reason code was 0.
	 */
	private List<EventPoint> eventPoints;
	private String debugmsg;

	public int getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getTestmode() {
		return testmode;
	}

	public void setTestmode(String testmode) {
		this.testmode = testmode;
	}

	public double getResolution() {
		return resolution;
	}

	public void setResolution(double resolution) {
		this.resolution = resolution;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public List<EventPoint> getEventPoints() {
		return eventPoints;
	}

	public void setEventPoints(List<EventPoint> eventPoints) {
		this.eventPoints = eventPoints;
	}

	public String getDebugmsg() {
		return debugmsg;
	}

	public void setDebugmsg(String debugmsg) {
		this.debugmsg = debugmsg;
	}

}
