/*
 * Covers the alarm life cycle: raising through AlarmCreateInterface, then listing, confirming,
 * fixing and deleting through BusiInterface. It also covers the AlarmListDao queries for filtered
 * lists, counts, monthly statistics and route alarms. Results are checked through the API and by
 * reading the row back with row. Raised alarms start at status 0, confirming moves one to 1 and
 * fixing moves it to 3. raise is package visible because AlarmFilterTest uses it too.
 */
package com.alvanor.interfacecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvanor.TestDb;
import com.alvanor.TestStation;
import com.alvanor.WhereParams;
import com.alvanor.bo.alarm.AlarmBo;
import com.alvanor.dao.alarm.AlarmListDao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AlarmTest {
	private Connection conn;
	private BusiInterface busi;
	private AlarmListDao dao;
	private String maincode;
	private String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
		dao = new AlarmListDao(conn);
		maincode = TestStation.build(conn, 1);
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	/**
	 * 按主控巡检(MainBoardQuery)的方式新增告警:类型2,来源4,level参数不用
	 */
	static int raise(Connection conn, String reason, String routecode, String result) {
		return new AlarmCreateInterface(conn, 0, 0, reason, 2, 2, 0, 4, 0, null, result, routecode, "127.0.0.1", "A0-01-01", null,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), null, null, null).dojob();
	}

	private ResultSet row(int id) throws Exception {
		ResultSet rs = conn.createStatement().executeQuery("select alarm_status,level,audit_time,apply_time,repair from alarm where id=" + id);
		// Leaves the cursor on the row so callers can read columns by name; null means the id no
		// longer exists.
		return rs.next() ? rs : null;
	}

	@Test
	public void workOrderIsConfirmedFixedAndDeleted() throws Exception {
		int id = raise(conn, "002", maincode, "主控[主控1]失联,IP[127.0.0.1]");
		assertTrue(id > 0);
		assertEquals(1, row(id).getInt("level"));

		// Status argument 10 lists the new status-0 alarm. Each row carries the reason name, the
		// source and room names, the elapsed time in days, hours, minutes and seconds, and 未知业务 as
		// the service.
		JSONObject tab = JSONObject.fromObject(busi.alarmlisttab(10, 1, 10, new JSONArray()));
		assertEquals(1, tab.getInt("total"));
		JSONObject alarm = tab.getJSONArray("rows").getJSONObject(0);
		assertEquals(id, alarm.getInt("id"));
		assertEquals("002", alarm.getString("reason"));
		assertEquals("设备通讯中断", alarm.getString("reasonname"));
		assertEquals("主控1", alarm.getString("alarm_source_name"));
		assertEquals("一号机房", alarm.getString("city_name"));
		assertTrue(alarm.getString("range_time").matches("0天0小时\\d+分\\d+秒"));
		assertEquals("未知业务", alarm.getString("servicename"));

		assertEquals("{\"State\":true}", busi.alarmconfirm(id));
		assertEquals(1, row(id).getInt("alarm_status"));
		assertTrue(row(id).getString("audit_time").startsWith(today));
		assertEquals(0, JSONObject.fromObject(busi.alarmlisttab(10, 1, 0, new JSONArray())).getInt("total"));

		assertEquals("{\"State\":true}", busi.alarmfix(id));
		assertEquals(3, row(id).getInt("alarm_status"));
		assertTrue(row(id).getString("apply_time").startsWith(today));
		// A fixed alarm is still listed under status 3, and its range_time keeps the same short
		// form.
		alarm = JSONObject.fromObject(busi.alarmlisttab(10, 1, 3, new JSONArray())).getJSONArray("rows").getJSONObject(0);
		assertTrue(alarm.getString("range_time").matches("0天0小时\\d+分\\d+秒"));

		assertEquals("{\"State\":true}", busi.alarmdel(id));
		assertNull(row(id));
		// 告警不存在时没有结果
		assertNull(busi.alarmfix(id));
		assertNull(busi.alarmdel(id));
	}

	@Test
	public void alarmsAreListedByStatusAndFilters() throws Exception {
		int lost = raise(conn, "002", maincode, "主控[主控1]失联,IP[127.0.0.1]");
		int card = raise(conn, "010", maincode, "机器码为[11000002]的板卡发生子板异常");
		assertEquals(2, row(card).getInt("level"));
		assertEquals(card, dao.getAlarmByStatus(WhereParams.of("level", "2", "alarmStatus", "10")).get(0).getId());
		assertEquals(1, dao.getAlarmByStatus(WhereParams.of("reason", "002", "alarmStatus", "10")).size());
		assertEquals(2, dao.getAlarmByStatus(WhereParams.of("room_code", "A0-01-01", "ipaddress", "127.0.0", "type", "2", "alarmStatus", "1000")).size());
		assertTrue(dao.getAlarmByStatus(WhereParams.of("reservationtime", "2000-01-01 00:00:00 to 2000-12-31 00:00:00", "alarmStatus", "10")).isEmpty());

		List<AlarmBo> alarms = dao.getList(0, 10, 0, today, today, "1,2");
		assertEquals(2, alarms.size());
		// getList order is not fixed, so the card alarm is picked by id; its reason field carries
		// the name 子板异常, not the code 010.
		assertEquals("子板异常", alarms.get(alarms.get(0).getId() == card ? 0 : 1).getReason());
		// With a last argument of 2 both alarms are counted, and with 1 neither is, even without
		// dates; before any update nothing is counted under 1 in the first argument.
		assertEquals(2, dao.getCount(0, today, today, "2"));
		assertEquals(0, dao.getCount(0, null, null, "1"));
		assertEquals(0, dao.getCount(1, null, null, null));
		assertEquals("设备通讯中断", dao.getAlarmById(lost).get(0).getReason());
		assertTrue(dao.getAlarmById(0).isEmpty());
		assertEquals(maincode, dao.getalarmbyid(lost).getRoute_code());
		assertNull(dao.getalarmbyid(99));

		AlarmBo bean = new AlarmBo();
		bean.setId(lost);
		bean.setAlarm_status(1);
		bean.setApply_time(today + " 10:00:00");
		// The same bean is sent twice, so the second update still carries the apply time set for
		// the first.
		assertTrue(dao.updateAlarmStatusById(bean));
		bean.setAlarm_status(3);
		bean.setAudit_time(today + " 11:00:00");
		assertTrue(dao.updateAlarmStatusById(bean));
		assertEquals(3, row(lost).getInt("alarm_status"));
		assertEquals(today + " 10:00:00", row(lost).getString("apply_time"));
		assertEquals(today + " 11:00:00", row(lost).getString("audit_time"));
		assertEquals(1, dao.getCount(1, today, today, null));
		assertEquals(lost, dao.getList(0, 10, 1, null, null, null).get(0).getId());

		assertTrue(dao.deleteAlarm(lost));
		assertNull(row(lost));
	}

	@Test
	public void routeAlarmsAreClosedAndRemoved() throws Exception {
		// 程序尚不对光纤路由告警,这里把同样形状的告警放在路由上;故障标记(mark_fault)也无程序写入,直接插入
		String frcode = "A0-01-01-FR-000001";
		int first = raise(conn, "010", frcode, "路由告警");
		int second = raise(conn, "010", frcode, "路由告警");
		raise(conn, "002", maincode, "主控[主控1]失联,IP[127.0.0.1]");
		conn.createStatement().execute("insert into mark_fault(route_code) values('" + frcode + "')");
		// cfalarm with a single code returns only that route's two alarms, not the main-board one,
		// with the route name filled in.
		List<AlarmBo> history = dao.cfalarm(frcode);
		assertEquals(2, history.size());
		assertEquals("线路1", history.get(0).getRoute_name());
		assertTrue(history.get(0).getAlarm_time().startsWith(today));

		// Fixing a route alarm also deletes the route's mark_fault rows, and deleteAlarmmark does
		// the same on its own.
		assertEquals("{\"State\":true}", busi.alarmfix(first));
		assertFalse(conn.createStatement().executeQuery("select 1 from mark_fault").next());
		conn.createStatement().execute("insert into mark_fault(route_code) values('" + frcode + "')");
		assertTrue(dao.deleteAlarmmark(frcode));
		assertFalse(conn.createStatement().executeQuery("select 1 from mark_fault").next());

		// removealarm closes the route's open alarms to status 3 and removeallalarm deletes them,
		// which leaves only the main-board alarm open.
		assertTrue(dao.removealarm(frcode));
		assertEquals(3, row(second).getInt("alarm_status"));
		assertTrue(dao.removeallalarm(frcode));
		assertNull(row(first));
		assertTrue(dao.cfalarm(frcode).isEmpty());
		assertEquals(1, dao.getTotalAlarmByStatus(10, 0));

		// Matches text inside the stored result: 失联 occurs in the main-board alarm, 子板 does not.
		assertTrue(dao.getolpalarmstatus("失联", maincode));
		assertFalse(dao.getolpalarmstatus("子板", maincode));
	}

	@Test
	public void alarmsAreCounted() throws Exception {
		int lost = raise(conn, "002", maincode, "主控[主控1]失联,IP[127.0.0.1]");
		raise(conn, "010", maincode, "子板异常");
		raise(conn, "010", maincode, "子板异常");
		// getalarmCount returns bare JSON members, hence the added braces, keyed alarm plus level:
		// one level-1 alarm and two level-2 alarms.
		JSONObject counts = JSONObject.fromObject("{" + dao.getalarmCount() + "}");
		assertEquals("1", counts.getString("alarm1"));
		assertEquals("2", counts.getString("alarm2"));
		// A second argument of 0 counts every level and 2 counts only level 2. Once the 002 alarm
		// is fixed it is the single status-3 alarm, and its alarm1 key drops out of getalarmCount.
		assertEquals(3, dao.getTotalAlarmByStatus(10, 0));
		assertEquals(2, dao.getTotalAlarmByStatus(10, 2));
		busi.alarmfix(lost);
		assertEquals(1, dao.getTotalAlarmByStatus(3, 0));
		assertEquals(0, dao.getTotalAlarmByStatus(3, 2));
		assertFalse(JSONObject.fromObject("{" + dao.getalarmCount() + "}").has("alarm1"));

		// Calendar.MONTH is zero based, matching the array index used for the current month.
		int month = Calendar.getInstance().get(Calendar.MONTH);
		String year = today.substring(0, 4);
		int[] bymonth = dao.countalarm(year + "-01-01 00:00:00", year + "-12-31 23:59:59");
		assertEquals(3, bymonth[month]);
		int[][] byreason = dao.cfalarm(year + "-01-01 00:00:00", year + "-12-31 23:59:59");
		assertEquals(1, byreason[month][1]);
		assertEquals(0, byreason[month][0] + byreason[month][2] + byreason[month][3]);
		assertEquals(0, dao.countalarm("2000-01-01 00:00:00", "2000-12-31 23:59:59")[month]);

		// room_code A0-01 matches the longer room code by prefix; here reason holds the code and
		// reasonname holds the name.
		List<AlarmBo> classified = dao.getAlarmClassifyCount(WhereParams.of("type", "2", "reason", "010", "room_code", "A0-01"));
		assertEquals(2, classified.size());
		assertEquals("010", classified.get(0).getReason());
		assertEquals("子板异常", classified.get(0).getReasonname());
		assertEquals(3, dao.getAlarmClassifyCount(new JSONArray()).size());
		assertEquals(lost, dao.getAlarmClassifyCount(WhereParams.of("level", "1")).get(0).getId());
		assertTrue(dao.getAlarmClassifyCount(WhereParams.of("reservationtime", "2000-01-01 00:00:00 to 2000-12-31 00:00:00")).isEmpty());
	}
}
