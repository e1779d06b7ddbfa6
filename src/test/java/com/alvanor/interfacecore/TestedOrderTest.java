/*
 * Checks what the readers show for orders that have already been run. tested() creates one order
 * per route and runs a single RtuService round, which tests and analyses them. The results are
 * then read through BusiInterface JSON, the DAOs and direct SQL. setUp wires route 1 to switch one
 * port 1, route 2 behind switch two on port 8, and route 3 to port 3, where no fibre follows, so
 * route 3's test fails. Device behaviour such as extra events, a break or a delay is set on
 * standIn before tested() is called. Saving a tested order as reference changes what later orders
 * and route lists show, so several tests save a reference and then test again.
 */
package com.alvanor.interfacecore;

import static com.alvanor.TestDb.exec;
import static com.alvanor.TestDb.value;
import static com.alvanor.TestStation.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvanor.StandIn;
import com.alvanor.TestDb;
import com.alvanor.WhereParams;
import com.alvanor.bo.measure.TestTaskBo;
import com.alvanor.bo.measure.TestTaskPointSsBo;
import com.alvanor.bo.measure.TestTaskSsBo;
import com.alvanor.bo.measure.TestTaskWaveSsBo;
import com.alvanor.bo.node.CityBo;
import com.alvanor.bo.route.FiberRouteBo;
import com.alvanor.dao.alarm.AlarmListDao;
import com.alvanor.dao.measure.FiberRouteDao;
import com.alvanor.dao.measure.RollCallTestDao;
import com.alvanor.dao.measure.TestChannelDao;
import com.alvanor.dao.measure.TestTaskDao;
import com.alvanor.dao.node.EquipmentRoomDao;
import com.alvanor.dao.route.OpmDao;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 测完的测试单:由createTask建单、设备侧服务一轮测试并分析(设备为stubs/中的模拟),再经BusiInterface和DAO读取
 */
public class TestedOrderTest {
	private Connection conn;
	private BusiInterface busi;
	private StandIn standIn;

	/**
	 * OTDR下联光开关一:端口1接线路1(模拟光纤F1,12 km),端口8级联光开关二,其端口1接线路2(F3);
	 * 线路3接光开关一的端口3,其后没有光纤,测试失败
	 */
	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
		build(conn, 3);
		standIn = cards(conn);
		busi.buildotdroute(OTDR, FSW1);
		busi.buildoswroute(FSW1, 1, FR1);
		busi.buildoswroute(FSW1, 8, FSW2);
		busi.buildoswroute(FSW2, 1, FR2);
		busi.buildoswroute(FSW1, 3, FR3);
		for (String fr : new String[] { FR1, FR2, FR3 }) {
			new TestChannelDao(conn).addTestTaskParameter(fr, parameter("1550"));
			new TestChannelDao(conn).saveTrunkParameter(fr);
		}
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	/**
	 * 每条线路建一单,服务一轮测试并分析
	 */
	private int[] tested(String... routes) throws Exception {
		int[] ids = new int[routes.length];
		for (int i = 0; i < routes.length; i++) {
			ids[i] = new FiberRouteDao(conn).createTask(routes[i], "admin");
		}
		// All orders exist before the single round, so that round sees them together; the queue
		// test relies on this for the per-round limit.
		new RtuService(conn).doround();
		return ids;
	}

	private String result(int id) throws Exception {
		return value(conn, "select test_result from test_task_ss where id=" + id);
	}

