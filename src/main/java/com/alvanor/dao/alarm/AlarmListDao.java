/*
 * Reads and writes alarm records, alarm filter rules, maintainer lists and periodic test tasks
 * through one JDBC Connection that the constructor receives and keeps in a public field; no method
 * closes it. Each method builds one or two SQL statements, binds what it can, maps rows into
 * business objects and closes its own statements and result sets in a finally block. Failures are
 * caught, printed, and turned into a null list, false, 0, -1 or an empty string, so callers must
 * check those return values instead of catching exceptions. The task-list batch writers switch the
 * connection to manual commit, then commit or roll back, and restore the earlier auto-commit mode.
 * rebuildcycletesttask only updates task-list rows that already exist, so addCycleTaskList or
 * addCycleTaskListboot must run first, with the lists from getotdrs and getosws passed in.
 */
package com.alvanor.dao.alarm;

import com.alvanor.bo.alarm.AlarmBo;
import com.alvanor.bo.alarm.AlarmFilterBo;
import com.alvanor.bo.alarm.CycleTestBo;
import com.alvanor.bo.measure.TestTaskSsBo;
import com.alvanor.bo.route.FiberRouteBo;
import com.alvanor.bo.route.OswRouteBo;
import com.alvanor.bo.route.OtdrRouteBo;
import com.alvanor.bo.system.OperManBo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Data access for the alarm and cycle-test tables, sharing the caller's connection across every
 * call and relying on ifNull and replaceSpecialSymbol inherited from BaseDao.
 */
public class AlarmListDao extends BaseDao{
	/**
	 * Shared by every method; the caller owns it, and the batch methods temporarily change its
	 * auto-commit mode and then restore it.
	 */
	public Connection conn;
	
	
	/**
	 * Only stores the connection; nothing is queried here, so a closed or null connection shows up
	 * later as a caught exception and a null, false or 0 result.
	 */
	public AlarmListDao(Connection conn){
		this.conn=conn;
	
	}
	
	/**
	 * 一键上报-根据id获取
	 */
	
