/*
 * Builds a fixture station for tests. build creates one room, one main controller and numbered
 * fiber routes through BusiInterface. cards starts the device simulator and runs the main
 * controller inventory so that card rows appear. card writes card rows directly for layouts the
 * inventory cannot produce. The code constants must match the codes these steps generate.
 */
package com.alvanor;

import static com.alvanor.TestDb.exec;

import com.alvanor.bo.measure.TestTaskParameterBo;
import com.alvanor.interfacecore.BusiInterface;
import com.alvanor.interfacecore.MainBoardQuery;

import java.sql.Connection;

/**
 * 测试用的局站:机房A0-01-01,一台主控(127.0.0.1:4001,即设备模拟),若干光纤路由(线路1..n,维护单位B1..Bn),
 * 以及主控巡检按设备模拟(stubs/devices.properties)的应答写入的板卡
 */
public class TestStation {
	/**
	 * Card codes follow the rule in card: the first 9 characters of MAIN, then the type name, "_"
	 * and the machine code.
	 */
	public static final String MAIN = "A0-01-01-MAINBOARD-001";
	public static final String OTDR = "A0-01-01-OTDR_16000001";
	public static final String FSW1 = "A0-01-01-FSW_11000002";
	public static final String FSW2 = "A0-01-01-FSW_11000003";
	public static final String OPM1 = "A0-01-01-OPM_11000004";
	public static final String OPM2 = "A0-01-01-OPM_11000005";
	public static final String OLP1 = "A0-01-01-OLP_12000006";
	public static final String OLP2 = "A0-01-01-OLP_12000007";
	//build建的线路1..3
	public static final String FR1 = "A0-01-01-FR-000001";
	public static final String FR2 = "A0-01-01-FR-000002";
	public static final String FR3 = "A0-01-01-FR-000003";

	/**
	 * 用BusiInterface建机房、主控和路由,返回主控编码
	 */
	public static String build(Connection conn, int routes) throws Exception {
		BusiInterface busi = new BusiInterface(conn);
		busi.equipmentroomsave(0, "一号机房", "B1", 116.4, 39.9);
		// Port 4001 is where the simulator answers, so the inventory reaches it.
		busi.equipmentsave(0, 9, "A0-01-01", "主控1", "B1", "127.0.0.1", 4001, "255.255.255.0", "192.168.1.1", "", "MAIN-8P-2U", "");
		for (int i = 1; i <= routes; i++) {
			busi.froutesave(0, "A0-01-01", "线路" + i, "B" + i);
		}
		return MAIN;
	}

	/**
	 * 启动设备模拟(配置复原),主控巡检写入它的板卡:槽位1 OTDR,2、3光开关,4、5 OPM,6、7 OLP
	 */
	public static StandIn cards(Connection conn) throws Exception {
		StandIn standIn = new StandIn().start();
		inventory(conn);
		return standIn;
	}

	/**
	 * 主控巡检;它在批量执行后不恢复自动提交
	 */
	public static int inventory(Connection conn) throws Exception {
		int ret = new MainBoardQuery(conn, "127.0.0.1", 4001).dojob();
		// Without this, writes by later DAO calls in the same test would sit in an open
		// transaction.
		conn.setAutoCommit(true);
		return ret;
	}

	/**
	 * 巡检做不出的板卡行(两台主控上的同一机器码、错误机器码、设备模拟之外的主控、16槽位的布局),
	 * 按巡检(MainBoardQuery.comparemap新增板卡、generateroutes、changemainroutes)的形状用SQL写入
	 * @param typename 板卡类型名称,如OTDR、FSW
	 * @param type 设备类型,OTDR为1,FSW为2
	 * @return 板卡编码,主控编码前9位+类型名称+"_"+机器码
	 */
	public static String card(Connection conn, String maincode, String typename, int type, String machinecode, int slot, String model, int capacity) throws Exception {
		// For example, MAIN with "OTDR" and "16000001" gives "A0-01-01-" plus "OTDR_16000001",
		// which equals OTDR.
		String code = maincode.substring(0, 9) + typename + "_" + machinecode;
		// Room, IP and the other fields are copied from the maincode row. If no such row exists,
		// no card is inserted, yet the route rows below are still written.
		exec(conn, "insert into equipment (code, room_code, type, capacity, ip, port, model_name, connect, scan_time, sub_network, gateway, channel, machine_code, ifuse, iscard)"
				+ " select ?, room_code, ?, ?, ip, ?, ?, 1, now(), '255.255.255.0', '192.168.1.1', ?, ?, 1, 1 from equipment where code = ?",
				code, type, capacity, type == 1 ? 5000 : 4001, model, slot, machinecode, maincode);
		if (type == 1) {
			exec(conn, "insert into otdr_route(code,port) values(?,1)", code);
		}
		// type == 2 is part of the loop condition, so only FSW cards get osw_route rows, one for
		// each capacity port.
		for (int i = 1; type == 2 && i <= capacity; i++) {
			exec(conn, "insert into osw_route(code,port) values(?,?)", code, i);
		}
		// Points the main controller's slot at the new card.
		exec(conn, "update master_route set old_board_code=? where code=? and port=?", code, maincode, slot);
		return code;
	}

	/**
	 * 线路的测试参数,波长wave
	 */
	public static TestTaskParameterBo parameter(String wave) {
		TestTaskParameterBo p = new TestTaskParameterBo();
		p.setTestmode("tom");
		p.setWave_length(wave);
		p.setPluse_width("100");
		p.setIor("1.4685");
		p.setAverage_time(15);
		p.setDistance("20000");
		p.setEnd_point_threshold("5.0");
		p.setSampling_resolution("0.5");
		p.setSmooth("0");
		p.setEnhance("0");
		p.setAttenuation("0");
		p.setStart_position("0");
		p.setValid_distance("0");
		p.setNoise_detected_line("0");
		return p;
	}
}
