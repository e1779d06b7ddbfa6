/*
 * Turns one alarm request into a write on the alarm table, after optionally checking it against
 * filter settings stored in the database. The constructor uses the given connection to read the
 * route filter list, the reason-to-level map and the global filter settings, then copies its
 * arguments into an AlarmBo, taking the level from the map keyed by reason. dojob applies the
 * filters only to new alarms and then hands off to configalarm, which inserts, deletes, updates or
 * marks recovery depending on opertype. Every query runs on the one shared connection, which the
 * class neither opens nor closes.
 */
package com.alvanor.interfacecore;

import com.alvanor.bo.AlarmBo;
import com.alvanor.bo.AlarmFilterRuleBo;
import com.alvanor.bo.route.FiberRouteBo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 告警创建
 */
public class AlarmCreateInterface {

	/**
	 * Shared by the alarm_time stamp and the parsing of the filter window, so both the stored
	 * setting and start_time must follow this pattern; SimpleDateFormat is not thread-safe, so one
	 * instance must not be used from several threads.
	 */
	private SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	/**
	 * Captured once in the constructor, so inserts and updates write the creation time of this
	 * object, not the time dojob runs.
	 */
	private String dateStr;
	
	private AlarmBo abo;
	private Connection conn;
	private int type;
	private int level;
	private int alarm_status;
	private int alarm_origin;
	private String alarm_time;
	private String test_id;
	private String test_time;
	private String test_result;
	private String route_code;
	private String alarm_source;
	private String alarm_zone;
	private String alarm_otdr_code;
	private String start_time;
	private String audit_time;
	private String note;
	private String reason;
	private int opertype;
	private List<String> filter_list;
	private HashMap<String,Integer> alarmlevels;
	private AlarmFilterRuleBo filter_rules;
	private FiberRouteBo froute;
	
	/**
	 * The connection must already be open, because the three lookups below run before any alarm
	 * field is set.
	 */
	public AlarmCreateInterface(Connection conn,int id,int opertype,String reason,int type,int level,int alarm_status,int alarm_origin,
			int test_id,String test_time,String test_result,String route_code,String alarm_source,String alarm_zone,String alarm_otdr_code,
			String start_time,String audit_time,String apply_time,String note) {
		this.conn = conn;
		this.dateStr = fmt.format(new Date());
		this.filter_list = this.getfilterlist();
		//加载等级
		this.alarmlevels = this.getAlarmLevel();
		this.filter_rules = this.getfilterrules();
		abo = new AlarmBo();
		abo.setId(id);
		abo.setOpertype(opertype);
		abo.setReason(reason);
		abo.setType(type);
		// A reason with no alarm_type row gets level 0, which the update branch of configalarm
		// treats as leaving the stored level unchanged.
		if(alarmlevels.get(abo.getReason())==null) {
			abo.setLevel(0);
		} else {
			abo.setLevel(alarmlevels.get(abo.getReason()));
		}
		abo.setAlarm_status(alarm_status);
		abo.setAlarm_origin(alarm_origin);
		abo.setTest_id(test_id);
		abo.setTest_time(test_time);
		abo.setTest_result(test_result);
		abo.setRoute_code(route_code);
		abo.setAlarm_source(alarm_source);
		abo.setAlarm_zone(alarm_zone);
		abo.setAlarm_otdr_code(alarm_otdr_code);
		abo.setStart_time(start_time);
		abo.setAudit_time(audit_time);
		abo.setApply_time(apply_time);
		abo.setNote(note);
	}
	
