/*
 * Tests OPM cards and their ports through OpmDao, BusiInterface, EquipmentDao and AlarmListDao on
 * a station made by TestStation.build with 2 and filled by TestStation.cards. OPM has eight ports.
 * The first test configures a port and binds it to a fiber route; the second inserts power alarms
 * into opm_alarm and checks how they mark ports and cards.
 */
package com.alvanor.interfacecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvanor.TestDb;
import com.alvanor.TestStation;
import com.alvanor.bo.alarm.OPMAlarmBo;
import com.alvanor.bo.equipment.EquipmentBo;
import com.alvanor.bo.route.OpmFiberRouteBo;
import com.alvanor.bo.route.OpmRouteBo;
import com.alvanor.dao.alarm.AlarmListDao;
import com.alvanor.dao.equipment.EquipmentDao;
import com.alvanor.dao.route.OpmDao;

import java.sql.Connection;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OpmTest {
	private static final String OPM = TestStation.OPM1;
	private static final String OPM2 = TestStation.OPM2;
	private static final String FR1 = "A0-01-01-FR-000001";
	private Connection conn;
	private BusiInterface busi;
	private OpmDao dao;

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
		dao = new OpmDao(conn);
		TestStation.build(conn, 2);
		TestStation.cards(conn);
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void portsAreSetAndBoundToRoutes() throws Exception {
		// Eight ports; page 2 of five holds ports 6 to 8, whose aliases default to 端口 plus the
		// number.
		JSONObject tab = JSONObject.fromObject(busi.getopmroute(5, 2, OPM));
		assertEquals(8, tab.getInt("total"));
		assertEquals(3, tab.getJSONArray("rows").size());
		assertEquals("端口6", tab.getJSONArray("rows").getJSONObject(0).getString("alias_name"));
		// The OPM card is type 7 with machine code 11000004; an unknown code gives null.
		assertEquals(7, dao.getOpmBoFromCode(OPM).getType().intValue());
		assertEquals("11000004", dao.getOpmBoFromCode(OPM).getMachine_code());
		assertNull(dao.getOpmBoFromCode("X"));

		// Ports beyond 8 are refused; powers are stored as text, so -20 reads back as "-20.0".
		assertTrue(dao.saveopmroute(OPM, 2, -10.5, -20, -30, 1, "入口"));
		assertFalse(dao.saveopmroute(OPM, 9, -10.5, -20, -30, 1, "入口"));
		OpmRouteBo port = dao.getOpmRouteBo(OPM, 2);
		assertEquals("-10.5", port.getReference_power());
		assertEquals("-20.0", port.getThreshold_alarm());
		assertEquals("入口", port.getAlias_name());
		assertEquals(1, port.getState());
		assertNull(dao.getOpmRouteBo(OPM, 9));
		// State 1 lists only port 2, which has no alarm yet (alarmid 0).
		List<OpmRouteBo> inuse = dao.getOpmRouteBoFromCode(OPM, 1);
		assertEquals(1, inuse.size());
		assertEquals(0, inuse.get(0).getAlarmid());

		// getopmfrbyroom lists routes not bound to an OPM port: two before binding FR1, then only
		// 线路2.
		assertEquals(2, JSONObject.fromObject(busi.getopmfrbyroom("A0-01-01")).getInt("total"));
		assertTrue(dao.bindopmportfr(FR1, OPM, 2));
		tab = JSONObject.fromObject(busi.getopmfrbyroom("A0-01-01"));
		assertEquals(1, tab.getInt("total"));
		assertEquals("线路2", tab.getJSONArray("rows").getJSONObject(0).getString("name"));
		// getopmfroute gives the bound route's name as fibercode, and an empty one for an unbound
		// port.
		assertEquals("{\"opmcode\":\"" + OPM + "\",\"port\":2,\"fibercode\":\"线路1\"}", busi.getopmfroute(OPM, 2));
		assertEquals("", JSONObject.fromObject(busi.getopmfroute(OPM, 3)).getString("fibercode"));
		List<OpmFiberRouteBo> links = dao.getOpmFiberRouteBo(OPM, 2);
		assertEquals(FR1, links.get(0).getFiber_route_code());
		OpmFiberRouteBo link = dao.getopmfrs().get(0);
		assertEquals("线路1", link.getBname());
		assertEquals(0, link.getAlarm_id());

		// deleteFR removes the link by id; a second delete finds nothing and returns false.
		assertTrue(dao.deleteFR(link.getId()));
		assertFalse(dao.deleteFR(link.getId()));
		assertTrue(dao.getopmfrs().isEmpty());
		// 参考曲线要由测试完成的工单保存;清除过参考(reference_id=0)的路由不算有参考
		assertEquals("{\"State\":true}", busi.deletereferenceboot(FR1));
		assertTrue(dao.findfrwithreference().isEmpty());
	}

	@Test
	public void powerAlarmsMarkTheirCards() throws Exception {
		// 光功率告警(opm_alarm)由设备侧写入,本项目没有写它的代码,这里直接插入
		conn.createStatement().execute("insert into opm_alarm(code,port,level,reference_power,capture_power,arise_time,recover_time) values"
				+ "('" + OPM + "',2,1,'-10.5','-25.0','2024-05-06 07:00:00','2024-05-06 08:00:00'),"
				+ "('" + OPM + "',2,2,'-10.5','-31.0','2024-05-06 09:00:00',null),"
				+ "('" + OPM2 + "',1,1,'-10.0','-22.0','2024-05-06 10:00:00','2024-05-06 11:00:00')");
		// alarmid points at port 2's open alarm, id 2 by insert order.
		dao.saveopmroute(OPM, 2, -10.5, -20, -30, 1, "入口");
		assertEquals(2, dao.getOpmRouteBoFromCode(OPM, 1).get(0).getAlarmid());

		// One alarm per card and port, the latest: id 2 for OPM port 2, then OPM2's recovered
		// alarm; deleting id 2 brings id 1 back.
		List<OPMAlarmBo> alarms = dao.getopmalarms();
		assertEquals(2, alarms.size());
		assertEquals(2, alarms.get(0).getId());
		assertEquals("-31.0", alarms.get(0).getCapture_power());
		assertEquals("一号机房", alarms.get(0).getCity_name());
		assertEquals("2024-05-06 11:00:00", alarms.get(1).getRecover_time());

		EquipmentDao equipments = new EquipmentDao(conn);
		// Only OPM is in the alarm list, since OPM2's alarm has recovered; the use list holds OPM,
		// whose port 2 is in use.
		String alarmlist = equipments.opmalarmlist();
		String uselist = equipments.opmuselist();
		assertEquals(OPM, alarmlist);
		assertEquals(OPM, uselist);
		// findAlarmOpm flags OPM on both counts and leaves the second card unflagged.
		List<EquipmentBo> cards = equipments.findAlarmOpm(equipments.findEquipmentByType(7, "A0-01-01"), alarmlist, uselist);
		assertEquals(OPM, cards.get(0).getCode());
		assertEquals(1, cards.get(0).getAlarmstatus());
		assertEquals(1, cards.get(0).getUsestatus());
		assertEquals(0, cards.get(1).getAlarmstatus());
		assertEquals(0, cards.get(1).getUsestatus());

		assertTrue(new AlarmListDao(conn).deleteOpmAlarm(2));
		assertEquals(1, dao.getopmalarms().get(0).getId());
		// With its open alarm deleted, OPM drops out of the alarm list.
		assertEquals("", equipments.opmalarmlist());
	}
}
