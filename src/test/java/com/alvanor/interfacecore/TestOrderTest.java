/*
 * Exercises test orders that have been created but not yet run. setUp builds three routes; route 3
 * is reached through a second switch cascaded on port 8 of the first, and each route gets a 1550
 * trunk parameter. The tests go through FiberRouteDao, TestTaskDao, TestChannelDao,
 * RollCallTestDao and BusiInterface. They check how an order copies the OTDR path and parameter
 * ids, how waiting positions are counted, what readers return for an order without results, and
 * which missing pieces stop an order being made. Several checks wrap the connection with
 * TestDb.tracking, then assert open(made) is 0, meaning every statement a DAO made was closed.
 */
package com.alvanor.interfacecore;

import static com.alvanor.TestDb.open;
import static com.alvanor.TestDb.tracking;
import static com.alvanor.TestDb.value;
import static com.alvanor.TestStation.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvanor.TestDb;
import com.alvanor.WhereParams;
import com.alvanor.bo.measure.TestTaskBo;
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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TestOrderTest {
	/**
	 * Room code that prefixes the route codes. It is used as the citycode filter and when binding
	 * points.
	 */
	private static final String ROOM = "A0-01-01";
	private Connection conn;
	private BusiInterface busi;

	/**
	 * 机房、主控及巡检写入的板卡、线路1..3,OTDR下联光开关一,光开关一端口3、4接线路1、2,端口8级联光开关二,其端口5接线路3
	 */
	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
		build(conn, 3);
		cards(conn);
		// The route builders answer with a JSON State; only the first two answers are checked.
		assertEquals("{\"State\":true}", busi.buildotdroute(OTDR, FSW1));
		assertEquals("{\"State\":true}", busi.buildoswroute(FSW1, 8, FSW2));
		busi.buildoswroute(FSW1, 3, FR1);
		busi.buildoswroute(FSW1, 4, FR2);
		busi.buildoswroute(FSW2, 5, FR3);
		for (String fr : new String[] { FR1, FR2, FR3 }) {
			TestChannelDao tc = new TestChannelDao(conn);
			// addTestTaskParameter returns a positive id, and saveTrunkParameter links that
			// parameter to the route. Orders copy it later.
			assertTrue(tc.addTestTaskParameter(fr, parameter("1550")) > 0);
			assertTrue(tc.saveTrunkParameter(fr));
		}
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void ordersAreCreatedListedPagedAndDeleted() throws Exception {
		// 建单和列表用过的语句都要关闭
		List<Statement> made = new ArrayList<Statement>();
		FiberRouteDao fr = new FiberRouteDao(tracking(conn, made));
		int id1 = fr.createTask(FR1, "admin");
		int id2 = fr.createTask(FR3, "admin");
		int id3 = fr.createTask(FR2, "guest");
		// Route 1 hangs directly on switch one, so the second switch is null (shown empty by
		// coalesce) with channel 0. A new order starts with test and analysis flags 0.
		assertEquals(OTDR + "|" + FSW1 + "|3||0|GM4000D|0|0", value(conn, "select otdr_code||'|'||osw_code_1||'|'||osw_channel_1||'|'||coalesce(osw_code_2,'')||'|'||osw_channel_2||'|'||otdr_model||'|'||test_flag||'|'||analysis_flag from test_task_ss where id=" + id1));
		// Route 3 goes through switch one port 8 and then switch two port 5, so both switch
		// columns are filled.
		assertEquals(FSW1 + "|8|" + FSW2 + "|5", value(conn, "select osw_code_1||'|'||osw_channel_1||'|'||osw_code_2||'|'||osw_channel_2 from test_task_ss where id=" + id2));
		// The order copies the route's tom_parameter_id as its trunk_parameter_id, together with
		// threshold_id.
		assertEquals(value(conn, "select tom_parameter_id||'|'||threshold_id from fiber_route where code='" + FR1 + "'"),
				value(conn, "select trunk_parameter_id||'|'||threshold_id from test_task_ss where id=" + id1));
		// 同一线路同一秒内再建一单,得到的是新单的id
		int again = fr.createTask(FR1, "admin");
		assertEquals(again, new RollCallTestDao(conn).findNewestTeskByFRcode(FR1).getId().intValue());
		// The extra order is removed with plain SQL so the queue checks below see only three
		// orders.
		conn.createStatement().execute("delete from test_task_ss where id=" + again);

		// 排队序号:同一OTDR上等待的单按id从小到大
		TestTaskDao td = new TestTaskDao(tracking(conn, made));
		// Waiting positions run by id across the OTDR: id1 is 1, id2 is 2, and guest's id3 is 3.
		// The list itself puts the newer id2 first.
		List<TestTaskBo> mine = td.getTasksSingle("admin", "mine");
		assertEquals(2, mine.size());
		assertEquals(id2, mine.get(0).getId().intValue());
		assertEquals(2, mine.get(0).getWaitingTime().intValue());
		assertEquals(1, mine.get(1).getWaitingTime().intValue());
		// The paged form takes page number, then page size. Page 1 of size 1 holds id2 and page 2
		// holds id1, and each keeps the position counted over all orders, not within the page.
		List<TestTaskBo> page = td.getTasksSingle("admin", "mine", 1, 1);
		assertEquals(1, page.size());
		assertEquals(id2, page.get(0).getId().intValue());
		assertEquals(2, page.get(0).getWaitingTime().intValue());
		page = td.getTasksSingle("admin", "mine", 2, 1);
		assertEquals(id1, page.get(0).getId().intValue());
		assertEquals(1, page.get(0).getWaitingTime().intValue());
		// Counts the statements made by all the creation and listing calls above that are still
		// open.
		assertEquals(0, open(made));
		assertEquals(2, td.getTasksSingleCount("admin", "mine").intValue());
		// With 'other', admin sees only guest's order, at waiting position 3.
		List<TestTaskBo> other = td.getTasksSingle("admin", "other");
		assertEquals(1, other.size());
		assertEquals(3, other.get(0).getWaitingTime().intValue());
		assertEquals("线路3", td.getTaskSingle("admin", id2).getFiberName());
		// The form that takes a user returns null for another user's order. The one-argument form
		// finds it whoever owns it.
		assertNull(td.getTaskSingle("admin", id3));
		assertEquals(FR2, td.getTaskSingle(id3).getFiberCode());
		int pid = Integer.parseInt(value(conn, "select trunk_parameter_id from test_task_ss where id=" + id1));
		// id1 is found again through the trunk parameter id it copied.
		assertEquals(id1, td.findTaskByParameterId(pid, 0).getId().intValue());

		// testtasktab takes page size, page number and a filter. frcode narrows to route 1's
		// single order. citycode with the room code counts all three orders even with a page size
		// of 2.
		JSONObject tab = JSONObject.fromObject(busi.testtasktab(10, 1, WhereParams.of("frcode", FR1)));
		assertEquals(1, tab.getInt("total"));
		assertEquals("线路1", tab.getJSONArray("rows").getJSONObject(0).getString("fiber_route_name"));
		assertEquals(3, JSONObject.fromObject(busi.testtasktab(2, 1, WhereParams.of("citycode", ROOM))).getInt("total"));
		// An untested order reports flag 0, no reference and an empty result, without curve or
		// point keys.
		assertEquals("{\"TestFlag\":0,\"ReferenceId\":0,\"TestResult\":\"\"}", busi.getteststate(FR1, id1));

		// 只能删除自己的单
		assertFalse(td.deleteTaskSingle("guest", id1));
		assertTrue(td.deleteTaskSingle("admin", id1));
		// Only admin's delete took effect, leaving id2 and id3.
		assertEquals("2", value(conn, "select count(*) from test_task_ss"));
	}

	@Test
	public void parametersPathsAndOrderWritersOfTheDaos() throws Exception {
		TestChannelDao tc = new TestChannelDao(conn);
		int pid = tc.findNewParameterId(FR3);
		assertEquals(pid, Integer.parseInt(value(conn, "select tom_parameter_id from fiber_route where code='" + FR3 + "'")));
		assertEquals(FR3 + "|1550|15|0.5|0", value(conn, "select route_code||'|'||wave_length||'|'||average_time||'|'||sampling_resolution||'|'||noise_detected_line from test_task_parameter where id=" + pid));
		// saveBranchParameter points eom_parameter_id at the same newest parameter.
		assertTrue(tc.saveBranchParameter(FR3));
		assertEquals(String.valueOf(pid), value(conn, "select eom_parameter_id from fiber_route where code='" + FR3 + "'"));
		assertEquals("GM4000D", tc.findModel_nameOfOTDR(OTDR));
		assertEquals(value(conn, "select threshold_id from fiber_route where code='" + FR3 + "'"), String.valueOf(tc.findThresholdIdByFRcode(FR3)));
		// An unknown route gives null rather than 0.
		assertNull(tc.findThresholdIdByFRcode("none"));
		// For route 3 the path resolves to the OTDR, switch one port 8, then switch two port 5.
		TestTaskSsBo path = tc.findFRoute(FR3);
		assertEquals(Arrays.asList(OTDR, FSW1, 8, FSW2, 5), Arrays.<Object>asList(path.getOtdr_code(), path.getOsw_code_1(), path.getOsw_channel_1(), path.getOsw_code_2(), path.getOsw_channel_2()));
		assertEquals(FSW1, tc.findFRoute(FR1).getOsw_code_1());

		// With 'tom' the given parameter id goes into trunk_parameter_id, and with 'eom' into
		// branch_parameter_id. The path is copied in both cases, so route 1 gets port 3.
		int tom = tc.addTestTaskSs(FR3, "tom", pid);
		int eom = tc.addTestTaskSs(FR1, "eom", pid);
		assertEquals(pid + "|" + FSW2 + "|5", value(conn, "select trunk_parameter_id||'|'||osw_code_2||'|'||osw_channel_2 from test_task_ss where id=" + tom));
		assertEquals(pid + "|3", value(conn, "select branch_parameter_id||'|'||osw_channel_1 from test_task_ss where id=" + eom));
		// 光开关没有上级时第二光开关为空
		assertNull(value(conn, "select osw_code_2 from test_task_ss where id=" + eom));
		RollCallTestDao rc = new RollCallTestDao(conn);
		// This writer takes the route's TestLinkDao link instead of a parameter id. For route 3 it
		// still fills the trunk parameter and the OTDR code.
		assertTrue(rc.addTestTaskSs(FR1, new TestLinkDao(conn).findTestLinkByCode2(FR1)));
		assertNull(value(conn, "select osw_code_2 from test_task_ss where id=" + rc.findNewestTeskByFRcode(FR1).getId()));
		rc.addTestTaskSs(FR3, new TestLinkDao(conn).findTestLinkByCode2(FR3));
		assertEquals(pid + "|" + OTDR, value(conn, "select trunk_parameter_id||'|'||otdr_code from test_task_ss where id=" + rc.findNewestTeskByFRcode(FR3).getId()));
		// With 'both', trunk and branch parameter ids are both filled, and the new order starts
		// with flag 0.
		rc.addTestTaskSs2(new TestLinkDao(conn).findTestLinkByCode2(FR3), "both");
		assertEquals(pid + "|" + pid, value(conn, "select trunk_parameter_id||'|'||branch_parameter_id from test_task_ss where id=" + rc.findNewestTeskByFRcode(FR3).getId()));
		assertEquals(0, rc.findNewestTeskByFRcode(FR3).getTest_flag().intValue());
		// Route 3 now has three orders from the three writers. None is tested, so the
		// tested-normal query is empty.
		assertEquals(3, rc.getTestTaskResults(WhereParams.of("fiber_route_code", FR3)).size());
		assertTrue(rc.getTestTaskResults(WhereParams.of("contain", "(2)", "testnormal", "1")).isEmpty());

		// Lists each route bound to a switch port; route 3 comes last.
		List<OswRouteBo> bound = rc.findFRouteRelatedOSW();
		assertEquals(3, bound.size());
		assertEquals("线路3", bound.get(2).getFRname());
		// 'B3' matches only route 3. A key that matches nothing here still gives all three, as the
		// no-argument form does.
		assertEquals(FR3, rc.findFRouteRelatedOSWByBureauKey("B3").get(0).getFiber_route_code());
		assertEquals(3, rc.findFRouteRelatedOSWByBureauKey("abcdefghikjlmn").size());
		assertEquals(3, rc.findFRouteRelatedOSWByBureauKey().size());
		// 删除线路时释放它占用的光开关端口
		assertEquals("{\"State\":true}", busi.froutedel(FR3));
		// After deletion only routes 1 and 2 match 'B'.
		assertEquals(2, rc.findFRouteRelatedOSWByBureauKey("B").size());
		assertNull(value(conn, "select fiber_route_code from osw_route where code='" + FSW2 + "' and port=5"));

		// 没有测试参数或没有OTDR通路的线路建不了单
		busi.froutesave(0, ROOM, "光路四", "B1");
		FiberRouteDao fr = new FiberRouteDao(conn);
		// Both creators return 0, and the link-based writer returns false, for a route with no
		// parameter or path.
		assertEquals(0, fr.createTask("A0-01-01-FR-000004", "admin").intValue());
		assertEquals(0, tc.addTestTaskSs("A0-01-01-FR-000004", "tom", pid));
		assertFalse(rc.addTestTaskSs("A0-01-01-FR-000004", new TestLinkDao(conn).findTestLinkByCode2("A0-01-01-FR-000004")));
		assertEquals("{\"State\":true}", busi.removeotdroute(OTDR));
		// Once the OTDR's route is removed, route 1 also gets 0 even though it still has a
		// parameter.
		assertEquals(0, fr.createTask(FR1, "admin").intValue());
	}

	@Test
	public void cascadedRouteInfoAndTheReferenceWriters() throws Exception {
		// For the untested route 3 the info carries TestFlag 2, both switch ports and the health
		// parameter's wavelength. It has no HealthTrunkWave because no reference exists.
		JSONObject info = JSONObject.fromObject(busi.getfiberbaseinfo(FR3));
		assertEquals(2, info.getInt("TestFlag"));
		assertEquals("127.0.0.1", info.getString("OtdrIp"));
		assertEquals(8, info.getInt("Osw1port"));
		assertEquals(5, info.getInt("Osw2port"));
		assertEquals("1550", info.getJSONObject("HealthParameter").getString("WaveLength"));
		assertFalse(info.has("HealthTrunkWave"));

		// 测完的单存为基准、显示和清除见TestedOrderTest;这里是savereferenceboot之外的基准写入方法
		RollCallTestDao rc = new RollCallTestDao(conn);
		// addReference stores a wave string with its resolution and returns the id that
		// findNewReferenceId also reports as newest.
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
		// A name containing a single quote checks that the point writer stores it unchanged.
		start.setName("O'Brien");
		start.setCode(ROOM);
		assertTrue(rc.addReferencePoints(Arrays.asList(start), ref, FR3));
		assertEquals("O'Brien", value(conn, "select name from reference_point where reference_id=" + ref));
		List<Statement> made = new ArrayList<Statement>();
		// getReference reads the single trunk point back, and every tracked statement must be
		// closed afterwards.
		assertEquals(1, new FiberRouteDao(tracking(conn, made)).getReference(ref).getTrunkPoints().size());
		assertEquals(0, open(made));
		// addEomReference fills the branch wave of the same reference. The resolution 1.0 reads
		// back as 1 in the joined text.
		assertTrue(rc.addEomReference(ref, "4.0,5.0", 1.0));
		int threshold = Integer.parseInt(value(conn, "select threshold_id from fiber_route where code='" + FR3 + "'"));
		// The point's distance, 0.25, is written into head_distance of the route's threshold.
		assertTrue(rc.modifyHeadDistance(Arrays.asList(start), threshold));
		assertEquals("0.25", value(conn, "select head_distance from threshold where id=" + threshold));
		assertEquals("4.0,5.0|1", value(conn, "select branch_wave||'|'||branch_wave_sampling_resolution from reference where id=" + ref));
	}

	@Test
	public void eventPointQueriesRunOnAnOrderWithoutPoints() throws Exception {
		int id = new FiberRouteDao(conn).createTask(FR1, "admin");
		int interfaceid = new RollCallTestDao(conn).getTaskById(id).getInterface_id();
		EquipmentRoomDao er = new EquipmentRoomDao(conn);
		// The order has an interface id but no points yet, so both lookups return null, while the
		// binding calls still report true.
		assertNull(er.findPointByDistance(1.25, interfaceid));
		assertNull(er.findPointById(interfaceid, 1));
		assertTrue(new RollCallTestDao(conn).bindPoint(1.25, interfaceid, "一号机房", ROOM));
		assertTrue(new RollCallTestDao(conn).bindPointboot(1, "一号机房", ROOM));
	}

	@Test
	public void analysisQueueTakesNoPendingOrders() throws Exception {
		new FiberRouteDao(conn).createTask(FR1, "admin");
		// An order that has not been tested is not in the analysis queue, so the queue returns an
		// empty page. getNextTime returns a fixed time string in this setup.
		assertEquals("{\"total\":0,\"rows\":[]}", busi.gettasklist4analysis());
		assertEquals("{\"time\":\"2020-01-16 17:58:15\"}", busi.getNextTime());
	}

	@Test
	public void ftpServerSettingIsSavedAndRead() throws Exception {
		TestChannelDao tc = new TestChannelDao(conn);
		// One row is stored. getftpserver returns its five settings as strings, including the
		// port.
		assertTrue(tc.saveftpserver("127.0.0.1", "ftp", "secret", 2121, "/otdr"));
		assertEquals(Arrays.asList("127.0.0.1", "ftp", "secret", "2121", "/otdr"), Arrays.asList(tc.getftpserver()));
		assertEquals("1", value(conn, "select count(*) from ftpserver"));
	}
}
