/*
 * One event filled by OTDROption from a seven-field reply entry: a type text plus six floats for
 * distance, insertion loss, return loss, peak value, attenuation and total loss.
 */
package com.alvanor.option;

import java.io.Serializable;

public class EventPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as the raw first field of the entry.
	 */
	private String eventType;
	/**
	 * The values come straight from Float.parseFloat, and no unit conversion is done here or
	 * during parsing.
	 */
	private float distance;
	private float insertionLoss;
	private float returnLoss;
	private float peakValue;
	private float attenuation;
	private float totalLoss;

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getInsertionLoss() {
		return insertionLoss;
	}

	public void setInsertionLoss(float insertionLoss) {
		this.insertionLoss = insertionLoss;
	}

	public float getReturnLoss() {
		return returnLoss;
	}

	public void setReturnLoss(float returnLoss) {
		this.returnLoss = returnLoss;
	}

	public float getPeakValue() {
		return peakValue;
	}

	public void setPeakValue(float peakValue) {
		this.peakValue = peakValue;
	}

	public float getAttenuation() {
		return attenuation;
	}

	public void setAttenuation(float attenuation) {
		this.attenuation = attenuation;
	}

	public float getTotalLoss() {
		return totalLoss;
	}

	public void setTotalLoss(float totalLoss) {
		this.totalLoss = totalLoss;
	}

}
