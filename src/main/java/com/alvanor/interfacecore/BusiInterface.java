/*
 * Serves the web front end's actions on equipment rooms, devices, fiber routes, test channels,
 * alarms and board routes, and every action returns its result as a JSON string. Each method wraps
 * the shared connection in the DAO or helper it needs, runs one query or update, and shapes the
 * answer. List answers have the form {"total","rows"} and save or delete answers have the form
 * {"State"}. Paged lists load every matching row and then cut out one page in memory, with
 * pageIndex counting from 1. Every exception is printed and the method returns null instead of
 * JSON, and no state other than the connection lives between calls.
 */
package com.alvanor.interfacecore;

import com.alvanor.bo.EventPointBo;
import com.alvanor.bo.TaskBo;
import com.alvanor.bo.alarm.AlarmBo;
import com.alvanor.bo.equipment.EquipmentBo;
import com.alvanor.bo.equipment.MainPanelBo;
import com.alvanor.bo.measure.FiberReferencePointBo;
import com.alvanor.bo.measure.TestTaskParameterBo;
import com.alvanor.bo.measure.TestTaskPointSsBo;
import com.alvanor.bo.measure.TestTaskSsBo;
import com.alvanor.bo.measure.TestTaskWaveSsBo;
import com.alvanor.bo.node.CityBo;
import com.alvanor.bo.route.FiberRouteBo;
import com.alvanor.bo.route.MainRouteBo;
import com.alvanor.bo.route.OpmFiberRouteBo;
import com.alvanor.bo.route.OpmRouteBo;
import com.alvanor.bo.route.OswRouteBo;
import com.alvanor.bo.route.OtdrRouteBo;
import com.alvanor.dao.alarm.AlarmListDao;
import com.alvanor.dao.alarm.BaseDao;
import com.alvanor.dao.equipment.EquipmentDao;
import com.alvanor.dao.measure.FiberRouteDao;
import com.alvanor.dao.measure.RollCallTestDao;
import com.alvanor.dao.measure.TestChannelDao;
import com.alvanor.dao.measure.TestTaskDao;
import com.alvanor.dao.node.EquipmentRoomDao;
import com.alvanor.dao.route.CableRoutingDao;
import com.alvanor.dao.route.MainBoardDao;
import com.alvanor.dao.route.OpmDao;
import com.alvanor.dao.route.TestLinkDao;
import com.alvanor.util.ResourceDeleteCheckUtil;

