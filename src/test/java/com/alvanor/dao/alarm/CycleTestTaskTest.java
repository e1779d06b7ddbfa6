/*
 * Tests the cycle test task DAO against a freshly reset database that holds the fixture station
 * with three routes. The tests cover saving, listing, editing and deleting tasks and their route
 * lists, tasks tied to an external id, per-route test paths built from cards and switch links, and
 * maintainer assignment. Only the path test starts the device simulator.
 */
package com.alvanor.dao.alarm;

import static com.alvanor.TestStation.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvanor.TestDb;
import com.alvanor.TestStation;
import com.alvanor.bo.alarm.CycleTestBo;
import com.alvanor.bo.route.FiberRouteBo;
import com.alvanor.dao.measure.TestChannelDao;
import com.alvanor.interfacecore.BusiInterface;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CycleTestTaskTest {
	private Connection conn;
	private AlarmListDao dao;

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		dao = new AlarmListDao(conn);
		TestStation.build(conn, 3);
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void cycleTaskIsSavedListedAndDeleted() throws Exception {
		// The name comes first here, but saveCycleTask takes the id first and the name after the
		// flag, so the two calls are not interchangeable.
		assertTrue(dao.saveNewCycleTask("巡测一", "08:30:00", "18:00:00", 1, 3, 60, 1, "0 30 8 * * ?"));
		CycleTestBo task = dao.getcycletest().get(0);
		SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
		assertEquals("巡测一", task.getTask_name());
		assertEquals("08:30:00", hms.format(task.getBegin_time()));
		assertEquals("18:00:00", hms.format(task.getEnd_time()));
		assertEquals(60, task.getInterval());

		dao.addCycleTaskList(task.getId(), FR1 + "," + FR2, task.getBegin_time(), task.getEnd_time());
		// 批量写入后恢复调用方的自动提交
		assertTrue(conn.getAutoCommit());
		// Selected codes come back comma-joined, in the order they were added.
		assertEquals(FR1 + "," + FR2, dao.getfrselected(task.getId()));
		ResultSet rs = conn.createStatement().executeQuery("select begin_time from cycle_test_task_list where fiber_route_code='" + FR2 + "'");
		assertTrue(rs.next());
		assertEquals("1970-01-01 08:30:00", rs.getString(1));
		List<FiberRouteBo> routes = dao.getcycletestroutes(task.getId());
		// Route i was built with maintainer Bi, so index 1 holding route 2 with B2 shows that the
		// list follows route order.
		assertEquals("线路2", routes.get(1).getName());
		assertEquals("B2", routes.get(1).getBureau_id());
		List<FiberRouteBo> picked = new TestChannelDao(conn).getcycletaskfroutes(task.getId());
		assertEquals(FR1, picked.get(0).getValue());
		assertEquals("线路1", picked.get(0).getText());
		// getrelationid gives the list row id for a route in the task, and -1 for a route that is
		// not in it.
		assertEquals(picked.get(1).getId(), dao.getrelationid(task.getId(), FR2));
		assertEquals(-1, dao.getrelationid(task.getId(), FR3));

		assertTrue(dao.saveCycleTask(task.getId(), "09:00:00", "17:00:00", 2, 5, 30, 0, "巡测二", "0 0 9 * * ?"));
		task = dao.getcycletest().get(0);
		assertEquals("巡测二", task.getTask_name());
		assertEquals(2, task.getTask_class());
		assertEquals("09:00:00", hms.format(task.getBegin_time()));
		assertEquals(0, task.getTask_flag());
		// The task's flag 0 reaches its list rows too: both rows now carry flag 0.
		rs = conn.createStatement().executeQuery("select count(*) from cycle_test_task_list where flag=0");
		rs.next();
		assertEquals(2, rs.getInt(1));

		// List rows are deleted first. Afterwards getfrselected returns an empty string rather
		// than null.
		dao.delCycleTaskList(task.getId());
		assertTrue(dao.delCycleTask(task.getId()));
		assertEquals("", dao.getfrselected(task.getId()));
		assertTrue(dao.getcycletest().isEmpty());
		assertTrue(new TestChannelDao(conn).getcycletaskfroutes(task.getId()).isEmpty());

		// 名称带撇号
		assertTrue(dao.saveNewCycleTask("O'Brien", "08:00:00", "20:00:00", 1, 1, 60, 1, ""));
		// Both save paths accept a name with an apostrophe and read it back unchanged.
		assertTrue(dao.saveCycleTask(dao.getcycletest().get(0).getId(), "08:00:00", "20:00:00", 1, 1, 60, 1, "O'Brien's", ""));
		assertEquals("O'Brien's", dao.getcycletest().get(0).getTask_name());
	}

	@Test
	public void externalTaskIsFoundByItsId() throws Exception {
		int id = dao.saveNewCycleTaskrest("外部任务", "00:00:00", "23:59:59", 2, 1, 10, 1, "", 77);
		assertTrue(id > 0);
		assertEquals(2, dao.getcycletest().get(0).getTask_class());
		// External id 77 maps back to the new task. An unknown id gives 0, not an exception.
		assertEquals(id, new TestChannelDao(conn).getcycleidfromfhid("77"));
		assertEquals(0, new TestChannelDao(conn).getcycleidfromfhid("78"));
		// test_task_ss.fiberhomeid由服务写入,这里只有查不到的情况
		assertEquals(0, new TestChannelDao(conn).getfridfromfhid("77"));

		// The empty item between the two commas is skipped, so exactly two list rows are written.
		// Both carry flag 1, the external id and the given IP.
		assertTrue(dao.addCycleTaskListboot("127.0.0.9", id, 1, FR1 + ",," + FR2, 77));
		assertTrue(conn.getAutoCommit());
		ResultSet rs = conn.createStatement().executeQuery("select fiber_route_code,flag,fiberhomeid,fiberhomeip from cycle_test_task_list order by id");
		assertTrue(rs.next());
		assertEquals(FR1, rs.getString(1));
		assertEquals(1, rs.getInt(2));
		assertEquals(77, rs.getInt(3));
		assertEquals("127.0.0.9", rs.getString(4));
		assertTrue(rs.next());
		assertFalse(rs.next());
		assertEquals(0, dao.getcycletestroutes(id).get(0).getCount());
		assertTrue(dao.saveNewCycleTaskrest("O'Brien", "00:00:00", "23:59:59", 2, 1, 10, 1, "", 78) > 0);
	}

	@Test
	public void eachRouteGetsItsOwnTestPath() throws Exception {
		BusiInterface busi = new BusiInterface(conn);
		TestStation.cards(conn);
		// OTDR -> FSW1;FSW1端口1 -> FR1;FSW1端口2 -> FSW2(级联);FSW2端口3 -> FR2;FR3无开关
		assertEquals("{\"State\":true}", busi.buildotdroute(OTDR, FSW1));
		assertEquals("{\"State\":true}", busi.buildoswroute(FSW1, 1, FR1));
		assertEquals("{\"State\":true}", busi.buildoswroute(FSW1, 2, FSW2));
		assertEquals("{\"State\":true}", busi.buildoswroute(FSW2, 3, FR2));
		// Only routes reachable through a switch are offered, so FR3 is missing.
		List<FiberRouteBo> allowed = new TestChannelDao(conn).cycletestallowfroute();
		assertEquals(2, allowed.size());
		assertEquals(FR1, allowed.get(0).getCode());
		assertEquals(FR2, allowed.get(1).getCode());
		// 参考曲线要由测试完成的工单保存(savereferenceboot),这里只有无参考和参考已清除的路由
		assertEquals("{\"State\":true}", busi.deletereferenceboot(FR1));
		// FR1's reference has been cleared and no other route has one, so none is listed.
		assertTrue(dao.getfroutes().isEmpty());

		dao.saveNewCycleTask("巡测", "08:00:00", "20:00:00", 1, 1, 60, 1, "");
		CycleTestBo task = dao.getcycletest().get(0);
		int taskid = task.getId();
		// The codes are out of order, yet each route still gets its own path, so matching is by
		// code, not position.
		String frcodes = FR2 + "," + FR1 + "," + FR3;
		dao.addCycleTaskList(taskid, frcodes, task.getBegin_time(), task.getEnd_time());
		dao.rebuildcycletesttask(dao.getotdrs(), dao.getosws(), taskid, frcodes);
		assertTrue(conn.getAutoCommit());

		String sql = "select test_otdr_ip,test_otdr_channel,test_osw_1_ip,test_osw_1_port,test_osw1_channel,test_osw_2_ip,test_osw_2_port,test_osw2_channel "
				+ "from cycle_test_task_list where fiber_route_code=?";
		// FR2 runs through OTDR channel 1 (its slot), then FSW1 port 2 on channel 2 (FSW1's slot),
		// then FSW2 port 3 on channel 3 (FSW2's slot).
		assertEquals("127.0.0.1,1,127.0.0.1,2,2,127.0.0.1,3,3", path(sql, FR2));
		// FR1 needs only one switch, so the second hop holds placeholder zeros.
		assertEquals("127.0.0.1,1,127.0.0.1,1,2,0.0.0.0,0,0", path(sql, FR1));
		assertEquals("null,null,null,null,null,null,null,null", path(sql, FR3));
	}

	/**
	 * Joins the eight path columns of the route's first row with commas. A null column shows as
	 * the text null through string concatenation.
	 */
	private String path(String sql, String frcode) throws Exception {
		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setString(1, frcode);
		ResultSet rs = stmt.executeQuery();
		rs.next();
		String ret = rs.getString(1);
		for (int i = 2; i <= 8; i++) {
			ret += "," + rs.getString(i);
		}
		stmt.close();
		return ret;
	}

	@Test
	public void maintainersAreSetForTasksAndAreas() throws Exception {
		// 人员、区域和维护人电话表由本项目之外的系统维护,这里直接插入
		conn.createStatement().execute("insert into oper_man(account,name,mobile,department,area,depart_code) values"
				+ "('admin','管理员','13000000000','运维','A0-01','D0'),('zhang','张三','13100000001','运维','A0-01','D1'),('li','张四','13100000002','线路','A0-01','D2')");
		conn.createStatement().execute("insert into tab_area(code) values('A0-01')");
		conn.createStatement().execute("insert into maintainer(telephone) values('13100000001'),('13100000002')");
		// Only people whose mobile appears in maintainer are listed, so two of the three.
		assertEquals(2, dao.getmaintainers().size());
		assertEquals("zhang", dao.getmaintainers().get(0).getAccount());
		assertEquals("D2", dao.getmaintainers().get(1).getDepartmentCode());

		dao.saveNewCycleTask("巡测", "08:00:00", "20:00:00", 1, 1, 60, 1, "");
		int taskid = dao.getcycletest().get(0).getId();
		assertEquals("", dao.getmaintainer(taskid));
		// Ids 2 and 3 refer to the second and third inserted people.
		assertTrue(dao.setMainTainer(taskid, "2,3"));
		assertEquals("张三,张四", dao.getmaintainer(taskid));
		// This call replaces the list rather than appending to it, leaving only id 3.
		assertTrue(dao.addCycleTaskopermanboot(taskid, "3"));
		assertEquals("张四", dao.getmaintainer(taskid));
		assertEquals("3", dao.getcycletest().get(0).getMaintainer_list());

		assertEquals("", dao.getmaintainerforarea("A0-01"));
		assertTrue(dao.setMainTainerforarea("A0-01", "2"));
		assertEquals("张三", dao.getmaintainerforarea("A0-01"));
		// These ids are maintainer rows, each mapped to its telephone. An unknown id yields an
		// empty string.
		assertEquals("13100000001,13100000002", dao.getphones("1,2"));
		assertEquals("", dao.getphones("9"));
	}
}
