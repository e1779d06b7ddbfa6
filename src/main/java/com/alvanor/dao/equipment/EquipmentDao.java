/*
 * Reads and writes equipment rows and the tables tied to them (master_route, otdr_route,
 * osw_route, opm_port, opm_port_fiber_route, olpconnect, city, equipmenttype) over one shared JDBC
 * Connection. Each public method builds its SQL, binds values through bind or executeSql, maps
 * result rows into EquipmentBo, EquipmentTypeBo, OtdrRouteBo or EquipmentTreeBo objects, and
 * closes its own statements while leaving the connection open. Creating a mainboard first asks
 * findMaxCode for the next sequence and findEquipmentCapacity for the port count, then inserts the
 * equipment row followed by one master_route row per port. Errors are printed and turned into
 * null, false, partial or empty results, or a message string for the "rest" variants, rather than
 * thrown. No method here commits, rolls back or closes the connection, so transaction handling
 * belongs to whoever supplies it.
 */
package com.alvanor.dao.equipment;

import com.alvanor.bo.equipment.EquipmentBo;
import com.alvanor.bo.equipment.EquipmentTreeBo;
import com.alvanor.bo.equipment.EquipmentTypeBo;
import com.alvanor.bo.route.OtdrRouteBo;
import com.alvanor.dao.measure.TestChannelDao;
import com.alvanor.util.SystemUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class EquipmentDao {
	/**
	 * Shared by every method and set only by the constructor; statements are opened on it and
	 * closed per call, but the connection itself is never closed here.
	 */
	public Connection conn;
	
	public EquipmentDao(Connection conn) {
		this.conn = conn;
	}
	
	/**
	 * Fills placeholders 1..n in the order the values are given, so callers must list values in
	 * the same order as the question marks appear. Integer values use setInt and every other value
	 * goes through String.valueOf, so a null argument is bound as the four-letter text "null"
	 * rather than SQL NULL, and a Long would be sent as text.
	 */
	private static void bind(PreparedStatement ps, Object... params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			if (params[i] instanceof Integer) {
				ps.setInt(i + 1, (Integer) params[i]);
			} else {
				ps.setString(i + 1, String.valueOf(params[i]));
			}
		}
	}
	
	/**
	 * Runs one parameterised statement and always closes it in finally, even when execute fails.
	 * Unlike the public methods it lets SQLException propagate, so the caller's catch decides what
	 * a failure means.
	 */
	private void executeSql(String sql, Object... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			bind(ps, params);
			ps.execute();
		} finally {
			ps.close();
		}
	}
	
	/**
	 * 根据设备类型获取设备
	 * @param type:设备类型
	 * @param city:地市编码
	 * @return
	 */
	public List<EquipmentBo> findEquipmentByType(Integer type,String city) {
		// The type value is pasted into the SQL text while the city is bound; the city is matched
		// against the room_code column.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql ="select id,code,name,bureau_id,ip,port,sub_network,gateway,mac,note,machine_code from equipment where type = "+type;
		// The placeholder is added only for a non-null city, and the bind below uses the same
		// test, so both checks must stay in step or the placeholder count will not match.
		if (city!=null) {
			sql +="  and room_code=?";
		}
		sql +="  order by id";
		List<EquipmentBo> list =new ArrayList();
		try{
			stmt = conn.prepareStatement(sql);
			if (city!=null) {
				bind(stmt, city);
			}
			rs = stmt.executeQuery();
			while(rs.next()){
				EquipmentBo equipment = new EquipmentBo();
				equipment.setId(rs.getInt("id"));
				equipment.setCode(rs.getString("code"));
				equipment.setName(rs.getString("name"));
				equipment.setBureau_id(rs.getString("bureau_id"));
				equipment.setIp(rs.getString("ip"));
				equipment.setPort(rs.getInt("port"));
				equipment.setSub_network(rs.getString("sub_network"));
				equipment.setGateway(rs.getString("gateway"));
				equipment.setMac(rs.getString("mac"));
				equipment.setNote(rs.getString("note"));
				equipment.setMachine_code(rs.getString("machine_code"));
				// The type column is not selected, so each object receives the type that was asked
				// for.
				equipment.setType(type);
				list.add(equipment);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			// A query failure yields null while no matching rows yields an empty list, so callers
			// must handle both.
			return null;
		}finally{
			try {
				if(rs!=null)
					rs.close();
				if(stmt!=null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	/**
	 * 删除设备 
	 * @param code :设备编码
	 * @param type:设备类型
	 * @return true 删除成功 false 删除失败
	 */
	public Boolean deleteEquipment(String code,Integer type){
		// The equipment row is always deleted first, then up to two cleanup statements chosen by
		// type; each runs on its own and nothing here undoes an earlier delete if a later one
		// fails.
		Boolean ret = false;
		String sql1 = "delete from equipment where code =?";
		String sql2 = "";
		String sql3 ="";
		//主板
		if(type==9){
			sql3 ="delete from master_route where code =?";
			// This reset must run before the master_route delete, because its subquery reads the
			// old_board_code values from the very rows that statement removes.
			sql2 = "update equipment set ifuse=0 where code in(select old_board_code from master_route where code=?)";
			
		}else if(type ==1){
			sql2 = "delete from otdr_route where code =?";
		}else if (type == 2){//only the osw is not relation to the otdr ,can be deleted.
			TestChannelDao testdao = new TestChannelDao(conn);
			// An OSW still linked to an OTDR is refused with false before anything is deleted,
			// including its own equipment row.
			if(testdao.findOTDRcodeOfRelationOSW(code) == null){
				sql2 = "delete from osw_route where code =?";
			}else{
				return false;
			}
		}else if(type ==7){
			sql2 = "delete from opm_port where code =?";
			sql3 ="delete from opm_port_fiber_route where code =?";	
		}
		try{
			executeSql(sql1, code);
			// Statements left as an empty string are skipped, for example type 1 has no third
			// statement.
			if (!StringUtils.isEmpty(sql2)) {
				executeSql(sql2, code);
			}
			if (!StringUtils.isEmpty(sql3)) {
				executeSql(sql3, code);
			}
			ret = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret ;
	}
	
	/**
	 * 主机设备删除，按IP查找主机并删除主机及其端口
	 * @param bo
	 */
	public String deleteEquipmentrest(EquipmentBo bo){
		// Only mainboards (type 9) are looked up, and only the first row with the given IP is
		// used. It removes the equipment row and its master_route rows but does not reset ifuse on
		// boards as deleteEquipment does for type 9. Returns "ok" on success or a message
		// describing why nothing was deleted.
		String ret = "ok";
		PreparedStatement stmt = null;
		String sql = null;
		ResultSet rs = null;
		String maincode =null;
		try {
			if(bo !=null){
				if(bo.getIp()!=null){ 
					sql = "select code from equipment where type=9 and ip=?" ;
					stmt = conn.prepareStatement(sql);
					bind(stmt, bo.getIp());
					rs = stmt.executeQuery();
					if (rs.next()) {
						maincode = rs.getString("code");
						sql = "delete from equipment where code=?";
						// These deletes use their own statements while the lookup result set stays
						// open; it is closed in finally.
						executeSql(sql, maincode);
						sql = "delete from master_route where code=?";
						executeSql(sql, maincode);
					}else {
						ret = "未找到IP为["+bo.getIp()+"]的设备,删除失败";
					}
				}else {
					ret = "获取删除的设备IP地址为空";
				}
			}else {
				ret = "获取删除的对象不存在";
			}
		} catch (Exception e) {
			ret = "出现异常，设备删除失败";
			e.printStackTrace();
		}finally{
			try {
				if (rs !=null) rs.close();
				if(stmt!=null) stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * 增加设备
	 * @param type:	设备类型
	 * @param equipment: 设备构造的基本信息(bureau_id,name)
	 * @param roomcode 地市编码
	 * @return 成功:true 失败false;
	 */
	
	public Boolean addEquipment(Integer type,EquipmentBo equipment,String roomcode){
		Boolean state = false;
		PreparedStatement stmt = null;
		int max =0;
		String sql ="";
		String sql1 ="";
		String newcode = "";
		// The port count is taken from equipmenttype by model name before the type branch; an
		// unknown model gives 0, so no master_route rows are created later.
		int num = findEquipmentCapacity(equipment.getModel_name());
		String modelname = null;
		Object[] params = new Object[0];
		if (type==9) {
			// findMaxCode returns the last dash-separated part of the highest code, e.g.
			// "R01-MAINBOARD-007" gives "007", parsed to 7 and raised to 8. A null return from a
			// failed lookup makes parseInt throw outside the try, so the exception leaves the
			// method. max(code) compares text, so the highest number is found only while the
			// sequences sort correctly as text.
			max = Integer.parseInt(findMaxCode(roomcode, type));
			max++;
			newcode = roomcode +"-MAINBOARD-"+SystemUtil.formatMax(max);
			// Port and capacity are written as literal numbers in the SQL text; type 9, iscard 0
			// and connect 1 are fixed values.
			sql = "insert into equipment(code,room_code,type,bureau_id,name,ip,port,sub_network,gateway,capacity,mac,model_name,note,iscard,connect) values("
					+"?,?,9,?,?,?,"+equipment.getPort()+",?,?,"+equipment.getCapacity()+",?,?,?,0,1)";
			params = new Object[]{newcode, roomcode, equipment.getBureau_id(), equipment.getName(), equipment.getIp(),
					equipment.getSub_network(), equipment.getGateway(), equipment.getMac(), equipment.getModel_name(), equipment.getNote()};
		}else if(type==11){//OLP
			// The OLP code joins room code and machine code, e.g. room "R01" and machine code
			// "123" give "R01-OLP_123".
			newcode = roomcode +"-OLP_"+equipment.getMachine_code();
			// Capacity selects the model name: 0, 1 and 2 map to the three names below; any other
			// value leaves modelname null, which bind stores as the text "null".
			if(equipment.getCapacity()==0){
				modelname = "OLP-S-1:1";
			}else if (equipment.getCapacity()==1) {
				modelname = "OLP-S-1+1";
			}else if(equipment.getCapacity()==2){
				modelname = "OLP-S-BIDI";
			}
			// New OLP rows always get channel 1.
			sql = "insert into equipment(code,room_code,type,bureau_id,name,capacity,machine_code,note,iscard,connect,ip,port,sub_network,gateway,mac,model_name,channel) values("
					+"?,?,11,?,?,"+equipment.getCapacity()+",?,?,0,1,?,"+equipment.getPort()+",?,?,?,?,1)";
			params = new Object[]{newcode, roomcode, equipment.getBureau_id(), equipment.getName(), equipment.getMachine_code(), equipment.getNote(),
					equipment.getIp(), equipment.getSub_network(), equipment.getGateway(), equipment.getMac(), modelname};
		}
		
		
		try{
			stmt = conn.prepareStatement(sql);
			bind(stmt, params);
			stmt.execute();
			// One master_route row per port 1..num, with the port number written as quoted text
			// and state 0, e.g. num 8 gives ports '1' to '8'. If one of these inserts fails, the
			// equipment row and earlier ports remain, but the method returns false.
			if(type==9){
				for (int i = 1; i <= num; i++) {
					sql1 = "insert into master_route(code,port,state) values(?,'"+i+"',0)";
					executeSql(sql1, newcode);
				}
			}
			state=true;
		}catch(Exception e){
			state = false;
			e.printStackTrace();
		}finally{
			try {
				if(stmt!=null){
					stmt.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return state;
	} 
	
	/**
	 * 主机新增，IP地址不能重复
	 * @param bo
	 */
	public String addEquipmentrest(EquipmentBo bo){
		// Creates a mainboard in the fixed room 'A0-01-01' only if no type 9 row already has the
		// same IP, then adds its ports the same way addEquipment does. Returns "ok" or a message
		// explaining why nothing was added.
		String ret = "ok";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The next sequence is computed before the try and before the null check on bo, so the
		// lookup runs even for a null object, and a null result from findMaxCode throws
		// NumberFormatException out of the method.
		int max = Integer.parseInt(findMaxCode("A0-01-01", 9));
		max++;
		String sql = "";
		String newcode = "";
		try {
			if(bo !=null){
				int num = this.findEquipmentCapacity(bo.getModel_name());
				newcode = "A0-01-01"+"-MAINBOARD-"+SystemUtil.formatMax(max);
				if(bo.getIp()!=null){ 
					//新增的设备IP地址是否重复
					sql = "select * from equipment where type=9 and ip=?";
					stmt = conn.prepareStatement(sql);
					bind(stmt, bo.getIp());
					rs = stmt.executeQuery();
					// The duplicate check and the insert are separate statements, so two calls
					// with the same IP at the same time can both pass the check.
					if (!rs.next()) {
						// machine_code '0' marks the mainboards that updateEquipmentrest may change.
						sql = "insert into equipment(code,room_code,type,name,ip,port,capacity,model_name,connect,note,machine_code) values(" +
								"?,'A0-01-01',9,?,?,"+bo.getPort()+
								","+num+",?,1,?,'0')";
						// Name, IP, model and note are bound, so a null name or note is stored as
						// the text "null"; the port is pasted in as literal SQL text.
						executeSql(sql, newcode, bo.getName(), bo.getIp(), bo.getModel_name(), bo.getNote());
						// Port rows are numbered from 1 to the model's capacity, with the port
						// written as quoted text.
						for (int i = 1; i <=num; i++) {
							sql = "insert into master_route(code,port,state) values(?,'"+i+"',0)";
							executeSql(sql, newcode);
						}
					}else {
						ret = "新增的设备IP地址重复";
					}
				}else {
					ret = "获取新增的设备IP地址为空";
				}
			}else {
				ret = "获取对象不存在";
			}
		} catch (Exception e) {
			ret = "出现异常，设备添加失败";
			e.printStackTrace();
		}finally{
			try {
				if (rs !=null)rs.close();
				if(stmt!=null) stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 根据维护单位ID获取设备清单
	 * @param bureau_id 维护单位ID
	 * @param type 设备类型
	 * @return
	 */
	public List<EquipmentBo> searchEquipmentByBureau_id(String bureau_id,Integer type) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Bureau id is bound while type is pasted in; the code column is not selected, so code
		// stays unset on the results.
		String sql ="select id,name,bureau_id,ip,port,sub_network,gateway,mac,note,machine_code from equipment where bureau_id = ? and type = "+type;
		List<EquipmentBo> list =new ArrayList();
		try{
			stmt = conn.prepareStatement(sql);
			bind(stmt, bureau_id);
			rs = stmt.executeQuery();
			while(rs.next()){
				EquipmentBo equipment = new EquipmentBo();
				equipment.setId(rs.getInt("id"));
				equipment.setName(rs.getString("name"));
				equipment.setBureau_id(rs.getString("bureau_id"));
				equipment.setIp(rs.getString("ip"));
				equipment.setPort(rs.getInt("port"));
				equipment.setSub_network(rs.getString("sub_network"));
				equipment.setGateway(rs.getString("gateway"));
				equipment.setMac(rs.getString("mac"));
				equipment.setNote(rs.getString("note"));
				equipment.setMachine_code(rs.getString("machine_code"));
				// The type column is not read, so each object carries the type that was passed in.
				equipment.setType(type);
				list.add(equipment);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			try{
				if(rs!=null)
					rs.close();
				if(stmt!=null)
					stmt.close();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		return list;
	}
	/**
	 * 根据设备id获取详细设备信息
	 * @param id 设备id
	 * @return
	 */
	public EquipmentBo findEquipmentById(Integer id){
		// A missing id still returns a new, empty EquipmentBo; null is returned only when the
		// query fails. The id is pasted into the SQL text.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql ="select id,name,bureau_id,ip,port,model_name,capacity,sub_network,gateway,mac,note,machine_code,code,type from equipment where id = "+id; 
		EquipmentBo equipment = new EquipmentBo();
		try{
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			// The loop keeps overwriting the same object, so if several rows matched, the last one
			// would win.
			while(rs.next()){
				equipment.setId(rs.getInt("id"));
				equipment.setName(rs.getString("name"));
				equipment.setBureau_id(rs.getString("bureau_id"));
				equipment.setIp(rs.getString("ip"));
				equipment.setPort(rs.getInt("port"));
				equipment.setModel_name(rs.getString("model_name"));
				equipment.setCapacity(rs.getInt("capacity"));
				equipment.setSub_network(rs.getString("sub_network"));
				equipment.setGateway(rs.getString("gateway"));
				equipment.setMac(rs.getString("mac"));
				equipment.setNote(rs.getString("note"));
				equipment.setMachine_code(rs.getString("machine_code"));
				equipment.setType(rs.getInt("type"));
				equipment.setCode(rs.getString("code"));
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			try{
				if(rs!=null)
					rs.close();
				if(stmt!=null)
					stmt.close();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		return equipment;
	}
	/**
	 * 根据设备编码获取设备信息及所在地市名称
	 * @param code
	 * @return
	 */
	public EquipmentBo findEquipmentByCode(String code){
		PreparedStatement stmt = null; 
		ResultSet rs =null;
		EquipmentBo equipment=null;
		// The inner join with city drops equipment whose room_code has no city row, so such codes
		// come back as an empty object, not null.
		String sql ="select a.*,b.city_name from equipment a,city b where a.room_code=b.city_code and a.code = ?";
		try{
			stmt = conn.prepareStatement(sql);
			bind(stmt, code);
			rs =stmt.executeQuery();
			equipment = new EquipmentBo();
			// Only the first matching row is used; the city name is stored as room_name alongside
			// room_code.
			if(rs.next()){
				equipment.setId(rs.getInt("id"));
				equipment.setName(rs.getString("name"));
				equipment.setCode(rs.getString("code"));
				equipment.setType(rs.getInt("type"));
				equipment.setBureau_id(rs.getString("bureau_id"));
				equipment.setIp(rs.getString("ip"));
				equipment.setPort(rs.getInt("port"));
				equipment.setModel_name(rs.getString("model_name"));
				equipment.setCapacity(rs.getInt("capacity"));
				equipment.setSub_network(rs.getString("sub_network"));
				equipment.setGateway(rs.getString("gateway"));
				equipment.setMac(rs.getString("mac"));
				equipment.setNote(rs.getString("note"));
				equipment.setMachine_code(rs.getString("machine_code"));
				equipment.setChannel(rs.getInt("channel"));
				equipment.setRoom_name(rs.getString("city_name"));
				equipment.setRoom_code(rs.getString("room_code"));
			}
		}catch(Exception e){
			e.printStackTrace();
			// Null signals a failed query, while an unknown code yields an object with default
			// fields.
			return null;
		}finally{
			try{
				if(rs!=null)
					rs.close();
				if(stmt!=null)
					stmt.close();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		return equipment;
	}
	/**
	 * 更新设备
	 * @param id:设备ID
	 * @param type:设备类型
	 * @param bo:设备构造的基本信息(bureau_id,name)
	 * @return
	 */
	public Boolean updateEquipment(Integer id,Integer type,EquipmentBo bo){
		// Rewrites the fields that belong to each device type; types with no branch leave sql
		// empty. Returns true only when the update statement runs without an exception.
		Boolean ret = false;
		PreparedStatement pstmt = null;
		String sql = ""; 
		try{
			//主机ip变化，清空主机端口的原板卡信息
			if (type==9 && !bo.getIp().equals(bo.getOlpmainip())) {
				sql = "update master_route set old_board_code=null where code=?";
				executeSql(sql, bo.getCode());
			}
			Object[] params = new Object[0];
			if(type==9){
				// Mainboards update network fields only; machine_code is not touched for type 9.
				sql = "update equipment set bureau_id = ?,name = ?,ip = ?,port = "+bo.getPort()+",sub_network = ?,gateway = ?,mac = ?,note = ? where id = "+id;
				params = new Object[]{bo.getBureau_id(), bo.getName(), bo.getIp(), bo.getSub_network(), bo.getGateway(), bo.getMac(), bo.getNote()};
			}else if (type==1 ){//otdr 需要更新的有扣卡信息
				sql = "update equipment set bureau_id = ?,name = ?,ip = ?,port = "+bo.getPort()+",sub_network = ?,gateway = ?,mac = ?,machine_code = ?,note = ? where id = "+id;
				params = new Object[]{bo.getBureau_id(), bo.getName(), bo.getIp(), bo.getSub_network(), bo.getGateway(), bo.getMac(), bo.getMachine_code(), bo.getNote()};
			}else if (type==2){//osw 需要更新的信息有扣卡信息
				// Types 2, 7, 8, 10 and 14 share the same statement, changing only bureau, name,
				// machine code and note.
				sql = "update equipment set bureau_id = ?,name = ?,machine_code = ?,note = ? where id = "+id;
				params = new Object[]{bo.getBureau_id(), bo.getName(), bo.getMachine_code(), bo.getNote()};
			}else if (type==7){//opm 需要更新的信息有扣卡信息
				sql = "update equipment set bureau_id = ?,name = ?,machine_code = ?,note = ? where id = "+id;
				params = new Object[]{bo.getBureau_id(), bo.getName(), bo.getMachine_code(), bo.getNote()};
			}else if (type==8){//os 需要更新的信息有扣卡信息
				sql = "update equipment set bureau_id = ?,name = ?,machine_code = ?,note = ? where id = "+id;
				params = new Object[]{bo.getBureau_id(), bo.getName(), bo.getMachine_code(), bo.getNote()};
			}else if (type==10){//wdm 需要更新的信息有扣卡信息
				sql = "update equipment set bureau_id = ?,name = ?,machine_code = ?,note = ? where id = "+id;
				params = new Object[]{bo.getBureau_id(), bo.getName(), bo.getMachine_code(), bo.getNote()};
			}else if (type==11){//olp 需要更新的信息有网络信息
				// OLP updates network fields but not machine_code, and here note is written before
				// the IP, so the params order differs from type 9.
				sql = "update equipment set bureau_id = ?,name = ?,note = ?,ip = ?,port = "+bo.getPort()+",sub_network = ?,gateway = ?,mac = ? where id = "+id;
				params = new Object[]{bo.getBureau_id(), bo.getName(), bo.getNote(), bo.getIp(), bo.getSub_network(), bo.getGateway(), bo.getMac()};
			}else if (type==14){//wolp 需要更新的信息有扣卡信息
				sql = "update equipment set bureau_id = ?,name = ?,machine_code = ?,note = ? where id = "+id;
				params = new Object[]{bo.getBureau_id(), bo.getName(), bo.getMachine_code(), bo.getNote()};
			}
			pstmt = conn.prepareStatement(sql);
			bind(pstmt, params);
			pstmt.execute();
			ret = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(pstmt!=null){
					pstmt.close();
				}
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 通过rest修改主机设备信息
	 * @param bo
	 */

	public String updateEquipmentrest(EquipmentBo bo){
		// Updates only mainboards created through addEquipmentrest (machine_code '0') that match
		// the given IP. Returns "ok" even when no row matched, because the update count is not
		// checked.
		String ret = "ok";
		PreparedStatement stmt = null;
		String sql =null;
		try {
			if (bo !=null) {
				if (bo.getIp()!=null) {
					List<Object> params = new ArrayList<Object>();
					// channel is reset to 0 on every call; name, note and port are appended only
					// when non-null. For example, a name alone gives "update equipment set
					// channel=0  ,name = ? where type=9 and machine_code='0' and ip = ?" with
					// params [name, ip].
					sql = "update equipment set channel=0 ";
					if (bo.getName()!=null) {
						sql += " ,name = ?";
						params.add(bo.getName());
					}
					if (bo.getNote()!=null) {
						sql+= " ,note = ?";
						params.add(bo.getNote());
					}
					if (bo.getPort()!=null) {
						// Port is pasted in as literal SQL text, so it adds no entry to params.
						sql += " ,port = "+bo.getPort();
					}
					sql +=" where type=9 and machine_code='0' and ip = ?";
					// The IP must be the last parameter because its placeholder is the last one in
					// the statement.
					params.add(bo.getIp());
					stmt = conn.prepareStatement(sql);
					bind(stmt, params.toArray());
					stmt.execute();
				}else {
					ret = "获取更新的设备IP地址为空";
				}
			}else {
				ret = "获取更新的对象不存在";
			}
		} catch (Exception e) {
			ret = "出现异常，设备更新失败";
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null){
					stmt.close();
				}
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 根据机房编码和设备类型查询最大编码，返回编码最后一段序号
	 * @param roomcode：机房编码
	 * @param type：设备类型
	 * @return 无设备时返回"0"
	 */
	public String findMaxCode(String roomcode,Integer type){
		// Used by the add methods to derive the next mainboard number; it returns text, and
		// callers parse it as an integer.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql ="select max(code) as code from equipment where room_code=? and type="+type;
		try{
			stmt = conn.prepareStatement(sql);
			bind(stmt, roomcode);
			rs = stmt.executeQuery();
			// An aggregate query always yields exactly one row, so this loop runs once and returns
			// from inside it.
			while(rs.next()){
				if (rs.getString("code")==null) {
					// No equipment for this room and type gives a null max, reported as "0" so the
					// first new code gets sequence 1.
					return "0";
				}
				// Only the part after the last dash is returned, so room codes that themselves
				// contain dashes, such as "A0-01-01", are handled; e.g. "A0-01-01-MAINBOARD-0007"
				// gives "0007".
				String []ars=rs.getString("code").split("-");
				return ars[ars.length-1];
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null)
					rs.close();
				if(stmt!=null)
					stmt.close();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		// Reached only when the query fails; callers that parse this value will then throw.
		return null;
	}
	
	/**
	 * Despite the parameter name, the value is matched against equipment_type and callers pass a
	 * model name. Returns the osw_capacity of the last matching row, or 0 when no row matches or
	 * the query fails.
	 */
	public Integer findEquipmentCapacity(String type) {
		int ret = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select osw_capacity from equipmenttype where equipment_type = ?";
		try {
			stmt = conn.prepareStatement(sql);
			bind(stmt, type);
			rs= stmt.executeQuery();
			while(rs.next()){
				ret = rs.getInt("osw_capacity");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null)
					rs.close();
				if(stmt!=null)
					stmt.close();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 根据设备厂商查询设备类型
	 * @param name：设备厂商
	 * @return 设备类型
	 */
	public List<EquipmentTypeBo> findEquipmentType(String name){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Looks up model types by equipment_name; returns null on failure and an empty list when
		// nothing matches.
		String sql ="select id,equipment_code,equipment_type,osw_capacity from equipmenttype where equipment_name=?";
		List<EquipmentTypeBo> list = new ArrayList();
		try {
			stmt = conn.prepareStatement(sql);
			bind(stmt, name);
			rs = stmt.executeQuery();
			while(rs.next()){
				EquipmentTypeBo bo = new EquipmentTypeBo();
				bo.setId(rs.getInt("id"));
				bo.setEquipment_code(rs.getString("equipment_code"));
				bo.setEquipment_type(rs.getString("equipment_type"));
				bo.setOsw_capacity(rs.getInt("osw_capacity"));
				list.add(bo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	/**
	 * 获取opm设备告警
	 * @return
	 */
	public String opmalarmlist(){
		// Collects the distinct codes of opm_alarm rows that have no recover_time; returns "" when
		// there are none and null on failure.
		String ret="";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql ="select distinct(code) from opm_alarm where recover_time is null";
		// Codes are joined with commas, and findAlarmOpm looks for a whole code among them.
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while(rs.next()){
				ret += (ret.length() > 0 ? "," : "") + rs.getString("code");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 获取opm在用板
	 * @return
	 */
	public String opmuselist(){
		// Collects the distinct codes that have at least one opm_port row with state 1, joined
		// with commas; "" when none, null on failure.
		String ret="";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql ="select distinct(code) from opm_port where state=1";
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while(rs.next()){
				ret += (ret.length() > 0 ? "," : "") + rs.getString("code");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 获取opm设备在用、告警
	 * @param equipments
	 * @param opmalarmlist
	 */
	public List<EquipmentBo> findAlarmOpm(List<EquipmentBo> equipments,String opmalarmlist,String opmuselist){
		// Marks each device with alarmstatus and usestatus 1 or 0, setting them on the objects
		// passed in, and returns those same objects in a new list. A code must equal a listed
		// entry exactly, so "A1" does not match "A10".
		List<EquipmentBo> list = new ArrayList<EquipmentBo>();
		try {
			for (EquipmentBo bo : equipments) {
				// This looks for the whole code among the comma-joined codes from
				// opmalarmlist/opmuselist. A null string raises inside the try, so the result
				// holds only the items handled before that point.
				if (Arrays.asList(opmalarmlist.split(",")).contains(bo.getCode())) {
					bo.setAlarmstatus(1);	
				}else {
					bo.setAlarmstatus(0);
				}
				if (Arrays.asList(opmuselist.split(",")).contains(bo.getCode())) {
					bo.setUsestatus(1);
				}else {
					bo.setUsestatus(0);
				}
				list.add(bo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取所有的设备信息
	 */
	public List<EquipmentBo> findAllEquipment(){
		// Reads only id, code, name, type, IP and connect; on a query failure it returns whatever
		// rows were read before the error.
		List<EquipmentBo> list = new ArrayList<EquipmentBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql ="select id,code,name,type,ip,connect from equipment order by id";
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				EquipmentBo equipment = new EquipmentBo();
				equipment.setId(rs.getInt("id"));
				equipment.setCode(rs.getString("code"));
				equipment.setName(rs.getString("name"));
				equipment.setType(rs.getInt("type"));
				equipment.setIp(rs.getString("ip"));
				equipment.setConnect(rs.getInt("connect"));
				list.add(equipment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 获取通用设备，按地市分组获取
	 */
	public HashMap<String, List<EquipmentBo>> findAllEquipmentMap(int type){
		// Groups equipment by room_code, keeping id order within each group; for example rows
		// (1,R1), (2,R2), (3,R1) give {R1:[1,3], R2:[2]}. A null room_code becomes a null map key,
		// which HashMap allows.
		HashMap<String, List<EquipmentBo>> map = new HashMap<String, List<EquipmentBo>>();
		List<EquipmentBo> listall = new ArrayList<EquipmentBo>();
		List<EquipmentBo> listsub = new ArrayList<EquipmentBo>();
		EquipmentBo ebo = null;
		String room_code = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql =null;
		// Type 0 means every row; any other value returns only in-use rows of that type with a
		// non-empty IP, and the comparison with '' also drops rows whose IP is NULL.
		if (type==0) {
			//所有的设备信息
			sql = "select id,code,name,type,ip,connect,capacity,room_code,channel from equipment order by id";
		}else {
			//指定类型的在用设备
			sql = "select id,code,name,type,ip,connect,capacity,room_code,channel from equipment where ifuse=1 and ip!='' and type="+type+" order by id";
		}
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				EquipmentBo equipment = new EquipmentBo();
				room_code = rs.getString("room_code");
				equipment.setRoom_code(room_code);
				equipment.setId(rs.getInt("id"));
				equipment.setCode(rs.getString("code"));
				equipment.setName(rs.getString("name"));
				equipment.setType(rs.getInt("type"));
				equipment.setIp(rs.getString("ip"));
				equipment.setConnect(rs.getInt("connect"));
				equipment.setCapacity(rs.getInt("capacity"));
				equipment.setChannel(rs.getInt("channel"));
				listall.add(equipment);
			}
			// Grouping runs after all rows are read. put stores the list for a new room; for an
			// existing room it stores the same list again.
			for (int i = 0; i < listall.size(); i++) {
				ebo = listall.get(i);
				room_code = ebo.getRoom_code();
				listsub = map.get(room_code);
				if (listsub==null) {
					listsub = new ArrayList<EquipmentBo>();
				}
				listsub.add(ebo);
				map.put(room_code, listsub);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	/**
	 * 查找所有主板
	 * @return
	 */
	public List<EquipmentBo> findAllMain(){
		// Returns every mainboard (type 9) in id order, whether or not ifuse is set.
		List<EquipmentBo> ret = new ArrayList<EquipmentBo>();
		EquipmentBo equipment = null;
		String room_code =null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql ="select id,code,name,type,ip,connect,channel,room_code from equipment where type=9 order by id";
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				equipment = new EquipmentBo();
				room_code = rs.getString("room_code");
				equipment.setRoom_code(room_code);
				equipment.setId(rs.getInt("id"));
				equipment.setCode(rs.getString("code"));
				equipment.setName(rs.getString("name"));
				equipment.setType(rs.getInt("type"));
				equipment.setIp(rs.getString("ip"));
				equipment.setChannel(rs.getInt("channel"));
				equipment.setConnect(rs.getInt("connect"));
				ret.add(equipment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 查找所有有IP的非主板板卡
	 * @return
	 */
	public List<EquipmentBo> findAllCard(){
		// Non-mainboard rows with a NULL IP are left out, but rows with an empty-string IP are
		// still included.
		List<EquipmentBo> ret = new ArrayList<EquipmentBo>();
		EquipmentBo equipment = null;
		String room_code =null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql ="select id,code,name,type,ip,connect,channel,room_code from equipment where type!=9 and ip is not null order by id";
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				equipment = new EquipmentBo();
				room_code = rs.getString("room_code");
				equipment.setRoom_code(room_code);
				equipment.setId(rs.getInt("id"));
				equipment.setCode(rs.getString("code"));
				equipment.setName(rs.getString("name"));
				equipment.setType(rs.getInt("type"));
				equipment.setIp(rs.getString("ip"));
				equipment.setChannel(rs.getInt("channel"));
				equipment.setConnect(rs.getInt("connect"));
				ret.add(equipment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 根据 关键字，地市编码，查询设备
	 * @param param 查询条件(Key/Value)，地市编码 room_code 不参与like查询
	 * @return
	 */
	public List<EquipmentBo> findEquipment(JSONArray param){
		// Each array element must be a JSONObject with Key and Value, and Value is read before the
		// key is checked, so even "repeat" and "errorcode" need a Value entry. Clauses and their
		// params are appended in array order so placeholders stay aligned; unknown keys are
		// ignored. A parse or JSON error is printed and an empty or partial list is returned.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql =null;
		List<Object> params = new ArrayList<Object>();
		String key =null;
		String value=null;
		List<EquipmentBo> list = new ArrayList<EquipmentBo>();
		try {
			sql="select id,code,name,bureau_id,ip,port,sub_network,gateway,mac,note,machine_code,type,room_code,capacity,model_name,channel,scan_time from equipment where 1=1";
			// Example: [{Key:"type",Value:"2"},{Key:"Keyword",Value:"abc"}] adds "and type=?" and
			// then the name or bureau_id LIKE pair, with params [2, "%abc%", "%abc%"].
			if (param!=null && !param.isEmpty()) {
				for (int i = 0; i < param.size(); i++) {
					JSONObject wherejson =(JSONObject)param.get(i);
					key = wherejson.getString("Key");
					value = wherejson.getString("Value");
					if ("Keyword".equals(key)) {
						// Keyword needs two params because the same pattern is bound to both the
						// name and bureau_id placeholders.
						sql +=" and (name like(?) or bureau_id like(?)) ";
						params.add("%"+value+"%");
						params.add("%"+value+"%");
					}else if ("room_code".equals(key) && !"".equals(value)) {
						sql +=" and room_code=? ";
						params.add(value);
					}else if("type".equals(key)){
						sql +=" and type=? ";
						// Numeric keys go through Integer.valueOf, so bind uses setInt;
						// non-numeric text throws NumberFormatException and the search returns an
						// empty list.
						params.add(Integer.valueOf(value.trim()));
					}else if ("ipaddress".equals(key)) {
						sql +=" and ip=? ";
						params.add(value);
					}
					else if("iplike".equals(key)){
						sql +=" and ip like(?)";
						params.add("%"+value+"%");
					}
					else if ("NotType".equals(key)) {
						sql +=" and type!=?";
						params.add(Integer.valueOf(value.trim()));
					}else if ("IfUse".equals(key)) {
						sql +=" and ifuse=?";
						params.add(Integer.valueOf(value.trim()));
					}else if ("repeat".equals(key)) {
						// Keeps only rows whose machine_code is shared with at least one other
						// row; the Value is ignored.
						sql +=" and machine_code in (select machine_code from equipment group by machine_code having count (machine_code) > 1)";
					}else if("note".equals(key)){
						sql +=" and note like(?)";
						params.add("%"+value+"%");
					}
					else if ("errorcode".equals(key)) {
						// Compares machine_code against the fixed value '99999999'; the Value is
						// ignored.
						sql +=" and machine_code>'99999999' ";
					}else if("iscard".equals(key)){
						sql +=" and iscard=? ";
						params.add(Integer.valueOf(value.trim()));
					}
				}
			}
			sql +=" order by id";
			stmt = conn.prepareStatement(sql);
			bind(stmt, params.toArray());
			rs = stmt.executeQuery();
			while (rs.next()) {
				EquipmentBo equipment = new EquipmentBo();
				equipment.setId(rs.getInt("id"));
				equipment.setCode(rs.getString("code"));
				equipment.setName(rs.getString("name"));
				equipment.setBureau_id(rs.getString("bureau_id"));
				equipment.setIp(rs.getString("ip"));
				equipment.setPort(rs.getInt("port"));
				equipment.setSub_network(rs.getString("sub_network"));
				equipment.setGateway(rs.getString("gateway"));
				equipment.setMac(rs.getString("mac"));
				equipment.setNote(rs.getString("note"));
				equipment.setMachine_code(rs.getString("machine_code"));
				equipment.setType(rs.getInt("type"));
				equipment.setRoom_code(rs.getString("room_code"));
				equipment.setCapacity(rs.getInt("capacity"));
				equipment.setModel_name(rs.getString("model_name"));
				equipment.setChannel(rs.getInt("channel"));
				equipment.setScan_time(rs.getString("scan_time"));
				equipment.setText(rs.getString("ip")+"["+rs.getInt("channel")+"]");
				equipment.setValue(rs.getString("code"));
				list.add(equipment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (rs!=null)
					rs.close();
				if (stmt !=null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
		
	}
	
	
	
	/**
	 * 根据机房编码查询全部设备
	 * @param roomcode 机房编码
	 * @param type：设备类型：0：查询所有 。1:OTDR 2:OSW
	 * @return
	 */
	public List<EquipmentBo> findEquipment(int type,String roomcode){
		// Type 0 returns every type; any other type is pasted into the SQL. A null roomcode
		// searches all rooms, and the placeholder and its bind share the same null test.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql =null;
		List<EquipmentBo> list = new ArrayList();
		try{
			sql = "select id,code,name,bureau_id,ip,port,sub_network,gateway,mac,note,machine_code,type,room_code,capacity,model_name from equipment where 1=1 ";
			if(type!=0){
				sql += " and type="+type;
				// For type 2 the result keeps only OSWs not used as a downstream device in
				// otdr_route or osw_route and not marked ifuse=0.
				if (type == 2) {
					// The "is not null" filters matter: if a NOT IN subquery returned a NULL, the
					// comparison would never be true and the query would return no rows.
					sql += " and code not in (select down_code from otdr_route where down_code is not null)";
					sql += " and code not in (select down_osw_code from osw_route where down_osw_code is not null)";
					sql += " and code not in (select code from equipment where ifuse=0 and type =2)";
				}
			}
			if(roomcode!=null){
				sql +=" and room_code=? ";
			}
			sql +=" order by id";
			stmt = conn.prepareStatement(sql);
			if(roomcode!=null){
				bind(stmt, roomcode);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				EquipmentBo equipment = new EquipmentBo();
				equipment.setId(rs.getInt("id"));
				equipment.setCode(rs.getString("code"));
				equipment.setName(rs.getString("name"));
				equipment.setBureau_id(rs.getString("bureau_id"));
				equipment.setIp(rs.getString("ip"));
				equipment.setPort(rs.getInt("port"));
				equipment.setSub_network(rs.getString("sub_network"));
				equipment.setGateway(rs.getString("gateway"));
				equipment.setMac(rs.getString("mac"));
				equipment.setNote(rs.getString("note"));
				equipment.setMachine_code(rs.getString("machine_code"));
				equipment.setType(rs.getInt("type"));
				equipment.setRoom_code(rs.getString("room_code"));
				equipment.setCapacity(rs.getInt("capacity"));
				equipment.setModel_name(rs.getString("model_name"));
				list.add(equipment);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null){
					rs.close();
				}
				if(stmt!=null){
					stmt.close();
				}
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 获取OTDR 关联端口及下联OSW信息
	 * @param code OTDR编码
	 * @return OtdrRouteBo
	 */
	public OtdrRouteBo getOtdroute(String code){
		// The left joins keep the route even when either equipment row is missing, leaving those
		// names and IPs null. Only the first route row for the OTDR is returned; null means no
		// route or a failed query.
		OtdrRouteBo bo =null;
		PreparedStatement stmt = null; 
		ResultSet rs = null;
		String sql =null;
		try{
			sql ="select a.id,a.code as otdrcode,a.port,a.down_code as downcode,c.ip as downip,b.name as otdrname,b.ip as otdrip,c.name as downname from otdr_route a " +
					"left join equipment b on(a.code=b.code) left join equipment c on (a.down_code=c.code) where a.code=? ";
			stmt = conn.prepareStatement(sql);
			bind(stmt, code);
			rs = stmt.executeQuery();
			if (rs.next()) {
				bo = new OtdrRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("otdrcode"));
				bo.setPort(rs.getString("port"));
				bo.setIp(rs.getString("otdrip"));
				bo.setOtdrname(rs.getString("otdrname"));
				bo.setDown_code(rs.getString("downcode"));
				bo.setOswname(rs.getString("downname"));
				bo.setOswip(rs.getString("downip"));
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null){
					rs.close();
				}
				if(stmt!=null){
					stmt.close();
				}
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		
		return bo;
	}
	
	/**
	 * 根据code从equipment表中获取设备基本信息
	 * @param code
	 * @return
	 */
	public EquipmentBo getequipinfo(String code){
		// Fills only id, IP, name, model and capacity, with code copied from the argument; returns
		// null when no row matches or the query fails.
		EquipmentBo bo =null;
		PreparedStatement stmt = null; 
		ResultSet rs = null;
		String sql =null;
		try{
			sql ="select * from equipment where code=? ";
			stmt = conn.prepareStatement(sql);
			bind(stmt, code);
			rs = stmt.executeQuery();
			if (rs.next()) {
				bo = new EquipmentBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(code);
				bo.setIp(rs.getString("ip"));
				bo.setName(rs.getString("name"));
				bo.setModel_name(rs.getString("model_name"));
				bo.setCapacity(rs.getInt("capacity"));
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null){
					rs.close();
				}
				if(stmt!=null){
					stmt.close();
				}
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		
		return bo;
	}
	/**
	 * 查询全部设备IP
	 * @return
	 */
	public HashMap<String, String> allEquipmentMap(){
		// Maps each equipment code to its IP; a null IP is stored as a null value, and if codes
		// repeat the last row read wins.
		HashMap<String, String> map = new HashMap<String, String>();
		Statement stmt = null;
		ResultSet rs = null;
		String sql =null;
		sql ="select code,ip from equipment";
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			while(rs.next()){
				map.put(rs.getString("code"), rs.getString("ip"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(rs!=null){
					rs.close();
				}
				if(stmt!=null){
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	/**
	 * 查询全部设备，组成树
	 * @return
	 */
	public List<EquipmentTreeBo> getequiplisttree() {
		// Builds a flat list for a three-level tree: cities, in-use mainboards under their
		// room_code, and in-use cards under the mainboard with the same IP. One Statement is
		// reused, and each result set is closed before the next query runs on it.
		List<EquipmentTreeBo> list = new ArrayList<EquipmentTreeBo>();
		Statement stmt = null;
		String sql =null;
		ResultSet rs = null;
		EquipmentTreeBo bo =null;
		HashMap<String, String> mainmap = new HashMap<String, String>();
		try {
			stmt = conn.createStatement();
			// Only cities whose code is eight characters long become roots, each with an empty
			// parent id.
			sql ="select * from city where length(city_code)=8 order by id";
			rs = stmt.executeQuery(sql);
			while(rs.next()){
				bo = new EquipmentTreeBo();
				bo.setId(rs.getString("city_code"));
				bo.setpId("");
				bo.setName(rs.getString("city_name"));
				bo.setTreelevel(1);
				bo.setCode(rs.getString("city_code"));
				bo.setSelfid(rs.getInt("id"));
				bo.setChecked(false);
				bo.setNocheck(true);
				bo.setOpen(true);
				list.add(bo);
			}
			//主板
			sql ="select * from equipment where type=9 and ifuse=1 order by id";
			rs.close();
			rs = stmt.executeQuery(sql);
			while(rs.next()){
				// mainmap links IP to mainboard code and must be filled before the card query
				// below uses it; if two mainboards share an IP, the later one in id order wins.
				mainmap.put(rs.getString("ip"), rs.getString("code"));
				bo = new EquipmentTreeBo();
				bo.setId(rs.getString("code"));
				bo.setpId(rs.getString("room_code"));
				bo.setName("["+rs.getString("ip")+"]"+rs.getString("name"));
				bo.setTreelevel(2);
				bo.setCode(rs.getString("code"));
				bo.setSelfid(rs.getInt("id"));
				bo.setChecked(false);
				bo.setNocheck(true);
				bo.setOpen(true);
				list.add(bo);
			}
			//板卡
			sql = "select * from equipment where type!=9 and ifuse=1 order by ip,channel";
			rs.close();
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				bo = new EquipmentTreeBo();
				bo.setId(rs.getString("code"));
				// A card whose IP matches no in-use mainboard gets a null parent id.
				bo.setpId(mainmap.get(rs.getString("ip")));//板卡的父ID为主板
				int type = rs.getInt("type");
				String typename =null;
				switch (type) {
				case 1:
					typename="OTDR";
					break;
				case 2:
					typename="FSW";
					break;
				case 7:
					typename="OPM";
					break;
				case 8:
					typename="OS";
					break;
				case 10:
					typename="WDM";
					break;
				case 11:
					typename="OLP";
					break;
				case 12:
					typename="EDFA";
					break;
				case 13:
					typename="FILTER";
					break;
				case 14:
					typename="WOLP";
					break;
				default:
					
					break;
				}
				// Label is channel, type name and machine code, e.g. channel 3, type 1, machine
				// code "A12" gives "[3]OTDR-A12"; an unlisted type leaves typename null and the
				// label reads "null".
				bo.setName("["+rs.getInt("channel")+"]"+typename+"-"+rs.getString("machine_code"));
				bo.setTreelevel(3);
				bo.setCode(rs.getString("code"));
				bo.setSelfid(rs.getInt("id"));
				bo.setChecked(false);
				bo.setNocheck(true);
				bo.setOpen(true);
				list.add(bo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(rs!=null){
					rs.close();
				}
				if(stmt!=null){
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	/**
	 * 判断设备板卡是否被其他OLP系统引用
	 * @param code
	 * @param channel
	 * @return
	 */
	public EquipmentBo findlinkedolp(String code,Integer channel){
		// olpconnect stores pairs as side 1 and side 2, so the union checks both directions and
		// returns the opposite side's code and channel. The code is bound to both placeholders and
		// the channel is pasted into the SQL text. Only the first row is used; null means no link
		// or a failed query.
		EquipmentBo equipment=null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select olp2code as code,olp2channel as channel from olpconnect where olp1code =? and olp1channel="
						+channel+" union select olp1code as code,olp1channel as channel from olpconnect where olp2code =?"
						+" and olp2channel="+channel;
		try {
			stmt = conn.prepareStatement(sql);
			bind(stmt, code, code);
			rs=stmt.executeQuery();
			if(rs.next()){
				equipment = new EquipmentBo();
				equipment.setCode(rs.getString("code"));
				equipment.setChannel(rs.getInt("channel"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null)
					rs.close();
				if(stmt!=null)
					stmt.close();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		return equipment;
	}
}
