/*
 * Polls one main control unit over TCP for its slot inventory, compares the report with the slot
 * assignments stored in the database, and turns each difference into queued SQL that runs as one
 * transaction. dojob drives the sequence: getMaincode loads the unit's details, getMessage fetches
 * the report and raises or clears a lost-contact alarm, and two builders turn new and old state
 * into slot-to-"TYPE:machinecode" maps. comparemap classifies every slot and fills two statement
 * lists through helpers such as generatelogs and changemainroutes, and dosql batches them. Alarms
 * are raised at once through AlarmCreateInterface, outside that transaction.
 */
package com.alvanor.interfacecore;

import com.alvanor.tcp.TcpClient;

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

/**
 * Holds the per-run state shared by every step: the connection and target address from the
 * constructor, the unit details that getMaincode fills, and the two statement lists that
 * comparemap and its helpers append to and dosql consumes. Because the lists are instance fields,
 * statements queued by different helpers end up in the same transaction.
 */
public class MainBoardQuery {
	//数据库链接
	private Connection conn;
	//主控ip
	private String equipmentip;
	//主控端口
	private int equipmentport;
	//待执行的sql语句
	private List<String> sqllist = new ArrayList<>();
	//待执行的上传sql语句，在其他sql语句之后执行
	private List<String> sqllistupload = new ArrayList<>();
	//主控编码
	private String maincode;
	//主控槽位数量
	private int capacity;
	//机房编码
	private String roomcode;
	//主控名称
	private String mainname;
	//当前时间
	private String dateStr;
	//设备类型编号到类型名称的对照表
	private HashMap<String, String> equipmentTypeMap;
	//设备类型对照表2，插入生成用
	private HashMap<String, Integer> equipmentTypeMap2;
	//告警接口
	private AlarmCreateInterface aci = null;
    /**
     * Formats the time stamps passed to AlarmCreateInterface, while rows written by the queued SQL
     * use dateStr instead.
     */
    private SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * @param conn
	 * @param ip
	 * @param port
	 */
	public MainBoardQuery(Connection conn, String ip, int port) {
		super();
		this.conn = conn;
		this.equipmentip = ip;
		this.equipmentport = port;
		
		// Maps the numeric type stored in equipment.type, held as a string, to the type name used
		// in reports, so getequipmapold and getmachinecodetype can put database rows in the same
		// "NAME:machinecode" form that messageanalysis produces.
		this.equipmentTypeMap = new HashMap<>();
		this.equipmentTypeMap.put("1", "OTDR");//扫描仪 -1
		this.equipmentTypeMap.put("2", "FSW");//光开关 -2
		this.equipmentTypeMap.put("7", "OPM");//功率板 -7
		this.equipmentTypeMap.put("8", "OS");//光源 -8
		this.equipmentTypeMap.put("9", "MAIN");//主控 -9
		this.equipmentTypeMap.put("10", "WDM");//合波器 -10
		this.equipmentTypeMap.put("11", "OLP");//单板 -11
		this.equipmentTypeMap.put("12", "EDFA");//单板 -12
		this.equipmentTypeMap.put("13", "FILTER");//单板 -13
		this.equipmentTypeMap.put("14", "WOLP");//单板 -14
		
		// Reverse table from type name to numeric type code; comparemap treats a reported name
		// missing here as an unknown card type, and the codes it yields drive generateroutes and
		// clearroutes.
		this.equipmentTypeMap2 = new HashMap<>();
		this.equipmentTypeMap2.put("OTDR", 1);
		this.equipmentTypeMap2.put("FSW", 2);
		this.equipmentTypeMap2.put("OPM", 7);
		this.equipmentTypeMap2.put("OS", 8);
		this.equipmentTypeMap2.put("MAIN", 9);
		this.equipmentTypeMap2.put("WDM", 10);
		this.equipmentTypeMap2.put("OLP", 11);
		this.equipmentTypeMap2.put("EDFA", 12);
		this.equipmentTypeMap2.put("FILTER", 13);
		this.equipmentTypeMap2.put("WOLP", 14);
		
		// Captured once at construction, so every log row and insert queued by this instance
		// carries the same time stamp, whenever the statements actually run.
		this.dateStr = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(new Date());
	}
	
	/**
	 * 执行巡检的工作任务
	 * @return int 0:巡检完成，1：巡检失败
	 */
	public int dojob() {
		// The steps must run in this order, because getMaincode sets maincode, mainname, roomcode
		// and capacity, which getMessage, the map builders and comparemap all read. A null reply
		// skips the comparison and still returns 0. Any exception, including the RuntimeException
		// that comparemap throws, returns 1 before dosql runs, so nothing queued is executed.
		int ret = 0;
		try {
			//获取主控信息
			this.getMaincode();
			//获取消息报文
			String message = this.getMessage();
			if(message!=null) {
				//解析报文生成map信息
				HashMap<Integer, String> equipmap_new = this.messageanalysis(message);
				//查询数据库主控下的原有信息
				HashMap<Integer, String> equipmap_old = this.getequipmapold(maincode);
				//查询所有机器码和板卡的列表
				HashMap<String, String> machinecodes = this.getmachinecodes();
				//重要代码，进行对比
				this.comparemap(equipmap_new, equipmap_old, machinecodes);
				//显示所有要执行的sql
				this.showsql();
				//按顺序执行
				ret = this.dosql();
			}
		} catch (Exception e) {
			ret = 1;
		}
		
		return ret;
	}
	
