/*
 * Pairs an upboard and a downboard MainRouteBo with an int state holding the analysis result for
 * that link.
 */
package com.alvanor.bo.equipment;

import com.alvanor.bo.route.MainRouteBo;

import java.io.Serializable;

/**
 * 主用光功率模块接入层电口之间的链路
 */
public class MainPanelBo implements Serializable {
    /**
     * A primitive int, so state is 0 until set and is never null.
     */
    private int  state;      //分析结果
    private MainRouteBo upboard;
    private MainRouteBo  downboard;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public MainRouteBo getUpboard() {
        return upboard;
    }

    public void setUpboard(MainRouteBo upboard) {
        this.upboard = upboard;
    }

    public MainRouteBo getDownboard() {
        return downboard;
    }

    public void setDownboard(MainRouteBo downboard) {
        this.downboard = downboard;
    }
}
