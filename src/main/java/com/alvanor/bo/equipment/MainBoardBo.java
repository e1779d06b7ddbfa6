/*
 * Holds a board record with the same fields as EquipmentBo from id through machine_code, plus a
 * list of MainRouteBo entries in mainroute. Unlike EquipmentBo, scan_time here is a Date, and
 * there are no status ints, no Text/Value pair and no child list. Each accessor is a plain field
 * read or write with no checks. The class is Serializable, so the routes placed in mainroute must
 * be serializable too for an instance to be written out.
 */
package com.alvanor.bo.equipment;

import com.alvanor.bo.route.MainRouteBo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Copying field by field between this class and EquipmentBo works for every shared field except
 * scan_time, whose type differs: Date here, String there.
 */
public class MainBoardBo implements Serializable {
    /**
     * Boxed, so id is null until set; compare ids with Objects.equals or a null check, because ==
     * compares Integer references.
     */
    private Integer id;
    private String code;
    /**
     * room_code and bureau_id are plain text references; nothing here checks that they match an
     * existing room or branch.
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
     * Begin and end numbers are set separately and may be null or in either order; code that loops
     * from begin to end should check both first.
     */
    private Integer shelf_begin_no;
    private Integer shelf_end_no;
    private Integer slot_begin_no;
    private Integer slot_end_no;
    private Integer port_begin_no;
    private Integer port_end_no;
    private Integer construct_state;
    /**
     * finish_date, regenerated_date and scan_time are mutable Date objects stored and returned by
     * reference, so changing one outside this object changes this record.
     */
    private Date finish_date;
    private String usage;
    private String pyim;
    private Integer regenerator_id;
    private Date regenerated_date;
    /**
     * Kept as an Integer, so it only holds whole numbers that fit in 32 bits and keeps no leading
     * zeros.
     */
    private Integer telephone;
    private String fiber_route_code;
    private String note;
    private Integer splitter_level; //分光器接口
    private Integer port; //分光器分光端口

    private Integer model_id;
    private String model_name;
    /**
     * May be null as well as 1 or 2; unboxing a null connect throws NullPointerException, so
     * compare with Integer values.
     */
    private Integer connect; //1表示连接 2表示断开
    /**
     * Stored as a Date here, while EquipmentBo keeps the same field as a string.
     */
    private Date scan_time;
    private String sub_network;
    private String gateway;
    /**
     * Utilisation and temperature readings are strings; any calculation has to parse them and
     * handle null or non-numeric text.
     */
    private String cpu_use_major_value; //cpu利用率主要
    private String cpu_use_secondary_value; //cpu利用率次要
    private String ram_use_major_value; //ram利用率主要
    private String ram_use_secondary_value; //ram利用率次要
    private String templerature_major_value; //父容量之温度
    private String templerature_secondary_value; //从容量之温度
    /**
     * plk_id, plk_name and plk_parent_id are kept side by side as given; nothing here resolves the
     * parent id to another record.
     */
    private Integer plk_id;
    private String plk_name;
    private Integer plk_parent_id;
    private String pos_man;
    private String site_man;
    private String cable_name;
    private Integer channel;
    //光功率模块
    private Integer ifuse;
    //板卡
    private Integer iscard;
    private String machine_code;//接入层供电设备
    /**
     * Null until setMainroute is called; code that iterates the routes must handle null as well as
     * an empty list.
     */
    private List<MainRouteBo> mainroute;