	/**
	 * 获取消息结果
	 * @return
	 */
	private String getMessage() {
		String ret = null;
		TcpClient client = new TcpClient();
		String cmd = "<MD01_M_INFO_?>";
		// A null result from send is treated as lost contact with the unit.
		ret = client.send(cmd, equipmentip, equipmentport);
		// The open alarm is looked up before branching, so a lost link raises an alarm only when
		// none is open yet, and a restored link clears the alarm found here by passing its id as
		// the second constructor argument.
		int alarmexist = getAlarmexist(maincode);
		if(ret==null) {
			if(alarmexist==0) {
				//设备未链接告警
				aci = new AlarmCreateInterface(conn,
                		0,
                		0,
                		"002",
                		2,
                		2,
                		0,
                		4,
                		0, 
                		null,
                		"主控["+mainname+"]失联,IP["+equipmentip+"]",
                		this.maincode, 
                		this.equipmentip, 
                		roomcode,
                		null,
                		fmt.format(new Date()),
                		null,
                		null,
                		null);
                aci.dojob();
			}
		}else {
			if(alarmexist>0) {
				//告警清除
				aci = new AlarmCreateInterface(conn,
						alarmexist,
                		1,
                		null,
                		0,
                		0,
                		3,
                		0, 
                		0,
                		null,
                		null,
                		null, 
                		null, 
                		null,
                		null,
                		null,
                		null,
                		fmt.format(new Date()),
                		null);
                aci.dojob();
			}
		}
		return ret;
	}
	
