/*
 * Checks alarm suppression by per-resource rules saved through AlarmListDao and by global keys in
 * global_setting. The outcome is judged from what AlarmTest.raise returns and from the number of
 * rows in the alarm table. raise returns -1 for a suppressed alarm, a positive id for a written
 * one, and 0 when the filter time can't be parsed. Each test resets the database and builds a
 * station whose main code is kept in maincode.
 */
package com.alvanor.interfacecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvanor.TestDb;
import com.alvanor.TestStation;
import com.alvanor.bo.alarm.AlarmFilterBo;
import com.alvanor.dao.alarm.AlarmListDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AlarmFilterTest {
	/**
	 * Route code that findalarmfilter reports under the name 线路1, so the station built in setUp
	 * has to contain it.
	 */
	private static final String FR1 = "A0-01-01-FR-000001";
	private Connection conn;
	private AlarmListDao dao;
	private String maincode;

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		dao = new AlarmListDao(conn);
		maincode = TestStation.build(conn, 1);
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	private int alarms() throws Exception {
		ResultSet rs = conn.createStatement().executeQuery("select count(*) from alarm");
		rs.next();
		return rs.getInt(1);
	}

	/**
	 * 告警过滤的全局设置由前端写入,这里直接更新
	 */
	private void setting(String key, String value) throws Exception {
		// Only updates an existing row, so a key missing from global_setting changes nothing and
		// the setting quietly has no effect.
		PreparedStatement stmt = conn.prepareStatement("update global_setting set setting_value=? where setting_key=?");
		stmt.setString(1, value);
		stmt.setString(2, key);
		stmt.executeUpdate();
		stmt.close();
	}

	private AlarmFilterBo rule(int alarmtype, String code, int isable) {
		AlarmFilterBo bo = new AlarmFilterBo();
		bo.setAlarmtype(alarmtype);
		bo.setResource_code(code);
		bo.setIsable(isable);
		return bo;
	}

	@Test
	public void filterRulesSuppressAlarmsOfTheirResource() throws Exception {
		assertTrue(dao.addalarmfilter(rule(2, maincode, 1)));
		assertTrue(dao.addalarmfilter(rule(1, FR1, 0)));
		assertTrue(dao.searchfilter(maincode));
		assertFalse(dao.searchfilter("A0-01-01-FR-000002"));
		List<AlarmFilterBo> rules = dao.findalarmfilter();
		assertEquals(2, rules.size());
		// Rules come back with resource names in place of codes, in the order they were added
		// here.
		assertEquals("主控1", rules.get(0).getResource_code());
		assertEquals("线路1", rules.get(1).getResource_code());
		assertEquals(0, rules.get(1).getIsable().intValue());

		// The main-code rule turns this raise into -1, while the route alarm is still written, so
		// exactly one row exists.
		assertEquals(-1, AlarmTest.raise(conn, "002", maincode, "主控[主控1]失联,IP[127.0.0.1]"));
		assertTrue(AlarmTest.raise(conn, "010", FR1, "路由告警") > 0);
		assertEquals(1, alarms());

		assertTrue(dao.deletealarmfilter(rules.get(0)));
		assertEquals(1, dao.findalarmfilter().size());
		assertTrue(AlarmTest.raise(conn, "002", maincode, "主控[主控1]失联,IP[127.0.0.1]") > 0);
		assertEquals(2, alarms());
	}

	@Test
	public void globalSettingsSuppressNewAlarmsOnly() throws Exception {
		int id = AlarmTest.raise(conn, "002", maincode, "主控[主控1]失联,IP[127.0.0.1]");
		// Reason 002 is stored at level 1 (AlarmTest checks this), so the level list 1,3
		// suppresses it, while reason 010 at level 2 still passes.
		setting("alarmfilterlevel", "1,3");
		assertEquals(-1, AlarmTest.raise(conn, "002", maincode, "失联"));
		assertTrue(AlarmTest.raise(conn, "010", maincode, "子板异常") > 0);
		// 过滤只管新增,确认照常
		assertEquals("{\"State\":true}", new BusiInterface(conn).alarmconfirm(id));
		setting("alarmfilterlevel", "");

		setting("alarmfiltertype", "2");
		assertEquals(-1, AlarmTest.raise(conn, "010", maincode, "子板异常"));
		// raise writes type 2, and the value 12 does not suppress it while 2 alone does.
		setting("alarmfiltertype", "12");
		assertTrue(AlarmTest.raise(conn, "010", maincode, "子板异常") > 0);
		setting("alarmfiltertype", "");

		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		// The window is written as start to end in yyyy-MM-dd HH:mm:ss, here one hour either side
		// of now; a past window suppresses nothing.
		setting("alarmfiltertime", fmt.format(new Date(now - 3600000)) + " to " + fmt.format(new Date(now + 3600000)));
		assertEquals(-1, AlarmTest.raise(conn, "010", maincode, "子板异常"));
		setting("alarmfiltertime", "2000-01-01 00:00:00 to 2000-01-02 00:00:00");
		assertTrue(AlarmTest.raise(conn, "010", maincode, "子板异常") > 0);
		// 时间段写错时什么也不写,返回0
		setting("alarmfiltertime", "2000-01-01");
		assertEquals(0, AlarmTest.raise(conn, "010", maincode, "子板异常"));
		// Four rows: the first 002 alarm, plus the 010 alarms written under levels 1,3, under type
		// 12 and under the past window.
		assertEquals(4, alarms());
	}

	@Test
	public void restoreClosesTheAlarm() throws Exception {
		int id = AlarmTest.raise(conn, "010", maincode, "子板异常");
		// Passing an existing id with 2 in the following argument closes that alarm: status 3,
		// repair 1 and the given apply time. Level stays 2 from reason 010, and dojob returns 0.
		assertEquals(0, new AlarmCreateInterface(conn, id, 2, null, 0, 0, 0, 0, 0, null, null, null, null, null, null, null, null, "2024-05-06 07:08:09", null).dojob());
		ResultSet rs = conn.createStatement().executeQuery("select alarm_status,repair,apply_time,level from alarm where id=" + id);
		rs.next();
		assertEquals(3, rs.getInt(1));
		assertEquals(1, rs.getInt(2));
		assertEquals("2024-05-06 07:08:09", rs.getString(3));
		assertEquals(2, rs.getInt(4));
	}
}
