/*
 * Holds one node record as a serializable bean in which every field has a plain get/set pair that
 * returns or stores the value unchanged, with no validation, defaults or links between fields.
 * Groups of fields under the Chinese headings sit alongside shared ones such as code, name,
 * coordinates and status, and nothing in the class enforces which group is filled for a given
 * node. Wrapper types let most fields stay null until set, while distance and editable are
 * primitives that start at 0 and false. No call order is required; any setter may be called
 * repeatedly and the last value wins.
 */
package com.alvanor.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * Has no runtime effect; the stream identifier comes from the serialVersionUID constant declared
 * at the end of the class.
 */
@SuppressWarnings("serial")
public class GeographyNodeBo implements Serializable{
 
	/**
	 * Wrapper type, so an instance that was never given an id reads null rather than 0, and a
	 * caller that unboxes it to int gets a NullPointerException in that case.
	 */
	private Integer id;
    
    private String code; 
    
    /**
     * Held as text like code and bureau_id; the setter stores whatever string is passed, including
     * null or empty, with no trimming or format check.
     */
    private String room_code; 
    
    private String bureau_id;  
    
    private String name;  
    
    /**
     * Integer kind code that the class itself never reads, so nothing here keeps it consistent
     * with which of the box, wells, pole or room fields are filled.
     */
    private Integer geo_type;   
    
    /**
     * Longitude and latitude are separate nullable Doubles with no range check, so a position with
     * only one of them set is possible and callers must test both before using them.
     */
    private Double longitude;
    
    private Double latitude; 
    
    private String brief_name;  
    
    /**
     * The Boolean wrapper gives three states, true, false and null for unset; the unboxing risk
     * described at getExpired applies here too.
     */
    private Boolean equipment_flag; 
    
    private String replace_department; 
    
    private String asset_department; 
    
    private String address; 
    
    private Integer construct_status; 

    /**
     * java.util.Date is mutable and the accessors pass the same object in and out, so a caller
     * that changes the Date it set or got also changes this field; the same holds for
     * regenerated_date.
     */
    private Date finish_date; 
    
    private Integer regenerator_id; 
    
    private Date regenerated_date; 

    private Boolean expired; 
    
    private String pyjm; 
    
    private String note;
    
    private Integer box_type; 
    
    private Integer box_mode;
    
    /**
     * Heights and similar measures here are strings, so this class does no unit handling or
     * numeric parsing; code that compares them as numbers must parse them first and cope with null
     * or non-numeric text.
     */
    private String box_height;
    
    private Integer box_capacity; 
    
    private Integer box_max_line_capacity; 
    
    private Integer box_in_capacity; 
    
    private Integer box_out_capacity; 
    
    private Integer box_installation; 
    
    private String box_factory; 
     
     //井属性    
     private Integer wells_type; 
     
     private String wells_mark;
     
     private String wells_height; 
     
     private Integer wells_harmful_mark; 
     
     private Integer wells_laps;
     
     private Integer wells_sercurity_mode; 
     
     private String wells_factory;
     
     //杆属性
     private Integer pole_material; 
     
     private Integer pole_specification; 
     
     private String pole_height; 
     
     private String pole_factory; 
     
     //机房属性
     private Integer room_type; 
     
     private String room_square;
     
     private Integer box_template;
     
     /**
      * Nullable Integer whose values are not restricted by its setter; any int, or null, is kept.
      */
     private Integer hidden_state;
  	 
     private String box_cable_code;
     
     private String box_install_core;
     
     private String box_core_code;
     
     private String box_using_core;
     
     private String box_cable_capacity;

    private String box_pos_man;
     
     private String box_site_man;
     
     private String box_territory;
     
     //石头添加
     private String stone_cable;
     
     private String stone_channel_line;
     
     //井添加
     private String wells_cable;
     
     private String wells_channel_line;
     
     //杆添加
     private String pole_cable;
     
     private String pole_channel_line;
     
     /**
      * The only camelCase field besides distance and editable, so its accessors expose a property
      * named bureauName, while underscore fields give property names such as bureau_id.
      */
     private String bureauName;
     
     /**
      * A primitive like its accessors, so a new instance reads 0 until setDistance is called.
      */
     private double distance;
     
     /**
      * Primitive boolean, so an instance starts as false and cannot record an unset state; it is
      * paired with isEditable rather than a get-prefixed getter.
      */
     private boolean editable;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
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

