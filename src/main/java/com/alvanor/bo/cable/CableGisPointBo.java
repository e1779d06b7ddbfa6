/*
 * Carries one point for the GIS map: pipe number, code, name, coordinates and a type used to pick
 * the marker image. The type is worked out from the code each time getType runs, so set the code
 * before reading the type.
 */
package com.alvanor.bo.cable;

import org.apache.commons.lang.StringUtils;

/**
 * 传送gis点数据类
 **/
public class CableGisPointBo {
    String pipe;//管道编号
    String code;//编号
    String name;//名称
    /**
     * Coordinates start at 0.0 rather than null, so an unset point still yields numbers.
     */
    Double longitude=0.0;//经度
    Double latitude=0.0;//纬度
    String type;//类型

    public String getPipe() {
        return pipe;
    }

    public void setPipe(String pipe) {
        this.pipe = pipe;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    //用于点分类标记图片显示
    public String getType() {
        // Checks run in order and the first match wins. Any 8-character code becomes bureau_room
        // even if it contains "JX" (for example "AAJX0001"), while "JX12" becomes box. The result
        // is written into the field, replacing any value given to setType. With a null or empty
        // code, or no match, the stored type is returned unchanged.
        if(!StringUtils.isEmpty(code)) {
            //8位局码
            if (8==code.length()) {
                type="bureau_room";
            } else if (code.indexOf("JX") != -1) {
                type="box";
            } else if (code.indexOf("JF") != -1) {
                type="room";
            } else if (code.indexOf("DJ") != -1) {
                type="wells";
            } else if (code.indexOf("DG") != -1) {
                type="pole";
            } else if (code.indexOf("BS") != -1) {
                type="stone";
            }
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
