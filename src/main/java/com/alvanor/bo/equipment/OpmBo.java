/*
 * Holds one equipment record as a flat, mutable bean. Each field has a getter that returns it
 * unchanged and a setter that replaces it, with no validation, defaults or derived values.
 * Identity and placement, network settings, shelf/slot/port numbering ranges, monitoring readings
 * and a list of OpmRouteBo entries all sit side by side. Every field starts as null. Nothing
 * orders the setters, so callers may fill fields in any order, and any field may still be null
 * when read.
 */
package com.alvanor.bo.equipment;

import com.alvanor.bo.route.OpmRouteBo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable so instances can go through Java object serialization. Whether a
 * populated opmroutes list serializes depends on the objects stored in it.
 */
public class OpmBo implements Serializable{
	/**
	 * id is an Integer that stays null until set. No equals or hashCode is defined, so two beans
	 * with the same id still compare by identity.
	 */
	private Integer id;
	private String code;
	/**
	 * room_code and bureau_id are kept as plain Strings. Numeric fields such as type and model_id
	 * are Integer, so a missing value reads as null rather than 0.
	 */
	private String room_code;
	private String bureau_id;
	private String name;
	private Integer type;
	private String geo_code;
	private Integer capacity;
	private String factory;
	private String mac;
	private String ip;
	private String address;
	/**
	 * Shelf, slot and port numbers are each stored as a begin/end pair. Nothing checks that begin
	 * is at most end or that both are set, so shelf_begin_no 1 with shelf_end_no null is accepted
	 * as is.
	 */
	private Integer shelf_begin_no;
	private Integer shelf_end_no;
	private Integer slot_begin_no;
	private Integer slot_end_no;
	private Integer port_begin_no;
	private Integer port_end_no;
	private Integer construct_state;
	/**
	 * finish_date and regenerated_date are java.util.Date objects held by reference, not copied on
	 * set or get.
	 */
	private Date finish_date;
	private String usage;
	private String pyim;
	private Integer regenerator_id;
	private Date regenerated_date;
	/**
	 * telephone is an Integer, so it only holds values within the int range and keeps no leading
	 * zeros.
	 */
	private Integer telephone;
	private String fiber_route_code;
	private String note;
	private Integer splitter_level;
	private Integer port;
	private Integer model_id;
	private String model_name;
	private Integer connect;
	/**
	 * scan_time, like the other Date fields, is shared by reference with whoever set it.
	 */
	private Date scan_time;
	private String sub_network;
	private String gateway;
	/**
	 * The CPU, RAM and temperature readings are major/secondary String pairs stored unparsed. Any
	 * numeric comparison must convert them first.
	 */
	private String cpu_use_major_value;
	private String cpu_use_secondary_value;
	private String ram_use_major_value;
	private String ram_use_secondary_value;
	private String templerature_major_value;
	private String templerature_secondary_value;
	private Integer plk_id;
	private String plk_name;
	private Integer plk_parent_id;
	private String pos_man;
	private String site_man;
	private String cable_name;
	private Integer channel;
	/**
	 * ifuse and iscard are Integer codes, not booleans, so any int value or null can be stored.
	 */
	private Integer ifuse;
	private Integer iscard;
	private String machine_code;
	
