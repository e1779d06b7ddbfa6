/*
 * Runs the device-side service round against a freshly reset database and checks what it writes
 * back. setUp wires one OTDR through switch one, port 1, to a single route that has a 1550 trunk
 * parameter. Each test creates orders, calls round(), and reads test_task_ss back with SQL. Device
 * behaviour is changed through standIn.set before a round, so the same wiring gives a normal
 * trace, a break, a timeout or an unavailable card. round() also asserts that auto-commit is on
 * again after doround, since the reads that follow use the same connection.
 */
package com.alvanor.interfacecore;

import static com.alvanor.TestDb.value;
import static com.alvanor.TestStation.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvanor.StandIn;
import com.alvanor.TestDb;
import com.alvanor.bo.measure.TestTaskPointSsBo;
import com.alvanor.dao.alarm.AlarmListDao;
import com.alvanor.dao.measure.FiberRouteDao;
import com.alvanor.dao.measure.RollCallTestDao;
import com.alvanor.dao.measure.TestChannelDao;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 设备侧服务一轮:巡检、周期测试、下发测试、智能分析,设备为stubs/中的模拟
 */
public class RtuServiceTest {
	private static final String ROUTE = "A0-01-01-FR-000001";

	private Connection conn;
	private BusiInterface busi;
	private StandIn standIn;

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
		build(conn, 1);
		standIn = new StandIn().start();
		// One round runs before any order exists, so the only work it has is the inspection part.
		// It also checks auto-commit from the start.
		round();
		busi.buildotdroute(OTDR, FSW1);
		busi.buildoswroute(FSW1, 1, ROUTE);
		new TestChannelDao(conn).addTestTaskParameter(ROUTE, parameter("1550"));
		new TestChannelDao(conn).saveTrunkParameter(ROUTE);
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	private void round() throws Exception {
		new RtuService(conn).doround();
		assertTrue(conn.getAutoCommit());
	}

	private String order(int id) throws Exception {
		// Joins test_flag, analysis_flag, error_message (empty when null), distance, and whether
		// completion is not before begin into one comma string. For example, "2,1,,0,true" reads
		// as tested, analysed, no error, distance 0, times in order.
		return value(conn, "select test_flag||','||analysis_flag||','||coalesce(error_message,'')||','||distance||','||(test_complete_time>=test_begin_time) from test_task_ss where id=" + id);
	}

	@Test
	public void orderIsTestedWrittenBackAndAnalysedAgainstTheReference() throws Exception {
		int first = new FiberRouteDao(conn).createTask(ROUTE, "admin");
		round();
		assertEquals("2,1,,0,true", order(first));
		assertEquals("4", value(conn, "select count(*) from test_task_point_ss a, test_task_ss b where a.interface_id=b.interface_id and b.id=" + first));
		// 0.425 is 5.1 divided by 12, which matches a 12 km fibre.
		assertEquals("5.1,0.425", value(conn, "select total_loss||','||average_loss from test_task_ss where id=" + first));
		assertEquals("{\"State\":true}", busi.savereferenceboot(first));
		//分支基准点的事件类型与主干一样存放在category
		TestTaskPointSsBo branch = new TestTaskPointSsBo();
		branch.setTrunk_branch("branch");
		branch.setEvent_type("Final");
		branch.setDistance(500.0);
		branch.setInsertion_loss(0.0);
		branch.setReturn_loss(0.0);
		branch.setPeak_value(0.0);
		branch.setTotal_loss("0");
		branch.setAttenuation("0");
		// Reference id 1 is taken to be the one just saved, because it is the first reference in
		// the reset database.
		new RollCallTestDao(conn).addReferencePoints(Arrays.asList(branch), 1, ROUTE);

		// A break at 6400 on fibre F1 makes the next order report distance 6400 and a trunk-break
		// conclusion.
		standIn.set("fibre.F1.break", "6400");
		int second = new FiberRouteDao(conn).createTask(ROUTE, "admin");
		round();
		assertEquals("2,1,,6400,true", order(second));
		assertTrue(value(conn, "select test_result from test_task_ss where id=" + second).startsWith("主干光缆中断,故障距离:[6400.0 m]"));
	}

	@Test
	public void cycleTaskMakesOrdersOfItsRoutes() throws Exception {
		AlarmListDao alarms = new AlarmListDao(conn);
		// With 0 in the argument before the name, the round makes no order. saveCycleTask later
		// passes 1 there.
		alarms.saveNewCycleTask("周期一", "00:00:00", "23:59:59", 1, 0, 10, 0, "");
		alarms.addCycleTaskList(1, ROUTE, new Date(), new Date());
		round();
		assertEquals("0", value(conn, "select count(*) from test_task_ss"));
		alarms.saveCycleTask(1, "00:00:00", "23:59:59", 1, 0, 10, 1, "周期一", "");
		round();
		round();
		// Two rounds still give just one order: class 1, tested (flag 2), tied to cycle task 1.
		// The list count rises to 1.
		assertEquals("1,1,2,1", value(conn, "select count(*)||','||min(test_class)||','||min(test_flag)||','||min(cycle_relation_id) from test_task_ss"));
		assertEquals("1", value(conn, "select count from cycle_test_task_list"));
		assertEquals(1, alarms.gettesttasksss(1).size());
	}

	@Test
	public void failedAndTimedOutTestsAreWrittenOnTheOrder() throws Exception {
		// With delay.2 set, the round records a timeout with status -51 and flag 3, and the order
		// is still marked analysed.
		standIn.set("delay.2", "6000");
		int timeout = new FiberRouteDao(conn).createTask(ROUTE, "admin");
		round();
		assertEquals("3,1,测试超时,状态码:-51,0,true", order(timeout));
		standIn.set("delay.2", null);
		int offline = new FiberRouteDao(conn).createTask(ROUTE, "admin");
		// Removing slot 1 after the order is created makes the test fail with status -1 and flag
		// 4.
		standIn.set("slot.1", null);
		round();
		assertEquals("4,1,测试失败,状态码:-1,0,true", order(offline));
	}
}