import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class BusiInterface {
	/**
	 * Every DAO, check utility, analysis and alarm helper built below receives this connection.
	 * The class never closes or replaces it, so its lifetime belongs to whoever passed it in.
	 */
	public Connection conn;


	public BusiInterface(Connection _conn) {
		conn = _conn;
	}

	/*机房模块接口*/
	public String equipmentroomtab(int pageSize,int pageIndex,JSONArray WhereParam) {// 机房数据整合
		// Returns {"total": count of all matching rooms, "rows": the requested page}. Any failure
		// prints the stack trace and leaves ret null.
		String ret = null;
		List<CityBo> tab = new ArrayList<CityBo>();
		JSONObject jsonres = new JSONObject();
		try {
			System.out.println("WhereParam="+WhereParam);
			// When filters are given, two more entries (room_type 1 and length 8) are appended to
			// the caller's own array, so the caller sees them afterwards. A null array skips this
			// step and is passed on to the DAO as null.
			if(WhereParam !=null){
				WhereParam.add(new JSONObject().accumulate("Key", "room_type").accumulate("Value", "1"));
				WhereParam.add(new JSONObject().accumulate("Key", "length").accumulate("Value", "8"));
			}
			List<CityBo> equipmentrooms = new EquipmentRoomDao(conn).findEquipmentRoom(WhereParam);//按条件查询机房，获取list
			int tabsize = equipmentrooms.size();
			if(tabsize > 0){//如果list不为空
				// Page slice: with pageSize 10, pageIndex 2 and 15 rooms, i runs from 10 to 14,
				// which gives 5 rows while total stays 15. A page past the end gives empty rows,
				// and a pageIndex below 1 starts at a negative index, so get throws and null is
				// returned.
				for(int i =(pageIndex-1)*pageSize; i<pageIndex*pageSize&&i<tabsize;i++){//取当前页
					tab.add(equipmentrooms.get(i));//添加list中的值到tab列表
				}
			}
			JSONArray jsonArray = new JSONArray();//转成jsonArray到前端
			jsonArray.addAll(tab);
			jsonres.accumulate("total",tabsize);
			jsonres.accumulate("rows",jsonArray);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {//异常
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Saves one room: id 0 inserts a new row and any other id updates that row. The map zoom is
	 * always set to 12, and the reply carries only State, which is the DAO's boolean result.
	 */
	public String equipmentroomsave(int id, String city_name, String bureau_id, double longitude, double latitude){ //机房保存接口
		String ret = null;
		JSONObject obj = new JSONObject();
		Boolean flag = false;
		try {
			CityBo city = new CityBo();
			city.setId(id);
			city.setCity_name(city_name);
			city.setBureau_id(bureau_id);
			city.setLongitude(longitude);
			city.setLatitude(latitude);
			city.setMap_set_zoom(12);
			if(city.getId() == 0){//id==0，增加机房
				flag = new EquipmentRoomDao(conn).addEquipmentRoom(city);
			}else{
				flag = new EquipmentRoomDao(conn).updateEquipmentRoom(city.getId(), city);
			}
			if(flag){//判断保存成功与否
				obj.accumulate("State", true);
			}else{
				obj.accumulate("State", false);
			}
			System.out.println(obj.toString());
			ret = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String equipmentroomdel(int id){//机房删除
		String ret = null;
		JSONObject obj = new JSONObject();
		Boolean flag = false;
		try {
			ResourceDeleteCheckUtil deletecheck = new ResourceDeleteCheckUtil(conn);
			// The room is deleted only if bureauCheck returns exactly "ok". Any other message
			// gives State false and leaves the row untouched, and the message itself is not passed
			// on to the client.
			String message = deletecheck.bureauCheck(id);//删除前检查机房
			if("ok".equals(message)){
				flag = new EquipmentRoomDao(conn).deleteEquipmentRoom(id);
				if(flag){//删除结果
					obj.accumulate("State", true);
				}else{
					obj.accumulate("State", false);
				}
			}else{
				obj.accumulate("State", false);
			}
			System.out.println(obj.toString());
			ret = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the result of GetCitys(8) as a bare JSON array rather than the total/rows wrapper
	 * that the paged methods use.
	 */
	public String getcitys(){

		String ret = null;
		JSONArray jsonArray = new JSONArray();
		try {
			List<CityBo> equipmentrooms = new EquipmentRoomDao(conn).GetCitys(8);
			jsonArray.addAll(equipmentrooms);
			System.out.println(jsonArray.toString());
			ret = jsonArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	/*机房模块结束*/


	/*设备接口*/
	public String equipmenttab(int pageSize, int pageIndex, JSONArray WhereParam,int exception){//设备总表单
		// Builds the device table from up to three queries, each tagged through setExceptiontype:
		// 2 for repeated devices, 3 for install-error devices with IfUse 0, and 1 for the caller's
		// filtered list.
		String ret = null;
		List<EquipmentBo> equipmentwebpage = new ArrayList<EquipmentBo>();
		List<EquipmentBo> equipmentrepeat = new ArrayList<EquipmentBo>();
		List<EquipmentBo> equipmenterrorcode = new ArrayList<EquipmentBo>();
		List<EquipmentBo> tab = new ArrayList<EquipmentBo>();
		JSONObject jsonres = new JSONObject();
		try {
			List<EquipmentBo> equipments = new ArrayList<EquipmentBo>();
			equipmentwebpage = new EquipmentDao(conn).findEquipment(WhereParam);//根据参数列表获取数据库数据
			// Each device from the caller's filter is tagged 1 before any exception list is
			// fetched, so the tags on the other lists never overwrite these.
			for(EquipmentBo bo: equipmentwebpage){
				bo.setExceptiontype(1);
			}
			if(exception==1){//异常设备排在正常设备前面
				// A fresh array replaces the caller's filters, so the repeat and errorcode queries
				// ignore the page's filters. Both of these queries exclude type 9.
				WhereParam = new JSONArray();
				WhereParam.add(new JSONObject().accumulate("Key", "repeat").accumulate("Value", ""));
				WhereParam.add(new JSONObject().accumulate("Key", "NotType").accumulate("Value", "9"));
				equipmentrepeat = new EquipmentDao(conn).findEquipment(WhereParam);//获取重复的设备
				for(EquipmentBo bo: equipmentrepeat){
					bo.setExceptiontype(2);
				}
				WhereParam = new JSONArray();
				WhereParam.add(new JSONObject().accumulate("Key", "errorcode").accumulate("Value", ""));
				WhereParam.add(new JSONObject().accumulate("Key", "NotType").accumulate("Value", "9"));
				WhereParam.add(new JSONObject().accumulate("Key", "IfUse").accumulate("Value", "0"));
				equipmenterrorcode = new EquipmentDao(conn).findEquipment(WhereParam);//有安装错误的设备，并且可用标志位为0
				for(EquipmentBo bo: equipmenterrorcode){
					bo.setExceptiontype(3);
				}
			}

			// The order of the addAll calls sets the display order, and total counts all three
			// lists together. With exception set to anything other than 1, the two extra lists
			// stay empty and total is the plain filtered count.
			equipments.addAll(equipmentrepeat);
			equipments.addAll(equipmenterrorcode);
			equipments.addAll(equipmentwebpage);

			int tabsize = equipments.size();
			if(tabsize > 0){
				for(int i = (pageIndex - 1)*pageSize; i < pageIndex*pageSize && i < tabsize; i++){
					tab.add(equipments.get(i));
				}
			}
			JSONArray jsonArray = new JSONArray();
			jsonArray.addAll(tab);
			jsonres.accumulate("total",tabsize);
			jsonres.accumulate("rows",jsonArray);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Saves one device built from the form fields. id 0 inserts a new device and any other id
	 * updates the existing one, and the reply is {"State"}.
	 */
	public String equipmentsave(int id,int type, String room_code, String name, String bureau_id,String ip,int port,String sub_network,String gateway,String mac,String model_name,String note){//设备保存
		String ret = null;
		JSONObject obj = new JSONObject();
		Boolean flag = false;
		Boolean checkequip = true;
		MainConfigInterface main = null;
		EquipmentBo equipment = new EquipmentBo();
		try {
			equipment.setId(id);
			equipment.setType(type);
			equipment.setRoom_code(room_code);
			equipment.setName(name);
			equipment.setBureau_id(bureau_id);
			equipment.setIp(ip);
			equipment.setPort(port);
			equipment.setSub_network(sub_network);
			equipment.setGateway(gateway);
			equipment.setMac(mac);
			equipment.setModel_name(model_name);
			// Capacity follows the model name: 4, 8 or 16 for the three MAIN models, and 1 for any
			// other name, including null.
			if("MAIN-4P-1U".equals(model_name)){
				equipment.setCapacity(4);
			}else if("MAIN-8P-2U".equals(model_name)){
				equipment.setCapacity(8);
			}else if("MAIN-16P-4U".equals(model_name)){
				equipment.setCapacity(16);
			}else{
				equipment.setCapacity(1);
			}
			equipment.setNote(note);
			if(equipment.getId() == 0 && equipment.getType() == 11){//新增类型11的设备时，先从设备读取机器码
				main = new MainConfigInterface(equipment.getIp(),equipment.getPort());
				String machineCode = main.query1stmachinecode();
				// If the device answers with null or an empty machine code, checkequip becomes
				// false. Nothing is saved, flag stays false, and State is false.
				if(machineCode !=null && !machineCode.equals("")){
					equipment.setMachine_code(machineCode);
				}else{
					checkequip = false;
				}
			}
			if(checkequip){
				if(equipment.getId() == 0){
					flag = new EquipmentDao(conn).addEquipment(equipment.getType(),equipment,equipment.getRoom_code());
				}else{
					// For type 9 updates, olpmainip takes the stored record's ip and code takes
					// the stored code, because no parameter supplies either field.
					if(equipment.getType() == 9){
						EquipmentBo equipmentold = new EquipmentDao(conn).findEquipmentById(equipment.getId());
						String olpmainip = equipmentold.getIp();
						String maincode = equipmentold.getCode();
						equipment.setOlpmainip(olpmainip);
						equipment.setCode(maincode);
					}
					// The form sends no machine code, so the stored one is carried over and kept.
					equipment.setMachine_code(new EquipmentDao(conn).findEquipmentById(equipment.getId()).getMachine_code());
					flag = new EquipmentDao(conn).updateEquipment(equipment.getId(), equipment.getType(), equipment);
				}
			}
			if(flag){
				obj.accumulate("State", true);
			}else{
				obj.accumulate("State", false);
			}
			System.out.println(obj.toString());
			ret = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The delete call needs the device's code and type rather than its id, so the stored record is
	 * looked up first.
	 */
	public String equipmentdel(int id){//根据id删除设备
		String ret = null;
		JSONObject jsonres = new JSONObject();
		Boolean flag = false;
		EquipmentBo equipment = null;
		try {
			equipment = new EquipmentDao(conn).findEquipmentById(id);
			flag = new EquipmentDao(conn).deleteEquipment(equipment.getCode(),equipment.getType());
			if(flag){
				jsonres.accumulate("State", true);
			}else{
				jsonres.accumulate("State", false);
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the main device plus one MainPanelBo per board pairing, each with a state from 0 to
	 * 4 that reflects which side of the pair has a routed code.
	 */
	public String refequipment(String maincode){//链路关联设备
		String ret = null;
		JSONObject jsonres = new JSONObject();
		try {
			EquipmentBo mainequipment = new EquipmentDao(conn).findEquipmentByCode(maincode);//获取主设备信息
			List<MainRouteBo> mainroutes = new MainBoardDao(conn).refEquipment(maincode);//主板路由信息
			List<MainPanelBo> mpanels = new ArrayList<MainPanelBo>();//限定主板到单板的路由
			MainRouteBo upboard = null;
			MainRouteBo downboard = null;
			MainPanelBo panel = null;
			int i=0;
			// Pairs route i with route i+2, so at least three routes are needed for a single pass.
			// With 16 routes, i runs from 0 to 13.
			while(i<mainroutes.size()-2){//循环主板路由
				upboard = mainroutes.get(i);
				downboard = mainroutes.get(i+2);
				int flag = 0;
				// Indexes 2, 3, 6, 7, 10 and 11 are skipped. Of i = 0..13, only 0, 1, 4, 5, 8, 9,
				// 12 and 13 produce a panel, which gives 8 panels for 16 routes.
				if(i==2||i==3||i==6||i==7||i==10||i==11){//主板到GM的路径，加其filag标志
					flag = 1;
				}else{
					flag = 0;
				}
				if(flag==0){//只有在不是GM板件时才执行
					panel = new MainPanelBo();//主板
					// The state depends on which side has a code: 0 for neither, 1 for only the
					// down side with a GM or -1U model, 2 for only the down side with any other
					// model, 3 for only the up side, and 4 for both.
					if(upboard.getCode()==null&&downboard.getCode()==null){
						panel.setState(0);//路由均为空，置0
					}else if(upboard.getCode()==null&&downboard.getCode()!=null){//上行G板，下行P板,置1
						// A null model name on the down route throws at indexOf here, and the
						// whole call then returns null.
						if(downboard.getModelname().indexOf("GM")>=0 || downboard.getModelname().indexOf("-1U")>=0){
							panel.setState(1);
						}else{
							panel.setState(2);//P板路由为空
						}
					}else if(upboard.getCode()!=null&&downboard.getCode()==null){//有信号上行，WRONG，置3
						panel.setState(3);
					}else if(upboard.getCode()!=null&&downboard.getCode()!=null){//上下行带信号，置4，刚刚好
						panel.setState(4);
					}
					panel.setUpboard(upboard);
					panel.setDownboard(downboard);
					mpanels.add(panel);
				}
				i++;
			}
			jsonres.accumulate("mainequipment", mainequipment);//装载以方便返回前端结果
			jsonres.accumulate("mpanels", mpanels);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * OtdrCode and DownCodeInfo are display labels of the form ip[code]. DownCodeInfo is empty
	 * unless both the OSW ip and the down code are set.
	 */
	public String getotdroute(String code){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		try {
			OtdrRouteBo otdroute = new EquipmentDao(conn).getOtdroute(code);
			jsonres.accumulate("code", otdroute.getCode());
			jsonres.accumulate("OtdrCode",otdroute.getIp() + "[" + otdroute.getCode() + "]");
			jsonres.accumulate("OtdrIp", otdroute.getIp());
			jsonres.accumulate("DownCode", otdroute.getDown_code());
			jsonres.accumulate("DownCodeIp", otdroute.getOswip());
			if(otdroute.getOswip()!=null && otdroute.getDown_code()!=null){
				jsonres.accumulate("DownCodeInfo",otdroute.getOswip() + "[" + otdroute.getDown_code() + "]");
			}else{
				jsonres.accumulate("DownCodeInfo","");
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Only types 2, 7 and 11 fill fields. Each adds ModelName plus an ip[code] label under
	 * OswInfo, OpmInfo or OlpInfo respectively, and any other type returns {}.
	 */
	public String getequipinfo(String code,int type){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		try {
			EquipmentBo equipment = new EquipmentDao(conn).getequipinfo(code);
			switch(type){
			case 2:
				jsonres.accumulate("ModelName", equipment.getModel_name());
				jsonres.accumulate("OswInfo",equipment.getIp() + "[" + equipment.getCode() + "]");
				break;
			case 7:
				jsonres.accumulate("ModelName", equipment.getModel_name());
				jsonres.accumulate("OpmInfo",equipment.getIp() + "[" + equipment.getCode() + "]");
				break;
			case 11:
				jsonres.accumulate("ModelName", equipment.getModel_name());
				jsonres.accumulate("OlpInfo",equipment.getIp() + "[" + equipment.getCode() + "]");
				break;
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Unpaged: every device of the given type in the room is returned, and total equals the number
	 * of rows.
	 */
	public String equipmentlistjson(int type,String roomCode){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		try {
			List<EquipmentBo> equipments = new EquipmentDao(conn).findEquipment(type,roomCode);
			int tabsize = equipments.size();
			JSONArray jsonArray = new JSONArray();
			jsonArray.addAll(equipments);
			jsonres.accumulate("total",tabsize);
			jsonres.accumulate("rows",jsonArray);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * addOtdrDowncode takes the down code first and the OTDR code second, which is the reverse of
	 * this method's parameter order.
	 */
	public String buildotdroute(String code,String downcode){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		try {
			boolean result = new CableRoutingDao(conn).addOtdrDowncode(downcode,code);
			if(result){
				jsonres.accumulate("State", result);
			}else{
				jsonres.accumulate("State",false);
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Clears the down link stored against this OTDR code. State is the DAO's result.
	 */
	public String removeotdroute(String code){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		try {
			boolean result = new CableRoutingDao(conn).removeOtdrDownCode(code);
			if(result){
				jsonres.accumulate("State", result);
			}else{
				jsonres.accumulate("State",false);
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Uses the "osw" variant of findnolinkfiberroutes. gettestfrbyroom and getopmfrbyroom make the
	 * same query with "test" and "opm".
	 */
	public String getoswfrbyroom(String roomcode){
		String ret = null;
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonres = new JSONObject();
		try {
			List<FiberRouteBo> nolinkfiberroutes = new TestChannelDao(conn).findnolinkfiberroutes(roomcode, "osw");
			jsonArray.addAll(nolinkfiberroutes);
			jsonres.accumulate("total",nolinkfiberroutes.size());
			jsonres.accumulate("rows",jsonArray);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Stores a route from the OSW port to fiber route frcode. removeoswroute undoes it using only
	 * code and port.
	 */
	public String buildoswroute(String code,int port,String frcode){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		try {
			boolean result = new CableRoutingDao(conn).addoswroute(code, port, frcode);
			if(result){
				jsonres.accumulate("State", result);
			}else{
				jsonres.accumulate("State",false);
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String removeoswroute(String code,int port){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		try {
			boolean result = new CableRoutingDao(conn).removeoswroute(code, port);
			if(result){
				jsonres.accumulate("State", result);
			}else{
				jsonres.accumulate("State",false);
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/*设备结束*/


	/*光纤链路模块*/
	public String froutetab(int pageSize,int pageIndex,JSONArray WhereParam){//光纤链路列表（光纤表）
		String ret = null;
		List<FiberRouteBo> tab = new ArrayList<FiberRouteBo>();
		JSONObject jsonres = new JSONObject();
		// Maps each fiber code to its last test as a string array [result, total loss, average
		// loss]. Fibers with no entry in the map keep the values the route query gave them.
		HashMap<String,String[]> gettestsresults = null;
		String[] testresult = null;
		DecimalFormat df = new DecimalFormat("0.00");
		String[] frqulity = null;
		try {
			List<FiberRouteBo> fiberroutes = new TestLinkDao(conn).findfroute(WhereParam);//光纤表所有对象
			gettestsresults = new FiberRouteDao(conn).getLastTestResultMap();//光纤链路上次测试结果的哈希表
			for(FiberRouteBo bo: fiberroutes){
				testresult = gettestsresults.get(bo.getCode());
				if(testresult !=null){
					bo.setTest_result(testresult[0]);//光纤测试结果
					// Each loss is parsed, formatted to two decimals and parsed again, so "3.456"
					// becomes 3.46. A non-numeric entry throws, and the whole call returns null.
					bo.setTotal_loss(Double.parseDouble(df.format(Double.parseDouble(testresult[1]))));//光纤总衰减
					bo.setAverage_loss(Double.parseDouble(df.format(Double.parseDouble(testresult[2]))));//光纤平均每公里衰减
				}
			}

			int tabsize = fiberroutes.size();
			if(tabsize > 0){
				for(int i = (pageIndex-1)*pageSize; i <pageIndex*pageSize && i < tabsize; i++){
					tab.add(fiberroutes.get(i));//当前页的光纤添加到list
				}
			}
			// The two quality thresholds are sent beside the rows as frqulity1 and frqulity2, so
			// the returned array needs at least two entries.
			frqulity = new FiberRouteDao(conn).getfrqulitythreshold();//获取光纤质量阈值
			JSONArray jsonArray = new JSONArray();
			jsonArray.addAll(tab);
			jsonres.accumulate("total",tabsize);
			jsonres.accumulate("frqulity1",frqulity[0]);
			jsonres.accumulate("frqulity2",frqulity[1]);
			jsonres.accumulate("rows",jsonArray);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * id 0 inserts a route under room_code, and any other id updates the existing route.
	 */
	public String froutesave(int id,String room_code,String name,String bureau_id){
		String ret = null;
		JSONObject obj = new JSONObject();
		Boolean flag = false;
		try {
			FiberRouteBo frroute = new FiberRouteBo();
			frroute.setId(id);
			frroute.setRoom_code(room_code);
			frroute.setName(name);
			frroute.setBureau_id(bureau_id);
			if(frroute.getId() == 0){
				flag = new TestLinkDao(conn).addTestLink(frroute.getRoom_code(), frroute);
			}else{
				flag = new TestLinkDao(conn).updateTestLink(frroute.getId(), frroute);
			}
			if(flag){
				obj.accumulate("State", true);
			}else{
				obj.accumulate("State", false);
			}
			System.out.println(obj.toString());
			ret = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Deletes by route code, and State is the DAO's result.
	 */
	public String froutedel(String frcode){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		Boolean flag = false;
		try {
			flag = new TestLinkDao(conn).deleteTestLink(frcode);
			if(flag){
				jsonres.accumulate("State", true);
			}else{
				jsonres.accumulate("State", false);
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Uses the "test" variant of the unlinked-route query, with the same reply shape as
	 * getoswfrbyroom.
	 */
	public String gettestfrbyroom(String roomcode){
		String ret = null;
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonres = new JSONObject();
		try {
			List<FiberRouteBo> nolinkfiberroutes = new TestChannelDao(conn).findnolinkfiberroutes(roomcode, "test");
			jsonArray.addAll(nolinkfiberroutes);
			jsonres.accumulate("total",nolinkfiberroutes.size());
			jsonres.accumulate("rows",jsonArray);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}


	/*光纤链路模块结束*/
	
	/*通道布殳接口*/
	public String getfiberbaseinfo(String fiberCode){
		// Builds the channel view for one fiber. Equipment codes from its test channel are turned
		// into ips through allEquipmentMap, and its trunk test parameters are added. When a
		// reference exists, the reference curve and its event points are added as well.
		String ret = null;
		JSONObject jsonres = new JSONObject();
		JSONObject healthParameter = new JSONObject();
		JSONArray healthTrunkWave = new JSONArray();
		JSONArray healthTrunkWaveX = new JSONArray();
		JSONObject healthPoint = new JSONObject();
		JSONArray healthPoints = new JSONArray();
		try {
			FiberRouteBo frbo = new FiberRouteDao(conn).getFiber(fiberCode);
			HashMap<String,String> equipmap = new EquipmentDao(conn).allEquipmentMap();
			TestTaskSsBo ttsbo = new TestChannelDao(conn).findFRoute(fiberCode);
			// TestFlag is fixed at 2 here, which is the same value at which getteststate runs the
			// analysis and sends curves.
			jsonres.accumulate("TestFlag", 2);
			jsonres.accumulate("OtdrIp", equipmap.get(ttsbo.getOtdr_code()));
			jsonres.accumulate("Osw1Ip", BaseDao.ifNull(equipmap.get(ttsbo.getOsw_code_1())));
			jsonres.accumulate("Osw2Ip", BaseDao.ifNull(equipmap.get(ttsbo.getOsw_code_2())));
			jsonres.accumulate("Osw1port", ttsbo.getOsw_channel_1());
			jsonres.accumulate("Osw2port", ttsbo.getOsw_channel_2());
			jsonres.accumulate("FiberCode", fiberCode);
			TestTaskParameterBo ttpbo = new TestLinkDao(conn).getParamter(frbo.getTom_parameter_id());
			healthParameter.accumulate("RouteCode", fiberCode);
			healthParameter.accumulate("Category",ttpbo.getCategory());
			healthParameter.accumulate("WaveLength", ttpbo.getWave_length());
			healthParameter.accumulate("PluseWidth", ttpbo.getPluse_width());
			healthParameter.accumulate("Ior", ttpbo.getIor());
			healthParameter.accumulate("AverageTime", ttpbo.getAverage_time());
			healthParameter.accumulate("Distance", ttpbo.getDistance());
			healthParameter.accumulate("EndPointThreshold", ttpbo.getEnd_point_threshold());
			healthParameter.accumulate("Id", frbo.getTom_parameter_id());
			jsonres.accumulate("HealthParameter",healthParameter);
			if(frbo.getReference()!=null ){
				String referencewave = frbo.getReference().getTrunkWave();
				int referenceid = frbo.getReference_id();
				double twsr =frbo.getReference().getTrunkWaveResolution();
				// The curve is a comma-separated string of samples. Sample k is drawn at k times
				// the resolution, rounded to three decimals: resolution 0.25 gives x = 0.0, 0.25,
				// 0.5, and the rounding hides the drift from repeated addition.
				String[] referencewavepoints = referencewave.split(",");
				jsonres.accumulate("HealthTrunkWaveCount", referencewavepoints.length);
				double wavepointdistance = 0;
				for(String val:referencewavepoints){
					// Samples are added here as the raw strings from split, whereas getteststate
					// converts them to doubles.
					healthTrunkWave.add(val);
					healthTrunkWaveX.add(Double.parseDouble(new DecimalFormat("#0.000").format(wavepointdistance)));
					wavepointdistance = wavepointdistance + twsr;
				}
				jsonres.accumulate("HealthTrunkWave",healthTrunkWave);
				jsonres.accumulate("HealthTrunkWaveX",healthTrunkWaveX);
				List<FiberReferencePointBo> trunkpoints = frbo.getReference().getTrunkPoints();
				// HealthPoints is added only when a reference exists, so a client must treat it as
				// optional.
				for(FiberReferencePointBo trunkpoint: trunkpoints){
					healthPoint = new JSONObject();
					healthPoint.accumulate("ReferenceId", referenceid);
					healthPoint.accumulate("ReferenceCategory", "trunk");
					healthPoint.accumulate("Distance", trunkpoint.getDistance());
					healthPoint.accumulate("InsertionLoss", trunkpoint.getInsertionLoss());
					healthPoint.accumulate("ReturnLoss", trunkpoint.getReturnLoss());
					healthPoint.accumulate("PeakValue", trunkpoint.getPeakValue());
					healthPoint.accumulate("Category", trunkpoint.getPointCategory());
					healthPoint.accumulate("UserDefine", trunkpoint.getUserFlag());
					healthPoint.accumulate("Code", trunkpoint.getBindCode());
					healthPoint.accumulate("Name", trunkpoint.getBindName());
					healthPoint.accumulate("TotalLoss", trunkpoint.getTotalLoss());
					healthPoint.accumulate("Attenuation", trunkpoint.getAttenuation());
					healthPoint.accumulate("LeavePlate", trunkpoint.getLeave_plate());
					healthPoint.accumulate("Id", trunkpoint.getId());
					healthPoints.add(healthPoint);
				}
				jsonres.accumulate("HealthPoints", healthPoints);

			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reports the state of a roll-call test. Only when the stored flag is 2 does it run
	 * SmartAnalysis and add the conclusion, the test curve and events, and, when a reference
	 * exists, the reference curve and points.
	 */
	public String getteststate(String frcode,int taskid){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		int testflag = 0;
		JSONArray healthTrunkWave = new JSONArray();
		JSONArray TestTrunkWave = new JSONArray();
		JSONArray healthTrunkWaveX = new JSONArray();
		JSONArray TestTrunkWaveX = new JSONArray();
		JSONObject healthPoint = new JSONObject();
		JSONArray healthPoints = new JSONArray();
		JSONObject testPoint = new JSONObject();
		JSONArray testPoints = new JSONArray();
		String referencewave = null;
		String testwave = null;
		String[] referencewavepoints = null;
		String[] testwavepoints = null;
		double referencesr = 0.0;
		double testsr = 0.0;
		double wavepointdistance = 0;
		try {
			testflag = new RollCallTestDao(conn).getTestFlagById(taskid);
			jsonres.accumulate("TestFlag", testflag);
			// Defaults are set first, so a flag other than 2 still yields ReferenceId 0 and an
			// empty TestResult.
			jsonres.accumulate("ReferenceId", 0);
			jsonres.accumulate("TestResult", "");
			if(testflag ==2){
				SmartAnalysis sa = new SmartAnalysis(conn,taskid);
				sa.dojob();
				int referenceid = sa.getTask().getReferenceId();
				// net.sf.json's accumulate turns an existing key into an array, so each default is
				// removed before the real value is stored under the same key.
				jsonres.remove("TestResult");
				jsonres.accumulate("TestResult", sa.getAnalysisConclusion().toString());
				if(referenceid >0){
					jsonres.remove("ReferenceId");
					jsonres.accumulate("ReferenceId", referenceid);
					// The reference curve uses the reference's own resolution for its x axis,
					// built the same way as in getfiberbaseinfo.
					if(sa.getReference()!=null && referenceid >0){
						referencewave = sa.getReference().getTrunkReferenceWave();
						referencewavepoints = referencewave.split(",");
						wavepointdistance = 0;
						referencesr = sa.getReference().getTrunkReferenceresolution();
						for(String val:referencewavepoints){
							healthTrunkWaveX.add(Double.parseDouble(new DecimalFormat("#0.000").format(wavepointdistance)));
							healthTrunkWave.add(Double.parseDouble(val));
							wavepointdistance =wavepointdistance+ referencesr;
						}
						jsonres.accumulate("HealthTrunkWaveX",healthTrunkWaveX);
						jsonres.accumulate("HealthTrunkWave",healthTrunkWave);
						List<EventPointBo> trunkpoints = sa.getReference().getTrunkReferenceList();
						for(EventPointBo trunkpoint: trunkpoints){
							healthPoint = new JSONObject();
							healthPoint.accumulate("ReferenceId", referenceid);
							healthPoint.accumulate("ReferenceCategory", "trunk");
							healthPoint.accumulate("Distance", trunkpoint.getDistance());
							healthPoint.accumulate("InsertionLoss", trunkpoint.getInsertionLoss());
							healthPoint.accumulate("ReturnLoss", trunkpoint.getReturnLoss());
							healthPoint.accumulate("PeakValue", trunkpoint.getPeakValue());
							healthPoint.accumulate("Category", trunkpoint.getCategory());
							healthPoint.accumulate("UserDefine", trunkpoint.getUserDefine());
							healthPoint.accumulate("Code", trunkpoint.getCode());
							healthPoint.accumulate("Name", trunkpoint.getName());
							healthPoint.accumulate("TotalLoss", trunkpoint.getTotalLoss());
							healthPoint.accumulate("Attenuation", trunkpoint.getAttenuation());
							healthPoint.accumulate("Id", trunkpoint.getId());
							healthPoints.add(healthPoint);
						}
						jsonres.accumulate("HealthPoints", healthPoints);
					}

			}
			// The test curve is sent whenever the flag is 2, whether or not a reference exists,
			// and its x axis uses the test's own sampling resolution.
			testwave = sa.getTest().getTrunkWave();
			testwavepoints = testwave.split(",");
			wavepointdistance = 0;
			testsr = sa.getTest().getTrunkWaveSamplingResolution();
			for(String val:testwavepoints){
				TestTrunkWaveX.add(Double.parseDouble(new DecimalFormat("#0.000").format(wavepointdistance)));
				TestTrunkWave.add(Double.parseDouble(val));
				wavepointdistance =wavepointdistance+ testsr;
			}
			jsonres.accumulate("TestTrunkWave",TestTrunkWave);
			jsonres.accumulate("TestTrunkWaveX",TestTrunkWaveX);
			List<EventPointBo> trunktestpoints = sa.getTest().getTrunkTestList();
			for(EventPointBo trunkpoint: trunktestpoints){
				testPoint = new JSONObject();
				testPoint.accumulate("ReferenceCategory", "trunk");
				testPoint.accumulate("Distance", trunkpoint.getDistance());
				testPoint.accumulate("InsertionLoss", trunkpoint.getInsertionLoss());
				testPoint.accumulate("ReturnLoss", trunkpoint.getReturnLoss());
				testPoint.accumulate("PeakValue", trunkpoint.getPeakValue());
				// Test events use the key EventType where reference points use Category, and they
				// carry no ReferenceId.
				testPoint.accumulate("EventType", trunkpoint.getCategory());
				testPoint.accumulate("UserDefine", trunkpoint.getUserDefine());
				testPoint.accumulate("Code", trunkpoint.getCode());
				testPoint.accumulate("Name", trunkpoint.getName());
				testPoint.accumulate("TotalLoss", trunkpoint.getTotalLoss());
				testPoint.accumulate("Attenuation", trunkpoint.getAttenuation());
				testPoint.accumulate("Id", trunkpoint.getId());
				testPoints.add(testPoint);
			}
			jsonres.accumulate("TestPoints", testPoints);
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Turns a finished roll-call task into the fiber's reference. It copies the task's wave and
	 * event points into a new reference and records the task's trunk parameter id on the fiber.
	 */
	public String savereferenceboot(int taskid){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		Boolean flag = false;
		int referenceid = 0;
		try {
			TestTaskSsBo task = new RollCallTestDao(conn).getTaskById(taskid);
			String code = task.getFiber_route_code();
			int parameterid = task.getTrunk_parameter_id();
			int interfaceid = task.getInterface_id();
			TestTaskWaveSsBo bo = new RollCallTestDao(conn).findTaskWaveByInterfaceId(interfaceid);
			// The reference row is created first because addReferencePoints needs its id. Both the
			// wave and the points are looked up by the task's interface id.
			referenceid = new RollCallTestDao(conn).addReference(code,bo.getTrunk_wave(),bo.getTrunk_wave_sampling_resolution());
			List<TestTaskPointSsBo> points = new RollCallTestDao(conn).findPointByInterfaceId(interfaceid);
			Boolean flag1 = new RollCallTestDao(conn).addReferencePoints(points, referenceid, code);
			Boolean flag2 = new TestChannelDao(conn).saveTrunkParameter(code, parameterid);
			// State is true only when both the points and the trunk parameter were saved.
			if(flag1 && flag2){
				flag = true;
			}
			jsonres.accumulate("State",flag);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Removes the reference held for the fiber route, and State is the DAO's Boolean result.
	 */
	public String deletereferenceboot(String frcode){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		try {
			Boolean result = new RollCallTestDao(conn).deleteReference(frcode);
			jsonres.accumulate("State", result);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Pages the test tasks in memory in the same way as the other table methods.
	 */
	public String testtasktab(int pageSize,int pageIndex,JSONArray WhereParam){
		String ret = null;
		List<TestTaskSsBo> testtasklist = new ArrayList<TestTaskSsBo>();
		List<TestTaskSsBo> tab = new ArrayList<TestTaskSsBo>();
		JSONObject jsonres = new JSONObject();
		try {
			 testtasklist = new TestChannelDao(conn).gettesttasksss(WhereParam);
			 int tabsize = testtasklist.size();
			 if(tabsize > 0){
				 for(int i = (pageIndex -1)*pageSize; i<pageIndex*pageSize && i < tabsize;i++){
					 tab.add(testtasklist.get(i));//一项一项指向
				 }
			 }
			 JSONArray jsonArray = new JSONArray(); //转成json结构
			 jsonArray.addAll(tab);
			 jsonres.accumulate("total",tabsize);
			 jsonres.accumulate("rows",jsonArray);
			 System.out.println(jsonres.toString());
			 ret =jsonres.toString();
		} catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	/*通道布殳模块结束*/

	/*工单模块开始*/
	public String alarmlisttab(int pageSize,int pageIndex,int alarmStatus,JSONArray WhereParam){
		String ret = null;
		List<AlarmBo> tab = new ArrayList<AlarmBo>();
		List<AlarmBo> alarms = new ArrayList<AlarmBo>();
		JSONObject jsonres = new JSONObject();
		try {
			// The alarmStatus filter is appended to the caller's array, so the array must not be
			// null. A null array throws here and the method returns null.
			WhereParam.add(new JSONObject().accumulate("Key", "alarmStatus").accumulate("Value", alarmStatus));
			alarms = new AlarmListDao(conn).getAlarmByStatus(WhereParam);
			int tabsize = alarms.size();
			if(tabsize > 0){
				for(int i =(pageIndex-1)*pageSize; i < pageIndex*pageSize && i<tabsize;i++){
					tab.add(alarms.get(i));
				}
			}
			JSONArray jsonArray = new JSONArray();
			jsonArray.addAll(tab);
			jsonres.accumulate("total",tabsize);
			jsonres.accumulate("rows",jsonArray);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/*工单模块结束*/

	/*告警模块*/
	public String alarmconfirm(int alarmid){

		String ret = null;
		// Local time formatted with the pattern yyyy-MM-dd, two spaces, HH:mm:ss.
		String dateStr = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(new Date());
		JSONObject jsonres = new JSONObject();
		AlarmCreateInterface aci = null;
		int interfaceresult = 0;
		try {
			// Counting conn as the first argument, this call passes 1 as the seventh argument and
			// the timestamp as the seventeenth. State is true only when dojob returns 0.
			aci = new AlarmCreateInterface(conn,alarmid,1,null,0,0,1,0,0,null,null,null,null,null,null,null,dateStr,null,null);
			interfaceresult =aci.dojob();
			if(interfaceresult ==0){
				jsonres.accumulate("State", true);
			}else{
				jsonres.accumulate("State", false);
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Closes an alarm through AlarmCreateInterface and, for route alarms, also clears the route's
	 * alarm mark. Both steps must succeed for State to be true.
	 */
	public String alarmfix(int alarmid){
		String ret = null;
		String dateStr = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(new Date());
		JSONObject jsonres = new JSONObject();
		AlarmBo alarmBean = null;
		AlarmCreateInterface aci = null;
		Boolean flag = false;
		int interfaceresult = 0;
		try {
			alarmBean = new AlarmListDao(conn).getalarmbyid(alarmid);
			// Differs from the alarmconfirm call only in passing 3 as the seventh argument and
			// moving the timestamp to the eighteenth.
			aci = new AlarmCreateInterface(conn,alarmBean.getId(),1,null,0,0,3,0,0,null,null,null,null,null,null,null,null,dateStr,null);
			interfaceresult =aci.dojob();
			// If the alarm's route code contains "FR", the route's alarm mark is also deleted. For
			// any other alarm this step counts as done, so State then depends on dojob alone.
			if(alarmBean.getRoute_code()!=null && alarmBean.getRoute_code().indexOf("FR")>=0){
				flag = new AlarmListDao(conn).deleteAlarmmark(alarmBean.getRoute_code());
			}else{
				flag = true;
			}
			if(flag && interfaceresult == 0){
				jsonres.accumulate("State", true);
			}else{
				jsonres.accumulate("State", false);
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String alarmdel(int alarmid){

		String ret = null;
		JSONObject jsonres = new JSONObject();
		AlarmBo alarmBean = null;
		AlarmCreateInterface aci = null;
		Boolean flag = false;
		int interfaceresult = 0;
		try {
			alarmBean = new AlarmListDao(conn).getalarmbyid(alarmid);
			// Passes -1 as the third argument and 0 as the seventh, with no timestamp. The same
			// "FR" mark rule as in alarmfix then decides State, and a failure adds a Message.
			aci = new AlarmCreateInterface(conn,alarmBean.getId(),-1,null,0,0,0,0,0,null,null,null,null,null,null,null,null,null,null);
			interfaceresult =aci.dojob();
			if(alarmBean.getRoute_code()!=null && alarmBean.getRoute_code().indexOf("FR")>=0){
				flag = new AlarmListDao(conn).deleteAlarmmark(alarmBean.getRoute_code());
			}else{
				flag = true;
			}
			if(flag && interfaceresult == 0){
				jsonres.accumulate("State", true);
			}else{
				jsonres.accumulate("State", false);
				jsonres.accumulate("Message", "删除失败");
			}
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/*告警模块结束*/


	/*单板OPM模块开始*/

	public String getopmfrbyroom(String roomcode){//	根据机房号查询该房间里还没有跟单板关联的光纤链路
		String ret = null;
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonres = new JSONObject();
		try {
			List<FiberRouteBo> nolinkfiberroutes = new TestChannelDao(conn).findnolinkfiberroutes(roomcode, "opm");
			jsonArray.addAll(nolinkfiberroutes);
			jsonres.accumulate("total",nolinkfiberroutes.size());
			jsonres.accumulate("rows",jsonArray);
			// The printed text is the bare array, but the returned JSON is the total/rows wrapper.
			System.out.println(jsonArray.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * Reports which fiber is bound to one OPM port. When several rows come back, only the first is
	 * used.
	 */
	public String getopmfroute(String code,int port){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		// This empty bean is built in advance so that an empty result still reaches the null check
		// below and gives fibercode "".
		OpmFiberRouteBo frbo = new OpmFiberRouteBo();
		try {
			List<OpmFiberRouteBo> opmfiberroutes = new OpmDao(conn).getOpmFiberRouteBo(code,port);
			if(!opmfiberroutes.isEmpty()){
				frbo = opmfiberroutes.get(0);
			}//不为空，取第一条
			jsonres.accumulate("opmcode", code);
			jsonres.accumulate("port", port);
			jsonres.accumulate("fibercode",frbo.getBname()==null?"":frbo.getBname());//无关联光纤时返回空串
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/*单板OPM模块结束*/

	/*单板OSW模块开始*/
	public String getoswroute(int pageSize,int pageIndex,String code){
		// Pages the OSW routes of one device in memory. The total counts every route, not just the
		// rows on this page.
		String ret = null;
		List<OswRouteBo> tab = new ArrayList<OswRouteBo>();
		JSONObject jsonres = new JSONObject();
		try {
			List<OswRouteBo> oswroutes = new TestChannelDao(conn).findOswRouteByCode(code);
			int tabsize = oswroutes.size();
			if(tabsize > 0){
				for(int i=(pageIndex-1)*pageSize; i <pageIndex*pageSize && i < tabsize; i++){
					tab.add(oswroutes.get(i));
				}
			}
			JSONArray jsonArray = new JSONArray();
			jsonArray.addAll(tab);
			jsonres.accumulate("total",tabsize);
			jsonres.accumulate("rows",jsonArray);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}


	/*单板OSW模块结束*/

	/*主控单板模块开始*/
	public String getopmroute(int pageSize,int pageIndex,String code){
		String ret = null;
		List<OpmRouteBo> tab = new ArrayList<OpmRouteBo>();
		JSONObject jsonres = new JSONObject();
		try {
			// The second argument to getOpmRouteBoFromCode is always 0 here, and paging follows
			// the shared pattern.
			List<OpmRouteBo> opmroutes = new OpmDao(conn).getOpmRouteBoFromCode(code,0);
			int tabsize = opmroutes.size();
			if(tabsize > 0){
				for(int i=(pageIndex-1)*pageSize; i <pageIndex*pageSize && i < tabsize; i++){
					tab.add(opmroutes.get(i));

				}
			}
			JSONArray jsonArray = new JSONArray();
			jsonArray.addAll(tab);
			jsonres.accumulate("total",tabsize);
			jsonres.accumulate("rows",jsonArray);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/*主控单板模块结束*/

	/*智能分析开始*/
	public String gettasklist4analysis(){
		// Returns every task with no paging, so total equals the number of rows.
		String ret = null;
		List<TaskBo> tab = new ArrayList<TaskBo>();
		JSONObject jsonres = new JSONObject();
		try {
			List<TaskBo> tasks = new TestTaskDao(conn).getTaskBoList();
			int tabsize = tasks.size();
			if(tabsize > 0){
				for(int i = 0;i<tabsize;i++){
					tab.add(tasks.get(i));
				}
			}
			JSONArray jsonArray = new JSONArray();
			jsonArray.addAll(tab);
			jsonres.accumulate("total",tabsize);
			jsonres.accumulate("rows",jsonArray);
			System.out.println(jsonres.toString());
			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Returns a constant string under the key "time". Nothing is read from the database or the
	 * clock.
	 */
	public String getNextTime(){
		String ret = null;
		JSONObject jsonres = new JSONObject();
		try {

			jsonres.accumulate("time","2020-01-16 17:58:15");

			ret = jsonres.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}



	/*智能分析结束*/

}