	/**
	 * 查询设备下是否存在挂起的设备通讯故障告警
	 * @param equipmentcode 设备编码
	 * @return int > 0 存在告警，id,0 不存在
	 */
	private int getAlarmexist(String equipmentcode) {
		// Rows are ordered by id descending, so only the newest matching open alarm's id is
		// returned. 0 means none was found or the query failed, since the SQLException is printed
		// and swallowed.
		int ret = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		//查询该设备最新的未结束告警
		String sql = "select id from alarm where alarm_status in (0,1,2) and type=2 and route_code = ? order by id desc";
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, equipmentcode);
			rs = stmt.executeQuery();
			if(rs.next()) {
				ret = rs.getInt("id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			try {
				if(rs!=null) {
					rs.close();
				}
				if(stmt!=null) {
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 查询主控所需要的信息
	 */
	private void getMaincode() {
		// Only the first matching row is read. If no equipment row matches the IP and port, the
		// fields keep their defaults (null codes, capacity 0), and comparemap's slot loop then
		// does no work.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		//按ip和端口查询主控设备
		String sql = "select * from equipment where type= 9 and ip=? and port = ?";
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, equipmentip);
			stmt.setInt(2, equipmentport);
			rs = stmt.executeQuery();
			if(rs.next()) {
				capacity = rs.getInt("capacity");
				roomcode = rs.getString("room_code");
				maincode = rs.getString("code");
				mainname = rs.getString("name");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			try {
				if(rs!=null) {
					rs.close();
				}
				if(stmt!=null) {
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 消息解析
	 * @param message 消息解析
	 * @return 解析后的map信息
	 */
	public HashMap<Integer, String> messageanalysis(String message) {
		HashMap<Integer, String> ret = new HashMap<>();
		
		String[] channel = null;
		String[] adxx = null;
		
		// Drops the first and last characters of the reply, then splits the rest on '|'. Segment 0
		// is skipped, and each later segment's position becomes its slot key, not any number
		// written inside it. Example: a segment "1_OLPX_12" at position 3 has three parts and
		// yields 3 -> "OLP:12". A two-part segment yields "EMPTY", and any other part count yields
		// "ERROR".
		message = message.substring(1, message.length()-1);
		channel = message.split("\\|");
		if(channel.length==0) {
			return ret;
		}
		
		for(int i=1;i<channel.length;i++) {
			adxx = channel[i].split("_");
			if(adxx.length==3) {
				// Power and fan segments are left out of the map entirely, so their positions have
				// no entry and comparemap later sees null for them.
				if(adxx[1].equals("AC")||adxx[1].equals("DC")||adxx[1].equals("FAN")) {
					continue;
				}
				
				//以OLP或WOLP开头的类型统一归为OLP或WOLP
				if(adxx[1].indexOf("OLP")==0) {
					ret.put(i, "OLP:"+adxx[2]);
				}else if(adxx[1].indexOf("WOLP")==0) {
					ret.put(i, "WOLP:"+adxx[2]);
				}else {
					ret.put(i, adxx[1]+":"+adxx[2]);
				}
			}else if(adxx.length==2) {
				ret.put(i, "EMPTY");
			}else {
				ret.put(i, "ERROR");
			}
		}
		
		return ret;
	}

	/**
	 * 查询该主控下现有设备新旧关联列表
	 * @param maincode 主控编码
	 * @return HashMap<Integer, String> 列表
	 */
	public HashMap<Integer, String> getequipmapold(String maincode){
		// Keyed by master_route port; each value is "NAME:machine_code", or "EMPTY" when the left
		// join finds no equipment row. If two rows share a port, the last one read wins.
		HashMap<Integer, String> ret = new HashMap<>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int currentport = 0;
		String currentcode = null;
		//查询主控下原有的设备对应关系
		String sql = "select a.old_board_code,a.port,b.type,b.machine_code from master_route a LEFT JOIN equipment b on a.old_board_code = b.code " + 
				"where a.code=? order by a.port";
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, maincode);
			rs = stmt.executeQuery();
			while(rs.next()) {
				currentport = rs.getInt("port");
				// A null type means no equipment row matched old_board_code. A type code absent
				// from equipmentTypeMap produces the text "null:" followed by the machine code.
				if(rs.getString("type")==null) {
					currentcode = "EMPTY";
				}else {
					currentcode = equipmentTypeMap.get(rs.getString("type")) +":"
							+ rs.getString("machine_code");
				}
				ret.put(currentport, currentcode);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			try {
				if(rs!=null) {
					rs.close();
				}
				if(stmt!=null) {
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}

	/**
	 * 获取所有设备的机器码和code对应关系
	 * @return HashMap<String, String> 设备机器码和设备编码的对应关系
	 */
	public HashMap<String, String> getmachinecodes(){
		// Builds a map from machine code to equipment code for every registered device across all
		// units; comparemap uses membership in this map to tell a known card from one that must be
		// inserted. If two rows share a machine code, the higher id wins, because rows arrive in
		// id order and later puts overwrite earlier ones.
		HashMap<String, String> ret = new HashMap<>();
		Statement stmt = null;
		ResultSet rs = null;
		//查询已经存在的机器码
		String machinecode = null;
		String cardcode = null;
		//查询机器码不为00000000的所有设备
		String sql = "SELECT "
				+ " * "
				+ "from equipment where machine_code!='00000000' ORDER BY id";
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			while(rs.next()) {
				machinecode = rs.getString("machine_code");
				cardcode = rs.getString("code");
				ret.put(machinecode, cardcode);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			try {
				if(rs!=null) {
					rs.close();
				}
				if(stmt!=null) {
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}

	/**
	 * 两个map进行对比,
	 * 生成的信息会存在调试台便于定位错误
	 * 涉及到上线的sql全部进入另一个待执行列表
	 * @param equipmap_new 新的map
	 * @param equipmap_old 老的map
	 * @param machinecodes 机器码和设备编码的对照表
	 */
	public void comparemap(HashMap<Integer, String> equipmap_new, HashMap<Integer, String> equipmap_old,HashMap<String, String> machinecodes) {
		String oldstr = null;
		String[] oldstrsplit = null;
		String newstr = null;
		String[] newstrsplit = null;
		String sql = null;
		int caseswitch = 0;
		//机器码，板卡类型新增需要
		String ne_code = null;
		int ne_type = 0;
		int ne_capacity = 0;
		String ne_model_name = null;
		int ne_port = 0;
		//提取之前的主备机id
		int cardorigin = 0;
		//新上报的板卡类型和该机器码已登记的类型
		String equiptype = null;
		String origintype = null;
		//1:原有空且新也空，2、原有空,已有板卡上线，3、原有空,新增板卡，4、原有存在且新为空，5、原有存在，新上线为其他已有卡，6，原有存在，新上线为新卡
		//7，原有与新板卡相同，100，新信息异常或原路由不存在
		try {
			// Slots are numbered 1..capacity, matching the keys of both maps. ne_code, ne_type,
			// ne_capacity, ne_model_name and ne_port are set only for cases 3 and 6, which are the
			// only cases that read them.
			for(int i=1;i<=capacity;i++) {
				cardorigin = 0;
				oldstr = equipmap_old.get(i)!=null?equipmap_old.get(i).trim():null;
				newstr = equipmap_new.get(i)!=null?equipmap_new.get(i).trim():null;
				caseswitch = 0;
				// Decision table. Old missing -> 100. Old EMPTY: new EMPTY -> 1, known machine
				// code -> 2, unknown code with a known type -> 3, otherwise 100. Old present: new
				// EMPTY -> 4, identical -> 7, known code -> 5, unknown code with a known type ->
				// 6, otherwise 100. A null new value means the report had no entry for that slot,
				// as with a skipped power or fan segment.
				if(oldstr==null) {
					//原路由不存在
					caseswitch = 100;
				}else if("EMPTY".equals(oldstr)) {
					//原地址是空
					if("EMPTY".equals(newstr)) {
						//状态1
						caseswitch = 1;
					}else if(newstr!=null&&!"ERROR".equals(newstr)) {
						//新增一块板卡
						newstrsplit = newstr.split(":");
						// A known machine code means the card is already registered, possibly at
						// another slot or unit, so it is only brought online rather than inserted.
						if(machinecodes.get(newstrsplit[1])!=null) {
							//仅上线
							caseswitch = 2;
						}else if(this.equipmentTypeMap2.get(newstrsplit[0])==null) {
							//未知板卡类型
							caseswitch = 100;
						}else {
							//新增设备
							caseswitch = 3;
							//生成要新增的设备属性
							//主控编码基础上生成位置
							ne_code = this.generatecode(newstrsplit[0], newstrsplit[1]);
							//生成类型
							ne_type = this.equipmentTypeMap2.get(newstrsplit[0]);
							//生成槽位号
							ne_capacity = this.generatecapacity(newstrsplit[0], newstrsplit[1]);
							//生成型号名称
							ne_model_name = this.generatemodelname(newstrsplit[0], newstrsplit[1]);
							//决定设备端口号，如果是otdr类型的是5000，其他都是4001
							if("OTDR".equals(newstrsplit[0])) {
								ne_port = 5000;
							}else {
								ne_port = 4001;
							}
						}
					}else {
						//newstr为null或解析异常
						caseswitch = 100;
					}
				}else {
					//原地址不为空
					oldstrsplit = oldstr.split(":");
					
					if("EMPTY".equals(newstr)) {
						//设备下线
						caseswitch = 4;
					}else if(newstr!=null&&!"ERROR".equals(newstr)) {
						newstrsplit = newstr.split(":");
						//新旧板卡相同
						if(oldstr.equals(newstr)) {
							// Identical strings mean the same type and machine code, so nothing is
							// queued. This check comes before the machine-code lookup, which would
							// otherwise classify an unchanged card as case 5.
							caseswitch = 7;
						}else {
							if(machinecodes.get(newstrsplit[1])!=null) {
								//设备更换
								caseswitch = 5;
							}else if(this.equipmentTypeMap2.get(newstrsplit[0])==null) {
								//未知板卡类型
								caseswitch = 100;
							}else {
								//新增且更换设备
								caseswitch = 6;
								//生成要新增的设备属性
								//主控编码基础上生成位置
								ne_code = this.generatecode(newstrsplit[0], newstrsplit[1]);
								//生成类型
								ne_type = this.equipmentTypeMap2.get(newstrsplit[0]);
								//生成槽位号
								ne_capacity = this.generatecapacity(newstrsplit[0], newstrsplit[1]);
								//生成型号名称
								ne_model_name = this.generatemodelname(newstrsplit[0], newstrsplit[1]);
								//决定设备端口号，如果是otdr类型的是5000，其他都是4001
								if("OTDR".equals(newstrsplit[0])) {
									ne_port = 5000;
								}else {
									ne_port = 4001;
								}
							}
						}
					}else {
						//newstr为null或解析异常
						caseswitch = 100;
					}
				}
				// Within one slot, the offline steps for the old card are queued before the online
				// or insert steps for the new one. Everything goes to sqllist except the online
				// update, which goes to sqllistupload and so runs after every other statement of
				// the pass.
				switch(caseswitch) {
				case 0:
					//状态为空
					System.out.println("状态为0");
					break;
				case 1:
					//新旧均空跳过
					System.out.println("IP["+this.equipmentip+"]"+"当前通道为"+i+",板卡均为空没有任何变化");
					break;
				case 2:
					//原有空且新板卡已存在
					System.out.println("IP["+this.equipmentip+"]"+"当前通道为"+i+",机器码["+newstrsplit[1]+"]上线");
					equiptype = newstrsplit[0];
					origintype = this.getmachinecodetype(newstrsplit[1]);
					// The reported type must equal the type already registered for that machine
					// code. A mismatch queues nothing for this slot and raises an alarm instead.
					if(equiptype!=null&&origintype!=null&&equiptype.equals(origintype)) {
						//只有类型一致才能进行上线
						sql = "update equipment set ifuse = 1,ip='"+this.escape(this.equipmentip)+"',channel="+i+" where machine_code='"+this.escape(newstrsplit[1])+"'";
						//调用上传sql
						this.sqllistupload.add(sql);
						//提取之前的主备机id
						cardorigin = this.getorigin(machinecodes.get(newstrsplit[1]));
						// getorigin reads the database as it stood before this pass. Example: card
						// X was in slot 3 and now shows in slot 5, while slot 3 now holds card Y.
						// Slot 3's assignment of Y is queued first, and because offlineasso places
						// its clear of X's old row at the very front of sqllist, Y's assignment
						// runs afterwards and is not nulled.
						if(cardorigin>0) {
							//将主备机中间表设备编号去除
							this.offlineasso(cardorigin);
						}
						// machinecodes supplies the existing card's equipment code, which is what
						// the log and master_route store, not the machine code.
						this.generatelogs(machinecodes.get(newstrsplit[1]), i, "event_dev_online");
						this.changemainroutes(machinecodes.get(newstrsplit[1]), i, "event_dev_online");
					}else{
						//不一致单独生成告警
						System.out.println("无法上线,该机器码重复并且设备类型不一致,原类型为["+origintype+"]"+",现在类型为["+equiptype+"]");
						// The alarm is written immediately, outside the transaction, so it stays
						// even if dosql later rolls back.
						aci = new AlarmCreateInterface(conn,
								0,
		                		0,
		                		"010",
		                		2,
		                		2,
		                		0,
		                		4,
		                		0, 
		                		null,
		                		"机器码为["+newstrsplit[1]+"]的板卡发生子板异常,并试图在主机["+equipmentip+":"+i+"]上线"+",,原类型为["+origintype+"],现在类型为["+equiptype+"],请查看是否有机器码重复,建议修改后重新插入",
		                		this.maincode, 
		                		this.equipmentip, 
		                		roomcode,
		                		null,
		                		fmt.format(new Date()),
		                		null,
		                		null,
		                		null);
		                    aci.dojob();
					}
					break;
				// For a new card, the equipment insert goes first, followed by its child route
				// rows, log and master_route update, all in sqllist.
				case 3:
					//原有空新增
					System.out.println("IP["+this.equipmentip+"]"+"当前通道为"+i+",新增机器码["+newstrsplit[1]+"]的["+newstrsplit[0]+"]板卡");
					//调用sql
					sql = "insert into equipment (code, room_code, type, capacity, ip, port, model_name, connect, scan_time, sub_network, gateway, channel, machine_code, ifuse,iscard) "
							+ "VALUES ('"+this.escape(ne_code)+"','"+this.escape(roomcode)+"',"+ne_type+","+ne_capacity+",'"+this.escape(this.equipmentip)+"',"
							+ ne_port+","
							+ "'"+this.escape(ne_model_name)+"',1,'"+dateStr+"','255.255.255.0','192.168.1.1',"+i+",'"+this.escape(newstrsplit[1])+"',1,1)";
					//生成路由和日志
					this.sqllist.add(sql);
					// Uses the numeric type and slot count derived above; only type 1, 2 and 7
					// cards receive child rows.
					this.generateroutes(ne_type,ne_code,ne_capacity);
					//生成日志
					this.generatelogs(ne_code, i, "event_dev_add");
					//更新主控路由
					this.changemainroutes(ne_code, i, "event_dev_add");
					break;
				// The old card's equipment code comes from machinecodes by its machine code; the
				// card is set offline, logged, unassigned from this slot, and its child routes are
				// detached. clearroutes takes the type code from equipmentTypeMap2 unboxed to int,
				// so an old name missing from that table, such as "null" from getequipmapold,
				// throws and aborts the pass.
				case 4:
					//下线
					System.out.println("IP["+this.equipmentip+"]"+"当前通道为"+i+",机器码["+oldstrsplit[1]+"]下线");
					//自己修改自己
					sql = "update equipment set ifuse = 0 where machine_code='"+this.escape(oldstrsplit[1])+"'";
					//调用sql
					this.sqllist.add(sql);
					//生成日志
					this.generatelogs(machinecodes.get(oldstrsplit[1]), i, "event_dev_offline");
					//更新主控路由
					this.changemainroutes(machinecodes.get(oldstrsplit[1]), i, "event_dev_offline");
					//这里有路由存在，需要尝试清除
					this.clearroutes(this.equipmentTypeMap2.get(oldstrsplit[0]),machinecodes.get(oldstrsplit[1]));
					break;
				// Combines case 4 for the old card with case 2 for the new one, including the same
				// type check and alarm.
				case 5:
					//上下线
					System.out.println("IP["+this.equipmentip+"]"+"当前通道为"+i+",机器码["+oldstrsplit[1]+"]卡下线"+",机器码"+"["+newstrsplit[1]+"]上线");
					//自己修改自己，下线
					sql = "update equipment set ifuse = 0 where machine_code='"+this.escape(oldstrsplit[1])+"'";
					//调用下线sql
					this.sqllist.add(sql);
					//生成下线日志
					this.generatelogs(machinecodes.get(oldstrsplit[1]), i, "event_dev_offline");
					//更新主控路由
					this.changemainroutes(machinecodes.get(oldstrsplit[1]), i, "event_dev_offline");
					//尝试清除板卡路由
					this.clearroutes(this.equipmentTypeMap2.get(oldstrsplit[0]),machinecodes.get(oldstrsplit[1]));
					//已存在的新板卡上线
					equiptype = newstrsplit[0];
					origintype = this.getmachinecodetype(newstrsplit[1]);
					if(equiptype!=null&&origintype!=null&&equiptype.equals(origintype)) {
						//只有类型一致才能进行上线
						sql = "update equipment set ifuse = 1,ip='"+this.escape(this.equipmentip)+"',channel="+i+" where machine_code='"+this.escape(newstrsplit[1])+"'";
						//调用上传sql
						this.sqllistupload.add(sql);
						//提取之前的主备机id
						cardorigin = this.getorigin(machinecodes.get(newstrsplit[1]));
						if(cardorigin>0) {
							//将主备机中间表设备编号去除
							this.offlineasso(cardorigin);
						}
						this.generatelogs(machinecodes.get(newstrsplit[1]), i, "event_dev_online");
						this.changemainroutes(machinecodes.get(newstrsplit[1]), i, "event_dev_online");
					}else{
						//不一致单独生成告警
						System.out.println("无法上线,该机器码重复并且设备类型不一致,原类型为["+origintype+"]"+",现在类型为["+equiptype+"]");
						aci = new AlarmCreateInterface(conn,
								0,
		                		0,
		                		"010",
		                		2,
		                		2,
		                		0,
		                		4,
		                		0, 
		                		null,
		                		"机器码为["+newstrsplit[1]+"]的板卡发生子板异常,并试图在主机["+equipmentip+":"+i+"]上线"+",原类型为["+origintype+"],现在类型为["+equiptype+"],请查看是否有机器码重复,建议修改后重新插入",
		                		this.maincode, 
		                		this.equipmentip, 
		                		roomcode,
		                		null,
		                		fmt.format(new Date()),
		                		null,
		                		null,
		                		null);
		                    aci.dojob();
					}
					break;
				// Combines case 4 for the old card with case 3 for the new one. Here
				// generateroutes runs before the insert is added, so the child route rows are
				// queued ahead of the equipment insert.
				case 6:
					//上下线
					System.out.println("IP["+this.equipmentip+"]"+"当前通道为"+i+",机器码["+oldstrsplit[1]+"]卡下线"+",新增机器码["+newstrsplit[1]+"]的["+newstrsplit[0]+"]板卡");
					//尝试对原地址进行下线
					sql = "update equipment set ifuse = 0 where machine_code='"+this.escape(oldstrsplit[1])+"'";
					//调用下线sql
					this.sqllist.add(sql);
					//生成下线日志
					this.generatelogs(machinecodes.get(oldstrsplit[1]), i, "event_dev_offline");
					//更新主控路由
					this.changemainroutes(machinecodes.get(oldstrsplit[1]), i, "event_dev_offline");
					//尝试清除板卡路由
					this.clearroutes(this.equipmentTypeMap2.get(oldstrsplit[0]),machinecodes.get(oldstrsplit[1]));
					//新增板卡
					sql = "insert into equipment (code, room_code, type, capacity, ip, port, model_name, connect, scan_time, sub_network, gateway, channel, machine_code, ifuse,iscard) "
							+ "VALUES ('"+this.escape(ne_code)+"','"+this.escape(roomcode)+"',"+ne_type+","+ne_capacity+",'"+this.escape(this.equipmentip)+"',"
							+ ne_port+","
							+ "'"+this.escape(ne_model_name)+"',1,'"+dateStr+"','255.255.255.0','192.168.1.1',"+i+",'"+this.escape(newstrsplit[1])+"',1,1)";
					//生成路由
					this.generateroutes(ne_type,ne_code,ne_capacity);
					this.sqllist.add(sql);
					//生成日志
					this.generatelogs(ne_code, i, "event_dev_add");
					//更新主控路由
					this.changemainroutes(ne_code, i, "event_dev_add");
					break;
				case 7:
					//新旧板卡相同，无任何变化
					System.out.println("IP["+this.equipmentip+"]"+"当前通道为"+i+",板卡均存在且没有任何变化");
					break;
				// Anomalies are only printed; nothing is queued and no alarm is raised for them.
				case 100:
					System.out.println("IP["+this.equipmentip+"]"+"当前通道为"+i+",获取设备板卡信息异常,请确认设备型号和设备信息是否匹配");
					break;
				}
			}
		}catch(Exception e) {
			// Rethrowing sends dojob to its failure result before dosql, so a partly filled list
			// is never executed.
			e.printStackTrace();
			//对比异常时整个巡检失败,不执行已生成的sql
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 生成code
	 * @param type 设备类型
	 * @param machinecode 设备机器码
	 * @return
	 */
	public String generatecode(String type, String machinecode) {
		String ret = null;
		Calendar now = Calendar.getInstance(); 
		if(type!=null&&machinecode!=null) {
			// Keeps the first nine characters of the main code and appends the type and machine
			// code; for example, main code "ABCDEFGHIJ", type "OPM" and machine code "2401" give
			// "ABCDEFGHIOPM_2401". A main code shorter than nine characters throws
			// StringIndexOutOfBoundsException, which aborts comparemap. The timestamp fallback
			// applies only when type or machine code is null.
			ret = maincode.substring(0,9)+type+"_"+machinecode;
		}else {
			ret = "NewEquipment_" + now.getTimeInMillis();
		}
		
		return ret;
	}
	
	/**
	 * 生成设备槽位号
	 * @param type 设备类型
	 * @param machinecode 设备机器码
	 * @return
	 */
	public int generatecapacity(String type, String machinecode) {
		// The second character of the machine code is read as a digit. OTDR gives 1 and OLP gives
		// the digit itself. WOLP maps 0..3 to 3, 6, 9 or 12, and any other digit to 0. Other types
		// get eight times the digit, so FSW with machine code "13" gives 8*3 = 24. A non-digit in
		// that position throws NumberFormatException.
		int ret = 0;
		if(type!=null&&machinecode!=null) {
			if("OTDR".equals(type)) {
				ret = 1;
			}else if("OLP".equals(type)) {
				ret = Integer.parseInt(machinecode.substring(1, 2));
			}else if("WOLP".equals(type)) {
				if("0".equals(machinecode.substring(1, 2))) {
					ret = 3;
				}else if("1".equals(machinecode.substring(1, 2))) {
					ret = 6;
				}else if("2".equals(machinecode.substring(1, 2))) {
					ret = 9;
				}else if("3".equals(machinecode.substring(1, 2))) {
					ret = 12;
				}
			}else {
				ret = 8*Integer.parseInt(machinecode.substring(1, 2));
			}
		}
		return ret;
	}
	
	/**
	 * 生成设备型号名称
	 * @param type 设备类型
	 * @param machinecode 设备机器码
	 * @return
	 */
	public String generatemodelname(String type, String machinecode) {
		String ret = null;
		String high = null;
		String highstr = null;
		int port = 0;
		String portstr = null;
		// OTDR picks a model from the second digit; digits 0 and 1 share a name, and 9 leaves the
		// result null.
		if("OTDR".equals(type)) {
			port = Integer.parseInt(machinecode.substring(1, 2));
			switch(port) {
			case 0:
				ret = "GM3000D";
				break;
			case 1:
				ret = "GM3000D";
				break;
			case 2:
				ret = "GM3200D";
				break;
			case 3:
				ret = "GM3400D";
				break;
			case 4:
				ret = "GM3600D";
				break;
			case 5:
				ret = "GM3800D";
				break;
			case 6:
				ret = "GM4000D";
				break;
			case 7:
				ret = "GM4200D";
				break;
			case 8:
				ret = "GM4500D";
				break;
			}
		}else if("OLP".equals(type)) {
			// For the other types, the first character sets the height label: '0' gives 5U, and
			// '1'..'4' give 1U..4U. The port label follows the same digit rule as
			// generatecapacity, except that OLP is fixed at 2 ports. Example: OPM with machine
			// code "12" gives "OPM-16P-1U". An unlisted height or WOLP digit leaves that label
			// null, which prints as "null" in the name.
			high = machinecode.substring(0,1);
			//OLP板卡端口数固定为2
			port = 2;
			//给高度处理
			if("0".equals(high)) {
				highstr = "5U";
			}else if("1".equals(high)) {
				highstr = "1U";
			}else if("2".equals(high)) {
				highstr = "2U";
			}else if("3".equals(high)) {
				highstr = "3U";
			}else if("4".equals(high)) {
				highstr = "4U";
			}
			portstr = String.valueOf(port)+"P";
			ret = type+"-"+portstr+"-"+highstr;
		}else if("WOLP".equals(type)) {
			high = machinecode.substring(0,1);
			//计算端口数
			port = Integer.parseInt(machinecode.substring(1, 2));
			if(port==0) {
				portstr = "6P";
			}else if(port==1) {
				portstr = "12P";
			}else if(port==2) {
				portstr = "18P";
			}else if(port==3) {
				portstr = "24P";
			}
			//给高度处理
			if("0".equals(high)) {
				highstr = "5U";
			}else if("1".equals(high)) {
				highstr = "1U";
			}else if("2".equals(high)) {
				highstr = "2U";
			}else if("3".equals(high)) {
				highstr = "3U";
			}else if("4".equals(high)) {
				highstr = "4U";
			}
			ret = type+"-"+portstr+"-"+highstr;
		}else{
			high = machinecode.substring(0,1);
			port = 8*Integer.parseInt(machinecode.substring(1, 2));
			//给高度处理
			if("0".equals(high)) {
				highstr = "5U";
			}else if("1".equals(high)) {
				highstr = "1U";
			}else if("2".equals(high)) {
				highstr = "2U";
			}else if("3".equals(high)) {
				highstr = "3U";
			}else if("4".equals(high)) {
				highstr = "4U";
			}
			portstr = String.valueOf(port)+"P";
			ret = type+"-"+portstr+"-"+highstr;
		}
		
		return ret;
	}
	
	/**
	 * 生成路由,只生成子线路
	 * @param type 设备类型，不是名称
	 * @param code 新增的设备编码
	 * @param portnum 新增设备线路数
	 */
	public void generateroutes(int type, String code, int portnum) {
		String sql = null;
		// Type 1 (OTDR) gets a single otdr_route row at port 1. Type 2 (FSW) gets one osw_route
		// row per port 1..portnum, and type 7 (OPM) one opm_port row per port with default
		// settings. Other types add nothing, and portnum 0 adds no rows.
		if(type == 1) {
			//otdr只生成一组初始数据
			sql = "insert into otdr_route(code,port)"
					+ " values('"+this.escape(code)+"',1)";
			this.sqllist.add(sql);
		}else if(type == 2) {
			for(int i = 1;i<=portnum;i++) {
				sql = "insert into osw_route(code,port)"
						+ " values('"+this.escape(code)+"',"+i+")";
				this.sqllist.add(sql);
			}
		}else if(type == 7) {
			for(int i = 1;i<=portnum;i++) {
				sql = "insert into opm_port(code,port,alias_name,reference_power,threshold_alarm,threshold_light,capture_power,capture_time,state)"
						+ " values('"+this.escape(code)+"',"+i+",'端口"+i+"','0','8','-50','-',null,2)";
				this.sqllist.add(sql);
			}
		}
	}
	
	/**
	 * 清除路由,只清除子线路
	 * @param type 删除的设备类型
	 * @param code 删除的设备编码
	 */
	public void clearroutes(int type,String code) {
		String sql = null;
		// Unlike generateroutes, these rows are kept and only their links are cleared. Type 7 is
		// the exception: its opm_port_fiber_route rows for the card are deleted, while its
		// opm_port rows stay.
		if(type == 1) {
			//otdr只去除线路
			sql = "update otdr_route set down_code=null where code='"+this.escape(code)+"'";
			this.sqllist.add(sql);
		}else if(type == 2) {
			sql = "update osw_route set fiber_route_code=null where code='"+this.escape(code)+"'";
			this.sqllist.add(sql);
		}else if(type == 7) {
			sql = "delete from opm_port_fiber_route where code='"+this.escape(code)+"'";
			this.sqllist.add(sql);
		}
	}
	
	/**
	 * 生成日志信息
	 * @param cardcode 被抽选的设备编码
	 * @param channel 被抽选的槽位号
	 * @param eventcode event_dev_online,2，上线;event_dev_offline,3,下线;event_dev_add,1,新增
	 */
	public void generatelogs(String cardcode,int channel,String eventcode) {
		String sql = null;
		Date onlinecheck = null;
		// Each call queues exactly one log insert, using dateStr for both the event time and the
		// creation time.
		if("event_dev_add".equals(eventcode)) {
			sql = "insert into system_event_log(event_code,event_name,event_source,event_object,event_time,created_time,created_by) "
					+ "VALUES "
					+ "(1, '设备新增事件', '"+this.escape(cardcode)+"', '主控设备IP:"+this.escape(this.equipmentip)+",主控槽位:"+channel+"','"+this.dateStr+"','"+this.dateStr+"', '主控巡检');";
		}else if("event_dev_online".equals(eventcode)) {
			sql = "insert into system_event_log(event_code,event_name,event_source,event_object,event_time,created_time,created_by) "
					+ "VALUES "
					+ "(2, '设备上线事件', '"+this.escape(cardcode)+"', '主控设备IP:"+this.escape(this.equipmentip)+",主控槽位:"+channel+"','"+this.dateStr+"','"+this.dateStr+"', '主控巡检');";
			//判定前50S内连续上线状态次数是否过高
			onlinecheck = this.getcardonlineevent(cardcode);
			// The lookup runs before this pass's statements execute, so it sees the newest online
			// event from earlier runs. Example: with the last online event 60 s ago, adding 90 s
			// lands 30 s in the future, after() is true and an alarm is raised at once. At 100 s
			// ago it lands 10 s in the past and no alarm is raised.
			if(onlinecheck!=null) {
				Calendar cal = Calendar.getInstance();
        		cal.setTime(new Date());
        		Calendar checkcal = Calendar.getInstance();
        		checkcal.setTime(onlinecheck);
        		//50s    多加40秒逻辑传递延迟
        		checkcal.add(Calendar.SECOND,90);
        		//加完大于当前时间，说明上次上线间隔过短，判定为频繁上线
        		if(checkcal.after(cal)) {
        			aci = new AlarmCreateInterface(conn,
       					 0,
       	            		0,
       	            		"010",
       	            		2,
       	            		2,
       	            		0,
       	            		4,
       	            		0, 
       	            		null,
       	            		"主控["+mainname+"]发生子板异常,IP["+this.equipmentip+":"+channel+"]的板卡频繁上线,请查看是否有机器码重复,建议修改后重新插入",
       	            		this.maincode, 
       	            		this.equipmentip, 
       	            		roomcode,
       	            		null,
       	            		fmt.format(new Date()),
       	            		null,
       	            		null,
       	            		null);
       	            aci.dojob();
        		}
			}
		}else if("event_dev_offline".equals(eventcode)) {
			
			sql = "insert into system_event_log(event_code,event_name,event_source,event_object,event_time,created_time,created_by) "
					+ "VALUES "
					+ "(3, '设备下线事件', '"+this.escape(cardcode)+"', '主控设备IP:"+this.escape(this.equipmentip)+",主控槽位:"+channel+"','"+this.dateStr+"','"+this.dateStr+"', '主控巡检');";
		}
		
		this.sqllist.add(sql);
	}
	
	/**
	 * 更新主控路由
	 * @param cardcode 被抽选的设备编码
	 * @param channel 被抽选的槽位号
	 * @param eventcode event_dev_online,上线;event_dev_offline,下线;event_dev_add,新增
	 */
	public void changemainroutes(String cardcode,int channel,String eventcode) {
		String sql = null;
		// Add and online write the same assignment, while offline clears the slot. Rows are
		// matched by main code and slot number.
		if("event_dev_add".equals(eventcode)) {
			sql = "update master_route set old_board_code='"+this.escape(cardcode)+"' where code='"+this.escape(this.maincode)+"' and port="+channel;
		}else if("event_dev_online".equals(eventcode)) {
			sql = "update master_route set old_board_code='"+this.escape(cardcode)+"' where code='"+this.escape(this.maincode)+"' and port="+channel;
		}else if("event_dev_offline".equals(eventcode)) {
			sql = "update master_route set old_board_code=null where code='"+this.escape(this.maincode)+"' and port="+channel;
		}
		this.sqllist.add(sql);
	}
	
	/**
	 * 转义sql字符串常量中的特殊字符
	 * @param value 原始值
	 * @return 转义后的值
	 */
	private String escape(String value) {
		// Doubles backslashes and single quotes so the value can sit inside a single-quoted SQL
		// literal; for example, a'b\c becomes a''b\\c.
		if(value==null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * 根据设备编号查询该设备的主控位置
	 * @param cardcode 查询的设备编号
	 * @return
	 */
	public int getorigin(String cardcode) {
		int ret = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		//查询该设备所在的主控路由
		String sql = null;
		// Returns the first matching master_route id across all units. It returns 0 for a null
		// code, when no row is found, or when the query fails, and the caller treats 0 as nothing
		// to clear.
		if(cardcode!=null) {
			sql = "select id from master_route where old_board_code =?";
			try {
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, cardcode);
				rs = stmt.executeQuery();
				if(rs.next()) {
					ret=rs.getInt("id");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				try {
					if(rs!=null) {
						rs.close();
					}
					if(stmt!=null) {
						stmt.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	/**
	 * 根据主控路由id清除该位置的设备编号,放在批量最前,与其他sql一起提交或回滚
	 * @param mainrouteid
	 */
	public void offlineasso(int mainrouteid) {
		String sql = null;
		// Id 0 is getorigin's "none" result, so nothing is queued for it. Inserting at index 0
		// puts the clear ahead of every statement queued so far, including those from earlier
		// slots.
		if(mainrouteid!=0) {
			sql = "update master_route set old_board_code=null where id ="+mainrouteid;
			this.sqllist.add(0, sql);
		}
	}
	
	/**
	 * 打印所有sql语句
	 */
	private void showsql() {
		// Prints only sqllist; the statements in sqllistupload are not shown.
		for(String sql:this.sqllist) {
			System.out.println(sql);
		}
	}
	
	/**
	 * 执行所有sql语句
	 * @return
	 */
	private int dosql() {
		int ret = 0;
		Statement stmt = null;
		try {
			// Auto-commit is turned off so the batch commits or rolls back as a unit.
			// sqllistupload is appended after sqllist, so the online updates run last. They are
			// batched only when sqllist is non-empty, which holds whenever comparemap queued one,
			// because the same branch also queues a log insert into sqllist. With both lists
			// empty, only the commit runs and 0 is returned.
			conn.setAutoCommit(false);
			stmt = conn.createStatement();
			if(!this.sqllist.isEmpty()) {
				//开始添加所有sql
				for(String sql : this.sqllist) {
					stmt.addBatch(sql);
				}
				if(!this.sqllistupload.isEmpty()) {
					for(String sql : this.sqllistupload) {
						stmt.addBatch(sql);
					}
				}
				stmt.executeBatch();
			}
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			ret = 1;
			try {
				System.out.println("ERROR!------database rollback------ERROR!");
				conn.rollback();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}finally {
			try {
				if(stmt!=null) {
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 根据event_source查询该设备最后一次上线事件的时间
	 * @param event_source 查询的设备编号
	 * @return
	 */
	public Date getcardonlineevent(String event_source) {
		Date ret = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		// Takes the newest event code 2 row by id and reads it as a Timestamp. A null input, no
		// row or a failed query gives null, which generatelogs treats as no recent online event.
		if(event_source!=null) {
			sql = "select event_time from system_event_log where event_source =? and event_code=2 order by id desc limit 1";
			try {
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, event_source);
				rs = stmt.executeQuery();
				if(rs.next()) {
					ret=rs.getTimestamp("event_time");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				try {
					if(rs!=null) {
						rs.close();
					}
					if(stmt!=null) {
						stmt.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	/**
	 * 根据机器码查询已登记设备的类型
	 * @param machine_code 查询的设备机器码
	 * @return
	 */
	public String getmachinecodetype(String machine_code) {
		String ret = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		// Converts the stored numeric type back to its name so it can be compared with the
		// reported name. An unmapped type code or a missing row yields null, and comparemap treats
		// that as a type mismatch.
		if(machine_code!=null) {
			sql = "select type from equipment where machine_code =?";
			try {
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, machine_code);
				rs = stmt.executeQuery();
				if(rs.next()) {
					ret=this.equipmentTypeMap.get(String.valueOf(rs.getInt("type")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				try {
					if(rs!=null) {
						rs.close();
					}
					if(stmt!=null) {
						stmt.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
}
