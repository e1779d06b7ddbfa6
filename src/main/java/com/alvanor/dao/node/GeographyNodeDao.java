/*
 * Reads and writes rows of the geography_node table over one caller-supplied JDBC connection,
 * turning each row into a GeographyNodeBo. It also builds lookup maps that combine those nodes
 * with the 8-character city codes from the city table. Each query method prepares its own
 * statement and closes its ResultSet and Statement in a finally block. On a SQL failure it prints
 * the stack trace and returns null, false, or whatever it had collected so far. Adding a node
 * first calls findMaxGeographyNodeCode for the next sequence number, then puts it into a generated
 * code made of the room code, type letters and the formatted number. Three readers take the node
 * type from letters in the code instead of from the geo_type column.
 */
package com.alvanor.dao.node;

import com.opensymphony.xwork2.ActionContext;
import com.alvanor.bo.node.GeographyNodeBo;
import com.alvanor.util.SystemUtil;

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

public class GeographyNodeDao {
	/**
	 * Every method uses this connection, but nothing here closes or commits it, so the caller owns
	 * its lifetime and transaction settings.
	 */
	public Connection conn;
	
	public GeographyNodeDao(Connection conn) {
		super();
		this.conn = conn;
	}
	
	/**
	 * Lists nodes together with their city name, read into bn by a subquery that matches room_code
	 * to city_code. A city of "all" drops the room filter; geotype 1 keeps only geo_type 1, 2
	 * keeps every other type, and any other value applies no type filter and no ordering.
	 */
	public List<GeographyNodeBo> findGeographyNodeByType(int geotype, String city) {
		List<GeographyNodeBo> list = new ArrayList<GeographyNodeBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		if(!"all".equals(city)) {
			sql = "select A.*,(select city_name from city where city_code = A.room_code) as bn from geography_node A where A.room_code=? ";
		}else{
			// The 1=1 lets the type filter below always begin with "and", whichever branch built
			// the query.
			sql = "select A.*,(select city_name from city where city_code = A.room_code) as bn from geography_node A where 1=1 ";
		}
		if(geotype == 1) {
			sql += "and A.geo_type=1 order by A.id";
		}
		else if(geotype == 2) {
			sql += "and A.geo_type!=1 order by A.id";
		}
		try {
			stmt = conn.prepareStatement(sql);
			// Binds the parameter only when the room placeholder exists; binding it for "all"
			// would fail, because that SQL has no placeholder.
			if(!"all".equals(city)) {
				stmt.setString(1, city);
			}
			rs = stmt.executeQuery();
			while(rs.next()) {
				GeographyNodeBo bo = new GeographyNodeBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setRoom_code(rs.getString("room_code"));                                            
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setName(rs.getString("name"));
				// Takes geo_type from letters in the code, tested in this order, so the first
				// match wins. For example, a code containing "DJ" becomes type 2 whatever the
				// column says, and a code with none of the letters keeps the bean's default.
				if (rs.getString("code").contains("JX")) {
					bo.setGeo_type(1);
				}
				else if (rs.getString("code").contains("DJ")) {
					bo.setGeo_type(2);
				}
				else if (rs.getString("code").contains("DG")) {
					bo.setGeo_type(3);
				}
				else if (rs.getString("code").contains("JF")) {
					bo.setGeo_type(4);
				}
				else if (rs.getString("code").contains("BS")) {
					bo.setGeo_type(5);
				}
				else if (rs.getString("code").contains("JTH")) {
					bo.setGeo_type(6);
				}
				bo.setLongitude(rs.getDouble("longitude"));
				bo.setLatitude(rs.getDouble("latitude"));
				bo.setBureauName(rs.getString("bn"));
				list.add(bo);
			}
		} catch(Exception e) {
			e.printStackTrace();
			// Returns null here, not the partly filled list, so callers can tell a failed query
			// apart from an empty result.
			return null;
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Flag 0 returns the room's nodes of every type except 1, and any other flag returns only type
	 * 1. geo_type is not set on the results.
	 */
	public List<GeographyNodeBo> findGeographyNodeByCity(String city, int flag, String filterstr) {
		List<GeographyNodeBo> list = new ArrayList<GeographyNodeBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		if (flag == 0) {
			// filterstr is pasted into the NOT IN list as it stands, so it must already be a
			// comma-separated list of quoted SQL literals. Only the empty string skips the clause;
			// a null is appended as the text null.
			if ("".equals(filterstr)) {
				sql = "select id,code,room_code,bureau_id,name,longitude,latitude from geography_node where room_code=? and geo_type!=1 order by id";
			}
			else {
				sql = "select id,code,room_code,bureau_id,name,longitude,latitude from geography_node where room_code=? and geo_type!=1 and code not in (" + filterstr +") order by id";
			}
		}
		else {
			sql = "select id,code,room_code,bureau_id,name,longitude,latitude from geography_node where room_code=? and geo_type=1 order by id";
		}
		
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, city);
			rs = stmt.executeQuery();
			while(rs.next()) {
				GeographyNodeBo bo = new GeographyNodeBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setRoom_code(rs.getString("room_code"));                                            
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setName(rs.getString("name"));
				bo.setLongitude(rs.getDouble("longitude"));
				bo.setLatitude(rs.getDouble("latitude"));
				list.add(bo);
			}
		} catch(Exception e) {
			// Unlike findGeographyNodeByType, a failure here returns the rows read so far instead
			// of null.
			e.printStackTrace();
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Returns true only when exactly one row was deleted. No match gives false, and so does an
	 * exception, such as a null id failing to unbox in setInt.
	 */
	public Boolean deleteGeographyNode(Integer id) {
		Boolean ret = false;
		PreparedStatement stmt = null;
		String sql = "delete from geography_node where id = ?";
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, id);
			if(stmt.executeUpdate() == 1) ret = true;
		} catch(Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			try {
				if(stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Generates the node code and inserts a row whose columns depend on geotype. Type 1 adds box
	 * fields, 2 adds well fields, 3 adds pole fields, and 4, 5 and 6 add only the common fields
	 * plus note.
	 */
	public Boolean addGeographyNode(Integer geotype, GeographyNodeBo bo) {
		boolean ret = false;
		// This runs outside the try, so a null or non-numeric result from the lookup throws
		// NumberFormatException to the caller instead of returning false. When no code exists yet
		// the lookup gives "0", so the first node gets sequence 1.
		int max =Integer.parseInt(this.findMaxGeographyNodeCode(bo.getRoom_code(),geotype));
		max = max + 1;
		String typeCode="";
		if(geotype==1){
			typeCode="JX";
		}else if(geotype==2){
			typeCode="DJ";
		}else if(geotype==3){
			typeCode="DG";
		}else if(geotype==5){
			typeCode="BS";
		}else if(geotype==6){
			typeCode="JTH";
		}else if(geotype==4){
			typeCode="JF";
		}
		// For example, room code R, geotype 2 and max 7 give R + "-DJ-" + the formatted 7.
		// findMaxGeographyNodeCode only finds codes of 18 or 19 characters again, so if the total
		// length falls outside that range, numbering restarts at 1. An unknown geotype leaves
		// typeCode empty, which produces a double hyphen.
		String nodecode=bo.getRoom_code()+"-"+typeCode+"-"+ SystemUtil.formatMaxrest(max);
		
		PreparedStatement pstmt = null;
		String sql = null;
		try {
			// A geotype outside 1 to 6 leaves sql null and binds nothing.
			if(geotype==1){
				sql = "insert into geography_node(code,room_code,bureau_id,name,geo_type,longitude,latitude,box_height,box_type,box_installation,box_mode,box_factory,address,note) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}else if(geotype==2){
				sql = "insert into geography_node(code,room_code,bureau_id,name,geo_type,longitude,latitude,wells_type,wells_mark,wells_height,wells_harmful_mark,wells_laps,wells_sercurity_mode,note) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}else if(geotype==3){
				sql = "insert into geography_node(code,room_code,bureau_id,name,geo_type,longitude,latitude,pole_material,pole_specification,pole_height,note) values(?,?,?,?,?,?,?,?,?,?,?)";
			}else if(geotype==5){
				sql = "insert into geography_node(code,room_code,bureau_id,name,geo_type,longitude,latitude,note) values(?,?,?,?,?,?,?,?)";
			}else if(geotype==6){
				sql = "insert into geography_node(code,room_code,bureau_id,name,geo_type,longitude,latitude,note) values(?,?,?,?,?,?,?,?)";
			}else if(geotype==4){
				sql = "insert into geography_node(code,room_code,bureau_id,name,geo_type,longitude,latitude,note) values(?,?,?,?,?,?,?,?)";
			}
			pstmt = conn.prepareStatement(sql);
			if(geotype==1){
				pstmt.setString(1, nodecode);
				pstmt.setString(2, bo.getRoom_code());
				pstmt.setString(3, bo.getBureau_id());
				pstmt.setString(4, bo.getName());
				// The geo_type column comes from bo, while the code's letters come from geotype.
				// Callers keep the two equal, because readers such as findGeographyNodeById go by
				// the letters.
				pstmt.setInt(5, bo.getGeo_type());
				pstmt.setDouble(6, bo.getLongitude());
				pstmt.setDouble(7, bo.getLatitude());
				pstmt.setString(8, bo.getBox_height());
				pstmt.setInt(9, bo.getBox_type());
				pstmt.setInt(10, bo.getBox_installation());
				pstmt.setInt(11, bo.getBox_mode());
				pstmt.setString(12, bo.getBox_factory());
				pstmt.setString(13, bo.getAddress());
				pstmt.setString(14, bo.getNote());
			}else if(geotype==2){
				pstmt.setString(1, nodecode);
				pstmt.setString(2, bo.getRoom_code());
				pstmt.setString(3, bo.getBureau_id());
				pstmt.setString(4, bo.getName());
				pstmt.setInt(5, bo.getGeo_type());
				pstmt.setDouble(6, bo.getLongitude());
				pstmt.setDouble(7, bo.getLatitude());
				pstmt.setInt(8, bo.getWells_type());
				pstmt.setString(9, bo.getWells_mark());
				pstmt.setString(10, bo.getWells_height());
				pstmt.setInt(11, bo.getWells_harmful_mark());
				pstmt.setInt(12, bo.getWells_laps());
				pstmt.setInt(13, bo.getWells_sercurity_mode());
				pstmt.setString(14, bo.getNote());
			}else if(geotype==3){
				pstmt.setString(1, nodecode);
				pstmt.setString(2, bo.getRoom_code());
				pstmt.setString(3, bo.getBureau_id());
				pstmt.setString(4, bo.getName());
				pstmt.setInt(5, bo.getGeo_type());
				pstmt.setDouble(6, bo.getLongitude());
				pstmt.setDouble(7, bo.getLatitude());
				pstmt.setInt(8, bo.getPole_material());
				pstmt.setInt(9, bo.getPole_specification());
				pstmt.setString(10, bo.getPole_height());
				pstmt.setString(11, bo.getNote());
			}else if(geotype==5){
				pstmt.setString(1, nodecode);
				pstmt.setString(2, bo.getRoom_code());
				pstmt.setString(3, bo.getBureau_id());
				pstmt.setString(4, bo.getName());
				pstmt.setInt(5, bo.getGeo_type());
				pstmt.setDouble(6, bo.getLongitude());
				pstmt.setDouble(7, bo.getLatitude());
				pstmt.setString(8, bo.getNote());
			}else if(geotype==6){
				pstmt.setString(1, nodecode);
				pstmt.setString(2, bo.getRoom_code());
				pstmt.setString(3, bo.getBureau_id());
				pstmt.setString(4, bo.getName());
				pstmt.setInt(5, bo.getGeo_type());
				pstmt.setDouble(6, bo.getLongitude());
				pstmt.setDouble(7, bo.getLatitude());
				pstmt.setString(8, bo.getNote());
			}else if(geotype==4){
				pstmt.setString(1, nodecode);
				pstmt.setString(2, bo.getRoom_code());
				pstmt.setString(3, bo.getBureau_id());
				pstmt.setString(4, bo.getName());
				pstmt.setInt(5, bo.getGeo_type());
				pstmt.setDouble(6, bo.getLongitude());
				pstmt.setDouble(7, bo.getLatitude());
				pstmt.setString(8, bo.getNote());
			}
			// The result of execute() is ignored; success means only that no exception was thrown.
			pstmt.execute();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			try {
				if(pstmt != null) {
					pstmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}	
		return ret;
	}

	/**
	 * Updates by id and picks the columns from bo's own geo_type, not from a parameter. code,
	 * room_code and geo_type are never written, so a node cannot change type here. Returns true
	 * even when no row has that id, because the update count is not checked.
	 */
	public Boolean updateGeographyNode(Integer id, GeographyNodeBo bo) {
		boolean ret = false;
		PreparedStatement pstmt = null;
		String sql = null;
		int geotype=bo.getGeo_type();
		try {
			if(geotype==1){
				sql = "update geography_node set bureau_id=?,name=?,longitude=?,latitude=?,box_height=?,box_type=?,box_installation=?,box_mode=?,box_factory=?,address=?,note=? where id=?";
			}else if(geotype==2){
				sql = "update geography_node set bureau_id=?,name=?,longitude=?,latitude=?,wells_type=?,wells_mark=?,wells_height=?,wells_harmful_mark=?,wells_laps=?,wells_sercurity_mode=?,note=? where id=?";
			}else if(geotype==3){
				sql = "update geography_node set bureau_id=?,name=?,longitude=?,latitude=?,pole_material=?,pole_specification=?,pole_height=?,note=? where id=?";
			}else if(geotype==5){
				sql = "update geography_node set bureau_id=?,name=?,longitude=?,latitude=?,note=? where id=?";
			}else if(geotype==6){
				sql = "update geography_node set bureau_id=?,name=?,longitude=?,latitude=?,note=? where id=?";
			}else if(geotype==4){
				sql = "update geography_node set bureau_id=?,name=?,longitude=?,latitude=?,note=? where id=?";
			}
			// For a geo_type outside 1 to 6, sql is still null at this point.
			pstmt = conn.prepareStatement(sql);
			if(geotype==1){
				pstmt.setString(1, bo.getBureau_id());
				pstmt.setString(2, bo.getName());
				pstmt.setDouble(3, bo.getLongitude());
				pstmt.setDouble(4, bo.getLatitude());
				pstmt.setString(5, bo.getBox_height());
				pstmt.setInt(6, bo.getBox_type());
				pstmt.setInt(7, bo.getBox_installation());
				pstmt.setInt(8, bo.getBox_mode());
				pstmt.setString(9, bo.getBox_factory());
				pstmt.setString(10, bo.getAddress());
				pstmt.setString(11, bo.getNote());
				// id is always the last placeholder: 12 for types 1 and 2, 9 for type 3, and 6 for
				// the rest.
				pstmt.setInt(12, id);
			}else if(geotype==2){
				pstmt.setString(1, bo.getBureau_id());
				pstmt.setString(2, bo.getName());
				pstmt.setDouble(3, bo.getLongitude());
				pstmt.setDouble(4, bo.getLatitude());
				pstmt.setInt(5, bo.getWells_type());
				pstmt.setString(6, bo.getWells_mark());
				pstmt.setString(7, bo.getWells_height());
				pstmt.setInt(8, bo.getWells_harmful_mark());
				pstmt.setInt(9, bo.getWells_laps());
				pstmt.setInt(10, bo.getWells_sercurity_mode());
				pstmt.setString(11, bo.getNote());
				pstmt.setInt(12, id);
			}else if(geotype==3){
				pstmt.setString(1, bo.getBureau_id());
				pstmt.setString(2, bo.getName());
				pstmt.setDouble(3, bo.getLongitude());
				pstmt.setDouble(4, bo.getLatitude());
				pstmt.setInt(5, bo.getPole_material());
				pstmt.setInt(6, bo.getPole_specification());
				pstmt.setString(7, bo.getPole_height());
				pstmt.setString(8, bo.getNote());
				pstmt.setInt(9, id);
			}else if(geotype==5){
				pstmt.setString(1, bo.getBureau_id());
				pstmt.setString(2, bo.getName());
				pstmt.setDouble(3, bo.getLongitude());
				pstmt.setDouble(4, bo.getLatitude());
				pstmt.setString(5, bo.getNote());
				pstmt.setInt(6, id);
			}else if(geotype==6){
				pstmt.setString(1, bo.getBureau_id());
				pstmt.setString(2, bo.getName());
				pstmt.setDouble(3, bo.getLongitude());
				pstmt.setDouble(4, bo.getLatitude());
				pstmt.setString(5, bo.getNote());
				pstmt.setInt(6, id);
			}else if(geotype==4){
				pstmt.setString(1, bo.getBureau_id());
				pstmt.setString(2, bo.getName());
				pstmt.setDouble(3, bo.getLongitude());
				pstmt.setDouble(4, bo.getLatitude());
				pstmt.setString(5, bo.getNote());
				pstmt.setInt(6, id);
			}
			pstmt.execute();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			try {
				if(pstmt != null) {
					pstmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}	
		return ret;
	}
	
	/**
	 * Matches bureau_id exactly. Unlike the readers that go by the code, it takes geo_type
	 * straight from the column. Returns null on failure.
	 */
	public List<GeographyNodeBo> searchGeographyNodeByBureau_id(String bureau_id) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select id,code,room_code,bureau_id,name,geo_type,longitude,latitude from geography_node where bureau_id = ?";
		List<GeographyNodeBo> list = new ArrayList<GeographyNodeBo>();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, bureau_id);
			rs = stmt.executeQuery();
			while(rs.next()) {
				GeographyNodeBo bo = new GeographyNodeBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setRoom_code(rs.getString("room_code"));                                            
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setName(rs.getString("name"));
				bo.setGeo_type(rs.getInt("geo_type"));
				bo.setLongitude(rs.getDouble("longitude"));
				bo.setLatitude(rs.getDouble("latitude"));
				list.add(bo);
			}
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * id is concatenated into the SQL text, so a null id gives "id = null", which matches no row.
	 * When no row matches, the method still returns a new empty bo; null is returned only on a
	 * query failure. room_code is not selected and stays unset.
	 */
	public GeographyNodeBo findGeographyNodeById(Integer id) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select id,code,bureau_id,name,longitude,latitude,geo_type from geography_node where id = " + id;
		GeographyNodeBo bo = new GeographyNodeBo();
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			// If several rows came back, each overwrites the last, so the final row's values are
			// kept.
			while(rs.next()) {
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setName(rs.getString("name"));
				bo.setLongitude(rs.getDouble("longitude"));
				bo.setLatitude(rs.getDouble("latitude"));
				if (rs.getString("code").contains("JX")) {
					bo.setGeo_type(1);
				}
				else if (rs.getString("code").contains("DJ")) {
					bo.setGeo_type(2);
				}
				else if (rs.getString("code").contains("DG")) {
					bo.setGeo_type(3);
				}
				else if (rs.getString("code").contains("JF")) {
					bo.setGeo_type(4);
				}
				else if (rs.getString("code").contains("BS")) {
					bo.setGeo_type(5);
				}
				else if (rs.getString("code").contains("JTH")) {
					bo.setGeo_type(6);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return bo;
	}

	/**
	 * Returns the trailing sequence part of the greatest code for this room and type, as a string,
	 * or "0" when there is none. max(code) compares strings, so it agrees with numeric order only
	 * while the sequence parts have equal width.
	 */
	public String findMaxGeographyNodeCode(String roomcode, Integer geotype) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// geotype is concatenated into the SQL, so a null geotype becomes geo_type=null, matches
		// nothing, and gives "0".
		String sql = "select max(code) as code from geography_node where (LENGTH(code)=18 or LENGTH(code)=19) and room_code=? and geo_type="+geotype+"";
		String code = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, roomcode);
			rs = stmt.executeQuery();
			while(rs.next()) {
				code = rs.getString("code");
			}
			// keep only the trailing sequence number of the highest code
			if(code==null || "".equals(code)){
					code = "0";
			}else{
				// Example: an 18-character code keeps everything from index 12, which is its last
				// six characters. A 19-character code, one longer as with a three-letter type,
				// keeps everything from index 13, also six characters.
				if(code.length()==18){
					code = code.substring(12);
				}else if(code.length()==19){
					code = code.substring(13);
				}
			}
		} catch(Exception e) {
			// If the query fails before a row is read, code is still null when returned, which
			// makes the parseInt in addGeographyNode throw.
			e.printStackTrace();
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return code;
	}
	
	/**
	 * Maps every node code and every 8-character city code to "longitude,latitude" text built from
	 * the raw column strings. Cities load second, so a city code equal to a node code overwrites
	 * the node's entry.
	 */
	public HashMap<String, String> getgeogismap() {
		HashMap<String, String> ret = new HashMap<String, String>();
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;	
		try {
			stmt = conn.createStatement();
			sql = "select code,longitude,latitude from geography_node";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ret.put(rs.getString("code"), rs.getString("longitude") + "," + rs.getString("latitude"));
			}
			sql = "select city_code,longitude,latitude from city where length(city_code) = 8 order by id";
			// The first ResultSet is closed before the Statement runs its second query. If the
			// second query fails, the node entries already added are still returned.
			rs.close();
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ret.put(rs.getString("city_code"), rs.getString("longitude") + "," + rs.getString("latitude"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Builds the same two-source map as getgeogismap, but each value is a bo holding name and
	 * coordinates, with distance 0.0 and editable true. City rows again win on a shared key, and
	 * id, room_code and geo_type stay unset.
	 */
	public HashMap<String, GeographyNodeBo> getAllNodemap() {
		HashMap<String, GeographyNodeBo> ret = new HashMap<String, GeographyNodeBo>();
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;	
		GeographyNodeBo gbo = null;
		try {
			stmt = conn.createStatement();
			sql = "select * from geography_node";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				gbo = new GeographyNodeBo();
				gbo.setCode(rs.getString("code"));
				gbo.setName(rs.getString("name"));
				gbo.setLongitude(rs.getDouble("longitude"));
				gbo.setLatitude(rs.getDouble("latitude"));
				gbo.setDistance(0.0);
				gbo.setEditable(true);
				ret.put(rs.getString("code"), gbo);
			}
			sql = "select * from city where length(city_code) = 8 order by id";
			rs.close();
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				gbo = new GeographyNodeBo();
				gbo.setCode(rs.getString("city_code"));
				gbo.setName(rs.getString("city_name"));
				gbo.setLongitude(rs.getDouble("longitude"));
				gbo.setLatitude(rs.getDouble("latitude"));
				gbo.setDistance(0.0);
				gbo.setEditable(true);
				ret.put(rs.getString("city_code"), gbo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Works like findGeographyNodeByType without the "all" option. A null or empty city returns an
	 * empty list without querying, and a mode other than 1 or 2 applies no type filter and no
	 * ordering. Failures return the rows read so far instead of null.
	 */
	public List<GeographyNodeBo> findGeobyroom(int mode,String city) {
		List<GeographyNodeBo> list = new ArrayList<GeographyNodeBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		try {
			if(city!=null && !"".equals(city)){
			sql = "select A.*,(select city_name from city where city_code = A.room_code) as bn from geography_node A where A.room_code=? ";
			if(mode==1){
				sql += "and A.geo_type=1 order by A.id";
			}else if(mode==2){
				sql += "and A.geo_type!=1 order by A.id";
			}
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, city);
			rs = stmt.executeQuery();
			while(rs.next()) {
				GeographyNodeBo bo = new GeographyNodeBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setRoom_code(rs.getString("room_code"));                                            
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setName(rs.getString("name"));
				if (rs.getString("code").contains("JX")) {
					bo.setGeo_type(1);
				}
				else if (rs.getString("code").contains("DJ")) {
					bo.setGeo_type(2);
				}
				else if (rs.getString("code").contains("DG")) {
					bo.setGeo_type(3);
				}
				else if (rs.getString("code").contains("JF")) {
					bo.setGeo_type(4);
				}
				else if (rs.getString("code").contains("BS")) {
					bo.setGeo_type(5);
				}
				else if (rs.getString("code").contains("JTH")) {
					bo.setGeo_type(6);
				}
				bo.setLongitude(rs.getDouble("longitude"));
				bo.setLatitude(rs.getDouble("latitude"));
				bo.setBureauName(rs.getString("bn"));
				list.add(bo);
			}
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Maps each geography node code on the given fiber route to its pointdistance, using only path
	 * rows whose editable column holds the text 'true'. A node listed twice keeps the distance
	 * from the last row returned.
	 */
	public HashMap<String, Double> frGisNodemap(String frcode) {
		HashMap<String, Double> ret = new HashMap<String, Double>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;		
		try {
			sql = "select geography_node_code,pointdistance from fiber_route_gis_path where editable='true' and fiber_route_code=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, frcode);
			rs = stmt.executeQuery();
			while (rs.next()) {
				ret.put(rs.getString("geography_node_code"), rs.getDouble("pointdistance"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Searches nodes whose code starts with the session's area value, then adds one condition for
	 * each recognised Key/Value pair in param. Unknown keys are ignored.
	 */
	public List<GeographyNodeBo> findgeonodes(JSONArray param){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		String key = null;
		String value = null;
		List<GeographyNodeBo> list = new ArrayList<GeographyNodeBo>();
		List<Object> params = new ArrayList<Object>();
		// This is read before the try, so any exception raised here reaches the caller. A null
		// area fails later, inside the try, at area.length(), and the method returns an empty
		// list.
		String area=(String) ActionContext.getContext().getSession().get("area");
		try {
			// The prefix test compares the first area.length() characters of code with area. For a
			// four-character area, only codes whose first four characters equal it pass.
			sql = "select a.*,b.city_name from geography_node a,city b where substring(code from 1 for "+area.length()+")=? and a.room_code=b.city_code ";
			params.add(area);
			// params grows in step with each ? appended, so placeholder numbers match list
			// positions. Keyword adds two entries because it tests name and bureau_id against the
			// same pattern.
			if (param != null && !param.isEmpty()) {
				for (int i = 0; i < param.size(); i++) {
					JSONObject wherejson = (JSONObject) param.get(i);
					key = wherejson.getString("Key");
                    value = wherejson.getString("Value");
                    if ("Keyword".equals(key)) {
                    	sql += " and (a.name like(?) or a.bureau_id like(?)) ";
                    	params.add("%" + value + "%");
                    	params.add("%" + value + "%");
                    }else if("room_code".equals(key)&&!"".equals(value)){
                    	sql += " and a.room_code=? ";
                    	params.add(value);
                    }else if("GeoType".equals(key)){
                    	sql += " and a.geo_type=? ";
                    	params.add(value);
                    }else if("NotType".equals(key)){
                    	sql += " and a.geo_type!=? ";
                    	params.add(value);
                    }else if("longitude".equals(key)){
                    	sql +=" and a.longitude=? ";
                    	// Coordinates must parse as doubles after trimming. A bad value throws,
                    	// the exception is caught, and the method returns an empty list.
                    	params.add(Double.valueOf(value.trim()));
                    }else if("latitude".equals(key)){
                    	sql +=" and a.latitude=? ";
                    	params.add(Double.valueOf(value.trim()));
                    }else if("note".equals(key)){
                    	sql +=" and a.note like (?)";
                    	params.add("%" + value + "%");
                    }
				}
			}
			sql +="order by a.id";
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++) {
				// Values are bound with their Java types: every value is a String except the two
				// coordinates, which are Doubles.
				stmt.setObject(i + 1, params.get(i));
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				GeographyNodeBo geonode=new GeographyNodeBo();
				geonode.setId(rs.getInt("id"));
				geonode.setCode(rs.getString("code"));
				geonode.setName(rs.getString("name"));
				geonode.setBureau_id(rs.getString("bureau_id"));
				geonode.setGeo_type(rs.getInt("geo_type"));
				geonode.setRoom_code(rs.getString("room_code"));
				geonode.setLongitude(rs.getDouble("longitude"));
				geonode.setLatitude(rs.getDouble("latitude"));
				geonode.setBureauName(rs.getString("city_name"));
				geonode.setNote(rs.getString("note"));
				// name and code are also copied into text and value.
				geonode.setText(rs.getString("name"));
				geonode.setValue(rs.getString("code"));
				// Type-specific columns are read only for types 1, 2 and 3; other types carry just
				// the common fields.
				if(rs.getInt("geo_type")==1){
					geonode.setBox_height(rs.getString("box_height"));
					geonode.setBox_type(rs.getInt("box_type"));
					geonode.setBox_installation(rs.getInt("box_installation"));
					geonode.setBox_mode(rs.getInt("box_mode"));
					geonode.setBox_factory(rs.getString("box_factory"));
					geonode.setAddress(rs.getString("address"));
				}else if(rs.getInt("geo_type")==2){
					geonode.setWells_type(rs.getInt("wells_type"));
					geonode.setWells_mark(rs.getString("wells_mark"));
					geonode.setWells_height(rs.getString("wells_height"));
					geonode.setWells_harmful_mark(rs.getInt("wells_harmful_mark"));
					geonode.setWells_laps(rs.getInt("wells_laps"));
					geonode.setWells_sercurity_mode(rs.getInt("wells_sercurity_mode"));
				}else if(rs.getInt("geo_type")==3){
					geonode.setPole_material(rs.getInt("pole_material"));
					geonode.setPole_specification(rs.getInt("pole_specification"));
					geonode.setPole_height(rs.getString("pole_height"));
				}
				list.add(geonode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return list;		
	}

	/**
	 * Maps 8-character city codes to city names, then node codes to node names. Nodes load second
	 * here, so on a shared key the node name wins, the opposite of getgeogismap and getAllNodemap.
	 */
	public HashMap<String, String> getNodenameMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;	
		try {
			stmt = conn.createStatement();
			sql = "select city_code,city_name from city where length(city_code)=8";
			rs = stmt.executeQuery(sql);
			while(rs.next()){
				map.put(rs.getString("city_code"), rs.getString("city_name"));
			}
			// The city ResultSet is closed before the same Statement runs the node query.
			rs.close();
			sql = "select code,name from geography_node";
			rs = stmt.executeQuery(sql);
			while(rs.next()){
				map.put(rs.getString("code"), rs.getString("name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return map;
	}
}
