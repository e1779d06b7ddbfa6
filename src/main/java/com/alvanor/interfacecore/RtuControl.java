/*
 * Runs one pending fiber-link test end to end. The constructor picks the lowest-id task whose
 * test_flag is 0, loads its parameters into a TaskInfo and the OTDR and switch addresses into
 * three maps, and queues the begin-time update. dojob then sets optical switch one, optionally
 * switch two, and runs the OTDR test, folding each failure code into allStatus. Event points and
 * the trace row are written to the database during the test, while the log, final status and times
 * are queued in sqllist and run as one transaction by dosql. If that transaction fails, the point
 * and wave rows for the task are deleted.
 */
package com.alvanor.interfacecore;

import com.alvanor.option.EventPoint;
import com.alvanor.option.FSWDataOption;
import com.alvanor.option.OTDROption;
import com.alvanor.option.ProccessData;
import com.alvanor.option.TaskInfo;
import com.alvanor.option.TestParameter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the connection and the state of a single task, so an instance is built and then dojob is
 * called once.
 */
public class RtuControl {
	
	/**
	 * Used only for console timestamps; its pattern has one space between date and time, while
	 * dateStr uses two.
	 */
	private SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Supplied by the caller and used by every query; dosql leaves it with auto-commit set to
	 * false.
	 */
	private Connection conn;
	/**
	 * 0 means getTaskid found no pending task; task then stays null and dojob does nothing and
	 * returns 0.
	 */
	private int taskid;
	private TaskInfo task;
	/**
	 * These three maps hold the keys ip, port, channel, connect and model, and are built only
	 * inside gettaskInfofromtaskid when a row is found. dojob reads them only when task is
	 * non-null.
	 */
	private Map<String,String> otdr;
	private Map<String,String> osw1;
	private Map<String,String> osw2;
	/**
	 * Final code written into test_flag: 2 success, -1 OTDR offline or blank IP, -2 no usable
	 * first switch, -3/-4 switch one/two offline, -5x/-6x switch one/two failures, -7x OTDR
	 * failures. For example, OTDR code -3 becomes -73, and a second-switch timeout (-1) becomes
	 * -61.
	 */
	private int allStatus=0;//接口测试总体状态默认为0
	
	private int switchFSW=0;//光开关状态，0：成功；-1：连接超时；-2：连接失败；-3：切换失败
	private int controlOTDR=0;//otdr测试状态，2：测试完成；-1：参数错误；-2:连接失败；-3：光功率超上限；-4：光功率超过下限；-5：模块错误；-9：无返回结果
	
	/**
	 * generatelogs runs before generatetime("complete") in dojob, so the log row carries the start
	 * time, not the completion time.
	 */
	private String dateStr;//用于存储生成的系统当前时间，给test_begin_time，test_complete_time，和操作日志表记录当前时间用
	/**
	 * Statements queued here run together in dosql, which clears the list afterwards whether or
	 * not they succeed.
	 */
	private List<String> sqllist=new ArrayList();
	