	public List<AlarmBo> getAlarmById(int id){
		
		PreparedStatement stmt=null;
		ResultSet rs=null;
	
		List<AlarmBo> list = new ArrayList<AlarmBo>();
		// Equipment e2 joined on alarm_source supplies the source name, and e3 joined on
		// alarm_otdr_code supplies the test equipment name; every join is a left join, so an alarm
		// without a matching route, city, equipment or type still yields a row with null columns.
		String sql="select a.id,a.route_code,r.name,t.reason,a.type,a.level,a.alarm_status, e2.name,c.city_name,e3.name, a.alarm_origin,a.alarm_time, a.test_time,a.test_result ,a.man1,a.time1  ,a.man2,a.time2  ,a.man3,a.time3  from alarm  a  left join fiber_route r "
				+ " on  a.route_code=r.code left join city c on a.alarm_zone =c.city_code "
				+ " left join equipment e on a.route_code=e.code "
				+ " left join  equipment e2 on a.alarm_source=e2.code left join equipment e3 "
				+ " on a.alarm_otdr_code=e3.code left join alarm_type t "
				+ "  on a.reason=t.code "
				+ " where 1=1 ";
		
		// Only a positive id builds a query; zero or a negative id returns the empty list without
		// touching the database, which is different from the null returned after a failure.
		if(id >0)
		{
			sql+= " and a.id=" + id + " ";
		}
		else return list;
			
		// Ordering hardly matters here because a single id normally matches at most one row, but
		// it keeps the result shape the same as getList.
		sql += " order by a.alarm_time desc ";
		try{
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();			
			// Columns are read by position, so the select list and these setters must change
			// together; for example, column 11 (alarm_origin) is stored as the test type and
			// column 12 as the alarm time.
			while(rs.next()){
				AlarmBo c=new AlarmBo();
				c.setId(rs.getInt(1));
				c.setRoute_code(ifNull(rs.getString(2)));
				c.setRoute_name(ifNull(rs.getString(3)));
				c.setReason(ifNull(rs.getString(4)));
				c.setType(rs.getInt(5));
				c.setLevel(rs.getInt(6));
				c.setAlarm_status(rs.getInt(7));
				
				c.setAlarm_source_name(ifNull(rs.getString(8)));
				c.setCity_name(ifNull(rs.getString(9)));
				c.setTest_equipment_name(ifNull(rs.getString(10)));
				c.setTest_type(rs.getInt(11));
				c.setAlarm_time(ifNull(rs.getString(12)));
				c.setTest_time(ifNull(rs.getString(13)));
				c.setTest_result(ifNull(rs.getString(14)));				
							
				//资源对象人员赋值
				c.setMan1(ifNull(rs.getString(15)));
				c.setTime1(ifNull(rs.getString(16)));				
				c.setMan2(ifNull(rs.getString(17)));
				c.setTime2(ifNull(rs.getString(18)));				
				c.setMan3(ifNull(rs.getString(19)));   
				c.setTime3(ifNull(rs.getString(20)));  
								
				//保存到列表中
				list.add(c);
			}
			// A successful query with no match gives an empty list, while an exception falls
			// through to the null returned at the end.
			return list;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return null;
	}
	
	
	/**
	 * 取list
	 */
	public List<AlarmBo> getList(int startindex,int step,int flag,String startdate,String enddate,String alarm_type){
		PreparedStatement stmt=null;
		ResultSet rs=null;
	
		List<AlarmBo> list = new ArrayList<AlarmBo>();
		// Same joins and column order as getAlarmById, plus a.test_id at position 8, which shifts
		// every later column index up by one.
		String sql="select a.id,a.route_code,r.name,t.reason,a.type,a.level,a.alarm_status,a.test_id, e2.name,c.city_name,e3.name, a.alarm_origin,a.alarm_time, a.test_time,a.test_result ,a.man1,a.time1  ,a.man2,a.time2  ,a.man3,a.time3  from alarm  a  left join fiber_route r "
				+ " on  a.route_code=r.code left join city c on a.alarm_zone =c.city_code "
				+ " left join equipment e on a.route_code=e.code "
				+ " left join  equipment e2 on a.alarm_source=e2.code left join equipment e3 "
				+ " on a.alarm_otdr_code=e3.code left join alarm_type t "
				+ "  on a.reason=t.code "
				+ " where 1=1 ";
		

		// Any flag other than 1 selects open alarms (status 0 or 1); only 1 selects handled alarms
		// with status 3.
		if(flag==1){
			//已处理详情
			sql+=" and a.alarm_status=3 ";
		}else{
			//未处理
			sql+=" and (a.alarm_status = 0 or a.alarm_status = 1) ";
		}
		// The bound date is compared as text against to_char(alarm_time,'yyyy-MM-dd'), so the
		// caller must pass the same zero-padded yyyy-MM-dd form for the string comparison to order
		// correctly; a blank value after cleaning adds no clause.
		if(startdate!=null&&replaceSpecialSymbol(startdate).length()>0){
			//告警开始时间
			sql+=" and to_char(a.alarm_time,'yyyy-MM-dd')>='"+replaceSpecialSymbol(startdate)+"' ";
		}
		if(enddate!=null&&replaceSpecialSymbol(enddate).length()>0){
			//告警结束时间
			sql+=" and to_char(a.alarm_time,'yyyy-MM-dd')<='"+replaceSpecialSymbol(enddate)+"' ";
		}
		// The cleaned value is placed directly inside IN (...), so it must be a comma-separated
		// list of integer type codes, for example "1,2" gives "a.type in(1,2)".
		if(alarm_type!=null&&replaceSpecialSymbol(alarm_type).length()>0){
			sql+=" and a.type in(" + replaceSpecialSymbol(alarm_type) + ") ";
		}
			// startindex and step take no part in the query, so every matching row is returned
			// newest first.
			sql += " order by a.alarm_time desc ";
			
		try{
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();	
			while(rs.next()){
				AlarmBo c=new AlarmBo();
				c.setId(rs.getInt(1));
				c.setRoute_code(ifNull(rs.getString(2)));
				c.setRoute_name(ifNull(rs.getString(3)));
				c.setReason(ifNull(rs.getString(4)));
				c.setType(rs.getInt(5));
				c.setLevel(rs.getInt(6));
				c.setAlarm_status(rs.getInt(7));
				c.setTest_id(rs.getInt(8));
				
				c.setAlarm_source_name(ifNull(rs.getString(9)));
				c.setCity_name(ifNull(rs.getString(10)));
				c.setTest_equipment_name(ifNull(rs.getString(11)));
				c.setTest_type(rs.getInt(12));
				c.setAlarm_time(ifNull(rs.getString(13)));
				c.setTest_time(ifNull(rs.getString(14)));
				c.setTest_result(ifNull(rs.getString(15)));				
				
				//资源对象人员赋值
				c.setMan1(ifNull(rs.getString(16)));
				c.setTime1(ifNull(rs.getString(17)));				
				c.setMan2(ifNull(rs.getString(18)));
				c.setTime2(ifNull(rs.getString(19)));				
				c.setMan3(ifNull(rs.getString(20)));   
				c.setTime3(ifNull(rs.getString(21))); 
				
				
				//保存到列表中
				list.add(c);
			}
			return list;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return null;
	}
	
	
	/**
	 * 取总数
	 */
	public int getCount(int flag,String startdate,String enddate,String alarm_type){
		PreparedStatement stmt=null;
		ResultSet rs=null;
		// Stays empty unless flag is 0 or 1, so only those two flags yield a count query; the date
		// and type filters below repeat getList so the count matches its rows.
		String sql="";
		if(flag==0)
		{
			//未处理详情
			sql="select count(id) from alarm  where (alarm_status = 0 or alarm_status = 1) ";
		}
		else if(flag==1)
		{
			//已处理详情
			sql="select count(id) from alarm  where alarm_status=3 ";
		}		
		if(startdate!=null&&replaceSpecialSymbol(startdate).length()>0){
			//告警开始时间
			sql+=" and to_char(alarm_time,'yyyy-MM-dd')>='"+replaceSpecialSymbol(startdate)+"' ";
		}
		if(enddate!=null&&replaceSpecialSymbol(enddate).length()>0){
			//告警结束时间
			sql+=" and to_char(alarm_time,'yyyy-MM-dd')<='"+replaceSpecialSymbol(enddate)+"' ";
		}
		if(alarm_type!=null&&replaceSpecialSymbol(alarm_type).length()>0){
			sql+=" and type in(" + replaceSpecialSymbol(alarm_type) + ") ";
		}
		
		try{
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			// count always returns one row on success; 0 is returned both for no matches and for
			// any failure.
			if(rs.next()){
				return rs.getInt(1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		
		return 0;
	}
	
	
	/**
	 * 上报告警
	 */
	public boolean updateAlarmStatusById(AlarmBo bean){
		boolean ret=false;
		PreparedStatement stmt=null;
		String sql=null;
		String time=null;
		// Only statuses 1 and 3 are handled: 1 stamps apply_time and 3 stamps audit_time, each
		// taken from the bean as a string.
		int	alarm_status = bean.getAlarm_status();
		String audit_time = bean.getAudit_time();
		String apply_time = bean.getApply_time();
		int alarmid = bean.getId();

		try{
			if (alarm_status == 1)
			{
				//设置为已上报状态
				sql =  "update  alarm set alarm_status="+ alarm_status +",apply_time=? where id=" + alarmid;
				time = apply_time;
			}
			else if(alarm_status == 3)
			{
				//设置为已处理状态
				sql = "update  alarm set alarm_status="+ alarm_status +",audit_time=? where id=" + alarmid;
				time = audit_time;
			}
			
			stmt=conn.prepareStatement(sql);
			// The time string is bound as text, so its format must be one the database accepts for
			// that column.
			stmt.setString(1, time);
			stmt.execute();
			// Set after execute returns even when no row has this id, so true means no exception,
			// not that a row changed.
			ret=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 删除告警
	 */
	public Boolean deleteAlarm(Integer id){
		PreparedStatement stmt=null;
		String sql="delete from alarm where id = ?";
		try{
			stmt=conn.prepareStatement(sql);
			stmt.setInt(1, id);
			// The row count is ignored, so deleting an id that does not exist still returns true.
			stmt.executeUpdate();
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}		
		return false;
	}
	
	/**
	 * 删除OPM光功率告警
	 */
	public Boolean deleteOpmAlarm(Integer id){
		PreparedStatement stmt=null;
		String sql="delete from opm_alarm where id = ?";
		try{
			stmt=conn.prepareStatement(sql);
			stmt.setInt(1, id);
			// As with deleteAlarm, true only means the statement ran without error.
			stmt.executeUpdate();
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}		
		return false;
	}
	/**
	 * Builds the inside of a JSON object with one quoted entry per alarm level among open alarms
	 * (status 0 or 1); levels 1 and 2 with counts 5 and 3 give "alarm1":"5","alarm2":"3", and the
	 * caller must add the braces.
	 */
	public String getalarmCount(){
		String ret = "";
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String sql="select level,count(level)as countnum from alarm  where alarm_status in (0,1) group by level";
		try{
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			while(rs.next()){
				// Counts are written as quoted strings, and a level with no open alarms has no
				// entry at all rather than a zero.
				ret = ret+"\"alarm"+rs.getInt("level")+"\":\""+rs.getInt("countnum")+"\",";
			}
			// Drops the trailing comma; if no rows were read, or the query failed, the result
			// stays the empty string.
			if(ret.length()>0){
				ret =ret.substring(0, ret.length()-1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}		
		return ret;
	}
	/**
	 * param is an array of objects with "Key" and "Value" fields; each recognised key adds one
	 * clause and pushes its bind values to params in the same order, so placeholder positions
	 * always line up with params, and unknown keys are skipped.
	 */
	public List<AlarmBo> getAlarmByStatus(JSONArray param){
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String typestr="";
		List<AlarmBo> list = new ArrayList<AlarmBo>();
		List<Object> params = new ArrayList<Object>();
		String starttime=null;
		String endtime=null;
		// These two calendars and timeexpired are reused for every row, so each row must set them
		// again before the duration is computed.
		Calendar cals = Calendar.getInstance();
		Calendar cale = Calendar.getInstance();
		String key=null;
		String value=null;
		// The patterns contain the literal times 00:00:00 and 23:59:59, so formatting the current
		// date gives the first and last second of today.
		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
		long timeexpired=0;
		String sql="select a.id,a.route_code,r.name,t.reason, a.type,a.level,a.alarm_status,a.test_id,a.alarm_source, e.name,y.city_name,e2.name, a.alarm_origin,a.alarm_time, a.test_time,a.test_result, a.man1,a.time1 ,a.man2,a.time2 ,a.man3,a.time3,  a.apply_time ,a.audit_time,e.name,e.ip,t.code as reasoncode,a.start_time,a.note,wolp.root_name  from alarm  a   "
				+ " left join fiber_route r on  a.route_code=r.code "
				+ " left join equipment e on a.route_code=e.code  "
				+ " left join equipment e2 on a.alarm_otdr_code=e2.code "
				+ "left join alarm_type t on a.reason=t.code "
				+ "left join city y on a.alarm_zone=y.city_code "
				+ "left join wolp_root wolp on a.route_code=wolp.wolp_equip_code "
				+ "where 1=1 ";
		if(param!=null && !param.isEmpty()){
			for (int i = 0; i < param.size(); i++)
			{
				JSONObject wherejson =(JSONObject) param.get(i);
				key = wherejson.getString("Key");
				value = wherejson.getString("Value");
				if("room_code".equals(key)){
					sql+=" and a.alarm_zone like (?)";
					params.add("%"+value+"%");
				}
				else if("ipaddress".equals(key)&&!"".equals(value)){
					sql+=" and a.alarm_source like (?)";
					params.add("%"+value+"%");
				}
				else if("level".equals(key)){
					// Level and type arrive as strings and are cast to integer inside the SQL, so
					// a non-numeric value makes the query fail and the method returns null.
					sql+=" and a.level=cast(? as integer)";
					params.add(value);
				}
				else if("type".equals(key)){
					sql+=" and a.type=cast(? as integer)";
					params.add(value);
				}
				else if("reason".equals(key)){
					sql+=" and a.reason=?";
					params.add(value);
				}
				else if("reservationtime".equals(key)){
					// Expects "start to end"; a value without " to " leaves values[1] out of
					// range, the exception is caught and the method returns null.
					String[] values=value.split(" to ");
					sql+=" and alarm_time>cast(? as timestamp) and alarm_time<cast(? as timestamp)";
					params.add(values[0]);
					params.add(values[1]);
				}
				else if("alarmStatus".equals(key)){
					// 10 means the open statuses 0 and 1, 1000 means every status 0 to 3, and any
					// other number is bound as a single status; a non-numeric value makes parseInt
					// throw and the method return null.
					if(Integer.parseInt(value)==10){
						typestr="(0,1)";
					}else if(Integer.parseInt(value)==1000){
						typestr="(0,1,2,3)";
					}else{
						typestr="(?)";
						params.add(Integer.valueOf(value));
					}
					sql+=" and a.alarm_status in "+typestr;
				}
			}
		}
		//只有一个检索条件且不是时间段时默认查询当天
		if(param!=null&&param.size()==1&&!"reservationtime".equals(key)){
			sql+=" and alarm_time>'"+sdf0.format(new Date())+"' and alarm_time<'"+sdf1.format(new Date())+"'";
		}
		sql += " order by a.alarm_time desc";
		try{
			stmt=conn.prepareStatement(sql);
			// JDBC parameters are 1-based, hence i+1 when binding params in order.
			for(int i=0;i<params.size();i++){
				stmt.setObject(i+1, params.get(i));
			}
			rs=stmt.executeQuery();
			while(rs.next()){
				AlarmBo c=new AlarmBo();
				c.setId(rs.getInt(1));
				c.setRoute_code(ifNull(rs.getString(2)));
				c.setRoute_name(ifNull(rs.getString(3)));
				// Column 4 is the alarm_type name and goes to reasonname, while the type code at
				// column 27 goes to reason.
				c.setReasonname(ifNull(rs.getString(4)));
				c.setType(rs.getInt(5));
				c.setLevel(rs.getInt(6));
				c.setAlarm_status(rs.getInt(7));
				c.setTest_id(rs.getInt(8));
				
				c.setAlarm_source(ifNull(rs.getString(9)));
				// Column 10 and column 25 both come from equipment e, joined on route_code, so the
				// source name and the equipment name hold the same value.
				c.setAlarm_source_name(ifNull(rs.getString(10)));
				c.setCity_name(ifNull(rs.getString(11)));
				c.setTest_equipment_name(ifNull(rs.getString(12)));
				c.setTest_type(rs.getInt(13));
				c.setAlarm_time(ifNull(rs.getString(14)));
				c.setTest_time(ifNull(rs.getString(15)));
				c.setTest_result(ifNull(rs.getString(16)));				
								
				//资源对象人员赋值
				c.setMan1(ifNull(rs.getString(17)));
				c.setTime1(ifNull(rs.getString(18)));				
				c.setMan2(ifNull(rs.getString(19)));
				c.setTime2(ifNull(rs.getString(20)));				
				c.setMan3(ifNull(rs.getString(21)));   
				c.setTime3(ifNull(rs.getString(22))); 
				c.setApply_time(ifNull(rs.getString(23)));
				c.setAudit_time(ifNull(rs.getString(24)));
				c.setEquipmentname(ifNull(rs.getString(25)));
				c.setEquipmentip(ifNull(rs.getString(26)));
				c.setReason(ifNull(rs.getString(27)));
				
				c.setStart_time(ifNull(rs.getString(28)));
				starttime=c.getStart_time();
				endtime=c.getApply_time();
				// The duration runs from start_time to apply_time, or to now if the alarm has not
				// been applied yet; without a start_time it is shown as unknown.
				if(starttime.isEmpty()){
					c.setRange_time("未知");
				}
				else{
					// parse reads only the leading yyyy-MM-dd HH:mm:ss part and ignores any
					// trailing text such as fractional seconds; text it cannot parse throws, and
					// the whole call returns null.
					cals.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(starttime));
					if(endtime==null||"".equals(endtime)){
						cale.setTime(new Date());
					}
					else{
						cale.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endtime));
					}
					// abs keeps the value positive even if apply_time comes before start_time; for
					// example 90061000 ms splits into 1 day, then 3661000 ms gives 1 hour, 61000
					// ms gives 1 minute and 1000 ms gives 1 second, which becomes "1天1小时1分1秒".
					timeexpired=Math.abs(cale.getTimeInMillis()-cals.getTimeInMillis());
					long day=timeexpired/(1000*60*60*24);
					timeexpired=timeexpired-day*24*60*60*1000;
					long hour=timeexpired/(1000*60*60);
					timeexpired=timeexpired-hour*60*60*1000;
					long minute=timeexpired/(1000*60);
					timeexpired=timeexpired-minute*60*1000;
					long second=timeexpired/1000;
					String range_time=day+"天"+hour+"小时"+minute+"分"+second+"秒";
					c.setRange_time(range_time);	
				}
				c.setNote(ifNull(rs.getString(29)));
				// A null or empty root_name from the wolp_root join is shown as an unknown-service
				// label instead of being blank.
				if(rs.getString(30)==null||rs.getString(30).equals(""))c.setServicename("未知业务");
				else c.setServicename(rs.getString(30));
				//保存到列表中
				list.add(c);
			}
			return list;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * type 10 counts the open statuses 0 and 1 together; any other value is compared directly with
	 * alarm_status, and alarmlevel 0 means all levels.
	 */
	public int getTotalAlarmByStatus(int type,int alarmlevel){
		// -1 remains only when the query fails, so a real count of zero can be told apart from an
		// error.
		int ret=-1;
		Statement stmt=null;
		ResultSet rs=null;
		String sql=null;
		if(type==10){
			sql="select count(*) as count from alarm where alarm_status in (0,1)";
		}
		else {
			sql="select count(*) as count from alarm where alarm_status="+type;
		}
		if(alarmlevel!=0){
			sql+=" and level="+alarmlevel;
		}
		try{
			stmt=conn.createStatement();		
			rs=stmt.executeQuery(sql);
			if(rs.next()){
				ret=rs.getInt("count");
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Returns every cycle test task ordered by id, with times as Timestamps, or null if the query
	 * fails.
	 */
	public List<CycleTestBo> getcycletest() {
		List<CycleTestBo> list = new ArrayList<CycleTestBo>();
		CycleTestBo c=null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String sql="select  id, task_name, task_class, task_flag, begin_time, end_time, repeat_count, interval,"
				+ "regenerated_time, regenerated_man, maintainer_telephone, maintainer_list from cycle_test_task order by id";
		try{
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			while(rs.next()){
				c=new CycleTestBo();
				c.setId(rs.getInt("id"));
				c.setTask_name(rs.getString("task_name"));
				c.setTask_class(rs.getInt("task_class"));
				c.setTask_flag(rs.getInt("task_flag"));
				c.setBegin_time(rs.getTimestamp("begin_time"));
				c.setEnd_time(rs.getTimestamp("end_time"));
				c.setRepeat_count(rs.getInt("repeat_count"));
				c.setInterval(rs.getInt("interval"));
				c.setRegenerated_time(rs.getTimestamp("regenerated_time"));
				c.setRegenerated_man(rs.getString("regenerated_man"));
				c.setMaintainer_telephone(rs.getString("maintainer_telephone"));
				c.setMaintainer_list(rs.getString("maintainer_list"));				
				list.add(c);
			}
			return list;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * stime and etime must parse as HH:mm:ss, or ParseException aborts the update and false is
	 * returned; the parsed Date objects and the Integer arguments are concatenated into the SQL,
	 * so a null Integer becomes a SQL null.
	 */
	public boolean saveCycleTask(int id, String stime, String etime, Integer level, Integer repeat, Integer interval, Integer state,String cname,String cronlist) {
		boolean ret=false;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		PreparedStatement stmt=null;
		String sql=null;
		try{
			sql="update  cycle_test_task set begin_time='"+sdf.parseObject(stime)+"',end_time='"+sdf.parseObject(etime)+"',repeat_count="+repeat+",interval="+interval+",task_class="+level+",task_flag="+state+",task_name=?,cron_list=? where id="+id;			
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, cname);
			stmt.setString(2, cronlist);
			stmt.executeUpdate();			
			// The first statement is closed here because the variable is reused, and the finally
			// block only sees the second one.
			stmt.close();
			// Copies the task's flag onto every route row of the task so that they stay in step;
			// the two updates run as separate statements with no transaction handling in this
			// method.
			sql="update  cycle_test_task_list set flag="+state+" where task_id="+id;			
			stmt=conn.prepareStatement(sql);
			stmt.executeUpdate();
			ret=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Same parsing and concatenation as saveCycleTask, but it inserts a new task and does not
	 * report its id; use saveNewCycleTaskrest when the id is needed.
	 */
	public boolean saveNewCycleTask(String name, String stime, String etime, Integer level, Integer repeat, Integer interval, Integer state,String cronlist) {
		boolean ret=false;
		PreparedStatement stmt=null;
		String sql=null;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		try{
			sql="insert into cycle_test_task(task_name,task_class,task_flag,begin_time,end_time,repeat_count,interval,cron_list) values(?,"
					+level+","+state+",'"+sdf.parseObject(stime)+"','"+sdf.parseObject(etime)+"',"+repeat+","+interval+",?)";			
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, name);
			stmt.setString(2, cronlist);
			stmt.executeUpdate();			
			ret=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Like saveNewCycleTask plus one more concatenated numeric id column, and returns the first
	 * column of the generated-keys row, or 0 if none came back or the insert failed.
	 */
	public int saveNewCycleTaskrest(String name, String stime, String etime, Integer level, Integer repeat, Integer interval, Integer state,String cronlist, int fiberhomeid) {
		int ret=0;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String sql=null;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		try{
			sql="insert into cycle_test_task(task_name,task_class,task_flag,begin_time,end_time,repeat_count,interval,cron_list,fiberhomeid) values(?,"
					+level+","+state+",'"+sdf.parseObject(stime)+"','"+sdf.parseObject(etime)+"',"+repeat+","+interval+",?,"+fiberhomeid+")";	
			stmt=conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			stmt.setString(1, name);
			stmt.setString(2, cronlist);
			stmt.executeUpdate();
			rs=stmt.getGeneratedKeys();
			if(rs.next()){
				ret=rs.getInt(1);
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Deletes only the task row; its route rows in cycle_test_task_list are removed by
	 * delCycleTaskList.
	 */
	public boolean delCycleTask(int taskid){
		PreparedStatement stmt=null;
		try{
			stmt=conn.prepareStatement("delete from cycle_test_task where id=?");
			stmt.setInt(1, taskid);
			stmt.executeUpdate();
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * Removes every route row of the task; failures are only printed, because the method returns
	 * nothing.
	 */
	public void delCycleTaskList(int taskid){
		PreparedStatement stmt=null;		
		try{
			stmt=conn.prepareStatement("delete from cycle_test_task_list where task_id=?");
			stmt.setInt(1, taskid);
			stmt.executeUpdate();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
	}
	/**
	 * Lists every operator except the admin account, ordered by id, or null on failure.
	 */
	public List<OperManBo> getmaintainers() {
		List<OperManBo> list = new ArrayList<OperManBo>();
		OperManBo c=null;
		Statement stmt=null;
		ResultSet rs=null;
		try{
			stmt=conn.createStatement();
			rs=stmt.executeQuery("select id, account,name, mobile, department, area,depart_code from oper_man where account != 'admin' order by id");
			while(rs.next()){
				c=new OperManBo();
				c.setId(rs.getInt("id"));
				c.setAccount(rs.getString("account"));
				c.setName(rs.getString("name"));
				c.setMobile(rs.getString("mobile"));
				c.setDepartment(rs.getString("department"));
				c.setArea(rs.getString("area"));
				c.setDepartmentCode(rs.getString("depart_code"));
				list.add(c);
			}
			return list;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Takes two steps: it reads the task's comma-separated maintainer ids, then returns the
	 * matching operator names sorted and joined with commas, or "" if there is no task, no ids or
	 * a failure.
	 */
	public String getmaintainer(int taskid) {
		String ret ="";
		String maintainer="";
		Statement stmt=null;
		ResultSet rs=null;
		try{
			String sql="select maintainer_list from cycle_test_task where id="+taskid;
			stmt=conn.createStatement();
			rs=stmt.executeQuery(sql);
			if(rs.next()){
				maintainer=rs.getString("maintainer_list");
			}
			if(maintainer!=null&&maintainer.length()>0){
				// Replacing each run of non-comma characters with ? turns "3,7,12" into "?,?,?",
				// one placeholder per id, which setids then fills in the same order.
				sql="select name from oper_man where id in ("+maintainer.replaceAll("[^,]+", "?")+") order by name";
				// The first result set and statement are closed before the variables are reused,
				// so the finally block only has to close the second query's resources.
				rs.close();
				stmt.close();
				PreparedStatement pstmt=conn.prepareStatement(sql);
				// Storing the prepared statement in stmt lets the shared finally block close it.
				stmt=pstmt;
				setids(pstmt, maintainer);
				rs=pstmt.executeQuery();
				if(rs!=null){
					while(rs.next()){
						ret+=(rs.getString("name")+",");
					}
					if(!"".equals(ret.trim())){
						// Removes the trailing comma added after the last name.
						ret=ret.substring(0,ret.length()-1);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Same two-step lookup as getmaintainer, but the comma-separated id list comes from the
	 * tab_area row with the given code.
	 */
	public String getmaintainerforarea(String code) {
		String ret ="";
		String maintainer="";
		PreparedStatement stmt=null;
		ResultSet rs=null;
		try{
			String sql="select maintainer_list from tab_area where code=?";
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, code);
			rs=stmt.executeQuery();
			if(rs.next()){
				maintainer=rs.getString("maintainer_list");
			}
			if(maintainer!=null&&maintainer.length()>0){
				sql="select name from oper_man where id in ("+maintainer.replaceAll("[^,]+", "?")+") order by name";
				rs.close();
				stmt.close();
				stmt=conn.prepareStatement(sql);
				setids(stmt, maintainer);
				rs=stmt.executeQuery();
				if(rs!=null){
					while(rs.next()){
						ret+=(rs.getString("name")+",");
					}
					if(!"".equals(ret.trim())){
						ret=ret.substring(0,ret.length()-1);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Stores the comma-separated id string as given; getmaintainer later splits it, so it must
	 * contain ids separated by commas with no spaces.
	 */
	public boolean setMainTainer(int taskid, String man) {
		PreparedStatement stmt=null;
		try{
			stmt=conn.prepareStatement("update cycle_test_task set maintainer_list=? where id=?");
			stmt.setString(1, man);
			stmt.setInt(2, taskid);
			stmt.executeUpdate();
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * Area counterpart of setMainTainer; true means the update ran, even if no area has this code.
	 */
	public boolean setMainTainerforarea(String code, String man) {
		PreparedStatement stmt=null;
		try{
			stmt=conn.prepareStatement("update tab_area set maintainer_list=? where code=?");
			stmt.setString(1, man);
			stmt.setString(2, code);
			stmt.executeUpdate();
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * Reads from the maintainer table, not oper_man, and returns the phone numbers joined by
	 * commas.
	 */
	public String getphones(String maintainer) {
		String ret="";
		PreparedStatement stmt=null;
		ResultSet rs=null;
		try{
			String sql="select telephone from maintainer where id in("+maintainer.replaceAll("[^,]+", "?")+")";
			stmt=conn.prepareStatement(sql);
			setids(stmt, maintainer);
			rs=stmt.executeQuery();
			while(rs.next()){
				ret+=(rs.getString("telephone")+",");
			}
			// With no rows ret is still "", so this substring throws, the exception is caught, and
			// "" is returned.
			ret=ret.substring(0, ret.length()-1);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 逗号分隔的id列表,每个id绑定到一个参数
	 */
	private void setids(PreparedStatement stmt, String ids) throws SQLException {
		// The number of pieces must equal the number of ? placeholders built from the same string;
		// each id is bound as a string starting at parameter 1.
		String[] idssplit=ids.split(",");
		for(int i=0;i<idssplit.length;i++){
			stmt.setString(i+1, idssplit[i]);
		}
	}
	/**
	 * Returns only routes with a non-zero reference_id; on failure it returns the partly filled
	 * list, not null.
	 */
	public List<FiberRouteBo> getfroutes() {
		List<FiberRouteBo> ret = new ArrayList<FiberRouteBo>();
		PreparedStatement stmt=null;
		ResultSet rs=null;
		//根据参考点表判断是否分纤柜
		String sql="\tselect id,room_code,code,name,bureau_id from fiber_route where reference_id is not null and reference_id!=0";
		try{
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			while(rs.next()){
				FiberRouteBo bo=new FiberRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setRoom_code(rs.getString("room_code"));
				bo.setName(rs.getString("name"));
				bo.setBureau_id(rs.getString("bureau_id"));
				ret.add(bo);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Produces the same comma-separated code form that addCycleTaskList and rebuildcycletesttask
	 * split, or "" when the task has no routes.
	 */
	public String getfrselected(int taskid) {
		String ret ="";
		Statement stmt=null;
		ResultSet rs=null;
		try{
			String sql="select fiber_route_code from cycle_test_task_list where task_id="+taskid;
			stmt=conn.createStatement();
			rs=stmt.executeQuery(sql);
			while(rs.next()){
				ret+=(rs.getString("fiber_route_code")+",");
			}
			if(ret.length()>0){
				ret=ret.substring(0, ret.length()-1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Inserts one row per route code in a single transaction, so either all rows are stored or the
	 * batch is rolled back; begin and end are concatenated as text, and flag and count start at 0.
	 */
	public void addCycleTaskList(int taskid, String frcodes,Date begin,Date end) {
		PreparedStatement stmt=null;
		String sql=null;
		boolean autocommit=true;
		// An empty frcodes splits into one empty string, so one row with an empty route code is
		// inserted.
		String[] frcodessplit=frcodes.split(",");
		try{
			autocommit=conn.getAutoCommit();
			conn.setAutoCommit(false);
			sql="insert into cycle_test_task_list (task_id,fiber_route_code,begin_time,end_time,flag,count) values("+
					taskid+",?,'"+begin+"','"+end+"',0,0)";
			stmt=conn.prepareStatement(sql);
			for(String code:frcodessplit){
				stmt.setString(1, code);
				stmt.addBatch();
			}
			stmt.executeBatch();
			conn.commit();
		}catch(Exception e){
			e.printStackTrace();
			try{
				conn.rollback();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}finally{
			try{
				if(stmt!=null) stmt.close();
				// Restores the caller's auto-commit mode whether the batch succeeded or not.
				conn.setAutoCommit(autocommit);
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
	}
	/**
	 * The inner join keeps only OTDR routes that have an equipment row, which supplies ip and
	 * channel; returns null on failure.
	 */
	public List<OtdrRouteBo> getotdrs() {
		List<OtdrRouteBo> list = new ArrayList<OtdrRouteBo>();
		OtdrRouteBo c=null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String sql="select a.code,a.down_code,b.ip,b.channel from otdr_route a,equipment b where a.code=b.code";
		try{
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			while(rs.next()){
				c=new OtdrRouteBo();
				c.setCode(rs.getString("code"));
				c.setDown_code(rs.getString("down_code"));
				c.setIp(rs.getString("ip"));
				c.setChannel(rs.getInt("channel"));
				list.add(c);
			}
			return list;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Switch routes joined to their equipment for ip and channel; fiber_route_code links a port to
	 * a route, and down_osw_code links a switch to the switch below it.
	 */
	public List<OswRouteBo> getosws() {
		List<OswRouteBo> list = new ArrayList<OswRouteBo>();
		OswRouteBo c=null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String sql="select a.code,a.port,a.fiber_route_code,a.down_osw_code,"
				+ "b.ip,b.channel "
				+ "from osw_route a,equipment b where a.code=b.code";
		try{
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			while(rs.next()){
				c=new OswRouteBo();
				c.setCode(rs.getString("code"));
				c.setPort(rs.getInt("port"));
				c.setFiber_route_code(rs.getString("fiber_route_code"));
				c.setDown_osw_code(rs.getString("down_osw_code"));
				c.setIp(rs.getString("ip"));
				c.setChannel(rs.getInt("channel"));
				list.add(c);
			}
			return list;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * For each route code, finds the switch port on that route, climbs to the switch above it if
	 * there is one, then finds the OTDR above the top switch, and writes those ips, ports and
	 * channels into the existing task-list row; routes with no switch or no OTDR are left
	 * untouched.
	 */
	public void rebuildcycletesttask(List<OtdrRouteBo> otdrbos,
			List<OswRouteBo> oswbos, int taskid, String frcodes) {
		PreparedStatement stmt=null;
		String sql=null;
		boolean autocommit=true;
		String otdrip=null;
		String otdrcode=null;
		String osw1ip=null;
		// Used when there is no second switch level, with osw2 port and channel staying 0.
		String osw2ip="0.0.0.0";
		String osw1code=null;
		int osw1port=0;
		int osw1channel=0;
		int osw2port=0;
		int osw2channel=0;
		int otdrchannel=0;
		String[] frcodessplit=frcodes.split(",");
		try{
			autocommit=conn.getAutoCommit();
			conn.setAutoCommit(false);
			sql="update cycle_test_task_list set test_otdr_ip=?,test_osw_1_ip=?,test_osw_1_port=?,"+
					"test_osw_2_ip=?,test_osw_2_port=?,test_otdr_channel=?,test_osw1_channel=?,test_osw2_channel=?"+
					" where task_id=? and fiber_route_code=?";
			stmt=conn.prepareStatement(sql);
			for(String frcode:frcodessplit){
				// Only the codes and the second-level values are reset for each route; the other
				// values are only written after the code checks succeed, so leftovers from earlier
				// routes are never used.
				osw1code=null;
				otdrcode=null;
				osw2port=0;
				osw2channel=0;
				// When several ports point at the same route, the last one in the list wins.
				for(OswRouteBo oswbo:oswbos){
					if(frcode.equals(oswbo.getFiber_route_code())){
						osw1code=oswbo.getCode();
						osw1ip=oswbo.getIp();
						osw1port=oswbo.getPort();
						osw1channel=oswbo.getChannel();
					}
				}
				if(osw1code!=null){
					osw2ip="0.0.0.0";
					for(OswRouteBo oswbo:oswbos){
						// A switch whose down_osw_code is the current top switch becomes the new
						// top, and the old top moves to the second level; the scan goes on with
						// the new top, so several levels can be climbed in one pass, depending on
						// list order.
						if(osw1code.equals(oswbo.getDown_osw_code())){
							osw2ip=osw1ip;
							osw2port=osw1port;
							osw2channel=osw1channel;
							osw1code=oswbo.getCode();							
							osw1ip=oswbo.getIp();
							osw1port=oswbo.getPort();
							osw1channel=oswbo.getChannel();
						}
					}
					// Example: route R1 sits on switch S2 port 5, S1 port 3 has S2 below it, and
					// OTDR O1 has S1 below it; the row then gets osw1 = S1 port 3, osw2 = S2 port
					// 5, and O1's ip and channel.
					for(OtdrRouteBo otdrbo:otdrbos){
						if(osw1code.equals(otdrbo.getDown_code())){
							otdrcode=otdrbo.getCode();
							otdrip=otdrbo.getIp();
							otdrchannel=otdrbo.getChannel();
						}
					}
					if(otdrcode!=null){
						stmt.setString(1, otdrip);
						stmt.setString(2, osw1ip);
						stmt.setInt(3, osw1port);
						stmt.setString(4, osw2ip);
						stmt.setInt(5, osw2port);
						stmt.setInt(6, otdrchannel);
						stmt.setInt(7, osw1channel);
						stmt.setInt(8, osw2channel);
						stmt.setInt(9, taskid);
						stmt.setString(10, frcode);
						stmt.addBatch();
					}
				}
			}
			// Every update in the batch is committed together, or rolled back if any step throws.
			stmt.executeBatch();
			conn.commit();
		}catch(Exception e){
			e.printStackTrace();
			try{
				conn.rollback();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}finally{
			try{
				if(stmt!=null) stmt.close();
				conn.setAutoCommit(autocommit);
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
	}
	/**
	 * The inner join drops task-list rows whose route code has no fiber_route entry; count comes
	 * from the task-list row.
	 */
	public List<FiberRouteBo> getcycletestroutes(int taskid) {
		List<FiberRouteBo> ret = new ArrayList<FiberRouteBo>();
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String sql="select a.fiber_route_code,a.count,b.name,b.bureau_id from cycle_test_task_list a,fiber_route b "
				+ "where a.fiber_route_code=b.code and a.task_id="+taskid;
		try{
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			while(rs.next()){
				FiberRouteBo bo=new FiberRouteBo();	
				bo.setCode(rs.getString("fiber_route_code"));
				bo.setCount(rs.getInt("count"));
				bo.setName(rs.getString("name"));
				bo.setBureau_id(rs.getString("bureau_id"));
				ret.add(bo);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Rows are matched on cycle_relation_id using the given value, newest first; the route name
	 * and bureau_id are carried in the osw_code_1 and osw_code_2 fields.
	 */
	public List<TestTaskSsBo> gettesttasksss(int taskid) {
		List<TestTaskSsBo> ret = new ArrayList<TestTaskSsBo>();
		PreparedStatement stmt=null;
		ResultSet rs=null;
		TestTaskSsBo bo=null;
		String sql="select a.id,a.fiber_route_code,a.test_result,a.test_begin_time,b.name,b.bureau_id from test_task_ss a,fiber_route b "
				+ "where a.fiber_route_code=b.code and a.cycle_relation_id="+taskid+" order by a.id desc";
		try{
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			while(rs.next()){
				bo=new TestTaskSsBo();
				bo.setId(rs.getInt("id"));
				bo.setFiber_route_code(rs.getString("fiber_route_code"));
				bo.setTest_result(rs.getString("test_result"));
				bo.setTest_begin_time_str(rs.getString("test_begin_time"));
				bo.setOsw_code_1(rs.getString("name"));
				bo.setOsw_code_2(rs.getString("bureau_id"));
				ret.add(bo);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Fills only id, test_id and route_code, and returns null when no alarm has this id or the
	 * query fails.
	 */
	public AlarmBo getalarmbyid(int id) {
		AlarmBo ret = null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String sql="select test_id,route_code from alarm where id="+id;
		try{
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			if(rs.next()){
				ret=new AlarmBo();
				ret.setId(id);
				ret.setTest_id(rs.getInt("test_id"));
				ret.setRoute_code(rs.getString("route_code"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Removes every mark_fault row for the route, and returns true even when none existed.
	 */
	public boolean deleteAlarmmark(String route_code) {
		boolean ret=false;
		PreparedStatement stmt=null;				
		String sql="delete from mark_fault where route_code = ?";
		try{
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, route_code);
			stmt.executeUpdate();
			ret=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}		
		return ret;
	}
	/**
	 * Maps each route id, as a string, to its code; failures leave the map empty or partly filled.
	 */
	public HashMap<String, String> getgetfibermap() {
		HashMap<String, String> ret=new HashMap<String, String>();				
		Statement stmt=null;
		ResultSet rs=null;
		String sql="select * from fiber_route";
		try{
			stmt=conn.createStatement();
			rs=stmt.executeQuery(sql);
			while(rs.next()){
				ret.put(String.valueOf(rs.getInt("id")), rs.getString("code"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Returns the id of the task-list row for this task and route, or -1 if there is none; when
	 * several rows match, the first one the database returns is used.
	 */
	public int getrelationid(int taskid, String frcode) {
		int ret=-1;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String sql="select id from cycle_test_task_list where task_id=? and fiber_route_code=?";
		try{
			stmt=conn.prepareStatement(sql);
			stmt.setInt(1, taskid);
			stmt.setString(2, frcode);
			rs=stmt.executeQuery();
			if(rs.next()){
				ret=rs.getInt("id");
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Counts alarms whose alarm_time lies between the two bound strings, grouped by Calendar.MONTH
	 * (0 = January to 11 = December); a range spanning more than a year adds the same month of
	 * different years into one bucket.
	 */
	public int[] countalarm(String start, String end) {
		int[] ret=new int[12];
		Date date=null;
		int month=0;
		Calendar cal = Calendar.getInstance();
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String sql="select  id, alarm_time from alarm where alarm_time between ? and ? order by id";
		try{
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, start);
			stmt.setString(2, end);
			rs=stmt.executeQuery();
			while(rs.next()){
				date=rs.getDate("alarm_time");
				cal.setTime(date);
				month=cal.get(Calendar.MONTH); 
				ret[month]+=1;
			}
			return ret;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Twelve month rows by four reason columns: codes 001, 002, 008 and 032 go to columns 0 to 3
	 * of the alarm's month, and any other reason is not counted.
	 */
	public int[][] cfalarm(String start, String end) {
		int[][] ret={new int[4],new int[4],new int[4],new int[4],new int[4],new int[4],new int[4],new int[4],new int[4],new int[4],new int[4],new int[4]};
		Date date=null;
		int month=0;
		Calendar cal = Calendar.getInstance();
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String reason=null;
		String sql="select  id,reason,alarm_time from alarm where alarm_time between ? and ? order by id";
		try{
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, start);
			stmt.setString(2, end);
			rs=stmt.executeQuery();
			while(rs.next()){
				date=rs.getDate("alarm_time");
				reason=rs.getString("reason");
				cal.setTime(date);
				month=cal.get(Calendar.MONTH);
				if("001".equals(reason)){
					ret[month][0]+=1;
				}
				else if("002".equals(reason)){
					ret[month][1]+=1;
				}
				else if("008".equals(reason)){
					ret[month][2]+=1;
				}
				else if("032".equals(reason)){
					ret[month][3]+=1;
				}
			}
			return ret;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Overload that lists up to 200 alarms of one route with its name; without an order by, the
	 * database decides which 200 rows come back.
	 */
	public List<AlarmBo> cfalarm(String fibercode) {
		List<AlarmBo> ret = new ArrayList<AlarmBo>();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		AlarmBo bo = null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String sql="select a.id,a.alarm_status,a.alarm_time,a.test_result,b.name "
				+ "from alarm a,fiber_route b where a.route_code=b.code and a.route_code=? limit 200";
		try{
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, fibercode);
			rs=stmt.executeQuery();
			while(rs.next()){
				bo=new AlarmBo();
				bo.setId(rs.getInt("id"));
				bo.setAlarm_status(rs.getInt("alarm_status"));
				bo.setAlarm_time(sdf.format(rs.getTimestamp("alarm_time")));
				bo.setTest_result(rs.getString("test_result"));
				bo.setRoute_name(rs.getString("name"));
				ret.add(bo);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Marks every alarm of the route as handled (status 3) and then deletes its fault marks, as
	 * two separate statements.
	 */
	public boolean removealarm(String fibercode) {
		boolean ret=false;
		PreparedStatement stmt=null;	
		String sql=null;
		try{
			sql="update alarm set alarm_status=3 where route_code=?";
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, fibercode);
			stmt.executeUpdate();
			stmt.close();
			sql="delete from mark_fault where route_code=?";
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, fibercode);
			stmt.executeUpdate();
			ret=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Deletes the route's alarms outright rather than marking them, then deletes its fault marks.
	 */
	public boolean removeallalarm(String fibercode) {
		boolean ret=false;
		PreparedStatement stmt=null;	
		String sql=null;
		try{
			sql="delete from alarm where route_code=?";
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, fibercode);
			stmt.executeUpdate();
			stmt.close();
			sql="delete from mark_fault where route_code=?";
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, fibercode);
			stmt.executeUpdate();
			ret=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 插入新的周期测试记录
	 */
	public boolean addCycleTaskListboot(String ipAddress, int taskid, int flag,
			String frcodes,int fiberhomeid) {
		// Empty codes are skipped, so a leading, doubled or trailing comma adds no blank row,
		// unlike addCycleTaskList.
		Boolean ret = false;
		PreparedStatement stmt=null;
		String sql=null;
		boolean autocommit=true;
		String[] frcodessplit=frcodes.split(",");
		
		try{
			autocommit=conn.getAutoCommit();
			conn.setAutoCommit(false);
			// taskid, flag and the numeric id are concatenated into the text, and only the route
			// code and ipAddress are bound for each batch row.
			sql="insert into cycle_test_task_list (task_id,fiber_route_code,flag,fiberhomeid,fiberhomeip) values("+
					taskid+",?,"+flag+","+fiberhomeid+",?)";
			stmt=conn.prepareStatement(sql);
			for(String code:frcodessplit){
				if(!"".equals(code)){
					stmt.setString(1, code);
					stmt.setString(2, ipAddress);
					stmt.addBatch();
				}
			}
			stmt.executeBatch();
			conn.commit();
			// true only after the batch has been committed; any failure rolls back and leaves
			// false.
			ret=true;
		}catch(Exception e){
			e.printStackTrace();
			try{
				conn.rollback();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}finally{
			try{
				if(stmt!=null) stmt.close();
				conn.setAutoCommit(autocommit);
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 查询所有告警过滤规则
	 */
	public List<AlarmFilterBo> findalarmfilter() {
		// Reads every filter rule and resolves its resource name: alarmtype 1 looks in
		// fiber_route, 2 looks in equipment, and any other type gets null.
		Statement stmt=null;
		ResultSet rs=null;
		String sql=null;
		List<AlarmFilterBo> list = new ArrayList<AlarmFilterBo>();
		try{
			stmt=conn.createStatement();
			sql="select a.id,a.alarmtype,a.isable,"
					+ "(case when(a.alarmtype=1) then(select b.name from fiber_route b where a.resource_code=b.code) "
					+ "when(a.alarmtype=2) then(select c.name from equipment c where a.resource_code=c.code) end) as resourname "
					+ "from alarm_filter_rule a order by a.id";
			rs=stmt.executeQuery(sql);
			while(rs.next()){
				AlarmFilterBo alarmfilter = new AlarmFilterBo();
				alarmfilter.setId(rs.getInt("id"));
				alarmfilter.setAlarmtype(rs.getInt("alarmtype"));
				// The resource_code field receives the resolved name, not the stored code.
				alarmfilter.setResource_code(rs.getString("resourname"));
				alarmfilter.setIsable(rs.getInt("isable"));
				list.add(alarmfilter);
			}
			return list;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 添加一条新的告警过滤规则
	 */
	public Boolean addalarmfilter(AlarmFilterBo bo) {
		// Stores the rule as given; searchfilter should be checked first to avoid adding a second
		// rule for the same resource.
		boolean ret = false;
		PreparedStatement pstmt=null;
		String sql="insert into alarm_filter_rule(alarmtype,resource_code,isable) values(?,?,?)";
		try{
			pstmt=conn.prepareStatement(sql);
			pstmt.setInt(1, bo.getAlarmtype());
			pstmt.setString(2, bo.getResource_code());
			pstmt.setInt(3, bo.getIsable());
			pstmt.executeUpdate();
			ret=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(pstmt!=null) pstmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 删除一条告警过滤规则
	 */
	public Boolean deletealarmfilter(AlarmFilterBo bo) {
		// Only the bean's id is used; true means the delete ran, even if no rule had that id.
		boolean ret=false;
		PreparedStatement stmt=null;		
		String sql="delete from alarm_filter_rule where id = ?";
		try{
			stmt=conn.prepareStatement(sql);
			stmt.setInt(1, bo.getId());
			stmt.executeUpdate();
			ret=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 判断需要添加的是否存在于告警过滤表中
	 */
	public Boolean searchfilter(String code) {
		// true if any rule exists for the code, whatever its alarmtype or isable value.
		boolean ret=false;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		String sql="select id from alarm_filter_rule where resource_code=?";
		try{
			pstmt=conn.prepareStatement(sql);
			pstmt.setString(1, code);
			rs=pstmt.executeQuery();
			if(rs.next()){
				ret=true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(pstmt!=null) pstmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * @param opermans 全部的人员id，以逗号间隔
	 */
	public boolean addCycleTaskopermanboot(int taskid, String opermans) {
		// Performs the same update as setMainTainer, storing opermans unchanged as the task's
		// maintainer_list.
		Boolean ret = false;
		PreparedStatement stmt=null;
		String sql=null;
		try{
			sql="update cycle_test_task set maintainer_list=? where id =?";
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, opermans);
			stmt.setInt(2, taskid);
			stmt.execute();
			ret=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 获取olp保护功能状态
	 */
	public boolean getolpalarmstatus(String olpalarmtype, String code) {
		// true when at least one alarm with status 0 on the route has a test_result containing the
		// given text; % or _ in that text act as LIKE wildcards.
		Boolean ret = false;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String sql=null;
		try{
			sql="select * from alarm where alarm_status=0 and route_code=? and test_result like(?)";
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, code);
			stmt.setString(2, "%"+olpalarmtype+"%");
			rs=stmt.executeQuery();
			if(rs.next()){
				ret=true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	//获取报警分类
	public List<AlarmBo> getAlarmClassifyCount(JSONArray param){
		PreparedStatement stmt=null;
		ResultSet rs=null;
		List<AlarmBo> list = new ArrayList<AlarmBo>();
		List<Object> params = new ArrayList<Object>();
		String key=null;
		String value=null;
		// a.* brings every alarm column, and the left join adds the type code and name, which are
		// null when the reason has no alarm_type row.
		String sql="select a.*,b.code,b.reason as reasonname from alarm a left join alarm_type b on a.reason=b.code where 1=1 ";
		
		//有检索条件(如果json不为空时，取检索条件中的值)
		if(param!=null && !param.isEmpty()){
			// Accepts the same Key/Value filters as getAlarmByStatus except ipaddress and
			// alarmStatus, and adds no default limit to today, so with no filters every alarm is
			// returned.
			for (int i = 0; i < param.size(); i++)
			{
				JSONObject wherejson =(JSONObject) param.get(i);
				key = wherejson.getString("Key");
				value = wherejson.getString("Value");
				if("room_code".equals(key)){
					sql+=" and a.alarm_zone like (?)";
					params.add("%"+value+"%");
				}
				else if("level".equals(key)){
					sql+=" and a.level=cast(? as integer)";
					params.add(value);
				}
				else if("type".equals(key)){
					sql+=" and a.type=cast(? as integer)";
					params.add(value);
				}
				else if("reason".equals(key)){
					sql+=" and a.reason=?";
					params.add(value);
				}
				else if("reservationtime".equals(key)){
					// As in getAlarmByStatus, a value without " to " makes the call fail and
					// return null.
					String[] values=value.split(" to ");
					sql+=" and a.alarm_time>cast(? as timestamp) and a.alarm_time<cast(? as timestamp)";
					params.add(values[0]);
					params.add(values[1]);
				}
			}
		}
		
		//按时间倒序排列
		sql += " order by a.alarm_time desc";
			
		try{
			stmt=conn.prepareStatement(sql);
			for(int i=0;i<params.size();i++){
				stmt.setObject(i+1, params.get(i));
			}
			rs=stmt.executeQuery();	
			// Returns one object per alarm row rather than counts, so any counting per class is
			// left to the caller.
			while(rs.next()){
				AlarmBo c=new AlarmBo();
				c.setId(rs.getInt("id"));
				c.setLevel(rs.getInt("level"));
				c.setType(rs.getInt("type"));
				c.setReason(rs.getString("code"));
				c.setReasonname(rs.getString("reasonname"));
				c.setAlarm_time(rs.getString("alarm_time"));
				c.setAlarm_status(rs.getInt("alarm_status"));
				c.setNote(ifNull(rs.getString("note")));
				//保存到列表中
				list.add(c);
			}
			return list;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		return null;
	}
	
	
	
}