	/**
	 * The parameter name differs from the field, so plain assignment reaches the field without
	 * this; if the parameter were renamed room_code, the assignment would only set the parameter
	 * and the field would stay unchanged.
	 */
	public void setRoom_code(String roomCode) {
		room_code = roomCode;
	}

	public String getBureau_id() {
		return bureau_id;
	}

	public void setBureau_id(String bureauId) {
		bureau_id = bureauId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getGeo_type() {
		return geo_type;
	}

	public void setGeo_type(Integer geoType) {
		geo_type = geoType;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public String getBrief_name() {
		return brief_name;
	}

	public void setBrief_name(String briefName) {
		brief_name = briefName;
	}

	public Boolean getEquipment_flag() {
		return equipment_flag;
	}

	public void setEquipment_flag(Boolean equipmentFlag) {
		equipment_flag = equipmentFlag;
	}

	public String getReplace_department() {
		return replace_department;
	}

	public void setReplace_department(String replaceDepartment) {
		replace_department = replaceDepartment;
	}

	public String getAsset_department() {
		return asset_department;
	}

	public void setAsset_department(String assetDepartment) {
		asset_department = assetDepartment;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getConstruct_status() {
		return construct_status;
	}

	public void setConstruct_status(Integer constructStatus) {
		construct_status = constructStatus;
	}

	/**
	 * Returns the stored Date object itself, not a copy, and null when it was never set.
	 */
	public Date getFinish_date() {
		return finish_date;
	}

	/**
	 * Keeps the caller's reference, so later changes the caller makes to that Date show through
	 * this bean.
	 */
	public void setFinish_date(Date finishDate) {
		finish_date = finishDate;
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

	/**
	 * Returns the Boolean wrapper, so a condition such as if (node.getExpired()) throws a
	 * NullPointerException when the field was never set; Boolean.TRUE.equals(node.getExpired())
	 * treats null as false.
	 */
	public Boolean getExpired() {
		return expired;
	}

	public void setExpired(Boolean expired) {
		this.expired = expired;
	}

	public String getPyjm() {
		return pyjm;
	}

	public void setPyjm(String pyjm) {
		this.pyjm = pyjm;
	}
	
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Integer getBox_type() {
		return box_type;
	}

	public void setBox_type(Integer boxType) {
		box_type = boxType;
	}

	public Integer getBox_mode() {
		return box_mode;
	}

	public void setBox_mode(Integer boxMode) {
		box_mode = boxMode;
	}

	public String getBox_height() {
		return box_height;
	}

	public void setBox_height(String boxHeight) {
		box_height = boxHeight;
	}

	public Integer getBox_max_line_capacity() {
		return box_max_line_capacity;
	}

	public void setBox_max_line_capacity(Integer boxMaxLineCapacity) {
		box_max_line_capacity = boxMaxLineCapacity;
	}

	public Integer getBox_capacity() {
		return box_capacity;
	}

	public void setBox_capacity(Integer boxCapacity) {
		box_capacity = boxCapacity;
	}

	public Integer getBox_in_capacity() {
		return box_in_capacity;
	}

	public void setBox_in_capacity(Integer boxInCapacity) {
		box_in_capacity = boxInCapacity;
	}

	public Integer getBox_out_capacity() {
		return box_out_capacity;
	}

	public void setBox_out_capacity(Integer boxOutCapacity) {
		box_out_capacity = boxOutCapacity;
	}

	public Integer getBox_installation() {
		return box_installation;
	}

	public void setBox_installation(Integer boxInstallation) {
		box_installation = boxInstallation;
	}

	public String getBox_factory() {
		return box_factory;
	}

	public void setBox_factory(String boxFactory) {
		box_factory = boxFactory;
	}

	public Integer getWells_type() {
		return wells_type;
	}

	public void setWells_type(Integer wellsType) {
		wells_type = wellsType;
	}

	public String getWells_mark() {
		return wells_mark;
	}

	public void setWells_mark(String wellsMark) {
		wells_mark = wellsMark;
	}

	public String getWells_height() {
		return wells_height;
	}

	public void setWells_height(String wellsHeight) {
		wells_height = wellsHeight;
	}

	public Integer getWells_harmful_mark() {
		return wells_harmful_mark;
	}

	public void setWells_harmful_mark(Integer wellsHarmfulMark) {
		wells_harmful_mark = wellsHarmfulMark;
	}

	public Integer getWells_laps() {
		return wells_laps;
	}

	public void setWells_laps(Integer wellsLaps) {
		wells_laps = wellsLaps;
	}

	public Integer getWells_sercurity_mode() {
		return wells_sercurity_mode;
	}

	public void setWells_sercurity_mode(Integer wellsSercurityMode) {
		wells_sercurity_mode = wellsSercurityMode;
	}

	public String getWells_factory() {
		return wells_factory;
	}

	public void setWells_factory(String wellsFactory) {
		wells_factory = wellsFactory;
	}

	public Integer getPole_material() {
		return pole_material;
	}

	public void setPole_material(Integer poleMaterial) {
		pole_material = poleMaterial;
	}

	public Integer getPole_specification() {
		return pole_specification;
	}

	public void setPole_specification(Integer poleSpecification) {
		pole_specification = poleSpecification;
	}

	public String getPole_height() {
		return pole_height;
	}

	public void setPole_height(String poleHeight) {
		pole_height = poleHeight;
	}

	public String getPole_factory() {
		return pole_factory;
	}

	public void setPole_factory(String poleFactory) {
		pole_factory = poleFactory;
	}

	public Integer getRoom_type() {
		return room_type;
	}

	public void setRoom_type(Integer roomType) {
		room_type = roomType;
	}

	public String getRoom_square() {
		return room_square;
	}

	public void setRoom_square(String roomSquare) {
		room_square = roomSquare;
	}

	public Integer getBox_template() {
		return box_template;
	}

	public void setBox_template(Integer boxTemplate) {
		box_template = boxTemplate;
	}

	public Integer getHidden_state() {
		return hidden_state;
	}

	public void setHidden_state(Integer hiddenState) {
		hidden_state = hiddenState;
	}

	public String getBox_cable_code() {
		return box_cable_code;
	}

	public void setBox_cable_code(String boxCableCode) {
		box_cable_code = boxCableCode;
	}

	public String getBox_install_core() {
		return box_install_core;
	}

	public void setBox_install_core(String boxInstallCore) {
		box_install_core = boxInstallCore;
	}

	public String getBox_core_code() {
		return box_core_code;
	}

	public void setBox_core_code(String boxCoreCode) {
		box_core_code = boxCoreCode;
	}

	public String getBox_using_core() {
		return box_using_core;
	}

	public void setBox_using_core(String boxUsingCore) {
		box_using_core = boxUsingCore;
	}

	public String getBox_cable_capacity() {
		return box_cable_capacity;
	}

	public void setBox_cable_capacity(String boxCableCapacity) {
		box_cable_capacity = boxCableCapacity;
	}

	public String getBox_pos_man() {
		return box_pos_man;
	}

	public void setBox_pos_man(String boxPosMan) {
		box_pos_man = boxPosMan;
	}

	public String getBox_site_man() {
		return box_site_man;
	}

	public void setBox_site_man(String boxSiteMan) {
		box_site_man = boxSiteMan;
	}
	
	public String getBox_territory() {
		return box_territory;
	}

	public void setBox_territory(String boxTerritory) {
		box_territory = boxTerritory;
	}

	public String getStone_cable() {
		return stone_cable;
	}

	public void setStone_cable(String stoneCable) {
		stone_cable = stoneCable;
	}

	public String getStone_channel_line() {
		return stone_channel_line;
	}

	public void setStone_channel_line(String stoneChannelLine) {
		stone_channel_line = stoneChannelLine;
	}

	public String getWells_cable() {
		return wells_cable;
	}

	public void setWells_cable(String wellsCable) {
		wells_cable = wellsCable;
	}

	public String getWells_channel_line() {
		return wells_channel_line;
	}

	public void setWells_channel_line(String wellsChannelLine) {
		wells_channel_line = wellsChannelLine;
	}

	public String getPole_cable() {
		return pole_cable;
	}

	public void setPole_cable(String poleCable) {
		pole_cable = poleCable;
	}

	public String getPole_channel_line() {
		return pole_channel_line;
	}

	public void setPole_channel_line(String poleChannelLine) {
		pole_channel_line = poleChannelLine;
	}

	public String getBureauName() {
		return bureauName;
	}

	public void setBureauName(String bureauName) {
		this.bureauName = bureauName;
	}

	/**
	 * A zero here may be a measured zero or a value never set; the class keeps no flag to tell
	 * them apart.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * Uses the is prefix, which JavaBeans introspection accepts only for primitive boolean; the
	 * Boolean wrapper fields above use get instead.
	 */
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Static, so bean introspection does not treat it as an instance property; it only exposes the
	 * constant declared below.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Fixed at 1, so serialization does not reject older streams after fields are added or
	 * removed; fields absent from a stream are left at null, 0 or false when it is read.
	 */
	private static final long serialVersionUID = 1L;
	
}
