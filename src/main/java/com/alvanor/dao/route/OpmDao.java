/*
 * Reads and updates the equipment, port, port-to-fiber-route link and alarm tables over plain
 * JDBC. Every method uses the one Connection given to the constructor, prepares its own statement,
 * and closes that statement and any result set in finally. The connection itself is never closed
 * here. Errors are printed and swallowed: single lookups then return null, list queries return
 * whatever rows were read before the failure, and writes return false. The methods share no other
 * state and can be called in any order while the connection is usable.
 */
package com.alvanor.dao.route;

import com.alvanor.bo.alarm.OPMAlarmBo;
import com.alvanor.bo.equipment.OpmBo;
import com.alvanor.bo.route.FiberRouteBo;
import com.alvanor.bo.route.OpmFiberRouteBo;
import com.alvanor.bo.route.OpmRouteBo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OpmDao {
	/**
	 * Public and never closed by this class, so the caller owns the connection's lifetime and
	 * transaction settings.
	 */
	public Connection conn = null;
	public OpmDao(Connection cn){
		this.conn = cn;
	}
	
	/**
	 * 根据机架编号，返回一个运维对象
	 * @param code 机架编号
	 * @return 运维对象
	 */
	public OpmBo getOpmBoFromCode(String code){
		// Stays null when no equipment row has this code or the query fails; if several rows
		// match, the loop overwrites ret and the last row read wins.
		OpmBo ret = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select * from equipment where code= ?";
		try {
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, code);

			rs=stmt.executeQuery();
			while(rs.next()){
				ret = new OpmBo();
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
				// Type is the constant 7 for every object built here rather than a value read from
				// the row.
				ret.setType(7);
			}
		}catch (Exception e) {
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
		return ret;
	}
	
	/**
	 * 根据机架编号，返回运维路由列表
	 * @param code 机架编号
	 * @param inuse 是否显示未开启的路由，0表示全部，1为已开启
	 * @return 运维端口列表
	 */	
	public List<OpmRouteBo> getOpmRouteBoFromCode(String code,int inuse){
		List<OpmRouteBo> ret = new ArrayList<OpmRouteBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		// With inuse 0 this reads all of the device's ports, ordered by port. Any other value
		// reads only state 1 ports, without an order by, and adds alarmid: the highest opm_alarm
		// id for that code and port whose recover_time is null.
		if(inuse == 0)
			sql = "select * from opm_port where code=? order by port";
		else
			sql = "select a.*, (select max(id) from opm_alarm where a.code = code and a.port = port and recover_time is null) as alarmid from opm_port a where a.code = ? and a.state = 1";
		try {
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, code);
			rs=stmt.executeQuery();
			while(rs.next()){
				OpmRouteBo bo = new OpmRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setPort(rs.getInt("port"));
				bo.setAlias_name(rs.getString("alias_name"));
				bo.setReference_power(rs.getString("reference_power"));
				bo.setThreshold_alarm(rs.getString("threshold_alarm"));
				bo.setThreshold_light(rs.getString("threshold_light"));
				bo.setCapture_power(rs.getString("capture_power"));
				bo.setCapture_time(rs.getString("capture_time"));
				bo.setState(rs.getInt("state"));
				bo.setNote(rs.getString("note"));
				// The alarmid column exists only in the second query, so reading it for inuse 0
				// would throw. A value such as 2 runs the second query but leaves alarmid unset.
				// getInt turns SQL NULL into 0, so a port with no open alarm gets 0.
				if(inuse == 1)
					bo.setAlarmid(rs.getInt("alarmid"));
				ret.add(bo);
			}
		}catch (Exception e) {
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
		return ret;
	}
	
	/**
	 * 根据机架编号和端口号，返回运维端口
	 * @param code 机架编号
	 * @param port 端口号
	 * @return 运维端口对象
	 */
	public OpmRouteBo getOpmRouteBo(String code, int port){
		OpmRouteBo ret = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select * from opm_port where code= ? and port=?";
		try {
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, code);
			stmt.setInt(2, port);
			rs=stmt.executeQuery();
			// Code and port should name one port. If duplicates exist, the last row read is
			// returned, and null comes back when nothing matches.
			while(rs.next()){
				ret = new OpmRouteBo();
				ret.setId(rs.getInt("id"));
				ret.setCode(rs.getString("code"));
				ret.setPort(rs.getInt("port"));
				ret.setAlias_name(rs.getString("alias_name"));
				ret.setReference_power(rs.getString("reference_power"));
				ret.setThreshold_alarm(rs.getString("threshold_alarm"));
				ret.setThreshold_light(rs.getString("threshold_light"));
				ret.setCapture_power(rs.getString("capture_power"));
				ret.setCapture_time(rs.getString("capture_time"));
				ret.setState(rs.getInt("state"));
				ret.setNote(rs.getString("note"));
			}
		}catch (Exception e) {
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
		return ret;
	}
	
	/**
	 * 根据机架编号和端口号，返回光纤路由端口
	 * @param code 机架编号
	 * @param port 端口号
	 * @return 光纤路由端口对象
	 */
	public List<OpmFiberRouteBo> getOpmFiberRouteBo(String code,int port){
		List<OpmFiberRouteBo> ret = new ArrayList<OpmFiberRouteBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// An inner join, so links whose fiber_route_code has no fiber_route row are dropped. The
		// route's name is copied into bname.
		String sql = "select a.*,b.name from opm_port_fiber_route a,fiber_route b where a.fiber_route_code=b.code and a.code= ? and a.port=?";
		try {
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, code);
			stmt.setInt(2, port);
			rs=stmt.executeQuery();
			while(rs.next()){
				OpmFiberRouteBo bo = new OpmFiberRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setPort(rs.getInt("port"));
				bo.setFiber_route_code(rs.getString("fiber_route_code"));
				bo.setState(rs.getInt("state"));
				bo.setNote(rs.getString("note"));
				bo.setBname(rs.getString("name"));
				ret.add(bo);
			}
		}catch (Exception e) {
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
		return ret;
	}
	
	/**
	 * 删除一条光纤路由关联记录
	 * @param id	数据库自增id
	 * @return 是否删除成功
	 */
	public Boolean deleteFR(Integer id){
		// True only when exactly one row was deleted. An unknown id gives false. A null id fails
		// while unboxing inside the try, is printed, and also gives false.
		boolean ret = false;
		PreparedStatement stmt = null;
		String sql = "delete from opm_port_fiber_route where id = ?";
		try {
			stmt=conn.prepareStatement(sql);
			stmt.setInt(1, id);
			if(stmt.executeUpdate() == 1){
				ret = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(stmt!=null){
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 保存路由设置的用户自定义信息
	 * @param rpower  参考光功率
	 * @param talarm  光功率告警
	 * @param tlight  光功率闪烁
	 * @param state   开关
	 * @return	是否保存成功
	 */
	public Boolean saveopmroute(String code, int port, double rpower, double talarm, double tlight, int state, String aname){
		boolean ret = false;
		PreparedStatement stmt = null;
		String sql = "update opm_port set reference_power=?,threshold_alarm=?,threshold_light=?,state=?,alias_name=? where code=? and port=?";
		try {
			stmt=conn.prepareStatement(sql);
			// The doubles are stored as text via String.valueOf, so 3 becomes "3.0" and -12.5
			// becomes "-12.5".
			stmt.setString(1, String.valueOf(rpower));
			stmt.setString(2, String.valueOf(talarm));
			stmt.setString(3, String.valueOf(tlight));
			stmt.setInt(4, state);
			// String.valueOf on a null aname stores the four-character text "null", not SQL NULL.
			stmt.setString(5, String.valueOf(aname));
			stmt.setString(6, code);
			stmt.setInt(7, port);
			// True only when exactly one row matched; zero or several matches both return false,
			// though several matches are still updated.
			if(stmt.executeUpdate() == 1){
				ret = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(stmt!=null){
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 返回含有参考投标的光纤路由列表
	 * @return	含参考投标的光纤路由列表
	 */
	public List<FiberRouteBo> findfrwithreference(){
		List<FiberRouteBo> ret = new ArrayList<FiberRouteBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Keeps only fiber routes whose reference_id is neither null nor 0, returning only id,
		// code, name and bureau_id.
		String sql = "\tselect id,code,name,bureau_id from fiber_route where reference_id is not null and reference_id!=0";
		try {
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			while(rs.next()){
				FiberRouteBo bo = new FiberRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setName(rs.getString("name"));
				bo.setBureau_id(rs.getString("bureau_id"));
				ret.add(bo);
			}
		}catch (Exception e) {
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
		return ret;
	}
	
	
	/**
	 * 将光纤路由与运维端口列表关联
	 * @param frcode 光纤路由编号
	 * @param code	运维设备编号
	 * @param port	运维端口编号
	 * @return	是否成功
	 */
	public Boolean bindopmportfr(String frcode, String code, int port){
		// Note the argument order: frcode comes first here but fills the third placeholder.
		boolean ret = false;
		PreparedStatement stmt = null;
		// Each new link starts with state 1 and an empty note. No existing link is checked, so
		// binding the same route, code and port twice adds a second row unless the table forbids
		// it.
		String sql = "insert into opm_port_fiber_route(code,port,fiber_route_code,state,note) values(?,?,?,1,'')";
		try {
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, code);
			stmt.setInt(2, port);
			stmt.setString(3, frcode);
			if(stmt.executeUpdate() == 1){
				ret = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(stmt!=null){
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 返回所有的运维路由告警
	 * @return	告警列表
	 */
	public List<OPMAlarmBo> getopmalarms(){
		List<OPMAlarmBo> ret = new ArrayList<OPMAlarmBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		// NOT EXISTS keeps, for each code and port, only the row with no larger id, which is the
		// newest alarm per port whether recovered or not. For example, rows 5 and 9 for the same
		// code and port 1 yield only row 9. The city is looked up by the first eight characters of
		// the code, and the reason text comes from alarm_type.
		sql = new StringBuilder("SELECT a.*,")
				.append("(select name from equipment where code = a.code) as bname,")
				.append("(select city_name from city where city_code = substring(a.code from 1 for 8)) as bureau_name,")
				.append("(select reason from alarm_type where code = a.reason) as reason_description")
				.append(" FROM opm_alarm a WHERE NOT EXISTS (SELECT * FROM opm_alarm b WHERE a.code = b.code AND a.port = b.port AND b.id > a.id)")
				.append(" order by a.code, a.port").toString();
		try {
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			while(rs.next()){
				OPMAlarmBo bo = new OPMAlarmBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setPort(rs.getInt("port"));
				bo.setLevel(rs.getInt("level"));
				bo.setReason(rs.getString("reason"));
				bo.setReference_power(rs.getString("reference_power"));
				bo.setCapture_power(rs.getString("capture_power"));
				bo.setArise_time(rs.getString("arise_time"));
				bo.setRecover_time(rs.getString("recover_time"));
				bo.setNote(rs.getString("note"));
				// The equipment name goes into alias_name and the city name into city_name; these
				// fields carry the subquery results, not opm_alarm columns.
				bo.setAlias_name(rs.getString("bname"));
				bo.setCity_name(rs.getString("bureau_name"));
				bo.setReason_description(rs.getString("reason_description"));
				ret.add(bo);
			}
		}catch (Exception e) {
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
		return ret;
	}
	
	/**
	 * 返回运维关联的所有光纤
	 * @return	关联的所有光纤路由
	 */
	public List<OpmFiberRouteBo> getopmfrs(){
		List<OpmFiberRouteBo> ret = new ArrayList<OpmFiberRouteBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		// Both joins are left joins, so every link is kept, with bname null when its route is
		// missing. The alarm join matches any alarm on the route code with status 0 or 1, so a
		// route with two such alarms returns the link twice, once per alarm.
		sql = new StringBuilder("Select a.*, b.name as bname, c.id as alarm_id From opm_port_fiber_route a Left Join fiber_route b On a.fiber_route_code = b.code Left Join alarm c On a.fiber_route_code = c.route_code And (c.alarm_status = 0 Or c.alarm_status = 1) ").toString();
		try {
			stmt=conn.prepareStatement(sql);
			rs=stmt.executeQuery();
			while(rs.next()){
				OpmFiberRouteBo bo = new OpmFiberRouteBo();
				// Only the link table supplies a column named id, since the alarm's id is aliased
				// to alarm_id.
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setPort(rs.getInt("port"));
				bo.setFiber_route_code(rs.getString("fiber_route_code"));
				bo.setState(rs.getInt("state"));
				bo.setNote(rs.getString("note"));
				bo.setBname(rs.getString("bname"));
				// getInt turns a missing alarm, SQL NULL from the left join, into 0, so 0 means no
				// matching alarm.
				bo.setAlarm_id(rs.getInt("alarm_id"));
				ret.add(bo);
			}
		}catch (Exception e) {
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
		return ret;
	}
}
