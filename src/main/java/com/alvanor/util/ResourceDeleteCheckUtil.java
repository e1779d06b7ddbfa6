/*
 * Decides whether a room row in city may be deleted by counting, in one query, the equipment,
 * fiber routes and geography nodes whose room_code equals its city_code.
 */
package com.alvanor.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 资源删除前的检查
 */
public class ResourceDeleteCheckUtil {

	/**
	 * The connection is borrowed: statements and result sets are closed here, but the connection
	 * itself is not.
	 */
	private Connection conn;

	public ResourceDeleteCheckUtil(Connection conn){
		this.conn = conn;
	}

	/**
	 * 机房删除前检查,机房下仍有设备、线路或地理节点时不能删除
	 * @param id 机房id
	 * @return "ok"可以删除,否则为不能删除的原因
	 */
	public String bureauCheck(int id){
		String ret = "机房不存在";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select (select count(*) from equipment where room_code=a.city_code) as equipments,"
				+ "(select count(*) from fiber_route where room_code=a.city_code) as froutes,"
				+ "(select count(*) from geography_node where room_code=a.city_code) as nodes from city a where a.id=?";
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, id);
			rs = stmt.executeQuery();
			// If no row matches, the not-found message stays. Otherwise the checks run in the
			// order equipment, routes, nodes, so only the first blocking reason is reported.
			if(rs.next()){
				if(rs.getInt("equipments")>0){
					ret = "机房下存在设备,不能删除";
				}else if(rs.getInt("froutes")>0){
					ret = "机房下存在线路,不能删除";
				}else if(rs.getInt("nodes")>0){
					ret = "机房下存在地理节点,不能删除";
				}else{
					ret = "ok";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = "检查失败";
		}finally{
			try {
				if(rs != null){
					rs.close();
				}
				if(stmt != null){
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
}