	/**
	 * Order matters: getTaskid needs conn, and gettaskInfofromtaskid fills the maps that dojob
	 * reads. The begin-time update is only queued here and reaches the database in dosql at the
	 * end of dojob.
	 */
	public RtuControl(Connection conn){
		this.conn=conn;
		taskid=getTaskid();	
		dateStr=(new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")).format(new Date());
		if(taskid!=0){
			task=gettaskInfofromtaskid(taskid);
			if(task!=null){//相关信息获取成功才开始测试
				generatetime("start");//测试开始时间记录一下
			}
		}else{
			task=null;
		}
	}
	
	
	/**
	 * Returns allStatus once results are queued and written, 0 when there is no task, and 1 when
	 * an exception escapes. allStatus is never 1, so 1 marks the exception case.
	 */
	public int dojob(){
		int ret=0;
		try{
			if(task!=null){
				boolean testflag=false;//OTDR只有为true的时候才进行 otdr测试
				// connect holds the equipment ifuse column; a NULL there is read as 0 by getInt,
				// so the OTDR counts as offline.
				if(otdr.size()==0||Integer.parseInt(otdr.get("connect"))!=1){
					System.out.println(fmt.format(new Date())+ "[链路:"+task.getRouteCode()
							+ "的测试任务中,OTDR["+ otdr.get("ip")+ "]为下线状态！],忽略此任务！");
				}else{
					// An empty ip comes from ifNullReturn when the left join found no equipment
					// row or its ip was null or blank.
					if(!"".equals(otdr.get("ip"))){//如果连接上了，并且ip不为空,将测试标志改为可以进行测试
						testflag=true;
					}else{
						System.out.println(fmt.format(new Date())+ "[链路:"+task.getRouteCode()
								+ "的测试任务中,OTDR的IP异常！],忽略此任务！");
					}
				}
				// Switch one is required. Switch two is used only when it has an ip and a positive
				// port ("cascade mode"); otherwise the OTDR runs behind switch one alone ("normal
				// mode").
				if(testflag){//如果测试标志为true，开始进行链路测试	
					//进行测试时先弹出信息
					System.out.println(fmt.format(new Date())+ "[链路:"+ task.getRouteCode()+ "]" );
					// getOswPort1 is the osw_channel_1 column, the port that switch one is set to.
					if(!"".equals(osw1.get("ip"))&&task.getOswPort1()>0){//查找第一个光开关的信息,失败则跳过此线路测试
						//****************对第一个开关进行处理**********************
						if(Integer.parseInt(osw1.get("connect"))==1){
							switchFSW=opticalSwitch(osw1,task,1);
							if(switchFSW==0){//光开关成功后进行光开关二测试
								if(!"".equals(osw2.get("ip"))&&task.getOswPort2()>0){//查找第二个光开关的信息,失败则则进行正常测试
									if(Integer.parseInt(osw2.get("connect"))==1){
										switchFSW=opticalSwitch(osw2,task,2);
										if(switchFSW==0){//光开关成功后进行OTDR测试
											System.out.println( "级联模式:"+ fmt.format(new Date())+ "[链路:"+ task.getRouteCode()+ "]OTDR型号:"+otdr.get("model"));
											controlOTDR=otdrTest(otdr,task);
											// OTDR codes map to -70 minus their magnitude: -1 to
											// -71, through -5 to -75, and -9 to -79. Any other
											// value leaves allStatus at 0.
											if(controlOTDR==2){
												allStatus=2;
											}else if(controlOTDR==-1){
												allStatus=-71;
											}else if(controlOTDR==-2){
												allStatus=-72;
											}else if(controlOTDR==-3){
												allStatus=-73;
											}else if(controlOTDR==-4){
												allStatus=-74;
											}else if(controlOTDR==-5){
												allStatus=-75;
											}else if(controlOTDR==-9){
												allStatus=-79;
											}		
										}else if(switchFSW==-1){
											allStatus=-61;
										}else if(switchFSW==-2){
											allStatus=-62;
										}else if(switchFSW==-3){
											allStatus=-63;									
										}							
									}else{
										System.out.println(fmt.format(new Date())+ "[IP:"+ osw2.get("ip")+ "]"+ "光开关二失去连接,测试失败！");
										allStatus=-4;
									}
								}else{
									System.out.println("正常模式:"+fmt.format(new Date())+"[链路:"+task.getRouteCode()+ "]OTDR型号:"+otdr.get("model"));
									controlOTDR=otdrTest(otdr,task);
									if(controlOTDR==2){
										allStatus=2;
									}else if(controlOTDR==-1){
										allStatus=-71;
									}else if(controlOTDR==-2){
										allStatus=-72;
									}else if(controlOTDR==-3){
										allStatus=-73;
									}else if(controlOTDR==-4){
										allStatus=-74;
									}else if(controlOTDR==-5){
										allStatus=-75;
									}else if(controlOTDR==-9){
										allStatus=-79;
									}
								}
							}else if(switchFSW==-1){
								allStatus=-51;
							}else if(switchFSW==-2){
								allStatus=-52;
							}else if(switchFSW==-3){
								allStatus=-53;							
							}	
						}else{
							System.out.println("光开关一失去连接,测试失败！");
							allStatus=-3;
						}
					}else{
						System.out.println(fmt.format(new Date())+ "[链路:"+ task.getRouteCode()+ "]"+ "没有匹配光开关,测试失败！");
						allStatus=-2;
					}				
				}else{
					allStatus=-1;
				}
				// The log, status and completion time are queued in this order and then printed
				// and run together. If the batch fails, it is rolled back, which leaves test_flag
				// at 0, so getTaskid can select the same task again.
				System.out.println("--------"+fmt.format(new Date())+" 测试结束--------");
				generatelogs();
				generateState();
				generatetime("complete");
				showsql();
				int dosqlresult=dosql();
				if(dosqlresult==1){//1：执行数据库操作失败；0：执行数据库操作成功
					rollbackinterfacedata();//数据回滚
				}
				// Returned even when the batch failed, so callers see the test outcome, not the
				// database outcome.
				ret=allStatus;
				System.out.println("测试任务:"+taskid+"执行完成");
			}
		}catch(Exception e){
			e.printStackTrace();
			ret=1;
		}
		return ret;
	}
	
	//切换光开关通道
	public int opticalSwitch(Map<String,String> osw,TaskInfo task,int count){
		int oswStatus = 0;//光开关状态，0：初始状态，成功；-1：光开关连接超时；-2：光开关连接失败；-3：光开关切换通道失败
		int realport=0;
		FSWDataOption fdo = new FSWDataOption();
		// count selects which task port is used: 1 for switch one, any other value for switch two.
		if(count==1){
			realport=task.getOswPort1();
		}else{
			realport=task.getOswPort2();
		}
		// channel comes from the equipment row's channel column via Integer.toString, so parsing
		// it succeeds.
		int channel = Integer.parseInt(osw.get("channel"));
		System.out.println(fmt.format(new Date())+ "[IP:"+ osw.get("ip")+ "]"+ "光开关"+count+"(CHN-C)切换通道" + realport + "！");
		String out = fdo.setCurrentChannel(channel, realport, osw.get("ip"), Integer.parseInt(osw.get("port")));
		String searchCurrentchannel=fdo.searchCurrentChannelByCK(channel,osw.get("ip"),Integer.parseInt(osw.get("port")));
		if(out!=null&&searchCurrentchannel!=null){
			if (out.equals("connect_failed")||searchCurrentchannel.equals("connect_failed")) {
				oswStatus = -2;
				System.out.println(fmt.format(new Date())+ "[IP:"+ osw.get("ip")+ "]"+ "光开关"+count+"连接失败");
			} else if(out.endsWith("OK>") &&searchCurrentchannel.endsWith(realport+">")){
				System.out.println(fmt.format(new Date())+ "[IP:"+ osw.get("ip")+ "]"+ "光开关"+count+"切换通道" + realport	+ "成功！");
			}else{
				oswStatus = -3;
				System.out.println(fmt.format(new Date())+ "[IP:"+ osw.get("ip")+ "]"+ "光开关"+count+"切换通道" + realport	+ "失败！");
			}
		}else{
			oswStatus = -1;
			System.out.println(fmt.format(new Date())+ "[IP:"+ osw.get("ip")+ "]"+ "光开关"+count+"连接超时");
		}
		return oswStatus;
	}
	
	//OTDR测试
	public int otdrTest(Map<String,String> otdr,TaskInfo task){	
		try {
		Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		String ip=null;//测试主机IP
		ProccessData pdata=null;
		getTraceid(task.getId());//先插入波形记录，测试完成后更新
		ip = task.getOtdrIp();
		int wave_length = task.getWavelength();
		int test_distance = task.getDistance();
		int pulse_width = task.getPulsewidth();
		int test_time = task.getAveragetime();
		float ior = task.getIor();
		float end_point_threshold = task.getEndpointthreshold();		
		pdata=OTDROption.getInstance().TestOTDR(ip,Integer.parseInt(otdr.get("port")),Integer.parseInt(otdr.get("channel")),wave_length, test_distance, pulse_width, test_time, ior, end_point_threshold,"tom");
		return sendmessage(task,pdata,1);
	}

		
	/**
	 * Reason code 0 saves the events and trace and gives 2; codes 1 to 5 give -1 to -5; a null
	 * result gives -9; any other code gives 0. The return values of addEvent and addTrace are not
	 * checked.
	 */
	public int sendmessage(TaskInfo task,ProccessData pdata,int type){//type  1:主干测试，2：支路测试
		int status=0;
		String points = "";
		double resolution = 0.0D;
		String event_type="";
		float distance=0.0f;
		float insertion_loss=0.0f;
		float return_loss=0.0f;
		float peak_value=0.0f;
		float attenuation=0.0f;
		float totalloss=0.0f;
		float lasttotalloss=0.0f;
		String testmode=null;
		if(pdata!=null){
			testmode=pdata.getTestmode();
			if(pdata.getReasonCode()==0){
				points = pdata.getPoints();
				resolution = pdata.getResolution();
				List<EventPoint> eventpointList=pdata.getEventPoints();
				if(eventpointList!=null&&eventpointList.size()>0){//分析事件点并保存	
					for(EventPoint epoint:eventpointList){
						event_type=epoint.getEventType();
						distance=epoint.getDistance();
						insertion_loss=epoint.getInsertionLoss();
						return_loss=epoint.getReturnLoss();
						peak_value=epoint.getPeakValue();
						attenuation=epoint.getAttenuation();
						totalloss=epoint.getTotalLoss();
						// A zero total loss is replaced by the last non-zero one. Totals 0.5, 0,
						// 1.2 are stored as 0.5, 0.5, 1.2, and a leading 0 stays 0.
						if(totalloss==0.0f){
							totalloss=lasttotalloss;
						}else{
							lasttotalloss=totalloss;
						}
						// Type 1 stores every event as "tom" (trunk) and resets a NaN or
						// positive-infinite distance to 0. Type 2 uses the result's own mode and
						// keeps the distance as read.
						if(type==1){
								//限制最大最小值
								if("NaN".equals(String.valueOf(distance))){
									distance=0.0f;
								}else if("Infinity".equals(String.valueOf(distance))){
									distance=0.0f;
								}
							addEvent(task.getId(),"tom", event_type, distance, insertion_loss, return_loss, peak_value, attenuation, totalloss);//测试点保存
						}else if(type==2){
							addEvent(task.getId(),testmode,event_type,distance,insertion_loss,return_loss,peak_value,attenuation,totalloss);
						}
					}
				}	
				// Only a positive-infinite resolution is reset to 0 before storing.
				if("Infinity".equals(String.valueOf(resolution))){
					resolution=0.0d;
				}
				// The trace row is keyed by the result's own test mode, which chooses the trunk or
				// branch columns.
				addTrace(task.getId(), points,testmode,resolution,pdata.getDebugmsg());//测试波形保存
				status=2;
			}else if(pdata.getReasonCode()==1){
				status=-1;
			}else if(pdata.getReasonCode()==2){
				status=-2;
			}else if(pdata.getReasonCode()==3){
				status=-3;
			}else if(pdata.getReasonCode()==4){
				status=-4;
			}else if(pdata.getReasonCode()==5){
				status=-5;
			}
		}else{
			status=-9;//未返回测试结果
		}	
		return status;
	}
	/*
	trunk-测试点主干
	branch-测试点分支
	event_type-事件点类型
	distance-事件点距离
	insertion_loss-插入损耗
	return_loss-回波损耗
	peak_value-反射峰值
	attenuation-斜率
	total_loss-总损耗
	 */		
	//增加测试事件(测试点),如：PASS点
	public boolean addEvent(int interface_id , String testmode , String event_type , float distance,float insertion_loss , float return_loss , float peak_value , float attenuation , float totalloss){
		PreparedStatement stmt = null;
		String sql="";
		if("tom".equals(testmode)){
			sql="insert into test_task_point_ss (interface_id,trunk_branch,event_type,distance,insertion_loss,return_loss,peak_value,attenuation,total_loss) values ("+interface_id+",'trunk',?,"+distance+","+((insertion_loss==8192)?1:insertion_loss)+","+(0-return_loss)+","+peak_value+","+attenuation+","+totalloss+")";
		}else if("eom".equals(testmode)){
			sql="insert into test_task_point_ss (interface_id,trunk_branch,event_type,distance,insertion_loss,return_loss,peak_value,attenuation,total_loss) values ("+interface_id+",'branch',?,"+distance+","+((insertion_loss==8192)?1:insertion_loss)+","+(0-return_loss)+","+peak_value+","+attenuation+","+totalloss+")";
		}
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, event_type);
			if (stmt.executeUpdate() > 0) {// true 插入成功，false 插入失败
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		return false;
	}	
	/**
	 * Updates the row that getTraceid inserted for this interface_id. Returns 0 once the update
	 * runs, even if no row matched, and -1 on an exception.
	 */
	public int addTrace(int interface_id, String points,String testmode,double resolution,String debugmsg){
		int ret = -1;// -1 执行SQL失败  0 更新成功 
		PreparedStatement stmt = null;
		String sql=null;
		if("tom".equals(testmode)){
			sql="update test_task_wave_ss set trunk_wave=?,trunk_wave_sampling_resolution="+resolution+",debug_msg=? where interface_id = "+interface_id;
		}else if("eom".equals(testmode)){
			sql="update test_task_wave_ss set branch_wave=?,branch_wave_sampling_resolution="+resolution+",debug_msg=? where interface_id = "+interface_id;
		}
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, points);
			stmt.setString(2, debugmsg);
			stmt.executeUpdate();
			ret = 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}	
		return ret;
	}
	//查找参数
	public TestParameter selectParameter(int code) {
		TestParameter ret = null;
		if(code!=0){
			Statement stmt = null;
			ResultSet rs = null;
			String sql = "select * from test_task_parameter where id =" + code + ";";	
			try {
				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					TestParameter param = new TestParameter();
					param.setRoutecode(rs.getString(2));
					param.setCategry(rs.getString(3));
					param.setWavelength(rs.getString(4));
					param.setPlusewidth(rs.getString(5));
					param.setIor(rs.getString(6));
					param.setAveragetime(rs.getInt(7));
					param.setDistance(rs.getString(8));
					param.setSamplingresolution(rs.getString(9));
					param.setStart_position(rs.getString(10));
					param.setAttenuation(rs.getString(11));
					param.setEnhance(rs.getString(12));
					param.setSmooth(rs.getString(13));
					param.setEnd_point_threshold(rs.getString(14));
					param.setValid_distance(rs.getString(15));
					param.setNoise_detected_line(rs.getString(17));	
					ret = param;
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
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		}
		return ret;
	}	
	//根据任务id查询任务参数及设备信息
	public TaskInfo gettaskInfofromtaskid(int taskid) {
		TaskInfo info = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = "select t.id,t.otdr_code,t.osw_code_1,t.osw_channel_1,"
				+ "t.osw_code_2,t.osw_channel_2,"
				+ "p.wave_length,p.pluse_width,p.ior,p.average_time,p.distance,"
				+ " p.sampling_resolution,p.start_position,p.attenuation,"
				+ "p.enhance,p.smooth,p.end_point_threshold,p.valid_distance,"
				+ "t.trunk_parameter_id,t.branch_parameter_id,p.route_code,"
				+ "1 as flag,"
				+ "otdr.ip otdrip,otdr.port otdrport,otdr.channel otdrchannel,otdr.ifuse otdrconnect,otdr.model_name otdrmodel,"
				+ "osw1.ip osw1ip, osw1.port osw1port,osw1.channel osw1channel,osw1.ifuse osw1connect,osw1.model_name osw1model,"
				+ "osw2.ip osw2ip,osw2.port osw2port,osw2.channel osw2channel, osw2.ifuse osw2connect,osw2.model_name osw2model "
				+ "from test_task_interface_ss t inner join test_task_parameter p  on "
				+ "(t.trunk_parameter_id=p.id or t.branch_parameter_id=p.id) and t.test_flag=0 "
				+ "left join equipment otdr on otdr.code=t.otdr_code "
				+ "left join equipment osw1  on osw1.code=t.osw_code_1 "
				+ "left join equipment osw2 on osw2.code=t.osw_code_2 "
				+ "where t.id =" + taskid;
		System.out.println("gettaskInfofromtaskid-sql="+sql);
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				info = new TaskInfo();
				info.setId(rs.getInt(1));
				// The IP is resolved again through getIpByCode on otdr_code; this is the value
				// otdrTest connects to.
				info.setOtdrIp(getIpByCode(rs.getString(2)));// otdrip
				info.setOswPort1(rs.getInt(4));// 光开关一的通道
				info.setOswPort2(rs.getInt(6));// 光开关二的通道
				info.setWavelength(rs.getInt(7));// 波长
				info.setPulsewidth(rs.getInt(8));// 脉宽
				info.setIor(rs.getFloat(9));// ior
				info.setAveragetime(rs.getInt(10));// 测试时长
				info.setDistance(rs.getInt(11));// 测试范围
				info.setSamplingresolution(rs.getFloat(12));// 采样率
				info.setStartposition(rs.getFloat(13));
				info.setAttenuation(rs.getFloat(14));
				info.setEnhance(rs.getString(15));
				info.setSmooth(rs.getString(16));
				info.setEndpointthreshold(rs.getFloat(17));// 阀值
				info.setValiddistance(rs.getFloat(18));
				info.setTrunkid(rs.getInt(19));// 主干的参数id
				info.setBranchid(rs.getInt(20));// 分支参数id
				info.setFlag(rs.getInt(22));// 整个任务的标注
				// The switch ports are fixed at 4001 rather than read from equipment.port.
				info.setSboswPort1(4001);
				info.setSboswPort2(4001);
				
				info.setOtdrcode(rs.getString(2));
				info.setOsw1code(rs.getString(3));
				info.setOsw2code(rs.getString(5));
				
				info.setRouteCode(rs.getString(21));
				
				otdr=new HashMap<String,String>();
				osw1=new HashMap<String, String>();
				osw2=new HashMap<String, String>();
				
				otdr.put("ip", ifNullReturn(rs.getString("otdrip")));
				// The port is fixed at "5000" for the OTDR and "4001" for the switches below, even
				// though the select reads each equipment port.
				otdr.put("port", "5000");
				otdr.put("channel", Integer.toString(rs.getInt("otdrchannel")));
				otdr.put("connect", Integer.toString(rs.getInt("otdrconnect")));
				otdr.put("model", ifNullReturn(rs.getString("otdrmodel")));
				
				osw1.put("ip", ifNullReturn(rs.getString("osw1ip")));
				osw1.put("port", "4001");
				osw1.put("channel", Integer.toString(rs.getInt("osw1channel")));
				osw1.put("connect", Integer.toString(rs.getInt("osw1connect")));
				osw1.put("model", ifNullReturn(rs.getString("osw1model")));
				
				osw2.put("ip", ifNullReturn(rs.getString("osw2ip")));
				osw2.put("port", "4001");
				osw2.put("channel", Integer.toString(rs.getInt("osw2channel")));
				osw2.put("connect", Integer.toString(rs.getInt("osw2connect")));
				osw2.put("model", ifNullReturn(rs.getString("osw2model")));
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
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		return info;
	}
	
	/**
	 * null becomes "" and other values are trimmed, so an all-blank IP fails dojob's empty-IP
	 * checks.
	 */
	public String ifNullReturn(String in){
		return (in==null?"":in.trim());
	}
	
	//根据编码查找IP
	public String getIpByCode(final String code) {
		String ret = "";
		if(code!=null){
			PreparedStatement stmt = null;
			ResultSet rs = null;
			String sql = "select ip from equipment where code =?";
			try {
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, code);
				rs = stmt.executeQuery();
				if (rs.next()) {
					ret = ifNullReturn(rs.getString("ip"));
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
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	
	//插入波形记录，返回生成的主键
	public int getTraceid(int interface_id){
		int ret = -1;// -1 执行SQL失败，否则为生成的主键
		PreparedStatement stmt = null;
		ResultSet rs=null;
		String sql="insert into test_task_wave_ss (interface_id) values ("+interface_id+")";
		try {
			stmt = conn.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
			stmt.executeUpdate();
			rs=stmt.getGeneratedKeys();
			if(rs.next()){
				ret = rs.getInt(1);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {	
			try {
				if(rs!=null){
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}	
		return ret;
	}
	//根据编码查找连接状态
		public int getConnectByCode(final String code) {
			int ret = 0;
			if(code!=null){
				PreparedStatement stmt = null;
				ResultSet rs = null;
				String sql = "select ifuse from equipment where code =?";
				try {
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, code);
					rs = stmt.executeQuery();
					if (rs.next()) {
						ret = rs.getInt("ifuse");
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
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			}
			return ret;
		}
		//根据编码查找通道
		public Integer getChannelbycode(final String code) {
			int ret = 0;
			if(code!=null){
				PreparedStatement stmt = null;
				ResultSet rs = null;
				String sql = "select channel from equipment where code =?";
				try {
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, code);
					rs = stmt.executeQuery();
					if (rs.next()) {
						ret = rs.getInt("channel");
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
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			}
			return ret;
		}
		
		//将任务状态设置为测试中  test_flag=1 执行中
		public void settaskstatus(){
			Statement stmt=null;
			String sql="update test_task_interface_ss set test_flag = 1 where id="+taskid;
			try {
				stmt=conn.createStatement();
				stmt.executeUpdate(sql);
			} catch (Exception e) {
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
		}
		
		/**
		 * Must run before dosql, which clears the list.
		 */
		private void showsql(){
			for(String sql:sqllist){
				System.out.println(sql);
			}
		}
		
		/**
		 * Turns auto-commit off, batches every queued statement, and commits; an empty list still
		 * commits. A SQLException rolls back and returns 1. Rows written earlier by addEvent and
		 * addTrace are outside this transaction.
		 */
		private int dosql(){//reture：0，执行成功事务提交;1,事务失败 
			int ret=0;
			Statement stmt=null;
			try {
				conn.setAutoCommit(false);
				stmt=conn.createStatement();
				if (!sqllist.isEmpty()) {
					for (String sql : sqllist) {
							stmt.addBatch(sql);
					}
					stmt.executeBatch();
				}
				conn.commit();		 
			} catch (SQLException e) {
				ret=1;
				try {
				    System.out.println("ERROR!------database rollback------ERROR!");
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}finally{
				try {
					sqllist.clear();
					if(stmt!=null){
						stmt.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			return ret;
		}
		//事件记录表记录测试完成信息
		public void generatelogs(){
			String sql = null;
			sql =  "insert into system_event_log(event_code,event_name,event_source,event_object,event_time,created_time,created_by) VALUES (4, '测试执行', '测试任务编号:"
					+ task.getId()
					+ "', '测试设备:"
					+ task.getOtdrIp()
					+ ",测试线路:"
					+ task.getRouteCode() + "','"+dateStr+"','"+dateStr+"', 'ModuleB');";
			sqllist.add(sql);
		}
		
		//更新测试时间
		public void generatetime(String flag){
			String sql=null;
			if("start".equals(flag)){
				dateStr=(new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")).format(new Date());
				sql="update test_task_interface_ss set test_begin_time='"+dateStr+"' where id="+taskid;
			}else if("complete".equals(flag)){
				dateStr=(new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")).format(new Date());
				sql="update test_task_interface_ss set test_complete_time='"+dateStr+"' where id="+taskid;
			}
			sqllist.add(sql);
		}
		
		//获取可执行的任务id
		public int getTaskid(){
			int ret=0;
			Statement stmt=null;
			ResultSet rs=null;
			String sql=null;
			if (conn != null) {
				try {
					stmt=conn.createStatement();
					sql="select id from test_task_interface_ss where test_flag=0 order by id limit 1";
					rs=stmt.executeQuery(sql);
					if(rs.next()){
						ret=rs.getInt("id");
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
			} else {
				System.out.println("getTaskid(): not ready.");
			}
			return ret;
		}
		
		//更新接口总体测试状态
		public void generateState(){
			String sql = "update test_task_interface_ss set test_flag="+allStatus+" where id="+ taskid;
			sqllist.add(sql);
		}
		
		
		//数据回滚
		private void rollbackinterfacedata(){
			Statement stmt=null;
			String sql=null;
			try {
				stmt=conn.createStatement();
				//删除点表中本次测试的数据
				sql="delete from test_task_point_ss where interface_id="+taskid;
				stmt.execute(sql);
				//删除波形表中本次测试的数据
				sql="delete from test_task_wave_ss where interface_id="+taskid;
				stmt.execute(sql);
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				try {
					if(stmt!=null){
						stmt.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
}
