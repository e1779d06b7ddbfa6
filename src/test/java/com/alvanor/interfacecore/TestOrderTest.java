package com.alvanor.interfacecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvanor.TestDb;
import com.alvanor.bo.measure.TestTaskBo;
import com.alvanor.bo.measure.TestTaskParameterBo;
import com.alvanor.bo.measure.TestTaskPointSsBo;
import com.alvanor.bo.measure.TestTaskSsBo;
import com.alvanor.bo.route.OswRouteBo;
import com.alvanor.dao.measure.FiberRouteDao;
import com.alvanor.dao.measure.RollCallTestDao;
import com.alvanor.dao.measure.TestChannelDao;
import com.alvanor.dao.measure.TestTaskDao;
import com.alvanor.dao.node.EquipmentRoomDao;
import com.alvanor.dao.route.TestLinkDao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TestOrderTest {
	private static final String ROOM = "A0-01-01";
	private static final String OTDR = "A0-01-01-OTDR_01000001";
	private static final String FSW1 = "A0-01-01-FSW_11000002";
	private static final String FSW2 = "A0-01-01-FSW_11000003";
	private static final String FR1 = "A0-01-01-FR-000001";
	private static final String FR2 = "A0-01-01-FR-000002";
	private static final String FR3 = "A0-01-01-FR-000003";
	private Connection conn;
	private BusiInterface busi;

	/**
	 * 机房、主控、OTDR下联光开关一,光开关一端口3、4接光路一、二,端口8级联光开关二,其端口5接光路三
	 */
	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
		busi.equipmentroomsave(0, "一号机房", "B1", 116.4, 39.9);
		assertEquals("{\"State\":true}", busi.equipmentsave(0, 9, ROOM, "主控", "B1", "127.0.0.1", 4001, "255.255.255.0", "192.168.1.1", "", "MAIN-4P-1U", ""));
		// 板卡及其端口行由主控巡检(MainBoardQuery.comparemap/generateroutes)经TCP写入,这里按同样的形状直接写入
		card(OTDR, 1, 1, 5000, "GM3000D", "01000001", 1);
		card(FSW1, 2, 8, 4001, "FSW-8P-1U", "11000002", 2);
		card(FSW2, 2, 8, 4001, "FSW-8P-1U", "11000003", 3);
		assertEquals("{\"State\":true}", busi.buildotdroute(OTDR, FSW1));
		assertEquals("{\"State\":true}", busi.buildoswroute(FSW1, 8, FSW2));
		busi.froutesave(0, ROOM, "光路一", "B1");
		busi.froutesave(0, ROOM, "光路二", "B1");
		busi.froutesave(0, ROOM, "光路三", "B2");
		busi.buildoswroute(FSW1, 3, FR1);
		busi.buildoswroute(FSW1, 4, FR2);
		busi.buildoswroute(FSW2, 5, FR3);
		for (String fr : new String[] { FR1, FR2, FR3 }) {
			TestChannelDao tc = new TestChannelDao(conn);
			assertTrue(tc.addTestTaskParameter(fr, parameter()) > 0);
			assertTrue(tc.saveTrunkParameter(fr));
		}
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	private void card(String code, int type, int capacity, int port, String model, String machine, int slot) throws Exception {
		conn.createStatement().execute("insert into equipment (code, room_code, type, capacity, ip, port, model_name, connect, scan_time, sub_network, gateway, channel, machine_code, ifuse,iscard) "
				+ "VALUES ('" + code + "','" + ROOM + "'," + type + "," + capacity + ",'127.0.0.1'," + port + ",'" + model
				+ "',1,now(),'255.255.255.0','192.168.1.1'," + slot + ",'" + machine + "',1,1)");
		for (int i = 1; i <= capacity; i++) {
			conn.createStatement().execute(type == 1 ? "insert into otdr_route(code,port) values('" + code + "',1)"
					: "insert into osw_route(code,port) values('" + code + "'," + i + ")");
		}
	}

	private static TestTaskParameterBo parameter() {
		TestTaskParameterBo bo = new TestTaskParameterBo();
		bo.setTestmode("tom");
		bo.setWave_length("1550");
		bo.setPluse_width("100");
		bo.setIor("1.4685");
		bo.setAverage_time(15);
		bo.setDistance("20");
		bo.setEnd_point_threshold("3");
		bo.setSampling_resolution("0.5");
		bo.setStart_position("0");
		bo.setAttenuation("0");
		bo.setValid_distance("20");
		bo.setEnhance("0");
		bo.setSmooth("0");
		bo.setNoise_detected_line("0");
		return bo;
	}

	private String one(String sql) throws Exception {
		ResultSet rs = conn.createStatement().executeQuery(sql);
		return rs.next() ? rs.getString(1) : null;
	}

	private static JSONArray where(String key, String value) {
		return new JSONArray().element(new JSONObject().element("Key", key).element("Value", value));
	}

	@Test
	public void ordersAreCreatedListedPagedAndDeleted() throws Exception {
		FiberRouteDao fr = new FiberRouteDao(conn);
		int id1 = fr.createTask(FR1, "admin");
		int id2 = fr.createTask(FR3, "admin");
		int id3 = fr.createTask(FR2, "guest");
		assertEquals(OTDR + "|" + FSW1 + "|3||0|GM3000D|0|0", one("select otdr_code||'|'||osw_code_1||'|'||osw_channel_1||'|'||coalesce(osw_code_2,'')||'|'||osw_channel_2||'|'||otdr_model||'|'||test_flag||'|'||analysis_flag from test_task_ss where id=" + id1));
		assertEquals(FSW1 + "|8|" + FSW2 + "|5", one("select osw_code_1||'|'||osw_channel_1||'|'||osw_code_2||'|'||osw_channel_2 from test_task_ss where id=" + id2));
		assertEquals(one("select tom_parameter_id||'|'||threshold_id from fiber_route where code='" + FR1 + "'"),
				one("select trunk_parameter_id||'|'||threshold_id from test_task_ss where id=" + id1));
		// 同一线路同一秒内再建一单,得到的是新单的id
		int again = fr.createTask(FR1, "admin");
		assertEquals(again, new RollCallTestDao(conn).findNewestTeskByFRcode(FR1).getId().intValue());
		conn.createStatement().execute("delete from test_task_ss where id=" + again);

		// 排队序号:同一OTDR上等待的单按id从小到大
		TestTaskDao td = new TestTaskDao(conn);
		List<TestTaskBo> mine = td.getTasksSingle("admin", "mine");
		assertEquals(2, mine.size());
		assertEquals(id2, mine.get(0).getId().intValue());
		assertEquals(2, mine.get(0).getWaitingTime().intValue());
		assertEquals(1, mine.get(1).getWaitingTime().intValue());
		List<TestTaskBo> page = td.getTasksSingle("admin", "mine", 1, 1);
		assertEquals(1, page.size());
		assertEquals(id2, page.get(0).getId().intValue());
		assertEquals(2, page.get(0).getWaitingTime().intValue());
		page = td.getTasksSingle("admin", "mine", 2, 1);
		assertEquals(id1, page.get(0).getId().intValue());
		assertEquals(1, page.get(0).getWaitingTime().intValue());
		assertEquals(2, td.getTasksSingleCount("admin", "mine").intValue());
		List<TestTaskBo> other = td.getTasksSingle("admin", "other");
		assertEquals(1, other.size());
		assertEquals(3, other.get(0).getWaitingTime().intValue());
		assertEquals("光路三", td.getTaskSingle("admin", id2).getFiberName());
		assertNull(td.getTaskSingle("admin", id3));
		assertEquals(FR2, td.getTaskSingle(id3).getFiberCode());
		int pid = Integer.parseInt(one("select trunk_parameter_id from test_task_ss where id=" + id1));
		assertEquals(id1, td.findTaskByParameterId(pid, 0).getId().intValue());

		JSONObject tab = JSONObject.fromObject(busi.testtasktab(10, 1, where("frcode", FR1)));
		assertEquals(1, tab.getInt("total"));
		assertEquals("光路一", tab.getJSONArray("rows").getJSONObject(0).getString("fiber_route_name"));
		assertEquals(3, JSONObject.fromObject(busi.testtasktab(2, 1, where("citycode", ROOM))).getInt("total"));
		assertEquals("{\"TestFlag\":0,\"ReferenceId\":0,\"TestResult\":\"\"}", busi.getteststate(FR1, id1));

		// 只能删除自己的单
		assertFalse(td.deleteTaskSingle("guest", id1));
		assertTrue(td.deleteTaskSingle("admin", id1));
		assertEquals("2", one("select count(*) from test_task_ss"));
	}

	@Test
	public void parametersPathsAndOrderWritersOfTheDaos() throws Exception {
		TestChannelDao tc = new TestChannelDao(conn);
		int pid = tc.findNewParameterId(FR3);
		assertEquals(pid, Integer.parseInt(one("select tom_parameter_id from fiber_route where code='" + FR3 + "'")));
		assertEquals(FR3 + "|1550|15|0.5|0", one("select route_code||'|'||wave_length||'|'||average_time||'|'||sampling_resolution||'|'||noise_detected_line from test_task_parameter where id=" + pid));
		assertTrue(tc.saveBranchParameter(FR3));
		assertEquals(String.valueOf(pid), one("select eom_parameter_id from fiber_route where code='" + FR3 + "'"));
		assertEquals("GM3000D", tc.findModel_nameOfOTDR(OTDR));
		assertEquals(one("select threshold_id from fiber_route where code='" + FR3 + "'"), String.valueOf(tc.findThresholdIdByFRcode(FR3)));
		assertNull(tc.findThresholdIdByFRcode("none"));
		TestTaskSsBo path = tc.findFRoute(FR3);
		assertEquals(Arrays.asList(OTDR, FSW1, 8, FSW2, 5), Arrays.<Object>asList(path.getOtdr_code(), path.getOsw_code_1(), path.getOsw_channel_1(), path.getOsw_code_2(), path.getOsw_channel_2()));
		assertEquals(FSW1, tc.findFRoute(FR1).getOsw_code_1());

		int tom = tc.addTestTaskSs(FR3, "tom", pid);
		int eom = tc.addTestTaskSs(FR1, "eom", pid);
		assertEquals(pid + "|" + FSW2 + "|5", one("select trunk_parameter_id||'|'||osw_code_2||'|'||osw_channel_2 from test_task_ss where id=" + tom));
		assertEquals(pid + "|3", one("select branch_parameter_id||'|'||osw_channel_1 from test_task_ss where id=" + eom));
		RollCallTestDao rc = new RollCallTestDao(conn);
		rc.addTestTaskSs(FR3, new TestLinkDao(conn).findTestLinkByCode2(FR3));
		assertEquals(pid + "|" + OTDR, one("select trunk_parameter_id||'|'||otdr_code from test_task_ss where id=" + rc.findNewestTeskByFRcode(FR3).getId()));
		rc.addTestTaskSs2(new TestLinkDao(conn).findTestLinkByCode2(FR3), "both");
		assertEquals(pid + "|" + pid, one("select trunk_parameter_id||'|'||branch_parameter_id from test_task_ss where id=" + rc.findNewestTeskByFRcode(FR3).getId()));
		assertEquals(0, rc.findNewestTeskByFRcode(FR3).getTest_flag().intValue());
		assertEquals(3, rc.getTestTaskResults(where("fiber_route_code", FR3)).size());
		JSONArray filter = where("contain", "(2)").element(new JSONObject().element("Key", "testnormal").element("Value", "1"));
		assertTrue(rc.getTestTaskResults(filter).isEmpty());

		List<OswRouteBo> bound = rc.findFRouteRelatedOSW();
		assertEquals(3, bound.size());
		assertEquals("光路三", bound.get(2).getFRname());
		assertEquals(FR3, rc.findFRouteRelatedOSWByBureauKey("B2").get(0).getFiber_route_code());
		assertEquals(3, rc.findFRouteRelatedOSWByBureauKey("abcdefghikjlmn").size());
		assertEquals(3, rc.findFRouteRelatedOSWByBureauKey().size());
		// 删除线路时释放它占用的光开关端口
		assertEquals("{\"State\":true}", busi.froutedel(FR3));
		assertEquals(2, rc.findFRouteRelatedOSWByBureauKey("B1").size());
		assertNull(one("select fiber_route_code from osw_route where code='" + FSW2 + "' and port=5"));

		// 没有测试参数或没有OTDR通路的线路建不了单
		busi.froutesave(0, ROOM, "光路四", "B1");
		FiberRouteDao fr = new FiberRouteDao(conn);
		assertEquals(0, fr.createTask("A0-01-01-FR-000004", "admin").intValue());
		assertEquals("{\"State\":true}", busi.removeotdroute(OTDR));
		assertEquals(0, fr.createTask(FR1, "admin").intValue());
	}

	@Test
	public void referenceCurveIsShownAndCleared() throws Exception {
		JSONObject info = JSONObject.fromObject(busi.getfiberbaseinfo(FR3));
		assertEquals(2, info.getInt("TestFlag"));
		assertEquals("127.0.0.1", info.getString("OtdrIp"));
		assertEquals(8, info.getInt("Osw1port"));
		assertEquals(5, info.getInt("Osw2port"));
		assertEquals("1550", info.getJSONObject("HealthParameter").getString("WaveLength"));
		assertFalse(info.has("HealthTrunkWave"));

		// 基准通常取自测完的单(savereferenceboot),这里经同样的DAO写入
		RollCallTestDao rc = new RollCallTestDao(conn);
		int ref = rc.addReference(FR3, "1.0,2.0,3.0", 0.5);
		assertEquals(ref, rc.findNewReferenceId(FR3).intValue());
		TestTaskPointSsBo start = new TestTaskPointSsBo();
		start.setTrunk_branch("trunk");
		start.setEvent_type("Reflection");
		start.setDistance(0.25);
		start.setInsertion_loss(0.1);
		start.setReturn_loss(-40.0);
		start.setPeak_value(1.0);
		start.setTotal_loss("0.5");
		start.setAttenuation("0.2");
		start.setName("起点");
		start.setCode(ROOM);
		assertTrue(rc.addReferencePoints(Arrays.asList(start), ref, FR3));
		assertTrue(rc.addEomReference(ref, "4.0,5.0", 1.0));
		int threshold = Integer.parseInt(one("select threshold_id from fiber_route where code='" + FR3 + "'"));
		assertTrue(rc.modifyHeadDistance(Arrays.asList(start), threshold));
		assertEquals("0.25", one("select head_distance from threshold where id=" + threshold));
		info = JSONObject.fromObject(busi.getfiberbaseinfo(FR3));
		assertEquals(3, info.getInt("HealthTrunkWaveCount"));
		assertEquals("[0,0.5,1]", info.getString("HealthTrunkWaveX"));
		JSONObject point = info.getJSONArray("HealthPoints").getJSONObject(0);
		assertEquals(ref, point.getInt("ReferenceId"));
		assertEquals(ROOM, point.getString("Code"));
		assertEquals("起点", point.getString("Name"));

		assertEquals("{\"State\":true}", busi.deletereferenceboot(FR3));
		assertEquals("0", one("select reference_id from fiber_route where code='" + FR3 + "'"));
		assertFalse(JSONObject.fromObject(busi.getfiberbaseinfo(FR3)).has("HealthTrunkWave"));
	}

	@Test
	public void eventPointQueriesRunOnAnOrderWithoutPoints() throws Exception {
		int id = new FiberRouteDao(conn).createTask(FR1, "admin");
		int interfaceid = new RollCallTestDao(conn).getTaskById(id).getInterface_id();
		EquipmentRoomDao er = new EquipmentRoomDao(conn);
		assertNull(er.findPointByDistance(1.25, interfaceid));
		assertNull(er.findPointById(interfaceid, 1));
		assertTrue(new RollCallTestDao(conn).bindPoint(1.25, interfaceid, "一号机房", ROOM));
		assertTrue(new RollCallTestDao(conn).bindPointboot(1, "一号机房", ROOM));
	}

	@Test
	public void analysisQueueTakesNoPendingOrders() throws Exception {
		new FiberRouteDao(conn).createTask(FR1, "admin");
		assertEquals("{\"total\":0,\"rows\":[]}", busi.gettasklist4analysis());
		assertEquals("{\"time\":\"2020-01-16 17:58:15\"}", busi.getNextTime());
	}

	@Test
	public void ftpServerSettingIsSavedAndRead() throws Exception {
		TestChannelDao tc = new TestChannelDao(conn);
		assertTrue(tc.saveftpserver("127.0.0.1", "ftp", "secret", 2121, "/otdr"));
		assertEquals(Arrays.asList("127.0.0.1", "ftp", "secret", "2121", "/otdr"), Arrays.asList(tc.getftpserver()));
		assertEquals("1", one("select count(*) from ftpserver"));
	}
}
