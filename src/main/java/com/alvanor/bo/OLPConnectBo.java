/*
 * Carries one connection record made of an A side and a B side that mirror each other, each with
 * its own olpcode, olpname, olpchannel, eqip, eqport and eqchannel fields, plus a current mode, a
 * name and a note. Every accessor stores or returns its value unchanged.
 */
package com.alvanor.bo;

/**
 * Not Serializable, unlike GeographyNodeBo, and it has only the implicit no-argument constructor,
 * so instances start empty and are filled through the setters.
 */
public class OLPConnectBo {
    private String olpcodeA;
    /**
     * Channel, port and mode fields are primitive int, so an unset value reads 0 and cannot be
     * told apart from a real 0, while the string fields read null instead.
     */
    private int olpchannelA;
	private String eqipA;
    private int eqportA;
    private int eqchannelA;
    private String olpcodeB;
    private int olpchannelB;
	private String eqipB;
    private int eqportB;
	private int eqchannelB;
    /**
     * Plain int with no range check; whatever value the setter receives is kept.
     */
    private int currentmode;
	private String t1;
    private String r1;
    private String t2;
	private String r2;
	private String name;
	private String note;
	private String olpnameA;
	private String olpnameB;
	public String getOlpcodeA() {
		return olpcodeA;
	}
	public void setOlpcodeA(String olpcodeA) {
		this.olpcodeA = olpcodeA;
	}
	public int getOlpchannelA() {
		return olpchannelA;
	}
	public void setOlpchannelA(int olpchannelA) {
		this.olpchannelA = olpchannelA;
	}
	public String getEqipA() {
		return eqipA;
	}
	public void setEqipA(String eqipA) {
		this.eqipA = eqipA;
	}
	public int getEqportA() {
		return eqportA;
	}
	public void setEqportA(int eqportA) {
		this.eqportA = eqportA;
	}
	public int getEqchannelA() {
		return eqchannelA;
	}
	public void setEqchannelA(int eqchannelA) {
		this.eqchannelA = eqchannelA;
	}
	public String getOlpcodeB() {
		return olpcodeB;
	}
	public void setOlpcodeB(String olpcodeB) {
		this.olpcodeB = olpcodeB;
	}
	public int getOlpchannelB() {
		return olpchannelB;
	}
	public void setOlpchannelB(int olpchannelB) {
		this.olpchannelB = olpchannelB;
	}
	public String getEqipB() {
		return eqipB;
	}
	public void setEqipB(String eqipB) {
		this.eqipB = eqipB;
	}
	public int getEqportB() {
		return eqportB;
	}
	public void setEqportB(int eqportB) {
		this.eqportB = eqportB;
	}
	public int getEqchannelB() {
		return eqchannelB;
	}
	public void setEqchannelB(int eqchannelB) {
		this.eqchannelB = eqchannelB;
	}
	public int getCurrentmode() {
		return currentmode;
	}
	public void setCurrentmode(int currentmode) {
		this.currentmode = currentmode;
	}
	public String getT1() {
		return t1;
	}
	public void setT1(String t1) {
		this.t1 = t1;
	}
	public String getR1() {
		return r1;
	}
	public void setR1(String r1) {
		this.r1 = r1;
	}
	public String getT2() {
		return t2;
	}
	public void setT2(String t2) {
		this.t2 = t2;
	}
	public String getR2() {
		return r2;
	}
	public void setR2(String r2) {
		this.r2 = r2;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOlpnameA() {
		return olpnameA;
	}
	public void setOlpnameA(String olpnameA) {
		this.olpnameA = olpnameA;
	}
	public String getOlpnameB() {
		return olpnameB;
	}
	public void setOlpnameB(String olpnameB) {
		this.olpnameB = olpnameB;
	}
	
}
