package com.alvanor.interfacecore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 板卡行:运行时由主控巡检(MainBoardQuery.comparemap新增板卡、generateroutes、changemainroutes)按主控应答写入,
 * 测试里没有主控应答,按同样的形状用SQL写入
 */
class CardRows {

	/**
	 * 在主控槽位上新增板卡及其路由行
	 * @param typename 板卡类型名称,如OTDR、FSW、OLP
	 * @param type 设备类型,OTDR为1,FSW为2,OLP为11
	 * @return 板卡编码,主控编码前9位+类型名称+"_"+机器码
	 */
	static String add(Connection conn, String maincode, String typename, int type, String machinecode, int slot, String model, int capacity) throws SQLException {
		String code = maincode.substring(0, 9) + typename + "_" + machinecode;
		exec(conn, "insert into equipment (code, room_code, type, capacity, ip, port, model_name, connect, scan_time, sub_network, gateway, channel, machine_code, ifuse, iscard)"
				+ " select ?, room_code, ?, ?, ip, ?, ?, 1, now(), '255.255.255.0', '192.168.1.1', ?, ?, 1, 1 from equipment where code = ?",
				code, type, capacity, type == 1 ? 5000 : 4001, model, slot, machinecode, maincode);
		if (type == 1) {
			exec(conn, "insert into otdr_route(code,port) values(?,1)", code);
		}
		for (int i = 1; type == 2 && i <= capacity; i++) {
			exec(conn, "insert into osw_route(code,port) values(?,?)", code, i);
		}
		exec(conn, "update master_route set old_board_code=? where code=? and port=?", code, maincode, slot);
		return code;
	}

	static void exec(Connection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.execute();
		} finally {
			ps.close();
		}
	}

	//查询结果第一行第一列,没有行时为null
	static String value(Connection conn, String sql) throws SQLException {
		ResultSet rs = conn.createStatement().executeQuery(sql);
		return rs.next() ? rs.getString(1) : null;
	}
}