	/**
	 * Returns the new alarm id for an insert, 0 for the other operations or when an exception is
	 * caught here, and -1 when the request is filtered or configalarm fails.
	 */
	public int dojob() {
		int ret = 0;
		boolean alarm_filtered = false;
		try {
			if(abo.getOpertype()==0) {//0：新增 -1:删除 1:更新 2:设备恢复
				// The settings are comma lists, and wrapping both sides in commas makes only whole
				// entries match. For example, level 2 against "1,12" searches for ",2," in
				// ",1,12," and finds nothing. Any single matching rule is enough to filter the
				// request.
				if((","+this.filter_rules.getAlarmfilterlevel()+",").indexOf(","+String.valueOf(abo.getLevel())+",")!=-1) {//等级不符合就不过滤
					alarm_filtered = true;
				}
				if((","+this.filter_rules.getAlarmfiltertype()+",").indexOf(","+String.valueOf(abo.getType())+",")!=-1) {//类型不符合就不过滤
					alarm_filtered = true;
				}
				if(this.filter_rules.getAlarmfiltertime()!=null&&!this.filter_rules.getAlarmfiltertime().isEmpty()) {//在过滤时间段内则过滤
					// The setting is read as "start to end" in the fmt pattern, with both ends
					// inclusive. A malformed value or start_time throws ParseException, which
					// skips configalarm and leaves ret at 0.
					if(this.fmt.parse(this.filter_rules.getAlarmfiltertime().split(" to ")[0]).getTime()<=this.fmt.parse(abo.getStart_time()).getTime()
							&& this.fmt.parse(this.filter_rules.getAlarmfiltertime().split(" to ")[1]).getTime()>=this.fmt.parse(abo.getStart_time()).getTime()) {
						alarm_filtered = true;
					}
				}
				//告警提过滤掉该路由段
				for(String rcode:filter_list) {
					// Exact, case-sensitive match of route_code against the resource codes loaded
					// at construction.
					if(rcode.equals(abo.getRoute_code())) {
						alarm_filtered = true;
						break;
					}
				}
			}
			
			if(!alarm_filtered){
				ret = configalarm();
			} else {
				System.out.println("当前时间:"+new Date()+",告警发送请求被过滤");
				ret = -1;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("告警请求任务完成");
		return ret;
	}
	
	public int configalarm() {
		// Stays 0 for an opertype other than 0, -1, 1 or 2, since no branch runs any SQL for it.
		int ret = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = null;
		String updatestr = null;
		List<String> params = new ArrayList<String>();
		try {
			if(abo.getOpertype()==0) {//0：新增 -1:删除 1:更新 2:设备恢复
				System.out.println("当前任务为新增告警");
				// An insert returns the generated key as its result; ret stays 0 if the driver
				// returns no key.
				sql = "insert into alarm(reason, type, level, alarm_status, alarm_origin, alarm_time, test_id, test_time, "
						+ "test_result, route_code, alarm_source, alarm_zone, alarm_otdr_code,"
						+ "start_time,audit_time,apply_time,note) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				pstmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
				pstmt.setString(1, String.valueOf(abo.getReason()));
				pstmt.setInt(2, abo.getType());
				// The level is looked up again in the map instead of taken from abo, so an unknown
				// reason stores SQL NULL here while abo holds 0.
				pstmt.setObject(3, alarmlevels.get(abo.getReason()), Types.INTEGER);
				pstmt.setInt(4, abo.getAlarm_status());
				pstmt.setInt(5, abo.getAlarm_origin());
				pstmt.setString(6, this.dateStr);
				pstmt.setInt(7, abo.getTest_id());
				pstmt.setString(8, abo.getTest_time());
				// String.valueOf writes a null field as the text "null".
				pstmt.setString(9, String.valueOf(abo.getTest_result()));
				pstmt.setString(10, String.valueOf(abo.getRoute_code()));
				pstmt.setString(11, String.valueOf(abo.getAlarm_source()));
				pstmt.setString(12, String.valueOf(abo.getAlarm_zone()));
				pstmt.setString(13, String.valueOf(abo.getAlarm_otdr_code()));
				pstmt.setString(14, abo.getStart_time());
				pstmt.setString(15, abo.getAudit_time());
				pstmt.setString(16, abo.getApply_time());
				pstmt.setString(17, String.valueOf(abo.getNote()));
				pstmt.executeUpdate();
				rs = pstmt.getGeneratedKeys();
				if (rs.next()) {
					ret = rs.getInt(1);
				}
			} else if(abo.getOpertype()==-1) {
				System.out.println("当前任务为删除告警");
				// Only id is used here; the delete and both updates build it directly into the SQL
				// text.
				sql = "delete from alarm where id="+abo.getId()+"";
				pstmt = conn.prepareStatement(sql);
				pstmt.executeUpdate();
			} else if(abo.getOpertype()==1) {
				System.out.println("当前任务为更新告警");
				// alarm_time is refreshed to dateStr only when neither audit_time nor apply_time
				// is given.
				if(abo.getAudit_time()==null&& abo.getApply_time()==null) {
					updatestr = "alarm_time='"+this.dateStr+"',alarm_status="+abo.getAlarm_status()+" ";
				} else {
					updatestr = "alarm_status="+abo.getAlarm_status()+" ";
				}
				
				// Each optional column appends one placeholder and adds its value to params in the
				// same order, so placeholder i+1 binds params.get(i) below. A null field leaves
				// its column unchanged.
				if(abo.getReason()!=null) {
					updatestr += ",reason=? ";
					params.add(abo.getReason());
				}
				if(abo.getTest_result()!=null) {
					updatestr += ",test_result=? ";
					params.add(abo.getTest_result());
				}
				if(abo.getAudit_time()!=null) {
					updatestr += ",audit_time=? ";
					params.add(abo.getAudit_time());
				}
				if(abo.getApply_time()!=null) {
					updatestr += ",apply_time=? ";
					params.add(abo.getApply_time());
				}
				if(abo.getAlarm_otdr_code()!=null) {
					updatestr += ",alarm_otdr_code=? ";
					params.add(abo.getAlarm_otdr_code());
				}
				// Level is written inline and only when non-zero, so an unmapped reason keeps the
				// level already stored.
				if(abo.getLevel()!=0) {
					updatestr += ",level="+abo.getLevel()+" ";
				}
				if(abo.getNote()!=null) {
					updatestr += ",note=? ";
					params.add(abo.getNote());
				}
				sql = "update alarm set "+updatestr+" where id="+abo.getId()+"";
				pstmt = conn.prepareStatement(sql);
				for (int i = 0; i < params.size(); i++) {
					pstmt.setString(i + 1, params.get(i));
				}
				pstmt.executeUpdate();	
			}  else if(abo.getOpertype()==2) {
				System.out.println("当前任务为北向接口恢复告警");
				// Recovery always sets status 3 and repair=1, and also sets apply_time as the
				// recovery time when one is given.
				updatestr = "alarm_status = 3 ";
				if(abo.getApply_time()!=null) {//表示恢复时间
					updatestr += ",apply_time=? ";
					params.add(abo.getApply_time());
				}
				sql = "update alarm set "+updatestr+",repair=1 where id="+abo.getId()+"";
				pstmt = conn.prepareStatement(sql);
				for (int i = 0; i < params.size(); i++) {
					pstmt.setString(i + 1, params.get(i));
				}
				pstmt.executeUpdate();	
			}
		}  catch (Exception e) {
			// A failure in any branch makes the result -1.
			ret = -1;
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (pstmt != null)
					pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Returns the codes of rules with isable 1 or 2; after an SQL error it returns whatever rows
	 * were read before it.
	 */
	public List<String> getfilterlist() {
		List<String> ret = new ArrayList<String>();
		String resourecode = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql ="select resource_code from alarm_filter_rule where isable in (1,2)";
		try {
			stmt = conn.createStatement();
			rs =stmt.executeQuery(sql);
			while (rs.next()) {
				resourecode = rs.getString("resource_code");
				ret.add(resourecode);
			}
		} catch (SQLException e) {
			e.printStackTrace();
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
	
	public AlarmFilterRuleBo getfilterrules() {
		AlarmFilterRuleBo ret = new AlarmFilterRuleBo();
		Statement stmt = null;
		ResultSet rs = null;
		// Rows come ordered by id, so if a key appears twice the later row's value wins; a key
		// with no row leaves that field unset.
		String sql = "select * from global_setting where setting_key in('alarmfilterlevel','alarmfiltertype','alarmfiltertime') order by id";
		try {
			stmt = conn.createStatement();
			rs =stmt.executeQuery(sql);
			while (rs.next()) {
				if(rs.getString("setting_key").equals("alarmfilterlevel")) {
					ret.setAlarmfilterlevel(rs.getString("setting_value"));
				} else if(rs.getString("setting_key").equals("alarmfiltertype")) {
					ret.setAlarmfiltertype(rs.getString("setting_value"));
				} else if(rs.getString("setting_key").equals("alarmfiltertime")) {
					ret.setAlarmfiltertime(rs.getString("setting_value"));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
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
	 * Maps each alarm_type code to its level. Duplicate codes keep the last row read, and an SQL
	 * error yields a partial or empty map.
	 */
	public HashMap<String,Integer> getAlarmLevel() {
		HashMap<String,Integer> ret = new HashMap<String,Integer>();
		Statement stmt = null;
		ResultSet rs = null;
		String sql ="select code,level from alarm_type";
		try {
			stmt = conn.createStatement();
			rs =stmt.executeQuery(sql);
			while (rs.next()) {
				ret.put(rs.getString("code"), rs.getInt("level"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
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
	 * Wraps a value in single quotes for inline SQL, so x becomes 'x'; null stays null rather than
	 * becoming quoted text.
	 */
	public String ifnulltime(String timestr) {
		String ret = null;
		if(timestr == null) {
			ret = null;
		} else {
			ret = "'"+timestr+"'";
		}
		return ret;
	}
}
