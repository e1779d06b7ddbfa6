/*
 * Carries one OSW entry as a serializable bean. It holds its name and codes, port count, attached
 * business and port, omdf code and ports, the fiber route it belongs under, the device below it,
 * and plk channel and connection settings. Each method only reads or writes its own field with no
 * checks between fields. Overlapping values such as code and oswcode, down_osw_code and downCode,
 * or Bureau_id and fiber_route_bureau_id are kept separately and can disagree.
 */
package com.alvanor.bo.route;

import java.io.Serializable;

public class OswRouteBo implements Serializable {
	/**
	 * Every Integer field stays null until set; unboxing one into an int, for example port or
	 * tcpport, throws NullPointerException.
	 */
	private Integer id;

	private String oswname;//OSW名称 
	private String code;//OSW编号
	private Integer port; // 端口数量 
	private String business_code; // 下挂业务 
	private String business_port; //业务端口 
	private String omdf_code; //ODF编号
	/**
	 * The length is held as a String, so any arithmetic on it needs parsing first.
	 */
	private String omdf_fiber_length;
	private String omdf_in_port; //odf端口
	private String omdf_out_port; //odf线路端口
	//odf关联主线路 
	private String fiber_route_code;
    private String fiber_route_bureau_id;
	private String fiber_route_name;
	private String down_cable_code;
	private String down_osw_code;
	private String note;//附加属性
	
	/**
	 * The three plk channel fields are independent; nothing checks that plk_monitored_channel_id
	 * names an existing channel or that the level lies in any range.
	 */
	private Integer plk_channel_id;//PLC 通道ID
	private Integer plk_channel_level;//PLC 级 
	private Integer plk_monitored_channel_id;//PLC 监测通道ID
	
	private String FRname;//主线名称 
	private String ip;//PLC IP 
	private Integer tcpport;//PLC 端口 
	private Integer channel;//PLC 通道
	private String downOswName; //下挂OSW名称

    /**
     * The field starts with a capital B, but getBureau_id and setBureau_id give the bean property
     * name bureau_id; tools reading fields directly see Bureau_id.
     */
    private String Bureau_id;

    private String room_code;

    private String oswcode;

    private String downCode;

    private String downCodeInfo;

	/**
	 * Keeps a public no-argument constructor available even if other constructors are added, so
	 * tools that create beans by reflection can still instantiate it.
	 */
	public OswRouteBo(){}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getOswname() {
		return oswname;
	}
	public void setOswname(String oswname) {
		this.oswname = oswname;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Integer getPort() {
		return port;
	}
	public void setPort(Integer port) {
		this.port = port;
	}
	public String getBusiness_code() {
		return business_code;
	}
	public void setBusiness_code(String business_code) {
		this.business_code = business_code;
	}
	public String getBusiness_port() {
		return business_port;
	}
	public void setBusiness_port(String business_port) {
		this.business_port = business_port;
	}
	public String getOmdf_code() {
		return omdf_code;
	}
	public void setOmdf_code(String omdf_code) {
		this.omdf_code = omdf_code;
	}
	public String getOmdf_fiber_length() {
		return omdf_fiber_length;
	}
	public void setOmdf_fiber_length(String omdf_fiber_length) {
		this.omdf_fiber_length = omdf_fiber_length;
	}
	public String getOmdf_in_port() {
		return omdf_in_port;
	}
	public void setOmdf_in_port(String omdf_in_port) {
		this.omdf_in_port = omdf_in_port;
	}
	public String getOmdf_out_port() {
		return omdf_out_port;
	}
	public void setOmdf_out_port(String omdf_out_port) {
		this.omdf_out_port = omdf_out_port;
	}
	public String getFiber_route_code() {
		return fiber_route_code;
	}
	public void setFiber_route_code(String fiber_route_code) {
		this.fiber_route_code = fiber_route_code;
	}
	public String getFiber_route_bureau_id() {
		return fiber_route_bureau_id;
	}
	public void setFiber_route_bureau_id(String fiber_route_bureau_id) {
		this.fiber_route_bureau_id = fiber_route_bureau_id;
	}
	public String getFiber_route_name() {
		return fiber_route_name;
	}
	public void setFiber_route_name(String fiber_route_name) {
		this.fiber_route_name = fiber_route_name;
	}
	public String getDown_cable_code() {
		return down_cable_code;
	}
	public void setDown_cable_code(String down_cable_code) {
		this.down_cable_code = down_cable_code;
	}
	public String getDown_osw_code() {
		return down_osw_code;
	}
	public void setDown_osw_code(String down_osw_code) {
		this.down_osw_code = down_osw_code;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Integer getPlk_channel_id() {
		return plk_channel_id;
	}
	public void setPlk_channel_id(Integer plk_channel_id) {
		this.plk_channel_id = plk_channel_id;
	}
	public Integer getPlk_channel_level() {
		return plk_channel_level;
	}
	public void setPlk_channel_level(Integer plk_channel_level) {
		this.plk_channel_level = plk_channel_level;
	}
	public Integer getPlk_monitored_channel_id() {
		return plk_monitored_channel_id;
	}
	public void setPlk_monitored_channel_id(Integer plk_monitored_channel_id) {
		this.plk_monitored_channel_id = plk_monitored_channel_id;
	}
	/**
	 * Introspection leaves a name that starts with two capitals unchanged, so this property is
	 * reported as FRname, not fRname.
	 */
	public String getFRname() {
		return FRname;
	}
	public void setFRname(String fRname) {
		FRname = fRname;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public Integer getTcpport() {
		return tcpport;
	}
	public void setTcpport(Integer tcpport) {
		this.tcpport = tcpport;
	}
	public Integer getChannel() {
		return channel;
	}
	public void setChannel(Integer channel) {
		this.channel = channel;
	}
	public String getDownOswName() {
		return downOswName;
	}
	public void setDownOswName(String downOswName) {
		this.downOswName = downOswName;
	}
	public String getBureau_id() {
		return Bureau_id;
	}
	public void setBureau_id(String bureau_id) {
		Bureau_id = bureau_id;
	}
	public String getRoom_code() {
		return room_code;
	}
	public void setRoom_code(String room_code) {
		this.room_code = room_code;
	}
	public String getOswcode() {
		return oswcode;
	}
	public void setOswcode(String oswcode) {
		this.oswcode = oswcode;
	}
	public String getDownCode() {
		return downCode;
	}
	public void setDownCode(String downCode) {
		this.downCode = downCode;
	}
	public String getDownCodeInfo() {
		return downCodeInfo;
	}
	/**
	 * Like every setter here, this one stores the value as given, so null or an empty string is
	 * kept without complaint.
	 */
	public void setDownCodeInfo(String downCodeInfo) {
		this.downCodeInfo = downCodeInfo;
	}
}
