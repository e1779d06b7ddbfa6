package com.alvanor;

import com.alvanor.interfacecore.BusiInterface;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * 测试用的局站:机房A0-01-01,一台主控,若干光纤路由(线路1..n,维护单位B1..Bn),以及主控巡检写入的板卡
 */
public class TestStation {

	/**
	 * 用BusiInterface建机房、主控和路由,返回主控编码
	 */
	public static String build(Connection conn, int routes) throws Exception {
		BusiInterface busi = new BusiInterface(conn);
		busi.equipmentroomsave(0, "一号机房", "B1", 116.4, 39.9);
		busi.equipmentsave(0, 9, "A0-01-01", "主控1", "B1", "127.0.0.1", 4001, "255.255.255.0", "192.168.1.1", "", "MAIN-4P-1U", "");
		for (int i = 1; i <= routes; i++) {
			busi.froutesave(0, "A0-01-01", "线路" + i, "B" + i);
		}
		ResultSet rs = conn.createStatement().executeQuery("select code from equipment where type=9");
		rs.next();
		return rs.getString(1);
	}

	/**
	 * 板卡行和端口行本由主控巡检(MainBoardQuery.comparemap/generateroutes)通过TCP写入,这里按同样的形状直接插入
	 */
	public static void card(Connection conn, String code, int type, int capacity, String model, int slot) throws Exception {
		PreparedStatement stmt = conn.prepareStatement("insert into equipment (code, room_code, type, capacity, ip, port, model_name, connect, scan_time, sub_network, gateway, channel, machine_code, ifuse,iscard) "
				+ "values(?,'A0-01-01',?,?,'127.0.0.1',?,?,1,now(),'255.255.255.0','192.168.1.1',?,?,1,1)");
		stmt.setString(1, code);
		stmt.setInt(2, type);
		stmt.setInt(3, capacity);
		stmt.setInt(4, type == 1 ? 5000 : 4001);
		stmt.setString(5, model);
		stmt.setInt(6, slot);
		stmt.setString(7, code.substring(code.indexOf('_') + 1));
		stmt.executeUpdate();
		stmt.close();
		for (int i = 1; i <= capacity; i++) {
			if (type == 1) {
				stmt = conn.prepareStatement("insert into otdr_route(code,port) values(?,?)");
			} else if (type == 2) {
				stmt = conn.prepareStatement("insert into osw_route(code,port) values(?,?)");
			} else {
				stmt = conn.prepareStatement("insert into opm_port(code,port,alias_name,reference_power,threshold_alarm,threshold_light,capture_power,capture_time,state) values(?,?,'端口" + i + "','0','8','-50','-',null,2)");
			}
			stmt.setString(1, code);
			stmt.setInt(2, i);
			stmt.executeUpdate();
			stmt.close();
		}
	}
}