	/**
	 * 数组各项中key的值,逗号分隔
	 */
	private static String column(JSONArray rows, String key) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < rows.size(); i++) {
			// opt gives null for a missing key. List.toString then yields the "[a, b]" form that
			// the assertions compare against.
			list.add(rows.getJSONObject(i).opt(key));
		}
		return list.toString();
	}

	private static List<String> names(List<CityBo> rooms) {
		List<String> names = new ArrayList<String>();
		for (CityBo room : rooms) {
			names.add(room.getCity_name());
		}
		// Sorted so the comparison does not depend on the order the DAO returns rooms.
		Collections.sort(names);
		return names;
	}

	@Test
	public void testedOrderShowsItsCurvePointsAndConclusionAndTheReference() throws Exception {
		int first = tested(FR1)[0];
		JSONObject state = JSONObject.fromObject(busi.getteststate(FR1, first));
		// 分析写完结果后恢复调用方的自动提交
		assertTrue(conn.getAutoCommit());
		assertEquals(2, state.getInt("TestFlag"));
		assertEquals(0, state.getInt("ReferenceId"));
		assertFalse(state.has("HealthTrunkWave"));
		// 没有基准时的结论
		assertEquals(result(first), state.getString("TestResult"));
		// Without a reference, the conclusion opens as a trunk parameter test and ends by naming
		// route 1's fibre link.
		assertTrue(result(first).startsWith("主干参数测试") && result(first).endsWith("光纤链路:[线路1]。"));
		// 曲线1000点,点距为采样精度20 m(量程20000 m)
		JSONArray curve = state.getJSONArray("TestTrunkWave");
		assertEquals(1000, curve.size());
		// The JSON curve holds doubles while trunk_wave stores text, so the second stored value is
		// compared after formatting to three decimals.
		assertEquals(value(conn, "select split_part(trunk_wave,',',2) from test_task_wave_ss w, test_task_ss t where w.interface_id=t.interface_id and t.id=" + first),
				String.format("%.3f", curve.getDouble(1)));
		// The X axis is generated from the resolution: 0, 20, 40 and onward.
		assertTrue(state.getJSONArray("TestTrunkWaveX").toString().startsWith("[0,20,40,"));
		JSONArray points = state.getJSONArray("TestPoints");
		// Four events on the 12 km fibre, the last being the Final at 12000 with total loss 5.1.
		assertEquals("[0, 3000, 7500, 12000]", column(points, "Distance"));
		assertEquals("[Reflection, NonReflection, Reflection, Final]", column(points, "EventType"));
		assertEquals(5.1, points.getJSONObject(3).getDouble("TotalLoss"), 0);
		// Point ids in the JSON are the stored test_task_point_ss ids, in id order.
		assertEquals(value(conn, "select '['||string_agg(p.id::text,', ' order by p.id)||']' from test_task_point_ss p, test_task_ss t where p.interface_id=t.interface_id and t.id=" + first),
				column(points, "Id"));

		// 第一次测试存为基准,之后的测试单带基准,与之比较
		assertEquals("{\"State\":true}", busi.savereferenceboot(first));
		int second = tested(FR1)[0];
		// The second order carries the reference id now held on the route and concludes the link
		// is normal. It shows the reference curve, equal to the first order's curve, beside its
		// own points.
		state = JSONObject.fromObject(busi.getteststate(FR1, second));
		int ref = Integer.parseInt(value(conn, "select reference_id from fiber_route where code='" + FR1 + "'"));
		assertEquals(ref, state.getInt("ReferenceId"));
		assertTrue(state.getString("TestResult").startsWith("测试链路正常"));
		assertEquals(curve, state.getJSONArray("HealthTrunkWave"));
		assertTrue(state.getJSONArray("HealthTrunkWaveX").toString().startsWith("[0,20,40,"));
		JSONArray health = state.getJSONArray("HealthPoints");
		assertEquals("[0, 3000, 7500, 12000]", column(health, "Distance"));
		// Unnamed reference points show '--', while the start and end show the names and codes of
		// the route's end points.
		assertEquals("[起点, --, --, 终点]", column(health, "Name"));
		assertEquals("[A0-01-01-JX-000001, --, --, A0-01-01-JX-000002]", column(health, "Code"));
		assertEquals(4, state.getJSONArray("TestPoints").size());

		// 测试单列表显示测完的单
		JSONObject tab = JSONObject.fromObject(busi.testtasktab(10, 1, WhereParams.of("frcode", FR1)));
		// Both orders of route 1 appear, newest first, with the begin time as the stored text.
		assertEquals(2, tab.getInt("total"));
		JSONObject row = tab.getJSONArray("rows").getJSONObject(0);
		assertEquals(second, row.getInt("id"));
		assertEquals(2, row.getInt("test_flag"));
		assertEquals(result(second), row.getString("test_result"));
		assertEquals(value(conn, "select test_begin_time from test_task_ss where id=" + second), row.getString("test_begin_time_str"));
	}

	@Test
	public void referenceIsSavedFromATestedOrderAndCleared() throws Exception {
		int id = tested(FR1)[0];
		RollCallTestDao rc = new RollCallTestDao(conn);
		// The readers agree on the order's interface, its trunk parameter and the tested flag 2.
		TestTaskSsBo task = rc.getTaskById(id);
		assertEquals(FR1, task.getFiber_route_code());
		int iface = task.getInterface_id();
		assertEquals(iface, rc.findTaskInterfaceByTaskId(id).getId().intValue());
		assertEquals(task.getTrunk_parameter_id(), rc.getTrunkParameterByTaskId(id));
		assertEquals(2, rc.getTestFlagById(id).intValue());
		TestTaskWaveSsBo wave = rc.findTaskWaveByInterfaceId(iface);
		// The stored wave is a comma string of 1000 values with resolution 20.
		assertEquals(1000, wave.getTrunk_wave().split(",").length);
		assertEquals(20.0, wave.getTrunk_wave_sampling_resolution(), 0);
		List<TestTaskPointSsBo> points = rc.findPointByInterfaceId(iface);
		assertEquals(4, points.size());
		// Only the start and end points have names in the database; the middle ones are null there
		// and show as '--' in the JSON readers.
		assertEquals(Arrays.asList("起点", null, null, "终点"), Arrays.asList(points.get(0).getName(), points.get(1).getName(), points.get(2).getName(), points.get(3).getName()));
		assertEquals("A0-01-01-JX-000002", points.get(3).getCode());

		// Saving copies the wave and its resolution into a reference row and points
		// fiber_route.reference_id at it.
		assertEquals("{\"State\":true}", busi.savereferenceboot(id));
		int ref = rc.findNewReferenceId(FR1);
		assertEquals(String.valueOf(ref), value(conn, "select reference_id from fiber_route where code='" + FR1 + "'"));
		assertEquals(wave.getTrunk_wave() + "|20", value(conn, "select trunk_wave||'|'||trunk_wave_sampling_resolution from reference where id=" + ref));
		// The route info now includes the reference curve count, X axis and points, with the event
		// type given under Category.
		JSONObject info = JSONObject.fromObject(busi.getfiberbaseinfo(FR1));
		assertEquals(1000, info.getInt("HealthTrunkWaveCount"));
		assertTrue(info.getJSONArray("HealthTrunkWaveX").toString().startsWith("[0,20,40,"));
		JSONArray health = info.getJSONArray("HealthPoints");
		assertEquals("[0, 3000, 7500, 12000]", column(health, "Distance"));
		assertEquals("[Reflection, NonReflection, Reflection, Final]", column(health, "Category"));
		assertEquals("[起点, --, --, 终点]", column(health, "Name"));
		// 基准点带自己的id
		assertEquals(value(conn, "select '['||string_agg(id::text,', ' order by id)||']' from reference_point where reference_id=" + ref), column(health, "Id"));
		// getFiber returns the reference with four trunk points and no branch points.
		// getRefencePointById maps only the named points' codes to their distances: start 0 and
		// end 12000.
		FiberRouteBo fiber = new FiberRouteDao(conn).getFiber(FR1);
		assertEquals(ref, fiber.getReference().getId().intValue());
		assertEquals(4, fiber.getReference().getTrunkPoints().size());
		assertTrue(fiber.getReference().getBranchPoints().isEmpty());
		assertEquals("{A0-01-01-JX-000001=0, A0-01-01-JX-000002=12000}", new TreeMap<String, String>(new FiberRouteDao(conn).getRefencePointById(ref)).toString());
		// 有基准的线路(周期测试与OPM的选择列表)
		assertEquals(FR1, new AlarmListDao(conn).getfroutes().get(0).getCode());
		assertEquals(1, new AlarmListDao(conn).getfroutes().size());
		assertEquals(FR1, new OpmDao(conn).findfrwithreference().get(0).getCode());
		assertEquals(1, new OpmDao(conn).findfrwithreference().size());

		// Deleting the reference empties both lists and clears the route's reference.
		assertEquals("{\"State\":true}", busi.deletereferenceboot(FR1));
		assertTrue(new AlarmListDao(conn).getfroutes().isEmpty());
		assertTrue(new OpmDao(conn).findfrwithreference().isEmpty());
		assertNull(new FiberRouteDao(conn).getFiber(FR1).getReference());
	}

	@Test
	public void eventPointsAreNamedByTheDistanceShownOrByIdAndTheReferenceKeepsTheNames() throws Exception {
		// Extra events on F1 at distances with two decimals, so the lookup by shown distance is
		// tried with values that are not round.
		standIn.set("fibre.F1.events", "3000.25:0.4,7890.07:0.5:45");
		// Two more rooms are saved so the room lists have three names to filter.
		busi.equipmentroomsave(0, "二号机房", "B2", 116.5, 39.9);
		busi.equipmentroomsave(0, "三号机房", "B3", 116.6, 39.9);
		int id = tested(FR1)[0];
		JSONArray shown = JSONObject.fromObject(busi.getteststate(FR1, id)).getJSONArray("TestPoints");
		assertEquals("[0, 3000.25, 7890.07, 12000]", column(shown, "Distance"));
		RollCallTestDao rc = new RollCallTestDao(conn);
		int iface = rc.getTaskById(id).getInterface_id();
		// 前端按显示的距离或点的id绑定
		assertTrue(rc.bindPoint(shown.getJSONObject(2).getDouble("Distance"), iface, "三号机房", "A0-01-03"));
		assertTrue(rc.bindPointboot(shown.getJSONObject(1).getInt("Id"), "二号机房", "A0-01-02"));
		assertEquals(",二号机房|A0-01-02,三号机房|A0-01-03,", value(conn, "select string_agg(coalesce(name||'|'||code,''),',' order by id) from test_task_point_ss where interface_id=" + iface));

		EquipmentRoomDao er = new EquipmentRoomDao(conn);
		for (int i = 0; i < 4; i++) {
			// Each shown distance finds its own point.
			assertEquals(shown.getJSONObject(i).getInt("Id"), er.findPointByDistance(shown.getJSONObject(i).getDouble("Distance"), iface).getId().intValue());
		}
		assertEquals("A0-01-02", er.findPointByDistance(3000.25, iface).getCode());
		// A distance 0.05 below the point at 3000.25 finds nothing.
		assertNull(er.findPointByDistance(3000.2, iface));
		// 点比给定距离多0.01时也能找到
		assertEquals("A0-01-03", er.findPointByDistance(7890.06, iface).getCode());
		assertEquals("三号机房", er.findPointById(iface, shown.getJSONObject(2).getInt("Id")).getName());
		// The id lookup also requires the point to belong to the given interface.
		assertNull(er.findPointById(iface + 1, shown.getJSONObject(2).getInt("Id")));
		// 选择列表去掉前后相邻点已绑定的名称
		List<CityBo> rooms = er.findEquipmentRoom(7, 12000.0, iface, id);
		// At 12000 the neighbouring point holds room three, so that room is dropped. Each returned
		// room carries back the id, distance, interface and order id that were passed in.
		assertEquals(Arrays.asList("一号机房", "二号机房"), names(rooms));
		assertEquals(Arrays.<Object>asList(7, 12000.0, iface, id), Arrays.<Object>asList(rooms.get(0).getTdid(), rooms.get(0).getDistance(), rooms.get(0).getInterfaceid(), rooms.get(0).getTaskid()));
		// At distance 0 the neighbour at 3000.25 holds room two, so it is dropped, and the key
		// keeps names containing it. A key matching no name does not narrow the list.
		assertEquals(Arrays.asList("一号机房", "三号机房"), names(er.findEquipmentRoomByKey("号", 7, 0.0, id)));
		assertEquals(Arrays.asList("三号机房"), names(er.findEquipmentRoomByKey("三", 7, 0.0, id)));
		assertEquals(Arrays.asList("一号机房", "二号机房"), names(er.findEquipmentRoomByKey("abcdefghikjlmn", 7, 3000.25, id)));
		// 该距离没有测量点时不去掉任何名称
		assertEquals(Arrays.asList("一号机房", "三号机房", "二号机房"), names(er.findEquipmentRoom(7, 5000.0, iface, id)));
		assertEquals(Arrays.asList("一号机房", "三号机房", "二号机房"), names(er.findEquipmentRoomByKey("号", 7, 5000.0, id)));

		// 测试结果显示绑定的名称,存为基准时名称随点保存,此后的故障按最近的已命名点定位
		assertEquals("[--, 二号机房, 三号机房, --]", column(JSONObject.fromObject(busi.getteststate(FR1, id)).getJSONArray("TestPoints"), "Name"));
		assertEquals("{\"State\":true}", busi.savereferenceboot(id));
		assertEquals("[起点, 二号机房, 三号机房, 终点]", column(JSONObject.fromObject(busi.getfiberbaseinfo(FR1)).getJSONArray("HealthPoints"), "Name"));
		standIn.set("fibre.F1.break", "9000");
		String broken = result(tested(FR1)[0]);
		// The break at 9000 is placed against room three at 7890.07. 9000 minus 7890.07 is
		// 1109.93, shown as 1109 m.
		assertTrue(broken, broken.startsWith("主干光缆中断,故障距离:[9000.0 m],距离 三号机房 (7890.07 m) 有 1109 m"));
	}

	@Test
	public void routeListShowsTheLastTestResult() throws Exception {
		int[] ids = tested(FR1, FR3);
		// Route 3's port has no fibre behind it, so its order fails.
		assertTrue(result(ids[1]).startsWith("测试失败"));
		// 测试失败的单没有曲线和结论
		assertEquals("{\"TestFlag\":4,\"ReferenceId\":0,\"TestResult\":\"\"}", busi.getteststate(FR3, ids[1]));
		// 还没测的单不算最近一次结果
		new FiberRouteDao(conn).createTask(FR1, "admin");
		// froutetab lists every route with its last result; route 2 has never been tested, so its
		// entry is empty. The TreeMap orders the entries by route code.
		JSONArray rows = JSONObject.fromObject(busi.froutetab(10, 1, new JSONArray())).getJSONArray("rows");
		Map<String, String> shown = new TreeMap<String, String>();
		for (int i = 0; i < rows.size(); i++) {
			shown.put(rows.getJSONObject(i).getString("code"), rows.getJSONObject(i).getString("test_result"));
		}
		assertEquals(Arrays.asList(result(ids[0]), "", result(ids[1])), new ArrayList<String>(shown.values()));
		FiberRouteDao fr = new FiberRouteDao(conn);
		// One row per tested route, with the pending order of route 1 left out, and each row has a
		// completion time. The map form is keyed by route code with the result first.
		List<TestTaskSsBo> last = fr.getLastTestResult();
		assertEquals(2, last.size());
		for (TestTaskSsBo bo : last) {
			assertEquals(result(bo.getFiber_route_code().equals(FR1) ? ids[0] : ids[1]), bo.getTest_result());
			assertNotNull(bo.getTest_complete_time());
		}
		assertEquals(result(ids[0]), fr.getLastTestResultMap().get(FR1)[0]);
		assertEquals(2, fr.getLastTestResultMap().size());
	}

	@Test
	public void testedOrdersAreFilteredByTimeAndResultAndListedAsMine() throws Exception {
		int[] ids = tested(FR1, FR3);
		int pending = new FiberRouteDao(conn).createTask(FR2, "admin");
		TestChannelDao tc = new TestChannelDao(conn);
		// 测试时间条件按test_begin_time,未测的单没有测试时间
		assertEquals(2, tc.gettesttasksss(WhereParams.of("testtime", "2000-01-01 00:00:00")).size());
		assertTrue(tc.gettesttasksss(WhereParams.of("testtime", "2999-01-01 00:00:00")).isEmpty());
		String begin = value(conn, "select test_begin_time from test_task_ss where id=" + ids[1]);
		// A range ending at route 3's begin time returns only route 1's order, which has tested
		// flag 2.
		List<TestTaskSsBo> range = tc.gettesttasksss(WhereParams.of("reservationtime", "2000-01-01 00:00:00 to " + begin));
		assertEquals(1, range.size());
		assertEquals(ids[0], range.get(0).getId().intValue());
		assertEquals(2, range.get(0).getTest_flag().intValue());

		// 测试结果查询:预约时间按update_time,testnormal只要测试成功的单,contain按测试类别
		RollCallTestDao rc = new RollCallTestDao(conn);
		// The wide update_time range includes the pending order as well, giving three.
		assertEquals(3, rc.getTestTaskResults(WhereParams.of("reservationtime", "2000-01-01 00:00:00 to 2999-01-01 00:00:00")).size());
		// Class (2) with testnormal returns only route 1's successful order, with its result and
		// begin time. No order has class (1).
		List<TestTaskSsBo> normal = rc.getTestTaskResults(WhereParams.of("contain", "(2)", "testnormal", "1"));
		assertEquals(1, normal.size());
		assertEquals(ids[0], normal.get(0).getId().intValue());
		assertEquals(result(ids[0]), normal.get(0).getTest_result());
		assertNotNull(normal.get(0).getTest_begin_time());
		assertTrue(rc.getTestTaskResults(WhereParams.of("contain", "(1)")).isEmpty());

		// "mine"只列待测和测试中的单,测完的单要在task_view中(本项目没有写task_view的代码,这里用SQL写入)
		TestTaskDao td = new TestTaskDao(conn);
		// Before any task_view rows exist, 'mine' holds only the pending order.
		assertEquals(1, td.getTasksSingle("admin", "mine").size());
		exec(conn, "insert into task_view(task_id,task_requestor) values(?,?),(?,?)", ids[0], "admin", ids[1], "guest");
		List<TestTaskBo> mine = td.getTasksSingle("admin", "mine");
		assertEquals(Arrays.asList(pending, ids[0]), Arrays.asList(mine.get(0).getId(), mine.get(1).getId()));
		// After the insert, route 1's tested order joins the list with state 2 and waiting 0. The
		// pending order keeps state 0 and position 1.
		assertEquals(Arrays.asList(0, 1, 2, 0), Arrays.asList(mine.get(0).getState(), mine.get(0).getWaitingTime(), mine.get(1).getState(), mine.get(1).getWaitingTime()));
		assertNotNull(mine.get(1).getCompleteTime());
		assertEquals(2, td.getTasksSingleCount("admin", "mine").intValue());
		assertEquals(ids[0], td.getTasksSingle("admin", "mine", 2, 1).get(0).getId().intValue());
		List<TestTaskBo> other = td.getTasksSingle("guest", "other");
		// For guest, 'other' lists the pending order and route 3's tested order, which task_view
		// assigns to guest.
		assertEquals(Arrays.asList(pending, ids[1]), Arrays.asList(other.get(0).getId(), other.get(1).getId()));
	}

	@Test
	public void analysisQueueHoldsTestedOrdersUntilTheServiceAnalysesThem() throws Exception {
		// 服务每轮分析最早的10单;前10单之后测完的单留在队列中
		String[] routes = new String[13];
		// Ten orders on route 3, then one each on routes 1, 2 and 3. With delay.3 set, route 2's
		// order ends as timed out.
		Arrays.fill(routes, FR3);
		routes[10] = FR1;
		routes[11] = FR2;
		standIn.set("delay.3", "6000");
		int[] ids = tested(routes);
		JSONObject queue = JSONObject.fromObject(busi.gettasklist4analysis());
		// The queue holds just the last three orders: tested normally, timed out and failed (flags
		// 2, 3 and 4), all with analysis_flag 0. Every earlier order is already analysed.
		assertEquals(3, queue.getInt("total"));
		JSONArray rows = queue.getJSONArray("rows");
		assertEquals("[" + ids[10] + ", " + ids[11] + ", " + ids[12] + "]", column(rows, "id"));
		assertEquals("[2, 3, 4]", column(rows, "test_flag"));
		assertEquals("[0, 0, 0]", column(rows, "analysis_flag"));
		assertEquals("1", value(conn, "select min(analysis_flag) from test_task_ss where id<" + ids[10]));

		standIn.set("delay.3", null);
		// A second round with no new orders analyses the remaining three and empties the queue.
		new RtuService(conn).doround();
		assertEquals("{\"total\":0,\"rows\":[]}", busi.gettasklist4analysis());
		assertTrue(result(ids[11]).startsWith("测试超时"));
		assertEquals("1", value(conn, "select min(analysis_flag) from test_task_ss"));
		//没有该测试单时分析返回1
		assertEquals(1, new SmartAnalysis(conn, ids[12] + 1).dojob());
	}
}
