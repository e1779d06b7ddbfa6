/*
 * Serializable bean for one event log entry, with package-private fields that code in
 * com.alvanor.bo can read and write without the accessors.
 */
package com.alvanor.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * With no serialVersionUID, the JVM derives one from the class shape, so changing any member
 * breaks reading older serialized entries.
 */
public class EventLogBo implements Serializable{
	
	/**
	 * id is a nullable Integer, whereas event_code is an int that defaults to 0.
	 */
	Integer id;
	
	int event_code;
	
	String event_name;
	
	String event_source;
	
	String event_object;
	
	Date event_time;

	String equipmentcode;
	
	String roomcode;
	
	
	
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getEvent_code() {
		return event_code;
	}

	public void setEvent_code(int eventCode) {
		event_code = eventCode;
	}

	public String getEvent_name() {
		return event_name;
	}

	public void setEvent_name(String eventName) {
		event_name = eventName;
	}

	public String getEvent_source() {
		return event_source;
	}

	public void setEvent_source(String eventSource) {
		event_source = eventSource;
	}

	public String getEvent_object() {
		return event_object;
	}

	public void setEvent_object(String eventObject) {
		event_object = eventObject;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this entry's
	 * time.
	 */
	public Date getEvent_time() {
		return event_time;
	}

	public void setEvent_time(Date eventTime) {
		event_time = eventTime;
	}

	
	
	public String getEquipmentcode() {
		return equipmentcode;
	}

	public void setEquipmentcode(String equipmentcode) {
		this.equipmentcode = equipmentcode;
	}

	public String getRoomcode() {
		return roomcode;
	}

	public void setRoomcode(String roomcode) {
		this.roomcode = roomcode;
	}

	

}
