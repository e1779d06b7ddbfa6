/*
 * Reads and updates main-cabinet routing data through a JDBC connection that the caller supplies.
 * Equipment rows are found by code, and master_route rows, one per port of a main board, point to
 * equipment codes through old_board_code and new_board_code. The lookups build a MainBoardBo or
 * lists of MainRouteBo in port order, and getMainRouteBoFromCode merges two joins by route id.
 * bindport writes a board code into a port and updates that equipment in one transaction, while
 * removebindport clears the port. Only getMainBoardBoFromCode passes errors on; the other methods
 * print them and return false or an empty or partial list.
 */
package com.alvanor.dao.route;

import com.alvanor.bo.equipment.EquipmentBo;
import com.alvanor.bo.equipment.MainBoardBo;
import com.alvanor.bo.route.MainRouteBo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

//主控柜
public class MainBoardDao {
	/**
	 * Supplied by the caller and shared by every method. Nothing in this class closes it, and
	 * bindport changes its auto-commit mode for the length of the call.
	 */
	public Connection conn;
	
	public MainBoardDao(Connection conn) {
		this.conn = conn;
	}
	
	/**
	 * 根据机器编号获取对应机器信息
	 * @param code
	 * @return
	 */
	public MainBoardBo getMainBoardBoFromCode(String code) throws SQLException {
		// Stays null when no equipment row has this code, so callers must check for null; if
		// several rows match, the last one read wins.
		MainBoardBo ret = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select * from equipment where code= ?";
		try {
			stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			while(rs.next()) {
				ret = new MainBoardBo();
				ret.setId(rs.getInt("id"));
				ret.setCode(rs.getString("code"));
				ret.setName(rs.getString("name"));
				ret.setBureau_id(rs.getString("bureau_id"));
				ret.setIp(rs.getString("ip"));
				ret.setPort(rs.getInt("port"));
				ret.setSub_network(rs.getString("sub_network"));
				ret.setGateway(rs.getString("gateway"));
				ret.setMac(rs.getString("mac"));
				ret.setNote(rs.getString("note"));
				ret.setMachine_code(rs.getString("machine_code"));
				// The type is fixed at 9 for every result rather than read from the row.
				ret.setType(9);
			}
		} catch (Exception e) {
			// Errors are printed and thrown on, so the caller can tell them from an unknown code.
			e.printStackTrace();
			throw e;
		}finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if(stmt != null) {
					stmt.close();
				}
			}catch(SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 获取所有光链接配置
	 * @param code
	 * @return
	 */
	public List<MainRouteBo> getMainRouteBoFromCode(String code) {
		List<MainRouteBo> ret = new ArrayList<MainRouteBo>();
		List<MainRouteBo> listold = new ArrayList<MainRouteBo>();
		List<MainRouteBo> listnew = new ArrayList<MainRouteBo>();
		
		MainRouteBo bo = null;
		MainRouteBo tempbo = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The two queries differ only in the join column (old_board_code here, new_board_code
		// below) and exist just to fetch each board's name; the left join keeps ports with no
		// bound board, whose name is then null.
		String sql = "select a.*,b.name as name  from master_route a left join equipment b on a.old_board_code = b.code where a.code=? order by a.port";
		
		try {
			stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			while (rs.next()) {
				bo = new MainRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setPort(rs.getInt("port"));
				bo.setOld_board_code(rs.getString("old_board_code"));
				bo.setNew_board_code(rs.getString("new_board_code"));
				bo.setOld_name(rs.getString("name"));
				bo.setState(rs.getInt("state"));
				listold.add(bo);
			}

			sql = "select a.*,b.name as name  from master_route a left join equipment b on a.new_board_code = b.code where a.code=? order by a.port";
			// The statement and result-set variables are reused for the second query, so the first
			// ones are closed before they are replaced.
			stmt.close();
			stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, code);
			rs.close();
			rs = stmt.executeQuery();
			while (rs.next()) {
				bo = new MainRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setPort(rs.getInt("port"));
				bo.setOld_board_code(rs.getString("old_board_code"));
				bo.setNew_board_code(rs.getString("new_board_code"));
				bo.setNew_name(rs.getString("name"));
				bo.setState(rs.getInt("state"));
				listnew.add(bo);
			}
			
			// Rows are paired by route id, since duplicate equipment codes can give the two joins
			// different rows; only the new-board name of the first matching row is copied across.
			for(int i = 0;i < listold.size();i++){
				bo = listold.get(i);
				for(int j = 0;j < listnew.size();j++){
					tempbo = listnew.get(j);
					if(tempbo.getId() == bo.getId()){
						bo.setNew_name(tempbo.getNew_name());
						break;
					}
				}
								
				// Every entry of the first list is returned in port order, matched or not; an
				// entry with no matching id keeps a null new name.
				ret.add(bo);
			}
			
		}catch(Exception e) {
			// The error is only printed and ret is returned, which is still empty unless the
			// failure came during the merge, so an empty list can mean no routes or a failed
			// query.
			e.printStackTrace();
		}finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if(stmt != null) {
					stmt.close();
				}
			}catch(SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 绑定机器
	 * @param mainbo
	 * @param subbo
	 * @param channel
	 * @param isotdr
	 * @return
	 */
	public Boolean bindport(EquipmentBo mainbo, EquipmentBo subbo, int channel, int isotdr) {
		boolean ret = false;
		PreparedStatement stmt = null;
		PreparedStatement equipStmt = null;
		String sql = null;	
		
		String maincode = mainbo.getCode();
		String subcode = subbo.getCode();
		
		String ip =  mainbo.getIp();
		int port =  mainbo.getPort();
		String sub_network =  mainbo.getSub_network();
		String gateway =  mainbo.getGateway();
		// Starts as true so that, if reading the mode fails, the finally block still turns
		// auto-commit back on.
		boolean autocommit = true;
		
		try {
			// Auto-commit is switched off so the route update and the equipment update commit or
			// roll back together; the caller's own setting is restored at the end.
			autocommit = this.conn.getAutoCommit();
			this.conn.setAutoCommit(false);
					
			sql = "update master_route set old_board_code=? where code=? and port = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, subcode);
			stmt.setString(2, maincode);
			stmt.setInt(3, channel);
			
			// When isotdr is 1, only the sub equipment's channel changes; any other value also
			// overwrites its ip, port, subnet and gateway with the main board's values.
			if(isotdr == 1){
				sql = "update equipment set channel=? where code=?";
				equipStmt = conn.prepareStatement(sql);
				equipStmt.setInt(1, channel);
				equipStmt.setString(2, subcode);
			}else{
				sql = "update equipment set ip=?,port=?,sub_network=?,gateway=?,channel=? where code=?";
				equipStmt = conn.prepareStatement(sql);
				equipStmt.setString(1, ip);
				equipStmt.setInt(2, port);
				equipStmt.setString(3, sub_network);
				equipStmt.setString(4, gateway);
				equipStmt.setInt(5, channel);
				equipStmt.setString(6, subcode);
			}
			int routeCount = stmt.executeUpdate();
			int equipCount = equipStmt.executeUpdate();
			// Both updates must touch exactly one row. For example, channel 5 with no master_route
			// row for that port gives routeCount 0, so the equipment change is rolled back and
			// false is returned.
			if(routeCount == 1 && equipCount == 1) {
				ret = true;
				this.conn.commit();
			}else {
				ret = false;
				this.conn.rollback();
			}
		}catch(Exception e) {
			e.printStackTrace();
			try {
				// ret is still false here, so a failed bind always reports false after the
				// rollback attempt.
				this.conn.rollback();
			}catch(SQLException ee) {
				ee.printStackTrace();
			}
		}finally {
			try {				
				if(stmt != null) {
					stmt.close();
				}
				if(equipStmt != null) {
					equipStmt.close();
				}
				// Restoring the mode keeps later statements on the shared connection from running
				// inside an open transaction.
				this.conn.setAutoCommit(autocommit);
			}catch(SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 解除绑定机器
	 * @param code
	 * @param port
	 * @return
	 */
	public Boolean removebindport(String code, int port) {
		boolean ret = false;
		PreparedStatement stmt = null;
		// Only old_board_code is cleared; the equipment fields that bindport set, such as ip and
		// channel, are left as they are.
		String sql = "update master_route set old_board_code=null where code=? and port = ?";
		try {
			stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, code);
			stmt.setInt(2, port);
		
			int nrc = stmt.executeUpdate();
			// No transaction is used here, so a count other than 1 returns false without undoing
			// any rows that were changed.
			if(nrc == 1) {
				ret = true;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(stmt != null) {
					stmt.close();
				}
			}catch(SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 获取所有端口绑定的设备信息
	 * @param code
	 * @return
	 */
	public List<MainRouteBo> chassisInfo(String code) {
		List<MainRouteBo> ret = new ArrayList<MainRouteBo>();
		
		MainRouteBo bo = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Plain listing of the port rows with no equipment join, so no names or equipment details
		// are filled in.
		String sql = "select * from master_route  where code=? order by port";
		
		try {
			stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			while (rs.next()) {
				bo = new MainRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setPort(rs.getInt("port"));
				bo.setOld_board_code(rs.getString("old_board_code"));
				bo.setNew_board_code(rs.getString("new_board_code"));
				bo.setState(rs.getInt("state"));
				ret.add(bo);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if(stmt != null) {
					stmt.close();
				}
			}catch(SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 获取所有端口绑定的设备信息
	 * @param code
	 * @return
	 */
	public List<MainRouteBo> refEquipment(String code) {
		List<MainRouteBo> ret = new ArrayList<MainRouteBo>();
		
		MainRouteBo bo = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int port = 0;
		// Here code comes from the joined equipment row, so it is null for a port with no bound
		// board, and getInt then gives 0 for type and capacity.
		String sql = "select a.id,a.port,b.code,b.type,b.model_name,b.capacity  from master_route a left join equipment b on a.old_board_code = b.code where a.code=? order by a.port";
		
		try {
			stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// Rows arrive ordered by port, so comparing with the previous port keeps only the
				// first row for each port when the join returns several; ports 1, 1, 2 give two
				// entries.
				if(rs.getInt("port") != port){
					port = rs.getInt("port");
					bo = new MainRouteBo();
					bo.setId(rs.getInt("id"));
					
					bo.setPort(rs.getInt("port"));
					bo.setCode(rs.getString("code"));

					bo.setType(rs.getInt("type"));
					bo.setModelname(rs.getString("model_name"));
					bo.setCapacity(rs.getInt("capacity"));
					
					ret.add(bo);					
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if(stmt != null) {
					stmt.close();
				}
			}catch(SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
}