    /**
     * Returns the stored list itself, so edits made through it change this board's routes.
     */
    public List<MainRouteBo> getMainroute() {
        return mainroute;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to it show up here.
     */
    public void setMainroute(List<MainRouteBo> mainroute) {
        this.mainroute = mainroute;
    }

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getGeo_code() {
        return geo_code;
    }

    public void setGeo_code(String geoCode) {
        geo_code = geoCode;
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

    public void setShelf_begin_no(Integer shelfBeginNo) {
        shelf_begin_no = shelfBeginNo;
    }

    public Integer getShelf_end_no() {
        return shelf_end_no;
    }

    public void setShelf_end_no(Integer shelfEndNo) {
        shelf_end_no = shelfEndNo;
    }

    public Integer getSlot_begin_no() {
        return slot_begin_no;
    }

    public void setSlot_begin_no(Integer slotBeginNo) {
        slot_begin_no = slotBeginNo;
    }

    public Integer getSlot_end_no() {
        return slot_end_no;
    }

    public void setSlot_end_no(Integer slotEndNo) {
        slot_end_no = slotEndNo;
    }

    public Integer getPort_begin_no() {
        return port_begin_no;
    }

    public void setPort_begin_no(Integer portBeginNo) {
        port_begin_no = portBeginNo;
    }

    public Integer getPort_end_no() {
        return port_end_no;
    }

    public void setPort_end_no(Integer portEndNo) {
        port_end_no = portEndNo;
    }

    public Integer getConstruct_state() {
        return construct_state;
    }

    public void setConstruct_state(Integer constructState) {
        construct_state = constructState;
    }

    public Date getFinish_date() {
        return finish_date;
    }

    public void setFinish_date(Date finishDate) {
        finish_date = finishDate;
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

    public void setRegenerator_id(Integer regeneratorId) {
        regenerator_id = regeneratorId;
    }

    public Date getRegenerated_date() {
        return regenerated_date;
    }

    public void setRegenerated_date(Date regeneratedDate) {
        regenerated_date = regeneratedDate;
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

    public void setFiber_route_code(String fiberRouteCode) {
        fiber_route_code = fiberRouteCode;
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

    public void setSplitter_level(Integer splitterLevel) {
        splitter_level = splitterLevel;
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

    public void setModel_id(Integer modelId) {
        model_id = modelId;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String modelName) {
        model_name = modelName;
    }

    public Integer getConnect() {
        return connect;
    }

    public void setConnect(Integer connect) {
        this.connect = connect;
    }

    /**
     * Returns the same Date object held in the field, so a caller that modifies it changes this
     * board's scan time.
     */
    public Date getScan_time() {
        return scan_time;
    }

    public void setScan_time(Date scanTime) {
        scan_time = scanTime;
    }

    public String getSub_network() {
        return sub_network;
    }

    public void setSub_network(String subNetwork) {
        sub_network = subNetwork;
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

    public void setCpu_use_major_value(String cpuUseMajorValue) {
        cpu_use_major_value = cpuUseMajorValue;
    }

    public String getCpu_use_secondary_value() {
        return cpu_use_secondary_value;
    }

    public void setCpu_use_secondary_value(String cpuUseSecondaryValue) {
        cpu_use_secondary_value = cpuUseSecondaryValue;
    }

    public String getRam_use_major_value() {
        return ram_use_major_value;
    }

    public void setRam_use_major_value(String ramUseMajorValue) {
        ram_use_major_value = ramUseMajorValue;
    }

    public String getRam_use_secondary_value() {
        return ram_use_secondary_value;
    }

    public void setRam_use_secondary_value(String ramUseSecondaryValue) {
        ram_use_secondary_value = ramUseSecondaryValue;
    }

    public String getTemplerature_major_value() {
        return templerature_major_value;
    }

    public void setTemplerature_major_value(String templeratureMajorValue) {
        templerature_major_value = templeratureMajorValue;
    }

    public String getTemplerature_secondary_value() {
        return templerature_secondary_value;
    }

    public void setTemplerature_secondary_value(String templeratureSecondaryValue) {
        templerature_secondary_value = templeratureSecondaryValue;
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

    public String getPos_man() {
        return pos_man;
    }

    public void setPos_man(String posMan) {
        pos_man = posMan;
    }

    public String getSite_man() {
        return site_man;
    }

    public void setSite_man(String siteMan) {
        site_man = siteMan;
    }

    public String getCable_name() {
        return cable_name;
    }

    public void setCable_name(String cableName) {
        cable_name = cableName;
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

    public void setIscard(Integer iscard) { this.iscard = iscard; }

    public String getMachine_code() {
        return machine_code;
    }

    public void setMachine_code(String machineCode) { this.machine_code = machineCode;}
}
