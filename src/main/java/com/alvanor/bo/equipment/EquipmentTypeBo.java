/*
 * Describes one equipment model: code, name, type and combine type as text, the vendor, who last
 * updated it and when, plus a set of osw_ numbers. Each accessor reads or writes one field with no
 * checks, and the class is Serializable so it can be passed or stored whole.
 */
package com.alvanor.bo.equipment;

import java.io.Serializable;

public class EquipmentTypeBo implements Serializable {
    private Integer id;
    private String equipment_code;
    private String equipment_name;
    private String equipment_type;
    private String combine_type;
    private String update_man;
    /**
     * Kept as a String, so its format is whatever the source supplied and no date parsing happens
     * here.
     */
    private String update_time;
    private String factory;
    /**
     * The osw_ values are boxed Integers that stay null until set; arithmetic on them needs a null
     * check first, because unboxing null throws NullPointerException.
     */
    private Integer osw_capacity;
    private Integer osw_column_number;
    private Integer osw_port_type;
    private Integer osw_port_direction;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEquipment_code() {
        return equipment_code;
    }

    public void setEquipment_code(String equipmentCode) {
        equipment_code = equipmentCode;
    }

    public String getEquipment_name() {
        return equipment_name;
    }

    public void setEquipment_name(String equipmentName) {
        equipment_name = equipmentName;
    }

    public String getEquipment_type() {
        return equipment_type;
    }

    public void setEquipment_type(String equipmentType) {
        equipment_type = equipmentType;
    }

    public String getCombine_type() {
        return combine_type;
    }

    public void setCombine_type(String combineType) {
        combine_type = combineType;
    }

    public String getUpdate_man() {
        return update_man;
    }

    public void setUpdate_man(String updateMan) {
        update_man = updateMan;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String updateTime) {
        update_time = updateTime;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public Integer getOsw_capacity() {
        return osw_capacity;
    }

    public void setOsw_capacity(Integer oswCapacity) {
        osw_capacity = oswCapacity;
    }

    public Integer getOsw_column_number() {
        return osw_column_number;
    }

    public void setOsw_column_number(Integer oswColumnNumber) {
        osw_column_number = oswColumnNumber;
    }

    public Integer getOsw_port_type() {
        return osw_port_type;
    }

    public void setOsw_port_type(Integer oswPortType) {
        osw_port_type = oswPortType;
    }

    public Integer getOsw_port_direction() {
        return osw_port_direction;
    }

    public void setOsw_port_direction(Integer oswPortDirection) {
        osw_port_direction = oswPortDirection;
    }
}