	/**
	 * Route entries for this equipment. The list is null until setOpmroutes is called, and it is
	 * kept by reference.
	 */
	private List<OpmRouteBo> opmroutes;
	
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
	/**
	 * Accessor names keep the field's underscores (getRoom_code, getShelf_begin_no), so JavaBean
	 * property names derived from them match the field names exactly. Renaming an accessor changes
	 * the property name that reflective tools see.
	 */
	public String getRoom_code() {
		return room_code;
	}
	public void setRoom_code(String room_code) {
		this.room_code = room_code;
	}
	public String getBureau_id() {
		return bureau_id;
	}
	public void setBureau_id(String bureau_id) {
		this.bureau_id = bureau_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public String getGeo_code() {
		return geo_code;
	}
	public void setGeo_code(String geo_code) {
		this.geo_code = geo_code;
	}
	public Integer getCapacity() {
		return capacity;
	}
	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}
	public String getFactory() {
		return factory;
	}
	public void setFactory(String factory) {
		this.factory = factory;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Integer getShelf_begin_no() {
		return shelf_begin_no;
	}
	public void setShelf_begin_no(Integer shelf_begin_no) {
		this.shelf_begin_no = shelf_begin_no;
	}
	public Integer getShelf_end_no() {
		return shelf_end_no;
	}
	public void setShelf_end_no(Integer shelf_end_no) {
		this.shelf_end_no = shelf_end_no;
	}
	public Integer getSlot_begin_no() {
		return slot_begin_no;
	}
	public void setSlot_begin_no(Integer slot_begin_no) {
		this.slot_begin_no = slot_begin_no;
	}
	public Integer getSlot_end_no() {
		return slot_end_no;
	}
	public void setSlot_end_no(Integer slot_end_no) {
		this.slot_end_no = slot_end_no;
	}
	public Integer getPort_begin_no() {
		return port_begin_no;
	}
	public void setPort_begin_no(Integer port_begin_no) {
		this.port_begin_no = port_begin_no;
	}
	public Integer getPort_end_no() {
		return port_end_no;
	}
	public void setPort_end_no(Integer port_end_no) {
		this.port_end_no = port_end_no;
	}
	public Integer getConstruct_state() {
		return construct_state;
	}
	public void setConstruct_state(Integer construct_state) {
		this.construct_state = construct_state;
	}
	/**
	 * Returns the stored Date itself, so a caller that mutates it changes this bean too.
	 */
	public Date getFinish_date() {
		return finish_date;
	}
	public void setFinish_date(Date finish_date) {
		this.finish_date = finish_date;
	}
	public String getUsage() {
		return usage;
	}
	public void setUsage(String usage) {
		this.usage = usage;
	}
	public String getPyim() {
		return pyim;
	}
	public void setPyim(String pyim) {
		this.pyim = pyim;
	}
	public Integer getRegenerator_id() {
		return regenerator_id;
	}
	public void setRegenerator_id(Integer regenerator_id) {
		this.regenerator_id = regenerator_id;
	}
	public Date getRegenerated_date() {
		return regenerated_date;
	}
	public void setRegenerated_date(Date regenerated_date) {
		this.regenerated_date = regenerated_date;
	}
	public Integer getTelephone() {
		return telephone;
	}
	public void setTelephone(Integer telephone) {
		this.telephone = telephone;
	}
	public String getFiber_route_code() {
		return fiber_route_code;
	}
	public void setFiber_route_code(String fiber_route_code) {
		this.fiber_route_code = fiber_route_code;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Integer getSplitter_level() {
		return splitter_level;
	}
	public void setSplitter_level(Integer splitter_level) {
		this.splitter_level = splitter_level;
	}
	public Integer getPort() {
		return port;
	}
	public void setPort(Integer port) {
		this.port = port;
	}
	public Integer getModel_id() {
		return model_id;
	}
	public void setModel_id(Integer model_id) {
		this.model_id = model_id;
	}
	public String getModel_name() {
		return model_name;
	}
	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}
	public Integer getConnect() {
		return connect;
	}
	public void setConnect(Integer connect) {
		this.connect = connect;
	}
	public Date getScan_time() {
		return scan_time;
	}
	public void setScan_time(Date scan_time) {
		this.scan_time = scan_time;
	}
	public String getSub_network() {
		return sub_network;
	}
	public void setSub_network(String sub_network) {
		this.sub_network = sub_network;
	}
	public String getGateway() {
		return gateway;
	}
	public void setGateway(String gateway) {
		this.gateway = gateway;
	}
	public String getCpu_use_major_value() {
		return cpu_use_major_value;
	}
	public void setCpu_use_major_value(String cpu_use_major_value) {
		this.cpu_use_major_value = cpu_use_major_value;
	}
	public String getCpu_use_secondary_value() {
		return cpu_use_secondary_value;
	}
	public void setCpu_use_secondary_value(String cpu_use_secondary_value) {
		this.cpu_use_secondary_value = cpu_use_secondary_value;
	}
	public String getRam_use_major_value() {
		return ram_use_major_value;
	}
	public void setRam_use_major_value(String ram_use_major_value) {
		this.ram_use_major_value = ram_use_major_value;
	}
	public String getRam_use_secondary_value() {
		return ram_use_secondary_value;
	}
	public void setRam_use_secondary_value(String ram_use_secondary_value) {
		this.ram_use_secondary_value = ram_use_secondary_value;
	}
	public String getTemplerature_major_value() {
		return templerature_major_value;
	}
	public void setTemplerature_major_value(String templerature_major_value) {
		this.templerature_major_value = templerature_major_value;
	}
	public String getTemplerature_secondary_value() {
		return templerature_secondary_value;
	}
	public void setTemplerature_secondary_value(String templerature_secondary_value) {
		this.templerature_secondary_value = templerature_secondary_value;
	}
	public Integer getPlk_id() {
		return plk_id;
	}
	public void setPlk_id(Integer plk_id) {
		this.plk_id = plk_id;
	}
	public String getPlk_name() {
		return plk_name;
	}
	public void setPlk_name(String plk_name) {
		this.plk_name = plk_name;
	}
	public Integer getPlk_parent_id() {
		return plk_parent_id;
	}
	public void setPlk_parent_id(Integer plk_parent_id) {
		this.plk_parent_id = plk_parent_id;
	}
	public String getPos_man() {
		return pos_man;
	}
	public void setPos_man(String pos_man) {
		this.pos_man = pos_man;
	}
	public String getSite_man() {
		return site_man;
	}
	public void setSite_man(String site_man) {
		this.site_man = site_man;
	}
	public String getCable_name() {
		return cable_name;
	}
	public void setCable_name(String cable_name) {
		this.cable_name = cable_name;
	}
	public Integer getChannel() {
		return channel;
	}
	public void setChannel(Integer channel) {
		this.channel = channel;
	}
	public Integer getIfuse() {
		return ifuse;
	}
	public void setIfuse(Integer ifuse) {
		this.ifuse = ifuse;
	}
	public Integer getIscard() {
		return iscard;
	}
	public void setIscard(Integer iscard) {
		this.iscard = iscard;
	}
	public String getMachine_code() {
		return machine_code;
	}
	public void setMachine_code(String machine_code) {
		this.machine_code = machine_code;
	}
	/**
	 * Returns the stored list itself, so adding to or removing from it changes this bean's routes.
	 */
	public List<OpmRouteBo> getOpmroutes() {
		return opmroutes;
	}
	/**
	 * Keeps the caller's list instance, so later changes the caller makes to that list show
	 * through getOpmroutes.
	 */
	public void setOpmroutes(List<OpmRouteBo> opmroutes) {
		this.opmroutes = opmroutes;
	}
	
}
