/*
 * Updates the downlink columns of existing otdr_route and osw_route rows through one shared
 * connection. Each method returns whether a row matched, and any SQL error is printed and reported
 * as false.
 */
package com.alvanor.dao.route;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

//OTDR与光开关的下联路由
public class CableRoutingDao {
	/**
	 * Supplied by the caller, who keeps ownership of it: nothing in this class commits or closes
	 * it.
	 */
	public Connection conn;

	/**
	 * 路由行由主控巡检按设备和端口生成,这里只更新下联,不新增也不删除
	 */
	public CableRoutingDao(Connection conn) {
		this.conn = conn;
	}

	/**
	 * OTDR下联光开关或线路
	 * @param downcode 下联的光开关编码或线路编码
	 * @param otdrCode OTDR编码
	 */
	public boolean addOtdrDowncode(String downcode, String otdrCode) {
		return this.execute("update otdr_route set down_code=? where code=?", downcode, otdrCode);
	}

	/**
	 * 清除OTDR的下联
	 * @param otdrCode OTDR编码
	 */
	public boolean removeOtdrDownCode(String otdrCode) {
		return this.execute("update otdr_route set down_code=null where code=?", otdrCode);
	}

	/**
	 * 光开关端口下联线路,或下联光开关(级联)
	 * @param oswCode 光开关编码
	 * @param port 光开关端口
	 * @param frcode 线路编码或下级光开关编码
	 */
	public boolean addoswroute(String oswCode, int port, String frcode) {
		String sql = "update osw_route set fiber_route_code=?,down_osw_code=null where code=? and port=?";
		// The lookup runs through execute, which reports for a query whether a row came back. If
		// frcode is equipment of type 2, it goes into down_osw_code; otherwise it goes into
		// fiber_route_code. The other column is cleared either way, so the port keeps only one
		// downlink.
		if(this.execute("select 1 from equipment where type=2 and code=?", frcode)){
			sql = "update osw_route set down_osw_code=?,fiber_route_code=null where code=? and port=?";
		}
		// The parameter order frcode, oswCode, port fits both statements.
		return this.execute(sql, frcode, oswCode, port);
	}

	/**
	 * 清除光开关端口的下联
	 * @param oswCode 光开关编码
	 * @param port 光开关端口
	 */
	public boolean removeoswroute(String oswCode, int port) {
		return this.execute("update osw_route set fiber_route_code=null,down_osw_code=null where code=? and port=?", oswCode, port);
	}

	/**
	 * 执行sql,有行被更新或查到时返回true
	 */
	private boolean execute(String sql, Object... params) {
		boolean ret = false;
		PreparedStatement stmt = null;
		try {
			stmt = this.conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setObject(i + 1, params[i]);
			}
			// For a query, execute() returns true and the result is whether a first row exists.
			// For an update, the count must be above zero, so a code or port that matches nothing
			// gives false.
			if (stmt.execute()) {
				ret = stmt.getResultSet().next();
			} else {
				ret = stmt.getUpdateCount() > 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
