/*
 * Carries one fiber route as a serializable bean. It holds identifying codes, the room and bureau,
 * olt and omdf codes and ports, maintainer contacts, map position, paired tom/eom reference and
 * wave settings, a loaded reference object with its alarm list, and measured loss and distance
 * figures. Every method only gets or sets one field. Nothing here validates, derives or keeps
 * fields in step with one another, so whatever fills the bean decides which fields hold meaningful
 * values.
 */
package com.alvanor.bo.route;

import com.alvanor.bo.measure.FiberAlarmBo;
import com.alvanor.bo.measure.FiberReferenceBo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Serializing a route also serializes its reference and every alarm in the list. FiberReferenceBo
 * and FiberAlarmBo are not serializable, so writing a route that holds either of them fails.
 */
public class FiberRouteBo implements Serializable {

	/**
	 * Primitive int fields such as this one read 0 until set, so an unset id, maintainer or count
	 * looks the same as a stored 0; the Double, String and Date fields read null instead.
	 */
	private int id;
	private String code;
	private String room_code;
	private String name;
	private String bureau_id;
	private int maintainer1;
	private int maintainer2;
	private String olt_code;
	private String olt_port;
	private String omdf_code;
	private String omdf_in;
	private String omdf_out;
	private int cycle_test_count;
	private String maintainer_telephone;
	private String maintainer_list;
	private String maintainer_email;
	/**
	 * Both coordinates are boxed Doubles, so either may be null, and unboxing a null into a double
	 * throws NullPointerException.
	 */
	private Double locate_longitude;
	private Double locate_latitude;
	private int locate_zoom;
	/**
	 * The tom_ and eom_ fields come in pairs (reference, wave, plk serial, parameter id); each
	 * side is stored on its own and nothing checks that both are set or that they match.
	 */
	private String tom_reference;
	private String eom_reference;
	private Date reference_update_time;
	private String tom_wave;
	private String eom_wave;
	private int plk_tom_serial;
	private int plk_eom_serial;
	private String cable_code;
	private int plk_id;
	private int tom_parameter_id;
	private int eom_parameter_id;
	private String tom_end_point;
	/**
	 * These ids are plain numbers. Setting reference_id does not load or replace the reference
	 * object, and setReference does not update reference_id, so the two can disagree.
	 */
	private int reference_id;
	private int threshold_id;
	private int checked;
	private int count;
	private String bureau_name;

	private FiberReferenceBo reference;
	private List<FiberAlarmBo> alarms;

	/**
	 * These results are only stored, never computed here. For example, average_loss is not derived
	 * from total_loss and distance, and each stays null until a caller sets it.
	 */
	private Double total_loss;
	private Double average_loss;
	private Double distance;
	private String test_result;
	/**
	 * Bean introspection on getText and getValue names these properties text and value, while
	 * tools that read fields directly see Text and Value.
	 */
	private String Text;
	private String Value;
	/**
	 * This is declared as HashMap rather than Map, so the setter accepts only HashMap instances.
	 */
	private HashMap<String, String> referencepointmap;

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

	public String getRoom_code() {
		return room_code;
	}

