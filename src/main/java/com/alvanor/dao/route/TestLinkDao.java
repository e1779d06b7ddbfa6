/*
 * Reads and writes fiber route records and the rows tied to them (thresholds, switch routes, test
 * parameters, fiber groups, GIS path distances) through one JDBC connection handed in by the
 * caller. Each method prepares its own statement, runs it, and closes its result set and statement
 * in a finally block, but never closes or commits the connection, so transaction handling and
 * connection lifetime stay with the caller. Failures are printed and turned into a fallback return
 * value (false, null, 0, an empty object or a partly filled list) instead of being thrown.
 * Creating a route chains three steps: findMaxFRcode supplies the last sequence number,
 * addDefaultThreshold inserts a threshold row and returns its generated key, and only a positive
 * key leads to the fiber_route insert.
 */
package com.alvanor.dao.route;

import com.alvanor.bo.measure.TestTaskParameterBo;
import com.alvanor.bo.route.FiberGroupBo;
import com.alvanor.bo.route.FiberRouteBo;
import com.alvanor.bo.route.OswRouteBo;
import com.alvanor.util.SystemUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class TestLinkDao {
	/**
	 * Shared by every method and owned by the caller, since no method here closes it.
	 */
	public Connection conn;
	
	public TestLinkDao(Connection conn) {
		super();
		this.conn = conn;
	}
	
	/**
	 * The city argument is matched against room_code; null drops the filter and returns every
	 * route, ordered by id. On an exception the rows read so far are returned rather than an empty
	 * list.
	 */
	public List<FiberRouteBo> findTestLink(String city) {
		List<FiberRouteBo> list = new ArrayList<>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String sql = "";
		if(city != null) {
			sql = new StringBuilder() 
					.append("select id,code,bureau_id,name from fiber_route ")
					.append("where room_code=? order by id")
					.toString();
		} else {
			sql = new StringBuilder() 
					.append("select id,code,bureau_id,name from fiber_route ")
					.append("order by id")
					.toString();
		}
		
		try {
			stmt = conn.prepareStatement(sql);
			if(city != null) {
				stmt.setString(1, city);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				FiberRouteBo bo = new FiberRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setName(rs.getString("name"));
				list.add(bo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Removes the route row with the given code plus its alarms and scheduled test tasks, then
	 * detaches switch and OTDR rows that point at it. True only when all five statements ran
	 * without an exception; the count of affected rows is not checked, so an unknown code still
	 * yields true.
	 */
	public Boolean deleteTestLink(String frcode) {
		PreparedStatement stmt = null;
		String sql1 = new StringBuilder() 
				.append("delete from fiber_route ")
				.append("where code =?")
				.toString();
		String sql2 = new StringBuilder() 
				.append("delete from alarm ")
				.append("where route_code =?")
				.toString();
		String sql3 = new StringBuilder() 
				.append("delete from test_task_ss ")
				.append("where fiber_route_code =?")
				.toString();
		// The switch ports and the OTDR that lead to the route are released as well.
		String sql4 = "update osw_route set fiber_route_code = null where fiber_route_code =?";
		String sql5 = "update otdr_route set down_code = null where down_code =?";
		try {
			// Each statement runs on its own on the shared connection. If one throws, the ones
			// before it have already executed and false is returned. The statement is closed on
			// each pass, so the finally only closes the last one again, which JDBC allows.
			for (String sql : new String[] { sql1, sql2, sql3, sql4, sql5 }) {
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, frcode);
				stmt.executeUpdate();
				stmt.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
	}
	
	/**
	 * The id is written into the SQL text instead of being bound; a null id becomes "where id =
	 * null", which matches no row.
	 */
	public FiberRouteBo findTestLinkById(Integer id) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String sql = new StringBuilder() 
				.append("select id,code,bureau_id,name,cable_code from fiber_route ")
				.append("where id = ").append(id)
				.toString();
		
		// Created before the query, so a missing row returns an object with no fields set rather
		// than null; null is returned only after an exception. If several rows matched, the loop
		// would keep the last one.
		FiberRouteBo bo = new FiberRouteBo();
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setName(rs.getString("name"));
				bo.setCable_code(rs.getString("cable_code"));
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
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return bo;
	}
	
	/**
	 * The code column is not selected, so the returned object's code stays unset; the integer
	 * columns come back as 0 when they are SQL NULL, as getInt does.
	 */
	public FiberRouteBo findTestLinkByCode(String code) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String sql = new StringBuilder() 
				.append("select id,room_code,name,bureau_id,tom_parameter_id,eom_parameter_id,tom_end_point,reference_id,threshold_id ") 
				.append("from fiber_route where code =?")
				.toString();
		
		FiberRouteBo bo = new FiberRouteBo();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			while (rs.next()) {
				bo.setId(rs.getInt("id"));
				bo.setRoom_code(rs.getString("room_code"));
				bo.setName(rs.getString("name"));
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setTom_parameter_id(rs.getInt("tom_parameter_id"));
				bo.setEom_parameter_id(rs.getInt("eom_parameter_id"));
				bo.setTom_end_point(rs.getString("tom_end_point"));
				bo.setReference_id(rs.getInt("reference_id"));
				bo.setThreshold_id(rs.getInt("threshold_id"));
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
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return bo;
	}
	
	/**
	 * Several routes can share a bureau_id; the loop overwrites the same object, so the last row
	 * read wins, and without an order by clause the database decides which row that is.
	 */
	public FiberRouteBo findTestLinkByBureau(String bureau_id) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String sql = new StringBuilder() 
				.append("select id,code,room_code,name,bureau_id,tom_parameter_id,eom_parameter_id,tom_end_point,reference_id,threshold_id ") 
				.append("from fiber_route where bureau_id =?")
				.toString();
		
		FiberRouteBo bo = new FiberRouteBo();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, bureau_id);
			rs = stmt.executeQuery();
			while (rs.next()) {
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setRoom_code(rs.getString("room_code"));
				bo.setName(rs.getString("name"));
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setTom_parameter_id(rs.getInt("tom_parameter_id"));
				bo.setEom_parameter_id(rs.getInt("eom_parameter_id"));
				bo.setTom_end_point(rs.getString("tom_end_point"));
				bo.setReference_id(rs.getInt("reference_id"));
				bo.setThreshold_id(rs.getInt("threshold_id"));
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
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return bo;
	}
	
	/**
	 * Same columns as findTestLinkByBureau but keyed by code, with order by id, so if duplicates
	 * exist the row with the highest id is the one kept.
	 */
	public FiberRouteBo findTestLinkByCode2(String code) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String sql = new StringBuilder() 
				.append("select id,code,room_code,name,bureau_id,tom_parameter_id,eom_parameter_id,tom_end_point,reference_id,threshold_id ") 
				.append("from fiber_route where code =? order by id")
				.toString();
		
		FiberRouteBo bo = new FiberRouteBo();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			while (rs.next()) {
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setRoom_code(rs.getString("room_code"));
				bo.setName(rs.getString("name"));
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setTom_parameter_id(rs.getInt("tom_parameter_id"));
				bo.setEom_parameter_id(rs.getInt("eom_parameter_id"));
				bo.setTom_end_point(rs.getString("tom_end_point"));
				bo.setReference_id(rs.getInt("reference_id"));
				bo.setThreshold_id(rs.getInt("threshold_id"));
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
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return bo;
	}
	
	/**
	 * Only bureau_id, name and cable_code are updated, and only when non-null and non-empty; the
	 * other fields of bo are ignored. The result is true whenever no exception occurs, even if no
	 * row has that id.
	 */
	public Boolean updateTestLink(Integer id, FiberRouteBo bo) {
		PreparedStatement pstmt = null;
		
		String sql = null;
		List<String> values = new ArrayList<>();
		try {
			// plk_id = 0 is always set, which keeps the SET list non-empty and lets every optional
			// column be appended with a leading comma. Example: name "N" and cable_code "C" give
			// "set plk_id = 0 ,name = ? ,cable_code = ? where id = 5" with values [N, C].
			sql = "update fiber_route set plk_id = 0 ";
			if(bo.getBureau_id() != null && !bo.getBureau_id().isEmpty()) {
				sql += " ,bureau_id = ?";
				values.add(bo.getBureau_id());
			}
			if(bo.getName() != null && !bo.getName().isEmpty()) {
				sql += " ,name = ?";
				values.add(bo.getName());
			}
			if(bo.getCable_code() != null && !bo.getCable_code().isEmpty()) {
				sql += " ,cable_code = ?";
				values.add(bo.getCable_code());
			}
			
			sql += " where id = " + id;
			pstmt = conn.prepareStatement(sql);
			// Placeholders were appended in the same order as values, so index i + 1 binds the
			// i-th value.
			for (int i = 0; i < values.size(); i++) {
				pstmt.setString(i + 1, values.get(i));
			}
			pstmt.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * The new code is the room code, "-FR-", and the next sequence number formatted by
	 * SystemUtil.formatMaxrest. Example: findMaxFRcode returns "7", so max becomes 8 and
	 * formatMaxrest(8) supplies the suffix.
	 */
	public Boolean addTestLink(String roomcode, FiberRouteBo bo) {
		Boolean ret = false;
		String maxcode = findMaxFRcode(roomcode);
		if(maxcode == null) {
			return ret;
		}
		// A suffix that is not numeric makes parseInt throw out of this method, since this call is
		// outside any try block.
		int max = Integer.parseInt(maxcode);
		max += 1;
		String FRcode = roomcode + "-FR-" +SystemUtil.formatMaxrest(max);
		// The threshold row is inserted first because the route row stores its generated id; a
		// result of 0 means that insert failed or gave no key, and no route is written. The
		// threshold row stays if the route insert then fails.
		int thresholdid = addDefaultThreshold(FRcode);
		if(thresholdid > 0) {
			PreparedStatement pstmt = null;
			String sql = "insert into fiber_route(code,room_code,name,bureau_id,threshold_id) values(?,?,?,?,?)";
			try {
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, FRcode);
				pstmt.setString(2, roomcode);
				pstmt.setString(3, bo.getName());
				pstmt.setString(4, bo.getBureau_id());
				pstmt.setInt(5, thresholdid);
				pstmt.executeUpdate();
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (pstmt != null)
						pstmt.close();
				} catch (SQLException ee) {
					ee.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	/**
	 * max() compares codes as strings, not as numbers. With no route in the room the aggregate
	 * still returns one row holding NULL, which becomes "0", so the first route in a room gets
	 * sequence number 1.
	 */
	public String findMaxFRcode(String roomcode) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = new StringBuilder() 
				.append("select max(code) as code from fiber_route ") 
				.append("where room_code=?")
				.toString();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, roomcode);
			rs = stmt.executeQuery();
			if(rs.next()) {
				if(rs.getString("code") != null) {
					// sequence number following the "<room_code>-FR-" prefix
					return rs.getString("code").substring(12);
				}else {
					return "0";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		// Reached after an exception. Callers check for null before Integer.parseInt.
		return null;
	}
	
	/**
	 * Only route_code is bound; every other column gets a fixed literal written into the SQL text,
	 * so changing a default means editing this builder. Returns the generated key of the new row,
	 * or 0 if the insert threw or the driver returned no key.
	 */
	public int addDefaultThreshold(String frcode) {
		int ret = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = new StringBuilder() 
				.append("insert into threshold")
				.append("(route_code,")
				.append("insertion_loss_primary,")
				.append("insertion_loss_secondary,")
				.append("insertion_loss_se_primary,")
				.append("insertion_loss_se_secondary,")
				.append("return_loss_primary,")
				.append("return_loss_secondary,")
				.append("return_loss_se_primary,")
				.append("return_loss_se_secondary,")
				.append("macrobend_loss_primary,")
				.append("macrobend_loss_secondary,")
				.append("cumulative_loss_primary,")
				.append("cumulative_loss_secondary,")
				.append("cumulative_loss_se,")
				.append("peak_value_se,")
				.append("cumulative_kilometer,")
				.append("cumulative_kilometer_node,")
				.append("cumulative_addition,")
				.append("peak_value_threshold,")
				.append("trunk_disconnection_threshold,")
				.append("head_distance,")
				.append("head_range,")
				.append("trunk_range,")
				.append("branch_range,")
				.append("update_time,")
				.append("disconnection_insertion_loss")
				.append(")")
				.append("values(")
				.append("?,")
				.append(3).append(",")
				.append(2).append(",")
				.append(2).append(",")
				.append(1).append(",")
				.append(7).append(",")
				.append(5).append(",")
				.append( -17).append(",")
				.append( -40).append(",")
				.append(3).append(",")
				.append(3).append(",")
				.append(3).append(",")
				.append(2).append(",")
				.append(2).append(",")
				.append(2).append(",")
				.append(0.3).append(",")
				.append(0.1).append(",")
				.append(30).append(",")
				.append(20).append(",")
				.append(5).append(",")
				.append("null").append(",")
				.append(30).append(",")
				.append(100).append(",")
				.append(0.5).append(",")
				.append("'2021-01-01 00:00:00'").append(",")
				.append(2)
				.append(")")
				.toString();
		
		try {
			// RETURN_GENERATED_KEYS is needed for getGeneratedKeys to return the new threshold id.
			pstmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			pstmt.setString(1, frcode);
			pstmt.executeUpdate();
			rs = pstmt.getGeneratedKeys();
			if (rs.next()) {
				ret = rs.getInt(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (pstmt != null)
					pstmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Returns the code and port of the switch row with the lowest id that points at this route, or
	 * null when none does or the query throws.
	 */
	public OswRouteBo findOswRouteByFRcode(String frcode) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = new StringBuilder() 
				.append("select code,port from osw_route ") 
				.append("where fiber_route_code=? order by id")
				.toString();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, frcode);
			rs = stmt.executeQuery();
			while(rs.next()) {
				OswRouteBo bo = new OswRouteBo();
				bo.setCode(rs.getString("code"));
				bo.setPort(rs.getInt("port"));
				// Returning inside the loop still runs the finally block, so the result set and
				// statement are closed before the first row's object reaches the caller.
				return bo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * An id of 0 skips the database and returns a fixed set of default parameters. Comparing id !=
	 * 0 unboxes the Integer outside the try block, so a null id throws NullPointerException to the
	 * caller.
	 */
	public TestTaskParameterBo getParamter(Integer id) {
		TestTaskParameterBo ttpb = new TestTaskParameterBo();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		if(id != 0) {
			String sql = new StringBuilder() 
					.append("select * from test_task_parameter ") 
					.append("where id = ").append(id)
					.toString();
			// A missing row yields an object with no fields set; null is returned only when the
			// query throws.
			try {
				stmt = conn.prepareStatement(sql);
				rs = stmt.executeQuery();
				if(rs.next()) {
					ttpb.setCategory(rs.getString("category"));
					ttpb.setWave_length(rs.getString("wave_length"));
					ttpb.setDistance(rs.getString("distance"));
					ttpb.setPluse_width(rs.getString("pluse_width"));
					ttpb.setIor(rs.getString("ior"));
					ttpb.setAverage_time(rs.getInt("average_time"));
					ttpb.setEnd_point_threshold(rs.getString("end_point_threshold"));
					ttpb.setSampling_resolution(rs.getString("sampling_resolution"));
					ttpb.setSmooth(rs.getString("smooth"));
					ttpb.setEnhance(rs.getString("enhance"));
					ttpb.setAttenuation(rs.getString("attenuation"));
					ttpb.setValid_distance(rs.getString("valid_distance"));
					ttpb.setStart_position(rs.getString("start_position"));
					ttpb.setNoise_detected_line(rs.getString("noise_detected_line"));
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
				} catch (SQLException ee) {
					ee.printStackTrace();
				}
			}
		}else {
			ttpb.setCategory("trunk");
			ttpb.setWave_length("1625");
			ttpb.setDistance("30");
			ttpb.setPluse_width("40");
			ttpb.setIor("1.468");
			ttpb.setAverage_time(5);
			ttpb.setEnd_point_threshold("5");
			ttpb.setSampling_resolution(null);
			ttpb.setSmooth(null);
			ttpb.setEnhance(null);
			ttpb.setAttenuation(null);
			ttpb.setValid_distance(null);
			ttpb.setStart_position(null);
			ttpb.setNoise_detected_line(null);
		}
		return ttpb;
	}
	
	/**
	 * Works like addTestLink but for one fixed room and without name or bureau, and returns the
	 * new route code instead of a flag. Null means findMaxFRcode failed, the threshold insert
	 * failed or the route insert threw.
	 */
	public String addTestLinkrest() {
		String roomcode = "A0-01-01";
		String ret = null;
		String maxcode = findMaxFRcode(roomcode);
		if(maxcode == null) {
			return null;
		}
		int max = Integer.parseInt(maxcode);
		max += 1;
		String FRcode = roomcode + "-FR-" +SystemUtil.formatMaxrest(max);
		int thresholdid = addDefaultThreshold(FRcode);
		if(thresholdid > 0) {
			PreparedStatement pstmt = null;
			String sql = "insert into fiber_route(code,room_code,threshold_id) values(?,?,?)";
			try {
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, FRcode);
				pstmt.setString(2, roomcode);
				pstmt.setInt(3, thresholdid);
				pstmt.executeUpdate();
				ret = FRcode;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (pstmt != null)
						pstmt.close();
				} catch (SQLException ee) {
					ee.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns the route codes of the switch rows with the given code whose port is in the
	 * comma-separated portlist, in id order.
	 */
	public List<String> findfrbyOswRoute(String oswcode, String portlist) {
		List<String> ret = new ArrayList<>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<String> ports = new ArrayList<>();
		StringBuilder placeholders = new StringBuilder();
		if (portlist != null) {
			// Each non-blank, trimmed entry adds one placeholder and one bound value. Example: "
			// 3, ,5" gives ports [3, 5] and the clause "port in (?,?)".
			for (String port : portlist.split(",")) {
				String p = port.trim();
				if (p.isEmpty()) {
					continue;
				}
				if (placeholders.length() > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
				ports.add(p);
			}
		}
		String sql = new StringBuilder() 
				.append("select fiber_route_code from osw_route ") 
				.append("where code=?")
				.append(" and port in (" + placeholders + ")")
				.append(" order by id")
				.toString();
		String frcode = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, oswcode);
			for (int i = 0; i < ports.size(); i++) {
				// Parameter 1 is already used by oswcode, so the ports start at index 2; "3" binds
				// to 2 and "5" to 3.
				stmt.setString(i + 2, ports.get(i));
			}
			rs = stmt.executeQuery();
			while(rs.next()) {
				frcode = rs.getString("fiber_route_code");
				ret.add(frcode);
			}
			// Printed only after the query succeeded, since an exception jumps straight to the
			// catch.
			System.out.println("findfrbyOswRoute-sql="+sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Each element of param is a JSON object with "Key" and "Value"; recognised keys add one AND
	 * condition, while unknown keys and empty values are skipped. On an exception the routes read
	 * so far are returned.
	 */
	public List<FiberRouteBo> findfroute(JSONArray param) {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		String key = null;
		String value = null;
		List<String> values = new ArrayList<>();
		
		List<FiberRouteBo> list = new ArrayList<>();
		
		try {
			// "where 1=1" lets every filter start with " and" whether or not another filter came
			// before it.
			sql = "select id,code,bureau_id,name,room_code from fiber_route where 1=1";
			if(param != null && !param.isEmpty()) {
				for(int i = 0; i < param.size(); i++) {
					JSONObject wherejson = (JSONObject) param.get(i);
					key = wherejson.getString("Key");
					value = wherejson.getString("Value");

					// Keyword matches as a substring of name or bureau_id, so it adds two
					// placeholders and the same %value% twice. Example: Keyword "ab" then
					// room_code "R1" give values [%ab%, %ab%, R1].
					if("Keyword".equals(key) && !"".equals(value)) {
						sql += " and (name like(?) or bureau_id like(?)) ";
						values.add("%" + value + "%");
						values.add("%" + value + "%");
					}else if("room_code".equals(key) && !"".equals(value)) {
						sql += " and room_code=? ";
						values.add(value);
					}else if("fibercode".equals(key) && !"".equals(value)) {
						sql += " and code=? ";
						values.add(value);
					}else if("cable_code".equals(key) && !"".equals(value)) {
						sql += " and cable_code=? ";
						values.add(value);
					}
				}
			}
			sql += " order by id";
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < values.size(); i++) {
				stmt.setString(i + 1, values.get(i));
			}
			rs = stmt.executeQuery();
			while(rs.next()) {
				FiberRouteBo fiberroute = new FiberRouteBo();
				fiberroute.setId(rs.getInt("id"));
				fiberroute.setCode(rs.getString("code"));
				fiberroute.setName(rs.getString("name"));
				fiberroute.setBureau_id(rs.getString("bureau_id"));
				fiberroute.setRoom_code(rs.getString("room_code"));
				list.add(fiberroute);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Both numbers are written into the SQL text through a plain Statement. True means the
	 * statement ran without an exception, not that a row with this id exists.
	 */
	public Boolean configdistancerest(int id, double distance) {
		boolean ret = false;
		Statement stmt = null;
		String sql = new StringBuilder() 
				.append("update fiber_route_gis_path ") 
				.append("set pointdistance=").append(distance)
				.append(" where id=").append(id)
				.toString();
		try {
			stmt = conn.createStatement();
			stmt.execute(sql);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * An empty primary code stores NULL for the primary code, name and city together, ignoring any
	 * name or city in bo; the secondary triple works the same way. A null code makes equals throw,
	 * which the catch turns into false.
	 */
	public Boolean addFrGroup(FiberGroupBo bo) {
		Boolean ret = false;
		PreparedStatement pstmt = null;
		String sql = "insert into fiber_group(group_name,fr_code_primary,fr_name_primary,city_code_primary,fr_code_secondary,fr_name_secondary,city_code_secondary,note) values(?,?,?,?,?,?,?,?)";
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, bo.getGroup_name());
			
			if(bo.getFr_code_primary().equals("")) {
				pstmt.setString(2, null);
				pstmt.setString(3, null);
				pstmt.setString(4, null);
			}else {
				pstmt.setString(2, bo.getFr_code_primary());
				pstmt.setString(3, bo.getFr_name_primary());
				pstmt.setString(4, bo.getCity_code_primary());
			}
			
			if(bo.getFr_code_secondary().equals("")) {
				pstmt.setString(5, null);
				pstmt.setString(6, null);
				pstmt.setString(7, null);
			}else {
				pstmt.setString(5, bo.getFr_code_secondary());
				pstmt.setString(6, bo.getFr_name_secondary());
				pstmt.setString(7, bo.getCity_code_secondary());
			}
			
			pstmt.setString(8, bo.getNote());
			
			pstmt.executeUpdate();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * The SET list is built as text while values collects only the fields that get a placeholder,
	 * in the same order, so the loop at the end binds them by position.
	 */
	public Boolean updateFrGroup(FiberGroupBo bo) {
		Boolean ret = false;
		PreparedStatement pstmt = null;
		
		String sql = null;
		String param = null;
		List<String> values = new ArrayList<>();
		try {
			param = new StringBuilder()
					.append(" group_name = ")
					.append("? ")
					.toString();
			values.add(bo.getGroup_name());
			
			// Fields set to a literal null use no placeholder and add nothing to values. Example:
			// empty primary, filled secondary gives values [group_name, secondary code, secondary
			// name, secondary city, note] bound to indexes 1 to 5.
			if(bo.getFr_code_primary().equals("")) {
				param += ", " + new StringBuilder()
				.append("fr_code_primary = null ")
				.toString();
				
				param += ", " + new StringBuilder()
				.append("fr_name_primary = null ")
				.toString();
				
				param += ", " + new StringBuilder()
				.append("city_code_primary = null ")
				.toString();
			}else {
				param += ", " + new StringBuilder()
				.append("fr_code_primary = ")
				.append("? ")
				.toString();
				values.add(bo.getFr_code_primary());
				
				param += ", " + new StringBuilder()
				.append("fr_name_primary = ")
				.append("? ")
				.toString();
				values.add(bo.getFr_name_primary());
				
				param += ", " + new StringBuilder()
				.append("city_code_primary = ")
				.append("? ")
				.toString();
				values.add(bo.getCity_code_primary());
			}
			
			if(bo.getFr_code_secondary().equals("")) {
				param += ", " + new StringBuilder()
				.append("fr_code_secondary = null ")
				.toString();
				
				param += ", " + new StringBuilder()
				.append("fr_name_secondary = null ")
				.toString();
				
				param += ", " + new StringBuilder()
				.append("city_code_secondary = null ")
				.toString();
			}else {
				param += ", " + new StringBuilder()
				.append("fr_code_secondary = ")
				.append("? ")
				.toString();
				values.add(bo.getFr_code_secondary());
				
				param += ", " + new StringBuilder()
				.append("fr_name_secondary = ")
				.append("? ")
				.toString();
				values.add(bo.getFr_name_secondary());
				
				param += ", " + new StringBuilder()
				.append("city_code_secondary = ")
				.append("? ")
				.toString();
				values.add(bo.getCity_code_secondary());
			}
			
			param += ", " + new StringBuilder()
					.append("note = ")
					.append("? ")
					.toString();
			values.add(bo.getNote());
			// The id is appended to the SQL text rather than bound, so it takes no placeholder and
			// the value indexes stay as collected.
			sql = new StringBuilder()
					.append("update fiber_group set ")
					.append(param)
					.append(" where id = ").append(bo.getId())
					.toString();
			pstmt = conn.prepareStatement(sql);
			for (int i = 0; i < values.size(); i++) {
				pstmt.setString(i + 1, values.get(i));
			}
			pstmt.executeUpdate();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Clears only cable_code on the route with this id. True means the statement ran without an
	 * exception, whether or not such a row exists.
	 */
	public Boolean removecablefroute(int id) {
		boolean ret = false;
		PreparedStatement stmt = null;
		String sql = null;
		try {
			sql = "update fiber_route ";
			sql += "set cable_code=null ";
			sql += "where id=" + id;
			stmt = conn.prepareStatement(sql);
			stmt.execute();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}
}
