/*
 * Reads and updates the optical-fibre test configuration through one shared JDBC connection. It
 * covers which fibre route each optical switch port is bound to, which routes are still free in a
 * given mode, test parameters and test orders, filtered test-order lists and a single ftpserver
 * settings row. Each method prepares its own statement and closes the result set and statement in
 * finally. On error it prints the stack trace and returns null, false, 0 or whatever list it has
 * built so far, rather than throwing. addTestTaskSs chains findThresholdIdByFRcode, findFRoute,
 * judgeFRoute, findOTDRcodeOfRelationOSW and findModel_nameOfOTDR to resolve a route's switch
 * chain and OTDR before inserting. Nothing here commits or closes the connection, so the caller
 * owns its lifetime and transactions.
 */
package com.alvanor.dao.measure;

import com.alvanor.bo.measure.TestTaskParameterBo;
import com.alvanor.bo.measure.TestTaskSsBo;
import com.alvanor.bo.route.FiberRouteBo;
import com.alvanor.bo.route.OswRouteBo;
import com.alvanor.util.SystemUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class TestChannelDao {
	/**
	 * Public and not final, so the connection can be replaced between calls; every method reads
	 * this field at call time.
	 */
	public Connection conn;

	/**
	 * Only stores the reference; no method in this class closes it.
	 */
	public TestChannelDao(Connection conn) {
		this.conn = conn;
	}

	/**
	 * 根据光开关code查询osw_route表，获得路由及下联设备osw的信息
	 */
	public List<OswRouteBo> findOswRouteByCode(String osw) {
		List<OswRouteBo> list = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		// The left joins keep switch-route rows that have no bound fibre route or no downstream
		// equipment; the joined columns then come back null.
		sql = new StringBuilder().append("select a.id,a.code,a.port,a.fiber_route_code,a.down_osw_code,b.name as frname,b.bureau_id as frbureau_id,")
				.append("b.room_code as roomcode,c.ip as downoswip,c.code as downoswcode from osw_route a ")
				.append("left join fiber_route b on b.code=a.fiber_route_code")
				.append(" left join equipment c on c.code = a.down_osw_code where a.code = ?")
				.append(" order by id")
				.toString();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, osw);
			rs = stmt.executeQuery();
			// executeQuery does not return null under JDBC, so the list is created whenever the
			// query runs; null is returned only when an exception occurs before this point.
			if (null != rs) {
				list = new ArrayList<OswRouteBo>();
				while (rs.next()) {
					OswRouteBo bo = new OswRouteBo();
					bo.setId(rs.getInt("id"));
					bo.setCode(rs.getString("code"));
					// The switch code is copied into both code and oswcode, so callers reading
					// either field get the same value.
					bo.setOswcode(rs.getString("code"));
					bo.setPort(rs.getInt("port"));
					bo.setFiber_route_code(rs.getString("fiber_route_code"));
					bo.setDown_osw_code(rs.getString("down_osw_code"));
					bo.setFRname(rs.getString("frname"));
					bo.setFiber_route_bureau_id(rs.getString("frbureau_id"));
					bo.setRoom_code(rs.getString("roomcode"));
					// The downstream label is built only when the joined equipment row supplied
					// both ip and code; ip X and code Y give "X[Y]". Otherwise both fields become
					// empty strings, not null.
					if(rs.getString("downoswip") != null && rs.getString("downoswcode") != null){
						bo.setDownCode(rs.getString("downoswcode"));
						bo.setDownCodeInfo(new StringBuilder().append(rs.getString("downoswip")).append("[").append(rs.getString("downoswcode")).append("]").toString());
					}else{
						bo.setDownCode("");
						bo.setDownCodeInfo("");
					}
					list.add(bo);
				}
			}
		} catch (Exception e) {
			// After a failure part-way through the loop, the partly filled list is still returned.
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
	 * Clears fiber_route_code on the switch-route row with this id, freeing that port. The id is
	 * written into the SQL text and the update count is not checked, so the method returns true
	 * even when no row matched; false comes only from an exception.
	 */
	public Boolean removeBind(Integer id) {
		PreparedStatement pstmt = null;
		String sql = new StringBuilder().append("update osw_route set fiber_route_code = null ").append(" where id = ")
				.append(id).toString();

		try {
			pstmt = conn.prepareStatement(sql);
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
	 * @param roomcode
	 *            机房编码，为空时不按机房过滤
	 * @param mode
	 *            模式 osw/opm/aau/test/olp/cable
	 * @return 路由列表，出错时为null
	 */
	public List<FiberRouteBo> findnolinkfiberroutes(String roomcode, String mode) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		// Each mode picks its base query. osw and opm return fibre routes not bound in osw_route
		// or opm_port_fiber_route. aau returns type 15 equipment not used as aau_code in
		// wolp_route. test returns all routes. olp skips codes found in any of the four olpconnect
		// send/receive columns. cable returns routes with no cable_code.
		if ("osw".equals(mode)) {
			// The "is not null" filter is needed because NOT IN against a subquery that yields a
			// NULL matches no rows at all.
			sql = "select id,code,name,bureau_id from fiber_route where code not in"
					+ "(select fiber_route_code from osw_route where fiber_route_code is not null) ";
		} else if ("opm".equals(mode)) {
			sql = "select id,code,name,bureau_id from fiber_route where code not in"
					+ "(select fiber_route_code from opm_port_fiber_route where fiber_route_code is not null) ";
		} else if ("aau".equals(mode)) {
			sql = "select id,code,name,bureau_id from equipment where code not in"
					+ "(select aau_code from wolp_route where aau_code is not null) and type=15";
		} else if ("test".equals(mode)) {
			sql = "select id,code,name,bureau_id from fiber_route where 1=1 ";
		} else if ("olp".equals(mode)) {
			sql = "select id,code,name,bureau_id from fiber_route where code not in"
					+ "((select t1send from olpconnect where t1send!='') union (select t2send from olpconnect where t2send!='')"
					+ " union (select r1receive from olpconnect where r1receive!='') union (select r2receive from olpconnect where r2receive!='')) ";
		} else if ("cable".equals(mode)) {
			sql = "select id,code,name,bureau_id from fiber_route where cable_code is null  ";
		}
		// Every base query already has a where clause, so the room filter can be added with "and".
		// An unrecognised mode leaves sql null; concatenation then starts the text with "null",
		// the prepare fails and the catch returns null.
		if (roomcode != null) {
			sql += (" and room_code=?");
		}
		sql += (" order by id");
		// The list is created before the query, so no matching rows gives an empty list; only an
		// exception gives null.
		List<FiberRouteBo> list = new ArrayList<FiberRouteBo>();
		try {
			stmt = conn.prepareStatement(sql);
			if (roomcode != null) {
				stmt.setString(1, roomcode);
			}
			rs = stmt.executeQuery();

			while (rs.next()) {
				FiberRouteBo bo = new FiberRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setName(rs.getString("name"));
				bo.setBureau_id(rs.getString("bureau_id"));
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
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Writes fibercode into the switch-route row with this id. String.valueOf turns a null
	 * fibercode into the text "null" rather than SQL NULL, so removeBind is the way to clear a
	 * binding.
	 */
	public Boolean OSWFRBind(String fibercode, Integer id) {
		PreparedStatement pstmt = null;
		String sql = new StringBuilder().append("update osw_route set fiber_route_code =?")
				.append(" where id = ").append(id).toString();

		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, String.valueOf(fibercode));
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
	 * 新增光纤测试参数
	 */
	public int addTestTaskParameter(String FRcode, TestTaskParameterBo bo) {
		int ret = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// average_time is placed in the SQL text between the fifth and sixth placeholders. The 15
		// placeholders therefore bind route_code through ior, then distance through
		// noise_detected_line, and category receives bo.getTestmode().
		String sql = new StringBuilder()
				.append("insert into test_task_parameter(route_code,category,wave_length,pluse_width,ior,")
				.append("average_time,distance,end_point_threshold,update_time,sampling_resolution,smooth,enhance,")
				.append("attenuation,start_position,valid_distance,noise_detected_line) values(?,?,?,?,?,")
				.append(bo.getAverage_time())
				.append(",?,?,?,?,?,?,?,?,?,?)")
				.toString();
		try {
			// Generated keys are requested so the new row id can be returned; ret stays 0 when no
			// key comes back or the insert fails.
			stmt = conn.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
			stmt.setString(1, String.valueOf(FRcode));
			// Every value is bound as text through String.valueOf, so an object getter that
			// returns null is stored as the characters "null", not SQL NULL.
			stmt.setString(2, String.valueOf(bo.getTestmode()));
			stmt.setString(3, String.valueOf(bo.getWave_length()));
			stmt.setString(4, String.valueOf(bo.getPluse_width()));
			stmt.setString(5, String.valueOf(bo.getIor()));
			stmt.setString(6, String.valueOf(bo.getDistance()));
			stmt.setString(7, String.valueOf(bo.getEnd_point_threshold()));
			// update_time is the current time from SystemUtil.formatNow, taken when the statement
			// is bound.
			stmt.setString(8, String.valueOf(SystemUtil.formatNow()));
			stmt.setString(9, String.valueOf(bo.getSampling_resolution()));
			stmt.setString(10, String.valueOf(bo.getSmooth()));
			stmt.setString(11, String.valueOf(bo.getEnhance()));
			stmt.setString(12, String.valueOf(bo.getAttenuation()));
			stmt.setString(13, String.valueOf(bo.getStart_position()));
			stmt.setString(14, String.valueOf(bo.getValid_distance()));
			stmt.setString(15, String.valueOf(bo.getNoise_detected_line()));
			stmt.executeUpdate();
			rs = stmt.getGeneratedKeys();
			if (rs.next()) {
				ret = rs.getInt(1);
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
		return ret;
	}

	/**
	 * 保存光纤最新的测试参数ID
	 */
	public Boolean saveTrunkParameter(String FRcode) {
		PreparedStatement pstmt = null;
		// Points tom_parameter_id at the highest test_task_parameter id for the route, so call it
		// after addTestTaskParameter for the same code. With no parameter rows, findNewParameterId
		// gives 0 and 0 is written.
		int newid = findNewParameterId(FRcode);
		String sql = new StringBuilder().append("update fiber_route set tom_parameter_id =").append(newid)
				.append(" where code = ?").toString();

		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, FRcode);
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

	public Boolean saveBranchParameter(String FRcode) {
		PreparedStatement pstmt = null;
		// Same as the one-argument saveTrunkParameter, but it fills eom_parameter_id. newid is
		// never null because findNewParameterId returns an int.
		Integer newid = findNewParameterId(FRcode);
		String sql = new StringBuilder().append("update fiber_route set eom_parameter_id =").append(newid)
				.append(" where code = ?").toString();

		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, FRcode);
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

	/* 找到该路由最新测试参数的id */
	public int findNewParameterId(String route_code) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// max(id) always yields one row, with NULL when nothing matches, and getInt reads that
		// NULL as 0. A result of 0 therefore means no parameters for the route or a failed query.
		String sql = new StringBuilder().append("select max(id) as mid from test_task_parameter where route_code = ?")
				.toString();
		Integer id = 0;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, route_code);
			rs = stmt.executeQuery();
			while (rs.next()) {
				id = rs.getInt("mid");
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
		return id;
	}

	/**
	 * Inserts one test order with test_class 2, test_flag 0 and analysis_flag 0. When testmode is
	 * "tom", ttpid goes to trunk_parameter_id, and any other value sends it to
	 * branch_parameter_id. Channels, ttpid and threshold id are written into the SQL text, leaving
	 * five placeholders: otdr code, switch 1, switch 2, route code, otdr model. Returns the
	 * generated id, or 0 if the route has no switch binding, none came back or the insert failed.
	 */
	public int addTestTaskSs(String FRcode, String testmode, int ttpid) {
		int ret = 0;
		PreparedStatement stmt = null;
		String sql = null;
		ResultSet rs = null;
		// The threshold lookup runs before the binding check. A null result is appended as the
		// text null, which the insert reads as SQL NULL. A NULL threshold_id column arrives as 0
		// and is written as 0.
		Integer thresholdid = findThresholdIdByFRcode(FRcode);
		// bo is null when no osw_route row is bound to this route or the lookup failed; the method
		// then returns 0 without inserting.
		TestTaskSsBo bo = findFRoute(FRcode);
		if (bo == null)
			return ret;
		if ("tom".equals(testmode))
			sql = new StringBuilder()
					.append("insert into test_task_ss(update_time,test_class,test_flag,otdr_code,osw_code_1,osw_channel_1,")
					.append("osw_code_2,osw_channel_2,fiber_route_code,trunk_parameter_id,threshold_id,analysis_flag,otdr_model) values('")
					.append(SystemUtil.formatNow()).append("',").append(2).append(",").append(0).append(",?,?,")
					.append(bo.getOsw_channel_1()).append(",?,")
					.append(bo.getOsw_channel_2()).append(",?,").append(ttpid).append(",")
					.append(thresholdid).append(",").append(0).append(",?)")
					.toString();
		else
			sql = new StringBuilder()
					.append("insert into test_task_ss(update_time,test_class,test_flag,otdr_code,osw_code_1,osw_channel_1,")
					.append("osw_code_2,osw_channel_2,fiber_route_code,branch_parameter_id,threshold_id,analysis_flag,otdr_model) values('")
					.append(SystemUtil.formatNow()).append("',").append(2).append(",").append(0).append(",?,?,")
					.append(bo.getOsw_channel_1()).append(",?,")
					.append(bo.getOsw_channel_2()).append(",?,").append(ttpid).append(",")
					.append(thresholdid).append(",").append(0).append(",?)")
					.toString();
		try {
			stmt = conn.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
			// otdr_code is null when otdr_route has no row for the switch; String.valueOf then
			// stores the text "null".
			stmt.setString(1, String.valueOf(bo.getOtdr_code()));
			stmt.setString(2, String.valueOf(bo.getOsw_code_1()));
			// Bound without String.valueOf, so a null value here becomes SQL NULL. findFRoute
			// leaves osw_code_2 unset when the route sits on a switch with no upper switch.
			stmt.setString(3, bo.getOsw_code_2());
			stmt.setString(4, String.valueOf(FRcode));
			stmt.setString(5, String.valueOf(bo.getOtdr_model()));
			stmt.executeUpdate();
			rs = stmt.getGeneratedKeys();
			if (rs.next()) {
				// The first generated key is the new test_task_ss id.
				ret = rs.getInt(1);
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
		return ret;
	}

	public TestTaskSsBo findFRoute(String FRcode) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// A new bo is built for each switch port bound to the route, so with several bindings the
		// last row read is returned. With none, or after an error before any row, the result is
		// null.
		String sql = new StringBuilder().append("select code,port from osw_route where fiber_route_code=?")
				.toString();
		TestTaskSsBo bo = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, FRcode);
			rs = stmt.executeQuery();
			while (rs.next()) {
				bo = new TestTaskSsBo();
				// judgeFRoute tells whether this switch is itself wired to a port of another
				// switch. null means it is not, so its own code and port fill channel 1 and its
				// own code is used to look up the OTDR.
				OswRouteBo bo1 = judgeFRoute(rs.getString("code"));
				if (bo1 == null) {
					bo.setOsw_code_1(rs.getString("code"));
					bo.setOsw_channel_1(rs.getInt("port"));
					String relatedOtdr = findOTDRcodeOfRelationOSW(rs.getString("code"));
					bo.setOtdr_code(relatedOtdr);
					bo.setOtdr_model(findModel_nameOfOTDR(relatedOtdr));
				} else {
					// 该光开关挂在上级光开关下：通道1为上级光开关，通道2为本级
					bo.setOsw_code_1(bo1.getCode());
					bo.setOsw_channel_1(bo1.getPort());
					bo.setOsw_code_2(rs.getString("code"));
					bo.setOsw_channel_2(rs.getInt("port"));
					// For a cascaded switch, the OTDR and its model are resolved from the upper
					// switch's code, not from this switch.
					String relatedOtdr = findOTDRcodeOfRelationOSW(bo1.getCode());
					bo.setOtdr_code(relatedOtdr);
					bo.setOtdr_model(findModel_nameOfOTDR(relatedOtdr));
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
		return bo;
	}

	/**
	 * Returns the code and port of the first osw_route row whose down_osw_code is this switch. It
	 * looks up only one level; null means no such row or a failed query.
	 */
	public OswRouteBo judgeFRoute(String oswcode) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = new StringBuilder().append("select code,port from osw_route where down_osw_code=?")
				.toString();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, oswcode);
			rs = stmt.executeQuery();
			if (rs.next()) {
				OswRouteBo bo = new OswRouteBo();
				bo.setCode(rs.getString("code"));
				bo.setPort(rs.getInt("port"));
				// A return inside try still runs finally, so the result set and statement are
				// closed before the value is handed back.
				return bo;
			} else
				return null;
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
	 * Returns the code of the first otdr_route row whose down_code is this switch; null when none
	 * matches or the query fails.
	 */
	public String findOTDRcodeOfRelationOSW(String oswcode) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = new StringBuilder().append("select code from otdr_route where down_code=?")
				.toString();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, oswcode);
			rs = stmt.executeQuery();
			if (rs.next()) {
				return rs.getString("code");
			} else
				return null;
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
	 * Reads model_name for the equipment code. A null code matches no row, so the model comes back
	 * null as well.
	 */
	public String findModel_nameOfOTDR(String otdrcode) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = new StringBuilder().append("select model_name from equipment where code=?")
				.toString();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, otdrcode);
			rs = stmt.executeQuery();
			if (rs.next()) {
				return rs.getString("model_name");
			} else
				return null;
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

	public Integer findThresholdIdByFRcode(String FRcode) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = new StringBuilder().append("select threshold_id from fiber_route where code=?")
				.toString();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, FRcode);
			rs = stmt.executeQuery();
			// getInt turns a NULL threshold_id into 0. null is returned only when no fiber_route
			// row has this code or the query fails.
			if (rs.next()) {
				return rs.getInt("threshold_id");
			} else
				return null;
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
	 * 设置光纤的tom测试参数ID
	 */
	public Boolean saveTrunkParameter(String FRcode, int parameterid) {
		PreparedStatement pstmt = null;
		String sql = new StringBuilder().append("update fiber_route set tom_parameter_id =").append(parameterid)
				.append(" where code = ?").toString();
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, FRcode);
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
	 * 找到所有符合周期性测试要求的路由，包含编码、名称、维护单位的ID、机房编码，条件： 有光开关与路由的绑定
	 */
	public List<FiberRouteBo> cycletestallowfroute() {
		// Uses a plain Statement because the query has no parameters. IN collapses duplicates, so
		// a route bound to several switch ports appears once.
		List<FiberRouteBo> list = new ArrayList<FiberRouteBo>();
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;
		try {
			stmt = conn.createStatement();
			sql = "select id,code,name,bureau_id,room_code from fiber_route where code in"
					+ "(select fiber_route_code from osw_route where fiber_route_code is not null)" + " order by id";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				FiberRouteBo bo = new FiberRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setName(rs.getString("name"));
				bo.setBureau_id(rs.getString("bureau_id"));
				bo.setRoom_code(rs.getString("room_code"));
				list.add(bo);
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
	 * 查询光纤测试任务单，包括周期性的和非周期性的.
	 */
	public List<TestTaskSsBo> gettesttasksss(JSONArray param) {
		List<TestTaskSsBo> ret = new ArrayList<TestTaskSsBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		TestTaskSsBo bo = null;
		String key = null;
		String value = null;
		String sql = null;
		List<String> args = new ArrayList<String>();
		try {
			sql = "select a.id,a.fiber_route_code,a.test_result,a.test_begin_time,a.test_flag,b.name,b.bureau_id,"
					+ "a.test_class,a.total_loss,a.average_loss from test_task_ss a,fiber_route b where a.fiber_route_code = b.code";
			if (param != null && !param.isEmpty()) {
				for (int i = 0; i < param.size(); i++) {
					JSONObject wherejson = (JSONObject) param.get(i);
					key = wherejson.getString("Key");
					value = wherejson.getString("Value");
					if ("taskid".equals(key)) {
						sql += (" and a.cycle_relation_id = ?");
						args.add(value);
					} else if ("test_class".equals(key)) {
						sql += (" and a.test_class = ?");
						args.add(value);
					} else if ("frcode".equals(key)) {
						sql += (" and a.fiber_route_code = ?");
						args.add(value);
					} else if ("testtime".equals(key)) {
						// testtime is an inclusive lower bound on test_begin_time.
						sql += (" and a.test_begin_time >= ?");
						args.add(value);
					} else if ("reservationtime".equals(key)) {
						// Expects "start to end"; "T1 to T2" gives begin > T1 and begin < T2, both
						// exclusive. A value without " to " makes values[1] throw, and the catch
						// returns the rows read so far, here none.
						String[] values = value.split(" to ");
						sql += (" and a.test_begin_time>?" + " and a.test_begin_time<?");
						args.add(values[0]);
						args.add(values[1]);
					} else if ("citycode".equals(key)) {
						// citycode is compared with the first eight characters of the route code.
						sql += (" and left(a.fiber_route_code,8)= ?");
						args.add(value);
					}
				}
			}
			sql = sql + " order by a.id desc";
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < args.size(); i++) {
				stmt.setString(i + 1, args.get(i));
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				bo = new TestTaskSsBo();
				bo.setId(rs.getInt("id"));
				bo.setFiber_route_code(rs.getString("fiber_route_code"));
				bo.setTest_result(rs.getString("test_result"));
				// The begin time is kept as the string the driver returns, not parsed.
				bo.setTest_begin_time_str(rs.getString("test_begin_time"));
				bo.setTest_class(rs.getInt("test_class"));
				bo.setTest_flag(rs.getInt("test_flag"));
				bo.setFiber_route_name(rs.getString("name"));
				// Losses are rounded to two decimals, half up; 3.14159 becomes 3.14, and a NULL
				// column becomes 0.0 because getDouble returns 0.
				bo.setTotal_loss(new BigDecimal(rs.getDouble("total_loss")).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
				bo.setAverage_loss(new BigDecimal(rs.getDouble("average_loss")).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
				ret.add(bo);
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
		return ret;
	}

	/*
	 * 返回某一个周期测试任务所关联的路由
	 */
	public List<FiberRouteBo> getcycletaskfroutes(int taskid) {
		List<FiberRouteBo> list = new ArrayList<FiberRouteBo>();
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;
		try {
			stmt = conn.createStatement();
			sql = "select a.id,a.fiber_route_code,b.name from cycle_test_task_list a,fiber_route b "
					+ "where a.fiber_route_code=b.code and a.task_id = " + taskid + " order by id";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				FiberRouteBo frbo = new FiberRouteBo();
				frbo.setId(rs.getInt("id"));
				frbo.setText(rs.getString("name"));
				frbo.setValue(rs.getString("fiber_route_code"));
				list.add(frbo);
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
	 * Returns the id of the first cycle_test_task row whose fiberhomeid equals fhid; 0 when none
	 * matches or the query fails.
	 */
	public int getcycleidfromfhid(String fhid) {
		int ret = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = new StringBuilder().append("select id from cycle_test_task where fiberhomeid =?")
				.toString();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, fhid);
			rs = stmt.executeQuery();
			if (rs.next()) {
				ret = rs.getInt("id");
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
		return ret;
	}

	/**
	 * 保存ftpserver配置
	 */
	public Boolean saveftpserver(String serveraddress, String username, String password, int port, String path) {
		Boolean ret = false;
		PreparedStatement pstmt = null;
		String sql = new StringBuilder().append("update ftpserver set serveraddress =?")
				.append(",username=?").append(",password=?").append(",port=")
				.append(port).append(",path=?").toString();
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, String.valueOf(serveraddress));
			pstmt.setString(2, String.valueOf(username));
			pstmt.setString(3, String.valueOf(password));
			pstmt.setString(4, String.valueOf(path));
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
	 * 获取ftpserver配置
	 */
	public String[] getftpserver() {
		String[] ret = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Reads only the first row. The array order is serveraddress, username, password, port,
		// path, matching saveftpserver's arguments. It is null when the table is empty or the
		// query fails, and a NULL port comes back as "0".
		String sql = "select * from  ftpserver";
		try {
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				ret = new String[5];
				ret[0] = rs.getString("serveraddress");
				ret[1] = rs.getString("username");
				ret[2] = rs.getString("password");
				ret[3] = String.valueOf(rs.getInt("port"));
				ret[4] = rs.getString("path");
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
	 * 根据fhid获取test_task_ss表的id
	 */
	public int getfridfromfhid(String fhid) {
		int ret = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = new StringBuilder().append("select id from test_task_ss where fiberhomeid =?")
				.toString();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, fhid);
			rs = stmt.executeQuery();
			if (rs.next()) {
				ret = rs.getInt("id");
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
		return ret;
	}
}
