/*
 * Holds one record's values as independent fields with a get/set pair each (is/set for the
 * primitive flag), and no method reads or combines another field, so nothing here checks
 * coordinates, codes or ids. Every wrapper-typed field starts as null and stays null until its
 * setter runs, while Check starts as false. Getters return the stored reference itself, so the
 * Date and List handed out are the same objects the record holds. The class is Serializable and,
 * apart from the EquipmentBo list, keeps only strings, numbers, a Date and a boolean.
 */
package com.alvanor.bo.node;

import com.alvanor.bo.equipment.EquipmentBo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a record is built empty and filled through
 * setters in any order; no setter depends on another having run first.
 */
public class CityBo implements Serializable {

    /**
     * Id, Text, Value and Check start with a capital letter, so their setters can assign the field
     * without this. because the parameter differs only in case; renaming either side to match
     * would turn the assignment into the parameter writing to itself and leave the field
     * unchanged.
     */
    private Integer Id;
    private String city_code;
    private String city_name;
    /**
     * latitude and longitude are stored separately from locate_latitude and locate_longitude; no
     * code here copies one pair into the other, so each pair must be set on its own and either can
     * be null while the other is filled.
     */
    private Double latitude;
    private Integer room_type;
    private String square;
    private Integer map_set_zoom;
    private Integer regenerator_id;
    /**
     * regenerated_date is held by reference, so mutating the Date passed to the setter or returned
     * by the getter changes this record too.
     */
    private Date regenerated_date;
    private String note;
    private String bureau_id;
    private Double longitude;
    private String address;
    private Integer plk_id;
    private String plk_name;
    private Integer plk_parent_id;
    private Integer level;
    private Integer type;
    private String property_right;
    private String contact_man;
    private String contact_telephone;
    private String bureau_level;
    private String bureau_type;
    private String room_level;
    private Double locate_longitude;
    private Double locate_latitude;
    private Integer tdid;
    //附加距离
    private Double distance;

    /**
     * Both ids are wrapper Integers, so an unset one reads as null and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer interfaceid; //终端ID
    private Integer taskid;  //任务ID

    /**
     * This field is package-private, so code in com.alvanor.bo.node can read or replace it without
     * the accessors. It is null until set, and the getter hands back the same list the setter
     * stored, so changes made through either side are shared.
     */
    List<EquipmentBo> equipments;

    private String Text;   //播站名称
    private String Value;   //播站ID
    /**
     * Check is a primitive, so isCheck returns false rather than null for a record whose flag was
     * never set, and there is no way to mark it as unknown.
     */
    private  boolean Check;
    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String cityCode) {
        city_code = cityCode;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String cityName) {
        city_name = cityName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Integer getRoom_type() {
        return room_type;
    }

    public void setRoom_type(Integer roomType) {
        room_type = roomType;
    }

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public Integer getMap_set_zoom() {
        return map_set_zoom;
    }

    public void setMap_set_zoom(Integer mapSetZoom) {
        map_set_zoom = mapSetZoom;
    }

    public Integer getRegenerator_id() {
        return regenerator_id;
    }

    public void setRegenerator_id(Integer regeneratorId) {
        regenerator_id = regeneratorId;
    }

    public Date getRegenerated_date() {
        return regenerated_date;
    }

    public void setRegenerated_date(Date regeneratedDate) {
        regenerated_date = regeneratedDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getBureau_id() {
        return bureau_id;
    }

    public void setBureau_id(String bureauId) {
        bureau_id = bureauId;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getPlk_id() {
        return plk_id;
    }

    public void setPlk_id(Integer plkId) {
        plk_id = plkId;
    }

    public String getPlk_name() {
        return plk_name;
    }

    public void setPlk_name(String plkName) {
        plk_name = plkName;
    }

    public Integer getPlk_parent_id() {
        return plk_parent_id;
    }

    public void setPlk_parent_id(Integer plkParentId) {
        plk_parent_id = plkParentId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getProperty_right() {
        return property_right;
    }

    public void setProperty_right(String propertyRight) {
        property_right = propertyRight;
    }

    public String getContact_man() {
        return contact_man;
    }

    public void setContact_man(String contactMan) {
        contact_man = contactMan;
    }

    public String getContact_telephone() {
        return contact_telephone;
    }

    public void setContact_telephone(String contactTelephone) {
        contact_telephone = contactTelephone;
    }

    public String getBureau_level() {
        return bureau_level;
    }

    public void setBureau_level(String bureauLevel) {
        bureau_level = bureauLevel;
    }

    public String getBureau_type() {
        return bureau_type;
    }

    public void setBureau_type(String bureauType) {
        bureau_type = bureauType;
    }

    public String getRoom_level() {
        return room_level;
    }

    public void setRoom_level(String roomLevel) {
        room_level = roomLevel;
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

    public Integer getTdid() {
        return tdid;
    }

    public void setTdid(Integer tdid) {
        this.tdid = tdid;
    }

	public Integer getInterfaceid() {
		return interfaceid;
	}

	public void setInterfaceid(Integer interfaceid) {
		this.interfaceid = interfaceid;
	}

	/**
	 * distance is only stored; no method in this class computes it from the coordinate fields, so
	 * it is null unless a caller sets it.
	 */
	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Integer getTaskid() {
		return taskid;
	}

	public void setTaskid(Integer taskid) {
		this.taskid = taskid;
	}

    public List<EquipmentBo> getEquipments() {
        return equipments;
    }

    public void setEquipments(List<EquipmentBo> equipments) {
        this.equipments = equipments;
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

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    /**
     * areacode is declared after its accessors; field order has no effect on Java here, and it
     * starts as null like the other strings.
     */
    private String areacode;  //区县代码
}
