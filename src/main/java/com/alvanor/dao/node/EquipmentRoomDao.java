/*
 * Reads and writes rows of the city table, where 8-character codes are equipment rooms, and maps
 * each row onto a CityBo, all through the one JDBC connection given to the constructor. Each
 * method builds its SQL, runs it, copies columns into business objects, and closes its ResultSet
 * and statement in finally; the connection is left open for the caller. Errors are printed, not
 * thrown, so the caller gets null, false, or whatever was built so far, depending on the method.
 * The two test-point room lookups find the current point with findPointByDistance, then its id-1
 * and id+1 neighbours with findPointById, and drop those station names from the result.
 * addEquipmentRoom takes its new code from the suffix that findMaxCityCode returns.
 */
package com.alvanor.dao.node;

import com.alvanor.bo.measure.TestTaskPointSsBo;
import com.alvanor.bo.node.CityBo;
import com.alvanor.dao.measure.RollCallTestDao;
import com.alvanor.util.SystemUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class EquipmentRoomDao {

	/**
	 * Shared by every method and never closed here, so the caller owns the connection's lifetime
	 * and any transaction settings.
	 */
	public Connection conn;
	public EquipmentRoomDao(Connection conn){
		this.conn = conn;
	}
	/**
	 * Returns every room (city_code exactly 8 characters) ordered by id. An exception makes it
	 * return null, not an empty list.
	 */
	public List<CityBo> findEquipmentRoom(){
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;
		List<CityBo> list = new ArrayList<CityBo>();
		try {
			stmt = conn.createStatement();
			sql = "select id,city_code,city_name,bureau_id,longitude,latitude from city where length(city_code) = 8 order by id";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				CityBo equipmentroom = new CityBo();
				equipmentroom.setId(rs.getInt("id"));
				equipmentroom.setCity_code(rs.getString("city_code"));
				equipmentroom.setCity_name(rs.getString("city_name"));
				equipmentroom.setBureau_id(rs.getString("bureau_id"));
				equipmentroom.setLongitude(rs.getDouble("longitude"));
				equipmentroom.setLatitude(rs.getDouble("latitude"));
				list.add(equipmentroom);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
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
		return null;
	}
	/**
	 * Each element of param must be a JSONObject with "Key" and "Value"; unknown keys are ignored.
	 * For example [{Key:"Keyword",Value:"east"},{Key:"length",Value:" 8"}] adds "and (city_name
	 * like(?) or bureau_id like(?)) and length(city_code)=?" with parameters "%east%", "%east%",
	 * 8. A non-numeric length or room_type value throws inside the try, and the method then
	 * returns the list as built so far, which is empty at that point.
	 */
	public List<CityBo> findEquipmentRoom(JSONArray param){
		List<CityBo> ret = new ArrayList<CityBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		String key = null;
		String value = null;
		List<Object> params = new ArrayList<Object>();
		try {
			// "where 1=1" lets every optional filter be appended with a leading " and" whatever
			// filters come first.
			sql = "select id,city_code,city_name,bureau_id,longitude,latitude,room_type from city where 1=1 ";
			if(param != null && !param.isEmpty()){
				for(int i=0; i<param.size(); i++){
					JSONObject wherejson = (JSONObject) param.get(i);
					key = wherejson.getString("Key");
					value = wherejson.getString("Value");
					if("Keyword".equals(key)){
						sql +=  " and (city_name like(?) or bureau_id like(?)) ";
						params.add("%"+value+"%");
						params.add("%"+value+"%");
					}else if("length".equals(key)){
						sql +=  " and length(city_code)=?";
						params.add(Integer.parseInt(value.trim()));
					}else if("room_type".equals(key)){
						sql +=  " and room_type=?";
						params.add(Integer.parseInt(value.trim()));
					}else if("areacode".equals(key)){
						sql +=  " and substring(city_code from 1 for 5)=?";
						params.add(value);
					}
					
				}
			}
			sql +=  " order by id";
			stmt = conn.prepareStatement(sql);
			// Placeholders and parameters are appended together in the loop above, so index i+1
			// always meets the matching value; "Keyword" supplies two values for its two
			// placeholders.
			for(int i=0; i<params.size(); i++){
				stmt.setObject(i+1, params.get(i));
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				CityBo equipmentroom = new CityBo();
				equipmentroom.setId(rs.getInt("id"));
				equipmentroom.setCity_code(rs.getString("city_code"));
				equipmentroom.setCity_name(rs.getString("city_name"));
				equipmentroom.setBureau_id(rs.getString("bureau_id"));
				equipmentroom.setLongitude(rs.getDouble("longitude"));
				equipmentroom.setLatitude(rs.getDouble("latitude"));
				equipmentroom.setRoom_type(rs.getInt("room_type"));
				// The areacode is the first 5 characters of city_code, the same prefix that the
				// "areacode" filter compares. A shorter code is taken whole.
				equipmentroom.setAreacode(StringUtils.left(rs.getString("city_code"), 5));
				ret.add(equipmentroom);
			}
		} catch (Exception e) {
			e.printStackTrace();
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
	
	
	/**
	 * Keyed by city_code. Rows come in id order, so if two rooms share a code, the one with the
	 * higher id replaces the earlier entry. Returns null on failure.
	 */
	public  HashMap<String,CityBo> findEquipmentRoomMap(){
		HashMap<String,CityBo> map = new HashMap<String,CityBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String citycode = null;
		String sql = "select id,city_code,city_name,bureau_id,longitude,latitude from city where length(city_code) = 8 order by id";
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				CityBo equipmentroom = new CityBo();
				citycode = rs.getString("city_code");
				equipmentroom.setId(rs.getInt("id"));
				equipmentroom.setCity_code(citycode);
				equipmentroom.setCity_name(rs.getString("city_name"));
				equipmentroom.setBureau_id(rs.getString("bureau_id"));
				equipmentroom.setLongitude(rs.getDouble("longitude"));
				equipmentroom.setLatitude(rs.getDouble("latitude"));
				map.put(citycode, equipmentroom);
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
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
		return null;
	}
	
	/**
	 * 查找机房列表，去除当前测量点前后相邻的站名
	 * @param id
	 * @param distance
	 * @param interfaceid
	 * @param taskid
	 * @return
	 */
	public List<CityBo> findEquipmentRoom(Integer id,Double distance,Integer interfaceid,Integer taskid){
		
		// Without a test point at this distance on this interface no neighbour is excluded.
		TestTaskPointSsBo point = findPointByDistance(distance,interfaceid);
		// Neighbours are taken to be the points whose ids are one below and one above the current
		// point's id on the same interface.
		TestTaskPointSsBo bo1 = point==null ? null : findPointById(interfaceid,point.getId()-1);//获得当前测量点的前一个测量点
		TestTaskPointSsBo bo2 = point==null ? null : findPointById(interfaceid,point.getId()+1);//获得当前测量点的后一个测量点
		List<String> namelists = new ArrayList<String>();
		if(bo1!=null&&bo1.getName()!=null)
			namelists.add(bo1.getName());
		if(bo2!=null&&bo2.getName()!=null)
			namelists.add(bo2.getName());
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The union's column names come from the first select, so geography_node rows are read
		// through city_name, city_code and so on. UNION also drops rows that are identical in all
		// four columns.
		String sql = "(select id,city_code,city_name,bureau_id from city where length(city_code) = 8) union (select id,code,name,bureau_id from geography_node where geo_type = 1)";
		List<CityBo> list = new ArrayList<CityBo>();
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				CityBo bo = new CityBo();
				bo.setCity_name(rs.getString("city_name"));
				bo.setId(rs.getInt("id"));
				bo.setCity_code(rs.getString("city_code"));
				bo.setBureau_id(rs.getString("bureau_id"));
				// The caller's context (id, distance, interface, task) is copied onto every row so
				// each result carries it.
				bo.setTdid(id);
				bo.setDistance(distance);
				bo.setInterfaceid(interfaceid);
				bo.setTaskid(taskid);
				list.add(bo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A query failure returns null before the neighbour names are filtered out.
			return null;
		}finally{
			try {
				if(rs != null){rs.close();}
				if(stmt != null){stmt.close();}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		//循环去除机房列表中的邻近站名
		for(String name:namelists){
			// Removing the entry at i shifts later entries left, so i and len are stepped back to
			// examine the same position again and to stop at the new end.
			int len = list.size();
			for(int i=0;i<len;i++){
				if(list.get(i).getCity_name().equals(name)){
					list.remove(list.get(i));
					len--;
					i--;
				}
			}
		}
		return list;
	}
	//按距离查找测量点
	public TestTaskPointSsBo findPointByDistance(Double distance,Integer interfaceid){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int k=SystemUtil.decimalNumber(distance);
		// The stored distance is rounded to k decimal places, k coming from
		// SystemUtil.decimalNumber, and compared as text with the given distance or the distance
		// plus 0.01. For 12.5 the two candidates are '12.5' and '12.51'.
		String sql = "select id,name,code from test_task_point_ss where interface_id="+interfaceid+" and (round(distance,"+k+")='"+distance+"' or round(distance,"+k+")='"+BigDecimal.valueOf(distance).add(new BigDecimal("0.01"))+"')";
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			if (rs.next()) {
				TestTaskPointSsBo bo = new TestTaskPointSsBo();
				bo.setId(rs.getInt("id"));
				bo.setName(rs.getString("name"));
				bo.setCode(rs.getString("code"));
				return bo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(rs != null){rs.close();}
				if(stmt != null){stmt.close();}
				
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return null;
	}
	//已知测量点id查找测量点name和code
	public TestTaskPointSsBo findPointById(Integer interfaceid,Integer pointid){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select name,code from test_task_point_ss where id="+pointid+" and interface_id="+interfaceid;
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();			
			if (rs.next()) {
				TestTaskPointSsBo bo = new TestTaskPointSsBo();
				bo.setName(rs.getString("name"));
				bo.setCode(rs.getString("code"));
				return bo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(rs != null){rs.close();}
				if(stmt != null){stmt.close();}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return null;
	}
	//按键盘输入模糊搜索
	public List<CityBo> findEquipmentRoomByKey(String key,Integer id,Double distance,Integer taskid){
		//根据任务取得接口id，去掉前后一个站点名
		Integer interfaceid = new RollCallTestDao(this.conn).getTaskById(taskid).getInterface_id();
		//特殊关键字时返回全部机房
		if(key.equals("abcdefghikjlmn"))
			return findEquipmentRoom(id,distance,interfaceid,taskid);
		TestTaskPointSsBo point = findPointByDistance(distance,interfaceid);
		TestTaskPointSsBo bo1 = point==null ? null : findPointById(interfaceid,point.getId()-1);//获得当前测量点的前一个测量点
		TestTaskPointSsBo bo2 = point==null ? null : findPointById(interfaceid,point.getId()+1);//获得当前测量点的后一个测量点
		List<String> namelists = new ArrayList<String>();
		if(bo1!=null&&bo1.getName()!=null)
			namelists.add(bo1.getName());
		if(bo2!=null&&bo2.getName()!=null)
			namelists.add(bo2.getName());
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "(select id,city_code,city_name,bureau_id from city where length(city_code) = 8) union (select id,code,name,bureau_id from geography_node)";
		List<CityBo> list = new ArrayList<CityBo>();
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				CityBo bo = new CityBo();
				String cityname = rs.getString("city_name");
				// Case-sensitive substring match done in Java after reading every row: key "Hall"
				// keeps "North Hall" but not "north hall".
				if(cityname.contains(key)){
					bo.setCity_name(cityname);
					bo.setId(rs.getInt("id"));
					bo.setCity_code(rs.getString("city_code"));
					bo.setBureau_id(rs.getString("bureau_id"));
					bo.setTdid(id);
					bo.setDistance(distance);
					bo.setInterfaceid(interfaceid);
					bo.setTaskid(taskid);
					list.add(bo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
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
		//循环去除机房列表中的邻近站名
		for(String name:namelists){
			int len = list.size();
			for(int i=0;i<len;i++){
				if(list.get(i).getCity_name().equals(name)){
					list.remove(list.get(i));
					len--;
					i--;
				}
			}
		}
		return list;
	}
	/**
	 * 根据id删除机房
	 * @param id
	 * @return
	 */
	public Boolean deleteEquipmentRoom(Integer id){
		PreparedStatement stmt = null;
		String sql = "delete from city where id = ?";
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, id);
			stmt.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			try {
				if(stmt != null){
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * 根据局向查询机房
	 * @param bureau_id
	 * @return
	 */
	public List<CityBo> searchEquipmentRoomByBureau_id(String bureau_id){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select id,city_name,bureau_id from city where bureau_id = ?";
		List<CityBo> list = new ArrayList<CityBo>();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, bureau_id);
			rs = stmt.executeQuery();
			while (rs.next()) {
				CityBo bo = new CityBo();
				bo.setId(rs.getInt("id"));
				bo.setCity_name(rs.getString("city_name"));
				bo.setBureau_id(rs.getString("bureau_id"));
				list.add(bo);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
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
		return null;
	}
	/**
	 * 根据id查找机房
	 * @param id
	 * @return
	 */
	public CityBo findEquipmentRoomById(Integer id){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select id,city_code,city_name,latitude,room_type,map_set_zoom,bureau_id,longitude from city where id = "+id;
		CityBo bo = null;
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			if (rs.next()) {
				bo = new CityBo();
				bo.setId(rs.getInt("id"));
				bo.setCity_code(rs.getString("city_code"));
				bo.setCity_name(rs.getString("city_name"));
				bo.setLatitude(rs.getDouble("latitude"));
				bo.setRoom_type(rs.getInt("room_type"));
				bo.setMap_set_zoom(rs.getInt("map_set_zoom"));
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setLongitude(rs.getDouble("longitude"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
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
		return bo;
	}
	
	/**
	 * 根据citycode查找机房
	 * @param citycode
	 * @return
	 */
	public CityBo findEquipmentRoomByCityCode(String citycode){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select id,city_code,city_name,latitude,room_type,map_set_zoom,bureau_id,longitude from city where city_code = ?";
		// bo is created before the query, so a code with no match still returns an empty CityBo,
		// not null. With several matches the last row's values are the ones kept.
		CityBo bo = new CityBo();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, citycode);
			rs = stmt.executeQuery();
			while (rs.next()) {
				bo.setId(rs.getInt("id"));
				bo.setCity_code(rs.getString("city_code"));
				bo.setCity_name(rs.getString("city_name"));
				bo.setLatitude(rs.getDouble("latitude"));
				bo.setRoom_type(rs.getInt("room_type"));
				bo.setMap_set_zoom(rs.getInt("map_set_zoom"));
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setLongitude(rs.getDouble("longitude"));
			}
			return bo;
		} catch (Exception e) {
			e.printStackTrace();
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
		return null;
	}
	/**
	 * 修改机房信息
	 * @param id
	 * @param bo
	 * @return
	 */
	public Boolean updateEquipmentRoom(Integer id,CityBo bo) {
		boolean ret = false;
		PreparedStatement pstmt = null;
		String sql = "update city set regenerator_id =0";
		List<String> params = new ArrayList<String>();
		try {
			if(bo.getCity_name() != null && !bo.getCity_name().equals("")){
				sql += ", city_name = ?";
				params.add(bo.getCity_name());
			}
			if(bo.getBureau_id() != null && !bo.getBureau_id().equals("")){
				sql += ", bureau_id = ?";
				params.add(bo.getBureau_id());
			}
			if(bo.getLongitude() != null && bo.getLongitude() !=0)
				sql  += ", longitude = "+bo.getLongitude();
			if(bo.getLatitude() != null && bo.getLatitude() !=0)
				sql  += ", latitude = "+bo.getLatitude();
			if(bo.getMap_set_zoom() != null && bo.getMap_set_zoom() !=0)
				sql  += ", map_set_zoom = "+bo.getMap_set_zoom();
			sql += " where id = "+id;
			pstmt = conn.prepareStatement(sql);
			// Only the string fields are bound as parameters; the numeric values are already
			// written into the SQL text.
			for(int i=0; i<params.size(); i++){
				pstmt.setString(i+1, params.get(i));
			}
			pstmt.executeUpdate();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(pstmt != null){
					pstmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	
	/**
	 * 添加机房信息
	 * @param bo
	 * @return
	 */
	public Boolean addEquipmentRoom(CityBo bo){
		boolean ret = false;
		String citycode = null;
		PreparedStatement pstmt = null;
		String sql = null;
		int max = 0;
		try {
			if(bo != null){
				// The next code is one past the highest existing suffix under "A0-01". If the
				// highest is "A0-01-07", findMaxCityCode returns "07", max becomes 8, and the code
				// is "A0-01-" followed by SystemUtil.formatMax2(8). A null from findMaxCityCode
				// makes parseInt throw, so the method returns false.
				max = Integer.parseInt(findMaxCityCode(8,"A0-01"));
				max = max + 1;
				citycode = "A0-01-"+(SystemUtil.formatMax2(max));
				sql = "insert into city(city_code,city_name,latitude,map_set_zoom,bureau_id,longitude,room_type) values(?,?,?,?,?,?,?)";
				pstmt=conn.prepareStatement(sql);
            	pstmt.setString(1, citycode);
            	pstmt.setString(2, bo.getCity_name());
            	if(bo.getLatitude() == null)
            		pstmt.setDouble(3, 0);
            	else
            		pstmt.setDouble(3, bo.getLatitude());
            	if(bo.getMap_set_zoom() == null)
            		pstmt.setDouble(4, 0);
            	else
            		pstmt.setDouble(4, bo.getMap_set_zoom());
            	pstmt.setString(5, bo.getBureau_id());
            	if(bo.getLongitude() == null)
            		pstmt.setDouble(6, 0);
            	else
            		pstmt.setDouble(6, bo.getLongitude());
            	pstmt.setInt(7, 1);
            	pstmt.executeUpdate();
            	ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				 if(pstmt != null){
					pstmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 查询机房编号根据区局行政编码
	 * @param areacode
	 * @return
	 */
	public String findMaxCityCode(int length,String areacode){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select max(city_code) as code from city where substring(city_code from 1 for "+(length-3)+")=? and length(city_code) = "+length;
		String str = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, areacode);
			rs = stmt.executeQuery();
			if (rs.next()) {
				str = rs.getString("code");
			}
			if(str == null || "".equals(str)){
				str = "0";
			}else{
				str = str.substring(length-2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(rs != null){
					rs.close();
				}
				if(stmt != null){
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return str;
	}
	
	/**
	 * 查询机房数据,只查询了城市名字、编码和iD
	 * @return
	 */
	public List<CityBo> GetCitys(int length){
		List<CityBo> list = new ArrayList<CityBo>();
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;
		try {
			stmt = conn.createStatement();
			sql = "select id,city_code,city_name from city where length(city_code) = "+length+" order by id";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				CityBo equipmentroom = new CityBo();
				equipmentroom.setId(rs.getInt("id"));
				equipmentroom.setText(rs.getString("city_name"));
				equipmentroom.setCity_name(rs.getString("city_name"));
				equipmentroom.setValue(rs.getString("city_code"));
				equipmentroom.setCity_code(rs.getString("city_code"));
				equipmentroom.setCheck(false);
				list.add(equipmentroom);
			}
		} catch (Exception e) {
			e.printStackTrace();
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
		return list;
	}
	
	/**
	 * Lists rooms whose first 5 code characters equal areacode, filling only text and value.
	 */
	public List<CityBo> GetAreaCitys(String areacode){
		List<CityBo> list = new ArrayList<CityBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		try {
			sql = "select city_code,city_name from city where length(city_code) = 8 and substring(city_code from 1 for 5)=? order by id";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, areacode);
			rs = stmt.executeQuery();
			while (rs.next()) {
				CityBo equipmentroom = new CityBo();
				equipmentroom.setText(rs.getString("city_name"));
				equipmentroom.setValue(rs.getString("city_code"));
				list.add(equipmentroom);
			}
		} catch (Exception e) {
			e.printStackTrace();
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
		return list;
	}
}
