/*
 * Reads and writes fiber-route monitoring data over one JDBC connection that the caller supplies
 * and keeps owning; nothing here opens or closes it. Routes are listed by bureau or area, with an
 * optional keyword filter and paging. Test tasks are created by following otdr_route and osw_route
 * rows from a route to its OTDR and optical switches. Reference traces, alarms, GIS path nodes,
 * fiber groups and quality thresholds are also read or written. Each method catches exceptions,
 * prints the stack trace and returns its default or partial result, and closes its own statements
 * and result sets in finally. getFiber builds a full route by calling getFiberbase_1 to
 * getFiberbase_5 in order.
 */
package com.alvanor.dao.measure;

import com.alvanor.bo.measure.BureauBo;
import com.alvanor.bo.measure.FiberAlarmBo;
import com.alvanor.bo.measure.FiberReferenceBo;
import com.alvanor.bo.measure.FiberReferencePointBo;
import com.alvanor.bo.measure.TestTaskSsBo;
import com.alvanor.bo.node.GeographyNodeBo;
import com.alvanor.bo.route.FiberGroupBo;
import com.alvanor.bo.route.FiberRouteBo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class FiberRouteDao {
	
	/**
	 * The only state in the class. Every method runs on this connection. getReference builds new
	 * FiberRouteDao instances around it, so those instances share its transaction and autocommit
	 * setting.
	 */
	public Connection conn;
	
	/**
	 * The connection is stored as given and is not checked for null here.
	 */
	public FiberRouteDao(Connection conn){
		this.conn = conn;
	}
	
	/**
	 * Returns bureaus, meaning city rows with an 8-character city_code, whose code matches area on
	 * its first character, its first 5 characters or all 8. For example, area "12345" matches
	 * "12345678", and an area of 2 to 4, 6 or 7 characters matches nothing. fiber_count counts
	 * fiber_route rows whose room_code equals the bureau's code. A null area returns null.
	 */
	public List<BureauBo> getFiberBureaus(String area){
		List<BureauBo> bureaus = null;
		BureauBo bureau = null;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try{
			if(area!=null){	
				// The same area value is bound to all three placeholders, so only the prefix
				// length that equals the length of area can match.
				stmt = conn.prepareStatement("select A.*, (select count(id) from fiber_route where room_code = A.city_code) as fiber_count from city A where char_length(A.city_code) = 8 and (substring(A.city_code from 1 for 1) = ? or substring(A.city_code from 1 for 5) = ? or substring(A.city_code from 1 for 8) = ?)");
				stmt.setString(1, area);
				stmt.setString(2, area);
				stmt.setString(3, area);
				
				rs = stmt.executeQuery();
				// The list is created once the query has run, so an area with no matches gives an
				// empty list, while a null area or an early failure gives null.
				if(rs!=null){					
					bureaus = new ArrayList<BureauBo>();
					while(rs.next()){
						bureau = new BureauBo();
						bureau.setCode(rs.getString("city_code"));
						bureau.setName(rs.getString("city_name"));
						bureau.setResourceCount(rs.getInt("fiber_count"));
						bureaus.add(bureau);
					}
				}
		    }		
		}catch(Exception e){
			// If a failure occurs partway through the loop, the bureaus read so far are still
			// returned, with nothing to show the list is partial.
			e.printStackTrace();
		}finally{
			try{
				if(rs!=null){
					rs.close();
				}
				if(stmt!=null){
					stmt.close();
				}
			}catch(SQLException ee){
				ee.printStackTrace();
			}			
		}
		return bureaus;
	}
	
	/**
	 * Lists the routes whose room_code equals code. Each row's bureau_name is looked up from city.
	 * A non-empty key keeps only routes whose name or bureau_id contains it, or that an onu row
	 * (by bureau_id) or a customer row (by phone or address) links to. The match ignores case. A
	 * null code returns null.
	 */
	public List<FiberRouteBo> getFibers(String code, String key){
		List<FiberRouteBo> fibers = null;
		FiberRouteBo fiber = null;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try{
			if(code!=null){	
				// Because bureau_name comes from a correlated subquery, a route with no matching
				// city row is still listed with a null bureau_name. getFiberbase_1 drops such
				// routes.
				String sql = "select A.*, (select city_name from city where city_code = A.room_code) as bureau_name from fiber_route A where A.room_code = ?";
				
				// StringUtils.isEmpty is true only for null or "". A key of spaces therefore adds
				// the filter, trims to nothing and binds "%%", which matches every row with a
				// non-null value in any of the searched columns.
				if(!StringUtils.isEmpty(key)){
					sql = sql+" and (lower(name) like ? or lower(bureau_id) like ? or A.code in (select fiber_route_code from onu where lower(bureau_id) like ?) or A.code in (select fiber_route_code from customer where lower(business_telephone) like ? or lower(address) like ?))";
				}	
				
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, code);	
				
				// Parameters 2 to 6 bind the five LIKE placeholders appended above, in order. This
				// condition must stay the same as the one above, or the parameter count will not
				// match the SQL.
				if(!StringUtils.isEmpty(key)){
					// The key is lower-cased and trimmed at bind time, and the columns are
					// lower-cased in the SQL, so "Abc " and "abc" match the same rows.
					stmt.setString(2, "%"+key.toLowerCase().trim()+"%");	
					stmt.setString(3, "%"+key.toLowerCase().trim()+"%");
					stmt.setString(4, "%"+key.toLowerCase().trim()+"%");
					stmt.setString(5, "%"+key.toLowerCase().trim()+"%");
					stmt.setString(6, "%"+key.toLowerCase().trim()+"%");
				}	
				rs = stmt.executeQuery();
				if(rs!=null){						
					fibers = new ArrayList<FiberRouteBo>();
					while(rs.next()){
						fiber = new FiberRouteBo();
						fiber.setCode(rs.getString("code"));
						fiber.setName(rs.getString("name"));
						fiber.setBureau_id(rs.getString("bureau_id"));
						// getInt yields 0 for an SQL NULL, so a route with no parameter, reference
						// or threshold carries 0 in that field. createTask depends on this when it
						// tests tom_parameter_id > 0.
						fiber.setTom_parameter_id(rs.getInt("tom_parameter_id"));
						fiber.setEom_parameter_id(rs.getInt("eom_parameter_id"));
						fiber.setReference_id(rs.getInt("reference_id"));
						fiber.setThreshold_id(rs.getInt("threshold_id"));
						fiber.setBureau_name(rs.getString("bureau_name"));	
						fibers.add(fiber);						
					}
				}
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
			}catch(SQLException ee){
				ee.printStackTrace();
			}
		}
		
		return fibers;
	}
	/**
	 * Lists every route with the distance and total_loss of its reference's point whose category
	 * is 'Final'. Because of the left join, a route with no such point still appears, with 0.0 for
	 * both values. A route whose reference has several 'Final' points appears once per point.
	 */
	public List<FiberRouteBo> getFibers()
	{
		List<FiberRouteBo> fibers = null;
		FiberRouteBo fiber = null;
		Statement stmt = null;
		ResultSet rs = null;
		try	
		{
				// The join condition sits in the ON clause, not in WHERE, which keeps routes that
				// have no 'Final' point in the result.
				String sql = "select a.code,a.name,a.reference_id,b.distance,b.total_loss from fiber_route a left join reference_point b on a.reference_id=b.reference_id and b.category='Final'";	
				stmt=conn.createStatement();
				rs = stmt.executeQuery(sql);
				if(rs!=null)
				{						
					fibers = new ArrayList<FiberRouteBo>();
					while(rs.next())
					{
						fiber = new FiberRouteBo();
						fiber.setCode(rs.getString("code"));
						fiber.setName(rs.getString("name"));
						fiber.setReference_id(rs.getInt("reference_id"));
						fiber.setDistance(rs.getDouble("distance"));
						fiber.setTotal_loss(rs.getDouble("total_loss"));
						fibers.add(fiber);						
					}
				}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs!=null)
				{
					rs.close();
				}
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return fibers;
	}
	/**
	 * Returns one TestTaskSs per route: the row with the highest id among that route's rows whose
	 * test_flag is not 0 or 1. createTask inserts tasks with test_flag 0, so a freshly created
	 * task shows up here only after its flag changes. Under SQL's NOT IN, rows with a null
	 * test_flag are also excluded.
	 */
	public List<TestTaskSsBo> getLastTestResult()
	{
		List<TestTaskSsBo> ret = null;
		TestTaskSsBo tts = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			String sql = "select test_complete_time,test_result,fiber_route_code,total_loss,average_loss from test_task_ss where id in(select max(id) from test_task_ss where test_flag not in(0,1) group by fiber_route_code)";
			stmt=conn.createStatement();
			rs = stmt.executeQuery(sql);
			if(rs!=null)
			{
				ret = new ArrayList<TestTaskSsBo>();
				while(rs.next())
				{
					tts = new TestTaskSsBo();
					tts.setFiber_route_code(rs.getString("fiber_route_code"));
					tts.setTest_result(rs.getString("test_result"));
					// test_complete_time is kept as a Timestamp here. getLastTestResultMap leaves
					// this column out.
					tts.setTest_complete_time(rs.getTimestamp("test_complete_time"));
					tts.setTotal_loss(rs.getDouble("total_loss"));
					tts.setAverage_loss(rs.getDouble("average_loss"));
					ret.add(tts);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs!=null)
				{
					rs.close();
				}
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Runs the same latest-result selection as getLastTestResult and keys it by route code. Each
	 * value is {test_result, total_loss, average_loss}, with the losses turned into text by
	 * String.valueOf. A NULL loss becomes "0.0", and 12.5 becomes "12.5".
	 */
	public HashMap<String,String[]> getLastTestResultMap()
	{
		HashMap<String,String[]> ret = null;
		Statement stmt = null;
		ResultSet rs = null;
		String frcode = null;
		String[] fiberstatus = null;
		
		try
		{
			String sql = "select test_result,fiber_route_code,total_loss,average_loss from test_task_ss where id in(select max(id) from test_task_ss where test_flag not in(0,1) group by fiber_route_code)";
			stmt=conn.createStatement();
			rs = stmt.executeQuery(sql);
			if(rs!=null)
			{
				ret = new HashMap<String,String[]>();
				while(rs.next())
				{
					// A new array is made for each row because the map keeps a reference to it.
					// Reusing one array would leave every key pointing at the last row's values.
					fiberstatus = new String[3];
					frcode = rs.getString("fiber_route_code");
					fiberstatus[0] = rs.getString("test_result");
					fiberstatus[1] = String.valueOf(rs.getDouble("total_loss"));
					fiberstatus[2] = String.valueOf(rs.getDouble("average_loss"));
					// A row with no route code is skipped. There is at most one row per route
					// code, so no entry is overwritten.
					if(frcode!=null)
					{
						ret.put(frcode,fiberstatus);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs!=null)
				{
					rs.close();
				}
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Resolves a reference point's bind code to a display name. city_name is tried first, then
	 * geography_node name, and a match in geography_node replaces the city name. It returns null
	 * when neither table has the code or the code is null. The synchronized lock is per instance,
	 * and getReference calls this on a new instance for every point.
	 */
	protected synchronized String getBindName(String code){
		String name = null;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;	
		
		try{
			if(code!=null){
				stmt = conn.prepareStatement("select city_name from city where city_code = ?");
				stmt.setString(1, code);		
				rs = stmt.executeQuery();	
				
				if(rs!=null&&rs.next()){
			    	name = rs.getString(1);					
				}
				stmt.close();
				
				// The first statement is closed before it is replaced. rs still points at the
				// first result and is closed again on the next line before it is reassigned.
				stmt = conn.prepareStatement("select name from geography_node where code = ?");
				stmt.setString(1, code);	
				rs.close();
				rs = stmt.executeQuery();	
				
				if(rs!=null&&rs.next()){
			    	name = rs.getString(1);					
				}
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
			}catch(SQLException ee){
				ee.printStackTrace();
			}
			
		}
		return name;
	}
	
	/**
	 * Creates a test task for route code and returns the new task id, or 0 when nothing was
	 * inserted. The route must have tom_parameter_id > 0. Its OTDR is then found either directly
	 * or through up to two optical switches, and the OTDR's equipment row must have a model. The
	 * task row records the OTDR, the switches and their ports, the route's four parameter ids and
	 * account as requestor.
	 */
	public Integer createTask(String code, String account){
		// Every early exit leaves id at 0, so the caller reads 0 as "no task created". That covers
		// a null code, an unknown route, a missing parameter, no OTDR, no model and any SQL error.
		Integer id = 0;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try{
			if(code!=null){
				stmt = conn.prepareStatement("select tom_parameter_id, eom_parameter_id, reference_id, threshold_id from fiber_route where code = ?");
				stmt.setString(1, code);		
				rs = stmt.executeQuery();		
				
				if(rs!=null&&rs.next()){
					// getInt returns 0 for an SQL NULL and is boxed, so these values are never
					// null. A route without a trunk parameter fails only the > 0 test below.
					Integer tomParameterId = rs.getInt("tom_parameter_id");
					Integer eomParameterId = rs.getInt("eom_parameter_id");
					Integer referenceId = rs.getInt("reference_id");
					Integer thresholdId = rs.getInt("threshold_id");
					
					if(tomParameterId!=null&&tomParameterId>0){
						
						String otdrCode = null;
						String oswCode1 = null; // upper osw
						String oswCode2 = null; // down osw
						String model = null;	
						
						// Channels stay 0 and are inserted as 0 when there is no switch or no port
						// row is found.
						Integer oswChannel1 = 0;
						Integer oswChannel2 = 0;
						
						stmt.close();
						// Direct case: an OTDR whose down_code is the route itself. The switch
						// codes then stay null and are inserted as NULL.
						stmt = conn.prepareStatement("select code from otdr_route where down_code = ?");
						stmt.setString(1, code);		
						rs.close();
						rs = stmt.executeQuery();			
						if(rs!=null&&rs.next()){
							otdrCode = rs.getString(1);
						}
						
						// Switch case. tmpCode1 is the switch that serves this route. Only two
						// levels are followed: this switch and one switch above it.
						if(StringUtils.isEmpty(otdrCode)){
							String tmpCode1 = null;
							String tmpCode2 = null;
							
							stmt.close();
							// If several osw_route rows name this route, only the first row
							// returned is used. The query has no ORDER BY.
							stmt = conn.prepareStatement("select code from osw_route where fiber_route_code = ?");
							stmt.setString(1, code);	
							rs.close();
							rs = stmt.executeQuery();			
							if(rs!=null&&rs.next()){
								tmpCode1 = rs.getString(1);
							}
							if(!StringUtils.isEmpty(tmpCode1)){		
								stmt.close();
								stmt = conn.prepareStatement("select code from osw_route where down_osw_code = ?");
								stmt.setString(1, tmpCode1);		
								rs.close();
								rs = stmt.executeQuery();			
								if(rs!=null&&rs.next()){
									tmpCode2 = rs.getString(1);
								}
								
								// Example: route R hangs off switch S2, and switch S1 has a row
								// with down_osw_code S2. Then oswCode1 is S1 (upper), oswCode2 is
								// S2 (lower), and the OTDR is the one whose down_code is S1.
								// Without an upper switch, S2 becomes oswCode1 and oswCode2 stays
								// null.
								if(!StringUtils.isEmpty(tmpCode2)){
									oswCode1 = tmpCode2;
									oswCode2 = tmpCode1;
								}else{
									oswCode1 = tmpCode1;
								}
								
								stmt.close();
								// The OTDR is always searched for above the upper switch. If no
								// otdr_route row feeds it, otdrCode stays empty and no task is
								// created.
								stmt = conn.prepareStatement("select code from otdr_route where down_code = ?");
								stmt.setString(1, oswCode1);		
								rs.close();
								rs = stmt.executeQuery();			
								if(rs!=null&&rs.next()){
									otdrCode = rs.getString(1);
								}
							}
						}
						
						if(!StringUtils.isEmpty(otdrCode)){
							if(!StringUtils.isEmpty(oswCode1)){
								if(!StringUtils.isEmpty(oswCode2)){
									stmt.close();
									// With two switches, channel 1 is the upper switch's port that
									// leads down to the lower switch.
									stmt = conn.prepareStatement("select port from osw_route where code = ? and down_osw_code = ?");
									stmt.setString(1, oswCode1);	
									stmt.setString(2, oswCode2);
									rs = stmt.executeQuery();			
									if(rs!=null&&rs.next()){
										oswChannel1 = rs.getInt(1);
									}
								}else{
									stmt.close();
									// With one switch, channel 1 is that switch's port for this
									// route.
									stmt = conn.prepareStatement("select port from osw_route where code = ? and fiber_route_code = ?");
									stmt.setString(1, oswCode1);	
									stmt.setString(2, code);
									rs = stmt.executeQuery();			
									if(rs!=null&&rs.next()){
										oswChannel1 = rs.getInt(1);
									}
								}
							}
							if(!StringUtils.isEmpty(oswCode2)){
								stmt.close();
								// Channel 2 is the lower switch's port for this route and is
								// looked up only when a lower switch exists.
								stmt = conn.prepareStatement("select port from osw_route where code = ? and fiber_route_code = ?");
								stmt.setString(1, oswCode2);	
								stmt.setString(2, code);
								rs = stmt.executeQuery();			
								if(rs!=null&&rs.next()){
									oswChannel2 = rs.getInt(1);
								}
							}
							
							stmt.close();
							// The OTDR's model_name is required. With no equipment row or an empty
							// model, nothing is inserted and 0 is returned.
							stmt = conn.prepareStatement("select model_name from equipment where code = ?");
							stmt.setString(1, otdrCode);	
							rs = stmt.executeQuery();			
							if(rs!=null&&rs.next()){
								model = rs.getString(1);
							}
							
							if(!StringUtils.isEmpty(model)){
								String time = "";		
								// The timestamp comes from the database clock, not the JVM clock.
								// The same formatted string is written into update_time and then
								// used below to find the new row, so both statements must use the
								// identical value and format.
								stmt.close();
								stmt = conn.prepareStatement("select now()");
								rs = stmt.executeQuery();			
								if(rs!=null&&rs.next()){
									time = (new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")).format(rs.getTimestamp(1));
								}
								
								stmt.close();
								// The new task is inserted with test_class 2 and test_flag 0. The
								// route's tom and eom parameter ids go into trunk_parameter_id and
								// branch_parameter_id. The twelve placeholders are bound below in
								// column order, starting from otdr_code.
								stmt = conn.prepareStatement("insert into test_task_ss(update_time, test_class, test_flag, otdr_code, osw_code_1, osw_channel_1, osw_code_2, osw_channel_2, fiber_route_code, trunk_parameter_id, branch_parameter_id, reference_id, threshold_id, otdr_model, test_requestor) values('"+time+"', 2, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
								stmt.setString(1, otdrCode);
								stmt.setString(2, oswCode1);
								stmt.setInt(3, oswChannel1);
								stmt.setString(4, oswCode2);
								stmt.setInt(5, oswChannel2);
								stmt.setString(6, code);
								stmt.setInt(7, tomParameterId);
								stmt.setInt(8, eomParameterId);
								stmt.setInt(9, referenceId);
								stmt.setInt(10, thresholdId);
								stmt.setString(11, model);
								stmt.setString(12, account);
							
								// The id is looked up only when exactly one row was inserted. The
								// lookup matches on update_time, route code and requestor, and takes
								// the newest row, since an order made in the same second also matches.
								if(stmt.executeUpdate()==1){
									stmt.close();
									stmt = conn.prepareStatement("select id from test_task_ss where update_time = '"+time+"' and fiber_route_code = ? and test_requestor = ? order by id desc");
									stmt.setString(1, code);	
									stmt.setString(2, account);
									rs = stmt.executeQuery();			
									if(rs!=null&&rs.next()){
										id = rs.getInt(1);
									}
								}
							}
						}
					}
				}		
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
			}catch(SQLException ee){
				ee.printStackTrace();
			}			
		}
		return id;
	}
	
	/**
	 * Loads the reference row with this id and its trunk and branch points. Point distances are
	 * rounded to one decimal and the losses and peak value to two, by formatting and parsing back.
	 * For example, 12.345 km becomes 12.3 and an insertion loss of 0.456 becomes 0.46. It returns
	 * null for a null id or an unknown reference. A point list stays unset only if a query fails.
	 */
	public FiberReferenceBo getReference(Integer id){
		FiberReferenceBo reference = null;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try{
			if(id!=null){			
				stmt = conn.prepareStatement("select * from reference where id = ?");
				stmt.setInt(1, id);
				rs = stmt.executeQuery();
				
				if(rs!=null&&rs.next()){
					reference = new FiberReferenceBo();
					// The id comes from the argument, not the row. The point queries below use it
					// as reference_id.
					reference.setId(id);
					reference.setFiberCode(rs.getString("route_code"));
					reference.setTrunkWave(rs.getString("trunk_wave"));
					reference.setBranchWave(rs.getString("branch_wave"));
					reference.setTrunkWaveResolution(rs.getDouble("trunk_wave_sampling_resolution"));
					reference.setBranchWaveResolution(rs.getDouble("branch_wave_sampling_resolution"));
					
					DecimalFormat dF0 = new DecimalFormat("#0.0");
					DecimalFormat dF00 = new DecimalFormat("#0.00");
					
					stmt.close();
					// The points are not ordered by the query, so they come back in whatever order
					// the database returns. getFiberbase_3 orders by id.
					stmt = conn.prepareStatement("select * from reference_point where reference_id = ? and reference_category = 'trunk'");
					stmt.setInt(1, reference.getId());
					rs.close();
					rs = stmt.executeQuery();
					
					if(rs!=null){
						List<FiberReferencePointBo> points = new ArrayList<FiberReferencePointBo>();
						while(rs.next()){
							FiberReferencePointBo point = new FiberReferencePointBo();
							point.setReferenceId(rs.getInt("reference_id"));
							point.setCategory("trunk");
							point.setDistance(Double.parseDouble(dF0.format(rs.getDouble("distance"))));
							point.setInsertionLoss(Double.parseDouble(dF00.format(rs.getDouble("insertion_loss"))));
							point.setReturnLoss(Double.parseDouble(dF00.format(rs.getDouble("return_loss"))));
							point.setPeakValue(Double.parseDouble(dF00.format(rs.getDouble("peak_value"))));
							point.setPointCategory(rs.getString("category"));
							point.setUserFlag(rs.getString("user_define"));
							point.setBindCode(rs.getString("code"));
							// Each point's name is resolved through getBindName, which runs two
							// lookups per point. getFiberbase_3 reads the name column directly
							// instead.
							point.setBindName((new FiberRouteDao(this.conn)).getBindName(point.getBindCode()));
							points.add(point);
						}
						reference.setTrunkPoints(points);
					}	
					
					stmt.close();
					// The branch query repeats the trunk mapping. Only the category filter and the
					// category label differ.
					stmt = conn.prepareStatement("select * from reference_point where reference_id = ? and reference_category = 'branch'");
					stmt.setInt(1, reference.getId());
					rs = stmt.executeQuery();
					
					if(rs!=null){
						List<FiberReferencePointBo> points = new ArrayList<FiberReferencePointBo>();
						while(rs.next()){
							FiberReferencePointBo point = new FiberReferencePointBo();
							point.setReferenceId(rs.getInt("reference_id"));
							point.setCategory("branch");
							point.setDistance(Double.parseDouble(dF0.format(rs.getDouble("distance"))));
							point.setInsertionLoss(Double.parseDouble(dF00.format(rs.getDouble("insertion_loss"))));
							point.setReturnLoss(Double.parseDouble(dF00.format(rs.getDouble("return_loss"))));
							point.setPeakValue(Double.parseDouble(dF00.format(rs.getDouble("peak_value"))));
							point.setPointCategory(rs.getString("category"));
							point.setUserFlag(rs.getString("user_define"));
							point.setBindCode(rs.getString("code"));
							point.setBindName((new FiberRouteDao(this.conn)).getBindName(point.getBindCode()));
							points.add(point);
						}
						reference.setBranchPoints(points);
					}	
				}	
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
			}catch(SQLException ee){
				ee.printStackTrace();
			}			
		}
		return reference;
	}
	
	/**
	 * Returns one page of the same filtered route list as getFibers(code, key). index is a 1-based
	 * page number, and the offset is (index-1)*limit. For example, index 3 with limit 20 appends
	 * "limit 20 offset 40" and yields rows 41 to 60. A null index or limit throws on unboxing
	 * inside the try, so null is returned.
	 */
	public List<FiberRouteBo> getFibers(String code, String key, Integer index, Integer limit){
		List<FiberRouteBo> fibers = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;		
		try{
			if(code!=null){	
				String sql = "select A.*, (select city_name from city where city_code = A.room_code) as bureau_name from fiber_route A where A.room_code = ?";			
				if(!StringUtils.isEmpty(key)){
					sql = sql+" and (lower(name) like ? or lower(bureau_id) like ? or A.code in (select fiber_route_code from onu where lower(bureau_id) like ?) or A.code in (select fiber_route_code from customer where lower(business_telephone) like ? or lower(address) like ?))";
				}					
				// limit and offset are added after the optional keyword clause so that they end
				// the SQL. The five keyword placeholders keep positions 2 to 6.
				sql = sql+" limit "+limit+" offset "+((index-1)*limit);		
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, code);					
				if(!StringUtils.isEmpty(key)){
					stmt.setString(2, "%"+key.toLowerCase().trim()+"%");	
					stmt.setString(3, "%"+key.toLowerCase().trim()+"%");
					stmt.setString(4, "%"+key.toLowerCase().trim()+"%");
					stmt.setString(5, "%"+key.toLowerCase().trim()+"%");
					stmt.setString(6, "%"+key.toLowerCase().trim()+"%");
				}						
				rs = stmt.executeQuery();
				if(rs!=null){						
					fibers = new ArrayList<FiberRouteBo>();
					while(rs.next()){
						FiberRouteBo fiber = new FiberRouteBo();
						fiber.setCode(rs.getString("code"));
						fiber.setName(rs.getString("name"));
						fiber.setBureau_id(rs.getString("bureau_id"));
						fiber.setTom_parameter_id(rs.getInt("tom_parameter_id"));
						fiber.setEom_parameter_id(rs.getInt("eom_parameter_id"));
						fiber.setReference_id(rs.getInt("reference_id"));
						fiber.setThreshold_id(rs.getInt("threshold_id"));
						fiber.setBureau_name(rs.getString("bureau_name"));		
						fibers.add(fiber);						
					}
				}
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
			}catch(SQLException ee){
				ee.printStackTrace();
			}			
		}
		return fibers;
	}
	
	/**
	 * Counts the rows that getFibers(code, key) and its paged form would return, using the same
	 * filter and binding, so callers can size pages. For example, 45 matches at limit 20 means 3
	 * pages. code is not checked here. A null code binds NULL, and room_code = NULL matches
	 * nothing, so the count is 0.
	 */
	public Integer getFibersCount(String code, String key){
		int count = 0;		
		PreparedStatement stmt = null;
		ResultSet rs = null;	
		try{		
			String sql = "select count(A.id) from fiber_route A where A.room_code = ?";		
			if(!StringUtils.isEmpty(key)){
				sql = sql+" and (lower(name) like ? or lower(bureau_id) like ? or A.code in (select fiber_route_code from onu where lower(bureau_id) like ?) or A.code in (select fiber_route_code from customer where lower(business_telephone) like ? or lower(address) like ?))";
			}	
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, code);					
			if(!StringUtils.isEmpty(key)){
				stmt.setString(2, "%"+key.toLowerCase().trim()+"%");	
				stmt.setString(3, "%"+key.toLowerCase().trim()+"%");
				stmt.setString(4, "%"+key.toLowerCase().trim()+"%");
				stmt.setString(5, "%"+key.toLowerCase().trim()+"%");
				stmt.setString(6, "%"+key.toLowerCase().trim()+"%");
			}	
			rs = stmt.executeQuery();
			if(rs!=null&&rs.next()){						
				count = rs.getInt(1);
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
			}catch(SQLException ee){
				ee.printStackTrace();
			}			
		}
		return count;
	}
	/**
	 * Counts every fiber_route row without any filter. It returns 0 if the query fails.
	 */
	public Integer getFibersCount()
	{
		Integer ret = 0;		
		PreparedStatement stmt = null;
		ResultSet rs = null;	
		String sql = null;
		try
		{		
			sql = "select count(*) from fiber_route";					
			stmt = conn.prepareStatement(sql);			
			rs = stmt.executeQuery();
			if(rs!=null&&rs.next())
			{						
				ret = rs.getInt(1);
			}			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs!=null)
				{
					rs.close();
				}
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}			
		}
		return ret;
	}
	/**
	 * Builds the ordered list of geographical nodes that a route passes through, pipe by pipe.
	 * fiber_route_geographic supplies each pipe in id order together with the node the route joins
	 * it at. Each pipe's points are read from the end that matches that node. On failure, the
	 * nodes gathered so far are returned.
	 */
	public List<String> getNodeLinks(String fiberroutecode)
	{
		List<String> list = new ArrayList<String>();
		PreparedStatement stmt = null;
		String sql = null;
		ResultSet rs = null;
		List<String> list_pipes = new ArrayList<String>();
		String geographic_1 = null;
		String geographic_2 = null;
		try
		{
			sql="select pipe_code,geographic from fiber_route_geographic where code=? and pipe_code is not null order by id";
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, fiberroutecode);
			rs=stmt.executeQuery();
			while(rs.next())
			{
				// Pipe code and node code are packed as "pipe:node" and split on ":" below, so
				// neither code may contain a colon. A null node becomes the text "null".
				list_pipes.add(rs.getString("pipe_code")+":"+rs.getString("geographic"));
			}
			for(String pipe_code:list_pipes)
			{
				// After a split on ":", part 0 is the pipe code and part 1 is the node code where
				// the route joins this pipe.
				geographic_1=pipe_code.split(":")[1];
				geographic_2=null;
				sql="select geographical_node from pipe_point where pipe_code=? and sort_number='1'";
				// The same rs and stmt variables are reused for every query, so each previous pair
				// is closed before the next is prepared.
				rs.close();
				stmt.close();
				stmt=conn.prepareStatement(sql);
				stmt.setString(1, pipe_code.split(":")[0]);
				rs=stmt.executeQuery();
				if(rs.next())
				{
					// If the pipe has no point with sort_number '1', geographic_2 stays null, the
					// comparison below is false, and the pipe is read in reverse.
					geographic_2=rs.getString("geographical_node");
				}
				sql="select geographical_node from pipe_point where pipe_code=? order by id";
				// walk the pipe in reverse when it does not start at the route's node
				if(!geographic_1.equals(geographic_2))
				{
					sql=sql+" desc";
				}
				rs.close();
				stmt.close();
				stmt=conn.prepareStatement(sql);
				stmt.setString(1, pipe_code.split(":")[0]);
				rs=stmt.executeQuery();
				while(rs.next())
				{
					list.add(rs.getString("geographical_node"));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs!=null)
				{
					rs.close();
				}
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return list;
	}
	/**
	 * Maps each trunk point's bind code to its distance text, read unrounded through getString.
	 * Rows with code '--' are skipped, and so are NULL codes, because code != '--' is not true for
	 * NULL. The map keeps no order, and for a repeated code the last row by id wins.
	 */
	public HashMap<String,String> getRefencePointById(int reference_id)
	{
		HashMap<String,String> map = new HashMap<String,String>();
		Statement stmt = null;
		String sql = null;
		ResultSet rs = null;
		try
		{
			stmt=conn.createStatement();
			sql="select code,distance from reference_point where reference_id="+reference_id+" and reference_category='trunk' and code!='--' order by id ";
			rs=stmt.executeQuery(sql);
			while(rs.next())
			{
				map.put(rs.getString("code"), rs.getString("distance"));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs!=null)
				{
					rs.close();
				}
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return map;
	}
	public boolean createFrouteGeoLink(List<GeographyNodeBo> fiber_GeographyNode_list,HashMap<String,Double> originnodemap,String frcode)
	{
		boolean ret = false;
		PreparedStatement stmt = null;
		String sql = null;
		Double distance = 0.0;
		boolean autocommit = true;
		try
		{
			// The current autocommit mode is saved before it is switched off, so that finally can
			// restore the caller's mode.
			autocommit = conn.getAutoCommit();
			sql = "INSERT INTO fiber_route_gis_path(fiber_route_code, geography_node_code, geography_node_name, pointdistance, longitude, latitude, editable) VALUES (?, ?, ?, ?, ?, ?, ?)";
			stmt = conn.prepareStatement(sql);
			conn.setAutoCommit(false);
			// A non-null entry in originnodemap for the node code replaces the node's own
			// distance. All rows go in one transaction, which is rolled back on any failure. An
			// empty node list commits nothing and still returns true. The caller's autocommit
			// setting is restored afterwards.
			for(GeographyNodeBo gbo:fiber_GeographyNode_list)
			{
				distance = gbo.getDistance();
				// Example: if the node's own distance is 3.2 and originnodemap maps its code to
				// 2.9, then 2.9 is stored. A node missing from the map keeps 3.2.
				if(originnodemap.get(gbo.getCode())!=null)
				{
					distance = originnodemap.get(gbo.getCode());
				}
				stmt.setString(1, frcode);
				stmt.setString(2, gbo.getCode());
				stmt.setString(3, gbo.getName());
				// setObject passes the boxed values through, so a null longitude or latitude is
				// sent as a null parameter.
				stmt.setObject(4, distance);
				stmt.setObject(5, gbo.getLongitude());
				stmt.setObject(6, gbo.getLatitude());
				// editable is stored as the text "true" or "false" and read back with
				// Boolean.parseBoolean in getFiberGisPathNodeByCode.
				stmt.setString(7, String.valueOf(gbo.isEditable()));
				stmt.addBatch();
			}
			// Nothing here removes earlier rows for frcode. A later call adds its rows after the
			// existing ones, and getFiberGisPathNodeByCode returns all of them in id order.
			stmt.executeBatch();
			conn.commit();
			ret = true;
		}
		catch(Exception e)
		{
			try
			{
				// The rollback discards every batched row from this call. A rollback failure is
				// only printed, and false is still returned.
				conn.rollback();
			}
			catch(SQLException e1)
			{
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		finally
		{
			try
			{
				conn.setAutoCommit(autocommit);
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Reads a route's stored GIS path nodes in id order, which is the order createFrouteGeoLink
	 * inserted them. It adds a numeric node type, a distance rounded to two decimals and the
	 * editable flag. On failure, the nodes read so far are returned.
	 */
	public List<GeographyNodeBo> getFiberGisPathNodeByCode(String frcode)
	{
		List<GeographyNodeBo> ret = new ArrayList<GeographyNodeBo>();
		GeographyNodeBo gbo = null;
		PreparedStatement stmt = null;
		String sql = null;
		ResultSet rs = null;
		DecimalFormat df = new DecimalFormat("0.00");
		String geography_node_code = null;
		int geoType = 0;
		
		try
		{
			sql = "select id,fiber_route_code,geography_node_code,geography_node_name,pointdistance,longitude,latitude,editable from fiber_route_gis_path where fiber_route_code=? order by id ";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, frcode);
			rs = stmt.executeQuery();
			while(rs.next())
			{
				gbo = new GeographyNodeBo();
				gbo.setId(rs.getInt("id"));
				geography_node_code=rs.getString("geography_node_code");
				gbo.setCode(geography_node_code);
				gbo.setName(rs.getString("geography_node_name"));
				gbo.setLongitude(rs.getDouble("longitude"));
				gbo.setLatitude(rs.getDouble("latitude"));
				// node type is derived from the marker inside the node code
				if(geography_node_code.indexOf("JX")>0)
				{
					geoType=1;
				}
				else if(geography_node_code.indexOf("DJ")>0)
				{
					geoType=2;
				}
				else if(geography_node_code.indexOf("DG")>0)
				{
					geoType=3;
				}
				else if(geography_node_code.indexOf("JF")>0)
				{
					geoType=4;
				}
				else if(geography_node_code.indexOf("BS")>0)
				{
					geoType=5;
				}
				else if(geography_node_code.indexOf("JTH")>0)
				{
					geoType=6;
				}
				else
				{
					geoType=0;
				}
				gbo.setGeo_type(geoType);
				// The distance is rounded to two decimals for display. For example, 1.234 is
				// returned as 1.23.
				gbo.setDistance(Double.parseDouble(df.format(rs.getDouble("pointdistance"))));
				// parseBoolean is true only for the text "true" in any case. A NULL or any other
				// value reads as false.
				gbo.setEditable(Boolean.parseBoolean(rs.getString("editable")));
				ret.add(gbo);
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs!=null)
				{
					rs.close();
				}
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Sets the stored distance of one node on one route. It returns true whenever the update runs,
	 * including when no row matched. The distance is written into the SQL as Java's text form of
	 * the double, for example 12.5.
	 */
	public Boolean configdistance(String frcode,String nodecode,double distance)
	{
		boolean ret = false;
		PreparedStatement stmt = null;
		String sql = "update fiber_route_gis_path set pointdistance="+distance+
						   " where fiber_route_code=? and geography_node_code=?";
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, frcode);
			stmt.setString(2, nodecode);
			stmt.execute();
			ret = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Runs the same update as configdistance with the same return rule.
	 */
	public Boolean conffrdis(String frcode,String nodecode,double distance)
	{
		boolean ret = false;
		PreparedStatement stmt = null;
		String sql = "update fiber_route_gis_path set pointdistance="+distance+
						   " where fiber_route_code=? and geography_node_code=?";
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, frcode);
			stmt.setString(2, nodecode);
			stmt.execute();
			ret = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return ret;
	}
	public FiberRouteBo getFiber(String code) {
		FiberRouteBo fiber = null;
		FiberReferenceBo reference = null;
		List<FiberReferencePointBo> trunkpoints = null;
		List<FiberReferencePointBo> branchpoints = null;
		List<FiberAlarmBo> alarms = null;
		try {
			// Returns null for a null code, or when the route has no matching city row, because
			// getFiberbase_1 uses an inner join. The reference is attached only when one exists for this route
			// and its reference_id. Alarms are always attached, possibly as an empty list.
			if (code != null) {
				// The order matters: the later steps read the code and reference_id from the route
				// that this step loads.
				fiber = getFiberbase_1(code);
				if (fiber != null) {
					reference = getFiberbase_2(fiber);
					if (reference != null) {
						// The points are fetched by the route's reference_id. getFiberbase_2
						// matched the reference on that same id, so the points belong to the
						// attached reference.
						trunkpoints = getFiberbase_3(fiber);
						reference.setTrunkPoints(trunkpoints);
						branchpoints = getFiberbase_4(fiber);
						reference.setBranchPoints(branchpoints);
					}
					fiber.setReference(reference);
					// Alarms come newest first, because getFiberbase_5 orders them by descending
					// id.
					alarms = getFiberbase_5(fiber);
					fiber.setAlarms(alarms);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fiber;
	}
	/**
	 * Loads one route by code together with its bureau name. The inner join with city means a
	 * route whose room_code has no city row is not found and null is returned. The code is taken
	 * from the argument, and only the first matching row is used.
	 */
	public FiberRouteBo getFiberbase_1(String code){
		FiberRouteBo fiber = null;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn
					.prepareStatement("select a.*,b.city_name as bureau_name from fiber_route a ,city b where a.room_code=b.city_code and a.code =?");
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			if (rs.next()) {
				fiber = new FiberRouteBo();
				fiber.setCode(code);
				fiber.setName(rs.getString("name"));
				fiber.setBureau_id(rs.getString("bureau_id"));
				fiber.setTom_parameter_id(rs.getInt("tom_parameter_id"));
				fiber.setEom_parameter_id(rs.getInt("eom_parameter_id"));
				fiber.setReference_id(rs.getInt("reference_id"));
				fiber.setThreshold_id(rs.getInt("threshold_id"));
				fiber.setBureau_name(rs.getString("bureau_name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return fiber;
	}
	/**
	 * Finds the reference whose id is the route's reference_id and whose route_code is the route.
	 * A reference_id that points at another route's reference therefore gives null.
	 */
	public FiberReferenceBo getFiberbase_2(FiberRouteBo froute){
		FiberReferenceBo reference = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement("select * from reference where route_code = ? and id = ?");		
			stmt.setString(1, froute.getCode());
			stmt.setInt(2, froute.getReference_id());
		
			rs = stmt.executeQuery();
			if (rs.next()) {
				reference = new FiberReferenceBo();
				reference.setId(rs.getInt("id"));
				reference.setFiberCode(rs.getString("route_code"));
				reference.setTrunkWave(rs.getString("trunk_wave"));
				reference.setBranchWave(rs.getString("branch_wave"));
				reference.setTrunkWaveResolution(rs.getDouble("trunk_wave_sampling_resolution"));
				reference.setBranchWaveResolution(rs.getDouble("branch_wave_sampling_resolution"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return reference;
	}
	/**
	 * Returns the trunk points of the route's reference in id order. It returns an empty list,
	 * never null, when there are none or the query fails partway.
	 */
	public List<FiberReferencePointBo> getFiberbase_3(FiberRouteBo froute){
		List<FiberReferencePointBo> points = new ArrayList<FiberReferencePointBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		DecimalFormat dF00 = new DecimalFormat("#0.00");

		FiberReferencePointBo point = null;
		try {
			stmt = conn.prepareStatement("select * from reference_point where reference_id = ? and reference_category = 'trunk' order by id");
			stmt.setInt(1, froute.getReference_id());
			rs = stmt.executeQuery();
			while (rs.next()) {
				point = new FiberReferencePointBo();
				// Trunk points also get id, total_loss, attenuation and leave_plate.
				// getFiberbase_4 does not set id, attenuation or leave_plate on branch points.
				point.setId(rs.getInt("id"));
				point.setReferenceId(froute.getReference_id());
				point.setCategory("trunk");
				// Trunk distance is rounded to two decimals here, while branch points (getFiberbase_4) and
				// getReference round it to one. The bind name comes straight from the point's own
				// name column.
				point.setDistance(Double.parseDouble(dF00.format(rs.getDouble("distance"))));
				point.setInsertionLoss(Double.parseDouble(dF00.format(rs.getDouble("insertion_loss"))));
				point.setReturnLoss(Double.parseDouble(dF00.format(rs.getDouble("return_loss"))));
				point.setPeakValue(Double.parseDouble(dF00.format(rs.getDouble("peak_value"))));
				point.setTotalLoss(Double.parseDouble(dF00.format(rs.getDouble("total_loss"))));
				point.setPointCategory(rs.getString("category"));
				point.setUserFlag(rs.getString("user_define"));
				point.setBindCode(rs.getString("code"));
				point.setBindName(rs.getString("name"));
				point.setAttenuation(Double.parseDouble(dF00.format(rs.getDouble("attenuation"))));
				point.setLeave_plate(Double.parseDouble(dF00.format(rs.getDouble("leave_plate"))));
				
				points.add(point);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return points;
	}
	/**
	 * Returns branch points in id order and takes referenceId from each row. getFiberbase_3 takes
	 * it from the route instead. The list is empty, never null, when there are no rows.
	 */
	public List<FiberReferencePointBo> getFiberbase_4(FiberRouteBo froute){
		List<FiberReferencePointBo> points = new ArrayList<FiberReferencePointBo>();
		
		PreparedStatement stmt = null;
		ResultSet rs = null;

		DecimalFormat dF0 = new DecimalFormat("#0.0");
		DecimalFormat dF00 = new DecimalFormat("#0.00");

		FiberReferencePointBo point = null;
		try {
			stmt = conn.prepareStatement("select * from reference_point where reference_id = ? and reference_category = 'branch'  order by id");
			stmt.setInt(1, froute.getReference_id());
			rs = stmt.executeQuery();
			while (rs.next()) {
				point = new FiberReferencePointBo();
				point.setReferenceId(rs.getInt("reference_id"));
				point.setCategory("branch");
				point.setDistance(Double.parseDouble(dF0.format(rs.getDouble("distance"))));
				point.setInsertionLoss(Double.parseDouble(dF00.format(rs.getDouble("insertion_loss"))));
				point.setReturnLoss(Double.parseDouble(dF00.format(rs.getDouble("return_loss"))));
				point.setPeakValue(Double.parseDouble(dF00.format(rs.getDouble("peak_value"))));
				point.setTotalLoss(Double.parseDouble(dF00.format(rs.getDouble("total_loss"))));
				point.setPointCategory(rs.getString("category"));
				point.setUserFlag(rs.getString("user_define"));
				point.setBindCode(rs.getString("code"));
				point.setBindName(rs.getString("name"));
				points.add(point);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return points;
	}
	/**
	 * Returns every alarm recorded for the route, newest first. reason_detail comes from
	 * alarm_type through the alarm's reason code and is null when no type matches. alarm_time is
	 * read as text.
	 */
	public List<FiberAlarmBo> getFiberbase_5(FiberRouteBo froute){
		List<FiberAlarmBo> alarms = new ArrayList<FiberAlarmBo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		FiberAlarmBo alarm = null;
		try {
			stmt = conn
					.prepareStatement("select A.*,(select reason from alarm_type where code = A.reason) as reason_detail from alarm A where A.route_code = ? order by A.id desc");
			stmt.setString(1, froute.getCode());
			rs = stmt.executeQuery();

			while (rs.next()) {
				alarm = new FiberAlarmBo();
				alarm.setReason(rs.getString("reason"));
				alarm.setType(rs.getInt("type"));
				alarm.setLevel(rs.getInt("level"));
				alarm.setState(rs.getInt("alarm_status"));
				alarm.setOrigin(rs.getInt("alarm_origin"));
				alarm.setAriseTime(rs.getString("alarm_time"));
				alarm.setTestResult(rs.getString("test_result"));
				alarm.setReasonDetail(rs.getString("reason_detail"));
				alarms.add(alarm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return alarms;
	}
	/**
	 * Lists fiber groups in id order. param is an array of objects with "Key" and "Value". Each
	 * "Keyword" entry narrows the result to groups whose name or primary or secondary route name
	 * contains the value. A null or empty param, or one without Keyword entries, returns all
	 * groups. A failure returns what was read so far.
	 */
	public List<FiberGroupBo> getfrgroups(JSONArray param)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		FiberGroupBo frgroup = null;
		String sql = null;
		String key = null, value = null;

		List<FiberGroupBo> list = new ArrayList<FiberGroupBo>();
		List<String> keywords = new ArrayList<String>();
		try
		{
			sql = "select * from fiber_group where 1=1 ";
			
			if(param!=null&&!param.isEmpty())
			{
				JSONObject wherejson = null;
				for(int i = 0;i<param.size();i++)
				{
					// Each entry is cast to JSONObject. An entry of another type throws here, and
					// an empty list is returned.
					wherejson = (JSONObject) param.get(i);
					key = wherejson.getString("Key");
					value = wherejson.getString("Value");
					// Only "Keyword" entries add a condition. Each one adds three placeholders,
					// ANDed with any earlier keywords, and the loop below binds three values per
					// keyword in the same order. The value is not lower-cased, so case matching
					// follows the database's LIKE.
					if("Keyword".equals(key))
					{
						sql = sql+" and (group_name like(?) or fr_name_primary like(?) or fr_name_secondary like(?)) ";
						keywords.add("%"+value+"%");
					}
				}
			}
			
			sql = sql+" order by id";
			stmt = conn.prepareStatement(sql);
			// Example: Keyword entries "a" and "b" produce two clauses and six placeholders.
			// Positions 1 to 3 get "%a%" and positions 4 to 6 get "%b%".
			int index = 1;
			for(String keyword:keywords)
			{
				stmt.setString(index++, keyword);
				stmt.setString(index++, keyword);
				stmt.setString(index++, keyword);
			}
			rs = stmt.executeQuery();
			while(rs.next())
			{
				frgroup = new FiberGroupBo();
				frgroup.setId(rs.getInt("id"));
				frgroup.setGroup_name(rs.getString("group_name"));
				frgroup.setFr_code_primary(rs.getString("fr_code_primary"));
				frgroup.setFr_code_secondary(rs.getString("fr_code_secondary"));
				frgroup.setCity_code_primary(rs.getString("city_code_primary"));
				frgroup.setFr_name_primary(rs.getString("fr_name_primary"));
				frgroup.setFr_name_secondary(rs.getString("fr_name_secondary"));
				frgroup.setCity_code_secondary(rs.getString("city_code_secondary"));
				frgroup.setNote(rs.getString("note"));
				list.add(frgroup);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs!=null)
				{
					rs.close();
				}
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Deletes the group with bo's id. It returns true whenever the delete runs, even if no row had
	 * that id. A null bo throws inside the try, and false is returned.
	 */
	public Boolean frgroupdel(FiberGroupBo bo)
	{
		boolean ret = false;
		PreparedStatement pstmt = null;
		String sql = null;
		try
		{
			sql = "delete from fiber_group where id = "+bo.getId();
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			ret = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(pstmt!=null)
				{
					pstmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Returns {frquality1, frquality2} from global_setting. A key with no row leaves its slot
	 * null. If a key appears more than once, the row with the highest id wins, because rows are
	 * read in id order and each one overwrites the slot.
	 */
	public String[] getfrqulitythreshold()
	{
		String[] ret = new String[2];
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.prepareStatement("select * from global_setting where setting_key in('frquality1','frquality2') order by id");
			rs = stmt.executeQuery();
			while(rs.next())
			{
				if("frquality1".equals(rs.getString("setting_key")))
				{
					ret[0]=rs.getString("setting_value");
					// continue skips the frquality2 test for a row that has already matched
					// frquality1.
					continue;
				}
				if("frquality2".equals(rs.getString("setting_key")))
				{
					ret[1]=rs.getString("setting_value");
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs!=null)
				{
					rs.close();
				}
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Writes frqulity[0] to frquality1 and frqulity[1] to frquality2 by rebinding one prepared
	 * statement. It returns true only if each update touched exactly one row. A missing setting
	 * row gives 0 and false, and no row is inserted.
	 */
	public boolean setfrqulitythreshold(String[] frqulity)
	{
		boolean ret = false;
		PreparedStatement stmt = null;
		String sql = null;
		int result1 = 0;
		int result2 = 0;
		try
		{
			sql = "update global_setting set setting_value=? where setting_key=?";
			stmt = conn.prepareStatement(sql);
			
			stmt.setString(1, frqulity[0]);
			stmt.setString(2, "frquality1");
			result1 = stmt.executeUpdate();
			
			// No commit or rollback happens here. The first update stays under the connection's
			// own commit mode even when the second matches no row, or when a one-element array
			// throws here and the method returns false.
			stmt.setString(1, frqulity[1]);
			stmt.setString(2, "frquality2");
			result2 = stmt.executeUpdate();
			
			if(result1==1&&result2==1)
			{
				ret = true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(stmt!=null)
				{
					stmt.close();
				}
			}
			catch(SQLException ee)
			{
				ee.printStackTrace();
			}
		}
		return ret;
	}
}