	public void setRoom_code(String roomCode) {
		room_code = roomCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBureau_id() {
		return bureau_id;
	}

	public void setBureau_id(String bureauId) {
		bureau_id = bureauId;
	}

	public int getMaintainer1() {
		return maintainer1;
	}

	public void setMaintainer1(int maintainer1) {
		this.maintainer1 = maintainer1;
	}

	public int getMaintainer2() {
		return maintainer2;
	}

	public void setMaintainer2(int maintainer2) {
		this.maintainer2 = maintainer2;
	}

	public String getOlt_code() {
		return olt_code;
	}

	public void setOlt_code(String oltCode) {
		olt_code = oltCode;
	}

	public String getOlt_port() {
		return olt_port;
	}

	public void setOlt_port(String oltPort) {
		olt_port = oltPort;
	}

	public String getOmdf_code() {
		return omdf_code;
	}

	public void setOmdf_code(String omdfCode) {
		omdf_code = omdfCode;
	}

	public String getOmdf_in() {
		return omdf_in;
	}

	public void setOmdf_in(String omdfIn) {
		omdf_in = omdfIn;
	}

	public String getOmdf_out() {
		return omdf_out;
	}

	public void setOmdf_out(String omdfOut) {
		omdf_out = omdfOut;
	}

	public int getCycle_test_count() {
		return cycle_test_count;
	}

	public void setCycle_test_count(int cycleTestCount) {
		cycle_test_count = cycleTestCount;
	}

	public String getMaintainer_telephone() {
		return maintainer_telephone;
	}

	public void setMaintainer_telephone(String maintainerTelephone) {
		maintainer_telephone = maintainerTelephone;
	}

	public String getMaintainer_list() {
		return maintainer_list;
	}

	public void setMaintainer_list(String maintainerList) {
		maintainer_list = maintainerList;
	}

	public String getMaintainer_email() {
		return maintainer_email;
	}

	public void setMaintainer_email(String maintainerEmail) {
		maintainer_email = maintainerEmail;
	}

	public Double getLocate_longitude() {
		return locate_longitude;
	}

	public void setLocate_longitude(Double locateLongitude) {
		locate_longitude = locateLongitude;
	}

	public Double getLocate_latitude() {
		return locate_latitude;
	}

	public void setLocate_latitude(Double locateLatitude) {
		locate_latitude = locateLatitude;
	}

	public int getLocate_zoom() {
		return locate_zoom;
	}

	public void setLocate_zoom(int locateZoom) {
		locate_zoom = locateZoom;
	}

	public String getTom_reference() {
		return tom_reference;
	}

	public void setTom_reference(String tomReference) {
		tom_reference = tomReference;
	}

	public String getEom_reference() {
		return eom_reference;
	}

	public void setEom_reference(String eomReference) {
		eom_reference = eomReference;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this route's
	 * update time.
	 */
	public Date getReference_update_time() {
		return reference_update_time;
	}

	public void setReference_update_time(Date referenceUpdateTime) {
		reference_update_time = referenceUpdateTime;
	}

	public String getTom_wave() {
		return tom_wave;
	}

	public void setTom_wave(String tomWave) {
		tom_wave = tomWave;
	}

	public String getEom_wave() {
		return eom_wave;
	}

	public void setEom_wave(String eomWave) {
		eom_wave = eomWave;
	}

	public int getPlk_tom_serial() {
		return plk_tom_serial;
	}

	public void setPlk_tom_serial(int plkTomSerial) {
		plk_tom_serial = plkTomSerial;
	}

	public int getPlk_eom_serial() {
		return plk_eom_serial;
	}

	public void setPlk_eom_serial(int plkEomSerial) {
		plk_eom_serial = plkEomSerial;
	}

	public String getCable_code() {
		return cable_code;
	}

	public void setCable_code(String cableCode) {
		cable_code = cableCode;
	}

	public int getPlk_id() {
		return plk_id;
	}

	public void setPlk_id(int plkId) {
		plk_id = plkId;
	}

	public int getTom_parameter_id() {
		return tom_parameter_id;
	}

	public void setTom_parameter_id(int tomParameterId) {
		tom_parameter_id = tomParameterId;
	}

	public int getEom_parameter_id() {
		return eom_parameter_id;
	}

	public void setEom_parameter_id(int eomParameterId) {
		eom_parameter_id = eomParameterId;
	}

	public String getTom_end_point() {
		return tom_end_point;
	}

	public void setTom_end_point(String tomEndPoint) {
		tom_end_point = tomEndPoint;
	}

	public int getReference_id() {
		return reference_id;
	}

	public void setReference_id(int referenceId) {
		reference_id = referenceId;
	}

	public int getThreshold_id() {
		return threshold_id;
	}

	public void setThreshold_id(int thresholdId) {
		threshold_id = thresholdId;
	}

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getBureau_name() {
		return bureau_name;
	}

	public void setBureau_name(String bureauName) {
		bureau_name = bureauName;
	}

	public FiberReferenceBo getReference() {
		return reference;
	}

	public void setReference(FiberReferenceBo reference) {
		this.reference = reference;
	}

	/**
	 * Returns the held list itself, not a copy, so adding or removing alarms through it changes
	 * this route; getReferencepointmap likewise hands out the live map.
	 */
	public List<FiberAlarmBo> getAlarms() {
		return alarms;
	}

	public void setAlarms(List<FiberAlarmBo> alarms) {
		this.alarms = alarms;
	}

	public Double getTotal_loss() {
		return total_loss;
	}

	public void setTotal_loss(Double totalLoss) {
		total_loss = totalLoss;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public Double getAverage_loss() {
		return average_loss;
	}

	public void setAverage_loss(Double average_loss) {
		this.average_loss = average_loss;
	}

	public String getTest_result() {
		return test_result;
	}

	public void setTest_result(String test_result) {
		this.test_result = test_result;
	}

	public HashMap<String, String> getReferencepointmap() {
		return referencepointmap;
	}

	public void setReferencepointmap(HashMap<String, String> referencepointmap) {
		this.referencepointmap = referencepointmap;
	}

}
