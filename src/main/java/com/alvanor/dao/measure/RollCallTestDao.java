/*
 * Reads and writes the tables behind on-demand fiber tests: switch ports paired with fiber routes,
 * test task rows, measured event points, reference baselines with their points, and threshold head
 * distances. Each method uses the one connection passed to the constructor, opening and closing
 * its own statements; no method commits, rolls back or closes that connection. Errors are caught
 * and printed, and methods report them through null, false or 0 rather than throwing. A baseline
 * is built in steps: addReference returns the new reference id, which addReferencePoints and
 * addEomReference then use. findPointByInterfaceId returns points in id order, and
 * modifyHeadDistance takes its head distance from the first point of such a list.
 */
package com.alvanor.dao.measure;

import com.alvanor.bo.measure.TestTaskInterfaceSsBo;
import com.alvanor.bo.measure.TestTaskPointSsBo;
import com.alvanor.bo.measure.TestTaskSsBo;
import com.alvanor.bo.measure.TestTaskWaveSsBo;
import com.alvanor.bo.route.FiberRouteBo;
import com.alvanor.bo.route.OswRouteBo;
import com.alvanor.dao.route.TestLinkDao;
import com.alvanor.util.SystemUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class RollCallTestDao {
	
	/**
	 * Shared by every method and handed on to the TestLinkDao and TestChannelDao instances created
	 * here, so all their work runs on the same connection.
	 */
	public Connection conn;
	
	/**
	 * The connection is stored as given, with no check; a null connection only fails later, inside
	 * each method's try block.
	 */
	public RollCallTestDao(Connection conn){
		
		this.conn = conn;
	}

	/** 查询已与光路关联的光纤路由
	 * @return OswRouteBo的列表
	 */
	public List<OswRouteBo> findFRouteRelatedOSW(){
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The inner join keeps only switch routes whose fiber route row exists and has a
		// tom_parameter_id. The name comes from fiber_route, and results are ordered by the fiber
		// route's id, not the switch route's.
		String sql = "select a.id,a.code,a.port,a.fiber_route_code,b.name from osw_route a,fiber_route b where a.fiber_route_code=b.code and a.fiber_route_code is not null and b.tom_parameter_id is not null order by b.id";
		OswRouteBo bo;
		List<OswRouteBo> list = new ArrayList<OswRouteBo>();
		
		try{
			
			stmt = this.conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while(rs.next()){
				
				bo = new OswRouteBo();
				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setPort(rs.getInt("port"));
				bo.setFiber_route_code(rs.getString("fiber_route_code"));
				
				bo.setFRname(rs.getString("name"));
				
				list.add(bo);
			}
			
			// An empty table gives an empty list; null is returned only after an exception.
			return list;
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		return null;
	}
	
	/** 查询已与光路关联的光纤路由
	 * @param key 机构的关键字
	 * @return OswRouteBo的列表
	 */
	public List<OswRouteBo> findFRouteRelatedOSWByBureauKey(String key){
		
		// A null key throws NullPointerException here, before any query runs. An exact match with
		// this fixed key delegates to the unfiltered join query, so the results are ordered and
		// require a tom_parameter_id only in that branch.
		if(key.equals("abcdefghikjlmn")){
			//全权限的关键字
			return this.findFRouteRelatedOSW();
		}else{
			
			PreparedStatement stmt = null;
			ResultSet rs = null;
			// There is no join and no order by here, so the bureau filtering and the name lookup
			// happen per row in Java below.
			String sql = "select id,code,port,fiber_route_code from osw_route where fiber_route_code is not null";
			
			OswRouteBo bo;
			List<OswRouteBo> list = new ArrayList<OswRouteBo>();
			
			try{
				
				stmt = this.conn.prepareStatement(sql);
				rs = stmt.executeQuery();
				while(rs.next()){
					
					bo = new OswRouteBo();
					String frcode = rs.getString("fiber_route_code");
					// Every switch route triggers a test link lookup by its fiber route code on
					// the same connection. The match is a substring test, so key "12" also accepts
					// a bureau id of "0123".
					String bureauid = new TestLinkDao(this.conn).findTestLinkByCode(frcode).getBureau_id();
					
					if(bureauid.contains(key)){
						
						// Looks up the same test link a second time to read its name, and this
						// happens only for rows that passed the bureau filter.
						String name = new TestLinkDao(this.conn).findTestLinkByCode(frcode).getName();
						bo.setFRname(name);
						
						bo.setId(rs.getInt("id"));
						bo.setCode(rs.getString("code"));
						bo.setPort(rs.getInt("port"));
						bo.setFiber_route_code(rs.getString("fiber_route_code"));
						
						list.add(bo);
					}
				}
				
				return list;
			}catch(Exception e){
				
				e.printStackTrace();
			}finally{
				
				try {
					
					if(rs!=null) rs.close();
					if(stmt!=null) stmt.close();
				} catch (SQLException ee) {
					
					ee.printStackTrace();
				}
			}
		}
		
		// Reached only when the try block threw, because the loop path returns the list itself.
		return null;
	}
	
	/** 查询已与光路关联的光纤路由
	 * @return OswRouteBo的列表
	 */
	public List<OswRouteBo> findFRouteRelatedOSWByBureauKey(){
		
		// Unlike the keyed overload, this version applies no bureau filter and sets no route name
		// on the returned objects.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select id,code,port,fiber_route_code from osw_route where fiber_route_code is not null";
		OswRouteBo bo;
		List<OswRouteBo> list = new ArrayList<OswRouteBo>();
		
		try{
			
			stmt = this.conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while(rs.next()){
				
				bo = new OswRouteBo();

				bo.setId(rs.getInt("id"));
				bo.setCode(rs.getString("code"));
				bo.setPort(rs.getInt("port"));
				bo.setFiber_route_code(rs.getString("fiber_route_code"));
				
				list.add(bo);
			}
			
			return list;
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return null;
	}
	
	/** 新增test_task_ss
	 * @param FRcode 光纤路由编码
	 * @param bo FiberRouteBo
	 */
	public Boolean addTestTaskSs(String FRcode,FiberRouteBo bo){
		
		Statement stmt = null;
		//仅使用tom_parameter_id
		Integer newid=bo.getTom_parameter_id();
		
		// The OTDR code, OTDR model and both switch codes and channels come from this lookup. If
		// no such record exists for the route, the method returns false without inserting.
		TestTaskSsBo ttbo = new TestChannelDao(this.conn).findFRoute(FRcode);
		if(ttbo==null) return false;
		
		// test_class is fixed at 2, and test_flag and analysis_flag start at 0. osw_code_2 is
		// written as SQL null when absent and quoted otherwise, while both channel values are
		// written unquoted. A null tom_parameter_id is appended as the literal text null.
		String sql = new StringBuilder("insert into test_task_ss(")
				.append("update_time,")
				.append("test_class,")
				.append("test_flag,")
				.append("otdr_code,")
				.append("osw_code_1,")
				.append("osw_channel_1,")
				.append("osw_code_2,")
				.append("osw_channel_2,")
				.append("fiber_route_code,")
				.append("trunk_parameter_id,")
				.append("analysis_flag,")
				.append("otdr_model")
				.append(") values(")
				.append("'").append(SystemUtil.formatNow()).append("',")
				.append("2,")
				.append("0,")
				.append("'").append(ttbo.getOtdr_code()).append("',")
				.append("'").append(ttbo.getOsw_code_1()).append("',")
				.append(ttbo.getOsw_channel_1()).append(",")
				.append(ttbo.getOsw_code_2()==null?"null":"'"+ttbo.getOsw_code_2()+"'").append(",")
				.append(ttbo.getOsw_channel_2()).append(",")
				.append("'").append(FRcode).append("',")
				.append(newid).append(",")
				.append("0,")
				.append("'").append(ttbo.getOtdr_model()).append("'")
				.append(")").toString();
		// True only means executeUpdate did not throw; the affected row count is not checked.
		try{
			
			stmt = this.conn.createStatement();
			stmt.executeUpdate(sql);		
		}catch(Exception e){
			
			e.printStackTrace();
			return false;
		}finally{
			
			try {
				
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return true;
	}
	
	/** 新增test_task_ss（按测试方式写入fiber_route中的TOM与EOM参数id）
	 * @param bo FiberRouteBo
	 * @param testmode 测量方式，为tom、eom或两者都用
	 */
	public Boolean addTestTaskSs2(FiberRouteBo bo,String testmode){
		
		Statement stmt = null;
		// Both ids default to 0, so the mode that is not chosen stores 0. For example, "eom"
		// writes trunk_parameter_id 0 and branch_parameter_id set to the EOM id. Any other
		// testmode, including null, falls to the else branch and writes both.
		Integer tomid = 0;
		Integer eomid = 0;
		
		if("tom".equals(testmode)) {
			
			tomid = bo.getTom_parameter_id();
		}else if("eom".equals(testmode)) {
			
			eomid = bo.getEom_parameter_id();
		}else {
			
			tomid = bo.getTom_parameter_id();
			eomid = bo.getEom_parameter_id();
		}
		
		// StringBuilder appends a null Integer as the text null, so a route without a threshold or
		// reference stores SQL NULL in those columns.
		Integer thresholdid = bo.getThreshold_id();
		Integer referenceid = bo.getReference_id();
		
		// Unlike addTestTaskSs, the route code here comes from the route object itself rather than
		// a separate argument.
		TestTaskSsBo ttbo = new TestChannelDao(this.conn).findFRoute(bo.getCode());
		if(ttbo==null) return false;
		
		String sql = new StringBuilder("insert into test_task_ss(")
				.append("update_time,")
				.append("test_class,")
				.append("test_flag,")
				.append("otdr_code,")
				.append("osw_code_1,")
				.append("osw_channel_1,")
				.append("osw_code_2,")
				.append("osw_channel_2,")
				.append("fiber_route_code,")
				.append("trunk_parameter_id,")
				.append("branch_parameter_id,")
				.append("reference_id,")
				.append("threshold_id,")
				.append("analysis_flag,")
				.append("otdr_model")
				.append(") values(")
				.append("'").append(SystemUtil.formatNow()).append("',")
				.append("2,")
				.append("0,")
				.append("'").append(ttbo.getOtdr_code()).append("',")
				.append("'").append(ttbo.getOsw_code_1()).append("',")
				.append(ttbo.getOsw_channel_1()).append(",")
				.append(ttbo.getOsw_code_2()==null?"null":"'"+ttbo.getOsw_code_2()+"'").append(",")
				.append(ttbo.getOsw_channel_2()).append(",")
				.append("'").append(bo.getCode()).append("',")
				.append(tomid).append(",")
				.append(eomid).append(",")
				.append(referenceid).append(",")
				.append(thresholdid).append(",")
				.append("0,")
				.append("'").append(ttbo.getOtdr_model()).append("'")
				.append(")").toString();
		try{
			
			stmt = this.conn.createStatement();
			stmt.executeUpdate(sql);		
		}catch(Exception e){
			
			e.printStackTrace();
			return false;
		}finally{
			
			try {
				
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return true;
	}
	
	/**
	 * 查询某路由最新的test_task_ss（通过max(id)来实现）
	 * @param FRcode 路由编码
	 * @return TestTaskSsBo
	 */
	public TestTaskSsBo findNewestTeskByFRcode(String FRcode){
		
		TestTaskSsBo bo = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Picks the row with the largest id for the route. This treats the highest id as the
		// newest task, which holds only while ids grow with each insert.
		String sql = new StringBuilder("select id,test_flag from test_task_ss where ")
				.append("id = (select max(id) from test_task_ss where fiber_route_code=?)").toString();
		
		try{
			
			stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, FRcode);
			rs = stmt.executeQuery();
			// When the route has no task, max(id) is null, no row matches, and bo stays null.
			if(rs.next()){
				
				bo = new TestTaskSsBo();
				bo.setId(rs.getInt("id"));
				bo.setTest_flag(rs.getInt("test_flag"));
			}
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return bo;
	}
	
	/**
	 * 通过taskid找测试状态
	 * @param taskid test_task_ss的id
	 * @return flag 测试状态
	 */
	public Integer getTestFlagById(Integer taskid){
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		// taskid is concatenated into the text, so a null taskid yields "id =null". That matches
		// no row, and the method returns null.
		String sql = new StringBuilder("select test_flag ")
				.append("from test_task_ss ")
				.append("where id =")
				.append(taskid).toString();
		
		try{
			
			stmt = this.conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			if(rs.next()){				
			
				// A SQL NULL test_flag comes back as 0 from getInt, so it cannot be told apart
				// from a flag of 0.
				return rs.getInt("test_flag");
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
		
		return null;
	}
	
	/**
	 * 通过taskid找trunk_parameter_id
	 * @param taskid test_task_ss的id
	 * @return tom_parameter_id 
	 */
	public Integer getTrunkParameterByTaskId(Integer taskid){
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		// Does not read the task's own trunk_parameter_id. It follows the task's fiber_route_code
		// to fiber_route and returns that route's current tom_parameter_id, which may differ from
		// the value stored when the task was created.
		String sql = new StringBuilder("select tom_parameter_id from fiber_route where code = ")
				.append("(select fiber_route_code from test_task_ss where id=")
				.append(taskid).append(")").toString();
		
		try{
			
			stmt = this.conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			if(rs.next()){				
			
				return rs.getInt("tom_parameter_id");
			}
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * 清除某路由关联的reference（reference_id置0）
	 * @param code route.code
	 * @return true or false
	 */
	public Boolean deleteReference(String code){
		
		PreparedStatement pstmt = null;
		
		// The reference link is cleared by setting it to 0, not NULL; the reference row and its
		// points are left in place.
		String sql = new StringBuilder("update fiber_route ")
				.append("set reference_id = 0 ")
				.append("where code =?").toString();
		
		try{
			
			pstmt = this.conn.prepareStatement(sql);
			pstmt.setString(1, code);
			// An unknown code updates no rows and still returns true.
			pstmt.executeUpdate();
		}catch(Exception e){
			
			e.printStackTrace();
			return false;
		}finally{
			
			try {
				
				if(pstmt!=null) pstmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}			
		return true;
	}
	
	/**
	 * 通过taskid找interfaceid，光路编码，阈值id以及参数id
	 * @param taskid test_task_ss的id
	 * @return TestTaskSsBo
	 */
	public TestTaskSsBo getTaskById(Integer taskid){
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String sql = new StringBuilder("select id,interface_id,fiber_route_code,threshold_id,trunk_parameter_id from test_task_ss where id =")
				.append(taskid).toString();
		
		// The object is created before the query, so a missing task returns an empty object rather
		// than null. Null is returned only after an exception.
		TestTaskSsBo bo = new TestTaskSsBo();
		
		try{
			
			stmt = this.conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while(rs.next()){				
			
				bo.setId(rs.getInt("id"));
				// A SQL NULL interface_id or threshold_id becomes 0 through getInt.
				bo.setInterface_id(rs.getInt("interface_id"));
				bo.setFiber_route_code(rs.getString("fiber_route_code"));
				bo.setThreshold_id(rs.getInt("threshold_id"));
				bo.setTrunk_parameter_id(rs.getInt("trunk_parameter_id"));
			}
			
			return bo;
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * 按距离绑定点的名称和编码
	 * @param distance 距离
	 * @param interfaceid
	 * @param name
	 * @param code
	 * @return true or false
	 */
	public Boolean bindPoint(Double distance,Integer interfaceid,String name,String code){
		
		PreparedStatement pstmt = null;
		
		// k is used as the rounding scale in both comparisons below.
		int k = SystemUtil.decimalNumber(distance);
		
		// Matches stored distances, rounded to k places, against the given distance or the
		// distance plus 0.01, both compared as quoted text. If k is 2, a distance of 12.34 matches
		// 12.34 or 12.35. Every point of the interface that matches gets the name and code.
		String sql = new StringBuilder("update test_task_point_ss set name=?,")
				.append("code=? ")
				.append("where interface_id=").append(interfaceid).append(" and ")
				.append("(round(distance,").append(k).append(")='").append(distance).append("'")
				.append(" or round(distance,").append(k).append(")='").append(BigDecimal.valueOf(distance).add(new BigDecimal("0.01"))).append("')").toString();
		
		try{
			
			pstmt = this.conn.prepareStatement(sql);
			pstmt.setString(1, name);
			pstmt.setString(2, code);
			// Zero matching points is not treated as a failure; the method still returns true.
			pstmt.executeUpdate();
		}catch(Exception e){
			
			e.printStackTrace();
			return false;
		}finally{
			
			try {
				
				if(pstmt!=null) pstmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return true;
	}
	
	/**
	 * 按点的id绑定名称和编码
	 * @param id test_task_point_ss的id
	 * @param name
	 * @param code
	 * @return ret 
	 */
	public Boolean bindPointboot(Integer id,String name,String code){
		
		// Starts false and becomes true only once execute returns without throwing; a missing id
		// still yields true.
		Boolean ret = false;
		PreparedStatement stmt = null;
		
		String sql = new StringBuilder("update test_task_point_ss set name=?,")
				.append("code=? ")
				.append("where id=").append(id).toString();
		
		try{
			
			stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, name);
			stmt.setString(2, code);
			stmt.execute();
			ret = true;
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * 通过taskid找test_task_interface记录
	 * @param taskid
	 * @return TestTaskInterfaceSsBo包含id
	 */
	public TestTaskInterfaceSsBo findTaskInterfaceByTaskId(Integer taskid){
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		TestTaskInterfaceSsBo bo = null;
		
		String sql = new StringBuilder("select id from test_task_interface_ss where test_task_id =").append(taskid).toString();
		// Built before the query, so a task without an interface row gives an object with an unset
		// id rather than null. If several rows match, the last one read wins.
		bo = new TestTaskInterfaceSsBo();
		
		try{
			
			stmt = this.conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			
			while(rs.next()){				
			
				bo.setId(rs.getInt("id"));
			}
			return bo;
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * 通过interface找test_task_wave记录
	 * @param interfaceid
	 * @return TestTaskWaveSsBo包含id，波形和采样精度
	 */
	public TestTaskWaveSsBo findTaskWaveByInterfaceId(Integer interfaceid){
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		TestTaskWaveSsBo bo = null;
		
		String sql = new StringBuilder("select id,trunk_wave,branch_wave,")
				.append("trunk_wave_sampling_resolution,")
				.append("branch_wave_sampling_resolution ")
				.append("from test_task_wave_ss ")
				.append("where interface_id =").append(interfaceid).toString();
		
		// As with the interface lookup, no match returns an empty object, and several matches
		// leave the last row's values. SQL NULL resolutions read as 0.0.
		bo = new TestTaskWaveSsBo();
		
		try{
			
			stmt = this.conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			
			while(rs.next()){				
			
				bo.setId(rs.getInt("id"));
				bo.setTrunk_wave(rs.getString("trunk_wave"));
				bo.setBranch_wave(rs.getString("branch_wave"));
				bo.setTrunk_wave_sampling_resolution(rs.getDouble("trunk_wave_sampling_resolution"));
				bo.setBranch_wave_sampling_resolution(rs.getDouble("branch_wave_sampling_resolution"));
			}
			
			return bo;
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * 新增基准
	 * @param FRcode route.code
	 * @param trunkwave 有效的trunkwave
	 * @param resolution 采样精度
	 * @return referenceid 新增参考的id
	 */
	public int addReference(String FRcode,String trunkwave,Double resolution){ 
		
		int ret = 0;
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The update_time text is built here with this fixed pattern rather than through
		// SystemUtil.formatNow.
		String date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
		
		// The route code and wave data are bound as parameters, while the resolution is
		// concatenated; a null resolution therefore becomes SQL NULL.
		String sql = new StringBuilder("insert into reference(")
								.append("route_code,")
								.append("trunk_wave,")
								.append("trunk_wave_sampling_resolution,")
								.append("update_time) values(")
								.append("?,")
								.append("?,")
								.append(resolution).append(",")
								.append("'").append(date).append("')").toString();
		try{
			
			System.out.println("addReference-sql="+sql);
			// Requests generated keys so the id of the new reference row can be returned without a
			// second query.
			pstmt = this.conn.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
			pstmt.setString(1, FRcode);
			pstmt.setString(2, trunkwave);
			pstmt.executeUpdate();
			
			//返回referenceid
			rs = pstmt.getGeneratedKeys();
			// If the driver returns no key, or any step failed, ret stays 0. So 0 means no id was
			// obtained.
			if (rs.next()) {

				ret = rs.getInt(1);
			}
			System.out.println("getGeneratedKeys="+ret);
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(pstmt!=null) pstmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	
	/**
	 * 新增EOM基准
	 * @param id reference的id
	 * @param branchwave 有效的branchwave
	 * @param resolution 采样精度
	 * @return true or false
	 */
	public Boolean addEomReference(int id,String branchwave,Double resolution){ 
		
		PreparedStatement stmt = null;
		
		// Fills the branch (EOM) wave and resolution on an existing reference row, such as one
		// created by addReference, and refreshes its update_time. A nonexistent id updates nothing
		// and still returns true.
		String sql = new StringBuilder("update reference set ")
								.append("branch_wave=?,")
								.append("branch_wave_sampling_resolution=").append(resolution).append(" ")
								.append(",update_time='").append(SystemUtil.formatNow()).append("' ")
								.append("where id=").append(id).toString();
		try{
			
			stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, branchwave);
			stmt.executeUpdate();
		}catch(Exception e){
			
			e.printStackTrace();
			return false;
		}finally{
			
			try {
				
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return true;
	}
	
	
	/**
	 * 找当前route新建后的id
	 * @return referenceid 新增参考的id
	 */
	public Integer findNewReferenceId(String frcode){ 
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// An aggregate always returns one row, so rs.next succeeds even when the route has no
		// reference. The null max is then read as 0. The method returns null only after an
		// exception.
		String sql = new StringBuilder("select max(id) as id from reference ")
				.append("where route_code =?").toString();
		
		try{
			
			stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, frcode);
			rs = stmt.executeQuery();
			if(rs.next()){
				
				return rs.getInt("id");
			}
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * 通过interface找到对应的test_task_point
	 * @param interfaceid
	 * @return List<TestTaskPointSsBo>
	 */
	public List<TestTaskPointSsBo> findPointByInterfaceId(Integer interfaceid){
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		TestTaskPointSsBo bo =null;
		
		// Ordering by id keeps the points in stored order; modifyHeadDistance relies on that order
		// when it takes the first point as the head.
		String sql = new StringBuilder("select id,interface_id,")
								.append("trunk_branch,event_type,distance,")
								.append("insertion_loss,return_loss,")
								.append("peak_value,total_loss,attenuation,name,code ")
								.append("from test_task_point_ss where interface_id=").append(interfaceid).append(" order by id").toString();
		
		List<TestTaskPointSsBo> list = new ArrayList<TestTaskPointSsBo>();
		
		String eventtype=null;
		double distance=0;
		try{
			
			stmt = this.conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while(rs.next()){
			
				// Event type and distance are read into locals so the start and end checks below
				// can use them.
				eventtype = rs.getString("event_type");
				distance=rs.getDouble("distance");
				
				bo = new TestTaskPointSsBo();
				bo.setId(rs.getInt("id"));
				bo.setInterface_id(rs.getInt("interface_id"));
				bo.setTrunk_branch(rs.getString("trunk_branch"));
				bo.setEvent_type(rs.getString("event_type"));
				bo.setDistance(rs.getDouble("distance"));
				bo.setInsertion_loss(rs.getDouble("insertion_loss"));
				bo.setReturn_loss(rs.getDouble("return_loss"));
				bo.setPeak_value(rs.getDouble("peak_value"));
				bo.setTotal_loss(rs.getString("total_loss"));
				bo.setAttenuation(rs.getString("attenuation"));
				//绑定的名称和编码随点存入基准
				bo.setName(rs.getString("name"));
				bo.setCode(rs.getString("code"));
				
				//设置起点和终点的中文名称和编码
				if(distance==0&&"Reflection".equals(eventtype)){
					
					bo.setName("起点");
					bo.setCode("A0-01-01-JX-000001");
				}else if("Final".equals(eventtype)){
					
					bo.setName("终点");
					bo.setCode("A0-01-01-JX-000002");
				}
				
				list.add(bo);
			}
			
			// An interface without points gives an empty list; null is returned only after an
			// exception.
			return list;
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * 添加reference点，并更新路由的reference_id
	 * @param points
	 * @param referenceid
	 * @param frcode
	 * @return boolean
	 */
	public Boolean addReferencePoints(List<TestTaskPointSsBo> points,Integer referenceid,String frcode){
		
		List<Object[]> pointparams = new ArrayList<Object[]>();
		
		PreparedStatement stmt = null;
		PreparedStatement pstmt = null;
		TestTaskPointSsBo p;
		String sql_clear=null;
		String sql0=null;
		String sql1=null;
		
		//清除该基准下之前保存的branch类别的点
		sql_clear = new StringBuilder("delete from reference_point ")
						.append("where reference_id=").append(referenceid)
						.append(" and reference_category='branch'").toString();
		
		// The twelve placeholders take, in order, the reference id, the point's trunk_branch as
		// its category, the measured values, its event type, user_define, code, name, total loss
		// and attenuation. leave_plate is always 0.
		sql0 = new StringBuilder("insert into reference_point(")
				.append("reference_id,reference_category,")
				.append("distance,insertion_loss,return_loss,")
				.append("peak_value,category,user_define,")
				.append("code,name,total_loss,attenuation,leave_plate) values(")
				.append("?,?,?,?,?,?,?,?,?,?,?,?,0)").toString();
		
		// A null list throws NullPointerException here, outside the try block.
		for(int i=0;i<points.size();i++){
			
			p = points.get(i);
			// Only when both name and code are null are they replaced with "--" placeholders. If
			// just one of them is null, both values are stored as they are.
			if(p.getName()==null&&p.getCode()==null){
				
				pointparams.add(new Object[]{referenceid,p.getTrunk_branch(),p.getDistance(),p.getInsertion_loss(),p.getReturn_loss(),
						p.getPeak_value(),p.getEvent_type(),"F","--","--",p.getTotal_loss(),p.getAttenuation()});
			}else{
				
				pointparams.add(new Object[]{referenceid,p.getTrunk_branch(),p.getDistance(),p.getInsertion_loss(),p.getReturn_loss(),
						p.getPeak_value(),p.getEvent_type(),"F",p.getCode(),p.getName(),p.getTotal_loss(),p.getAttenuation()});
			}
		}
		
		sql1=new StringBuilder("update fiber_route set reference_id =").append(referenceid)
										.append(" where code=?").toString();
		
		try{
			
			// With no connection, nothing is written, yet the method still returns true.
			if(this.conn!=null){
				
				pstmt = this.conn.prepareStatement(sql_clear);
				pstmt.executeUpdate();
				
				// The list is never null here. An empty list skips the inserts, but the branch
				// rows are still cleared and the route is still relinked.
				if(pointparams!=null&&!pointparams.isEmpty()){
					
					stmt = this.conn.prepareStatement(sql0);
					for(Object[] params : pointparams){
						
						for(int j=0;j<params.length;j++){
							
							stmt.setObject(j+1, params[j]);
						}
						// One executeUpdate runs per point. A failure partway through leaves the
						// earlier rows inserted and the route not relinked, unless the caller
						// rolls back.
						stmt.executeUpdate();
					}
				}
				
				// The delete statement is closed before pstmt is reused for the route update; the
				// finally block then closes the update statement.
				pstmt.close();
				pstmt = this.conn.prepareStatement(sql1);
				pstmt.setString(1, frcode);
				pstmt.executeUpdate();
			}
		}catch(Exception e){
			
			e.printStackTrace();
			return false;
		}finally{
			
			try {
				
				if(stmt!=null) stmt.close();
				if(pstmt!=null) pstmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		
		return true;
	}
	
	
	/**
	 * 用第一个点的距离修改阈值的head_distance
	 * @param points
	 * @param thresholdid
	 * @return boolean
	 */
	public Boolean modifyHeadDistance(List<TestTaskPointSsBo> points,Integer thresholdid){
		
		Boolean ret = false;
		
		Statement stmt = null;
		String sql = null;
		TestTaskPointSsBo headpoint = null;
		double headdistance = 0;
		
		try{
			
			// A null list, an empty list or a threshold id of 0 writes nothing and returns false.
			// A null thresholdid throws while unboxing, which the catch block turns into false.
			if(points!=null&&points.size()>0&&thresholdid!=0){
				
				headpoint = points.get(0);
				// Takes the distance of the first point, so the list is expected in stored order.
				// For example, a first point at 0.0 sets head_distance to 0.0.
				headdistance = headpoint.getDistance();
				
				stmt = this.conn.createStatement();
				sql = new StringBuilder("update threshold set head_distance =")
						.append(headdistance).append(" where id=")
						.append(thresholdid).toString();
				
				stmt.execute(sql);
				
				ret = true;			
			}
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				
				ee.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * 通过test_task_ss的id查parameter_id
	 * @param id
	 * @param testmode 测量方式，为tom或eom
	 * @return int
	 */
	public int getParaIdFromTask(int id,String testmode){
		
		int ret = 0;
		
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;
		
		try{
			
			
			stmt = this.conn.createStatement();
			// Only "tom" reads trunk_parameter_id; any other mode, null included, reads
			// branch_parameter_id.
			if("tom".equals(testmode)) {			
			
				sql = new StringBuilder("select trunk_parameter_id ")
						.append("from test_task_ss ")
						.append("where id = ")
						.append(id).toString();
			}else {
				
				sql = new StringBuilder("select branch_parameter_id ")
						.append("from test_task_ss ")
						.append("where id = ")
						.append(id).toString();
			}
			rs = stmt.executeQuery(sql);
			
			while(rs.next()){
				
				// A missing task, a SQL NULL column and an exception all leave ret at 0, so
				// callers cannot tell these cases apart.
				ret = rs.getInt(1);
			}
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			}catch(SQLException ee){
				
				ee.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * 按过滤条件查询测试结果，按id排序
	 * @param param 过滤条件列表，每项包含Key和Value
	 * @return List<TestTaskSsBo> 测试结果列表
	 */
	public List<TestTaskSsBo> getTestTaskResults(JSONArray param){
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		String key = null;
		String value = null;
		List<TestTaskSsBo> list = new ArrayList<TestTaskSsBo>();
		List<String> params = new ArrayList<String>();
		DecimalFormat df = new DecimalFormat("#0.00");
		
		try{
			
			// The always-true condition lets each filter below start with " and", whatever filters
			// come first.
			sql = "select * from test_task_ss where 1=1 ";
			
			if(param!=null&&!param.isEmpty()){
				
				for(int i =0 ;i<param.size();i++){
					
					JSONObject wherejson = (JSONObject) param.get(i);
					// The key and value come from the JSON field names "Key" and "Value". If
					// either is missing, getString throws inside the try block, and the method
					// returns the still empty list. Unknown keys add no condition.
					key = wherejson.getString("Key");
					value = wherejson.getString("Value");
					
					if("fiber_route_code".equals(key)){
						
						sql+=" and fiber_route_code=?";
						params.add(value);
					}else if("reservationtime".equals(key)&&!"".equals(value)){
						
						// The value must have the form "A to B"; both bounds are exclusive. A
						// value without " to " has a single element, so reading values[1] throws,
						// and the method returns an empty list.
						String[] values = value.split(" to ");
						String begin = values[0];
						String end = values[1];
						sql+=" and update_time>? and update_time<?";
						params.add(begin);
						params.add(end);
					}else if("contain".equals(key)&&!"".equals(value)){
						
						// For example, the value ('1','3') yields the items 1 and 3. That produces
						// " and test_class in(?,?)", with each item bound as a string.
						List<String> items = parseInList(value);
						StringBuilder in = new StringBuilder(" and test_class in(");
						for(int j=0;j<items.size();j++){
							
							if(j>0) in.append(",");
							in.append("?");
						}
						in.append(")");
						sql+=in.toString();
						params.addAll(items);
					}else if("testnormal".equals(key)&&!"".equals(value)){
						
						// The content of the value is ignored beyond being non-empty; any
						// non-empty value restricts the results to test_flag 2.
						sql += " and test_flag = 2 ";
					}
				}
			}
			sql+=" order by id";
			
			stmt = this.conn.prepareStatement(sql);
			// Parameters were collected in the same order as their placeholders were appended, so
			// binding them by position lines them up.
			for(int i=0;i<params.size();i++){
				
				stmt.setString(i+1, params.get(i));
			}
			rs = stmt.executeQuery();
			
			while(rs.next()){
				
				TestTaskSsBo ttsbo = new TestTaskSsBo();
				
				ttsbo.setId(rs.getInt("id"));
				ttsbo.setTest_result(rs.getString("test_result"));
				// The loss is rounded to two decimals by formatting and then parsed back; for
				// example, 3.456 becomes "3.46" and then 3.46. A SQL NULL loss becomes 0.0.
				ttsbo.setTotal_loss(Double.parseDouble(df.format(rs.getDouble("total_loss"))));
				ttsbo.setAverage_loss(Double.parseDouble(df.format(rs.getDouble("average_loss"))));
				ttsbo.setTest_begin_time(rs.getTimestamp("test_begin_time"));
				list.add(ttsbo);
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}finally{
			
			try {
				
				if(rs!=null) rs.close();
				if(stmt!=null) stmt.close();
			} catch (SQLException ee) {
				
				ee.printStackTrace();
			}
		}
		// The list is returned even after an exception, so it may hold only the rows read before
		// the failure.
		return list;
	}
	
	/**
	 * Removes one pair of surrounding parentheses, splits on commas, trims each part and drops one
	 * pair of single quotes. For example, " ('a', 'b') " gives [a, b]. A quoted item that itself
	 * contains a comma is split apart.
	 */
	private static List<String> parseInList(String value){
		
		String s = value.trim();
		if(s.startsWith("(")&&s.endsWith(")")){
			
			s = s.substring(1, s.length()-1);
		}
		List<String> items = new ArrayList<String>();
		for(String part : s.split(",")){
			
			String item = part.trim();
			// The length check keeps a lone quote character as it is instead of removing it.
			if(item.length()>=2&&item.startsWith("'")&&item.endsWith("'")){
				
				item = item.substring(1, item.length()-1);
			}
			items.add(item);
		}
		return items;
	}
}
