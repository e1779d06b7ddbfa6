/*
 * Tests slot handling on the 16-slot main board MAIN (model MAIN-16P-4U) created in setUp, through
 * BusiInterface and MainBoardDao. refequipment pairs the slots into panels, chassisInfo and
 * getMainRouteBoFromCode read the slot rows with card names, and bindport and removebindport put a
 * card into a slot or take it out. The last test checks that a failed bind leaves the caller's
 * open transaction usable.
 */
package com.alvanor.interfacecore;

import static com.alvanor.TestDb.exec;
import static com.alvanor.TestDb.value;
import static com.alvanor.TestStation.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvanor.TestDb;
import com.alvanor.bo.equipment.EquipmentBo;
import com.alvanor.bo.route.MainRouteBo;
import com.alvanor.dao.equipment.EquipmentDao;
import com.alvanor.dao.route.MainBoardDao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainBoardTest {
	private static final String MAIN = "A0-01-01-MAINBOARD-001";
	private Connection conn;
	private BusiInterface busi;
	private MainBoardDao dao;

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
		dao = new MainBoardDao(conn);
		busi.equipmentroomsave(0, "一号机房", "B1", 116.4, 39.9);
		// These board settings are what a card bound with last argument 0 copies later.
		busi.equipmentsave(0, 9, "A0-01-01", "主控", "B1", "127.0.0.1", 4001, "255.255.255.0", "192.168.1.1", "", "MAIN-16P-4U", "");
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void slotsArePairedIntoPanelsByTheirCards() throws Exception {
		// Cards go into slots 4, 7, 6, 9 and 11, leaving the rest empty.
		String otdr = card(conn, MAIN, "OTDR", 1, "12000001", 4, "GM3200D", 1);
		String p2u = card(conn, MAIN, "FSW", 2, "22000001", 7, "FSW-16P-2U", 16);
		String p1u = card(conn, MAIN, "FSW", 2, "11000001", 6, "FSW-8P-1U", 8);
		String up = card(conn, MAIN, "FSW", 2, "11000002", 9, "FSW-8P-1U", 8);
		String down = card(conn, MAIN, "FSW", 2, "11000003", 11, "FSW-8P-1U", 8);
		JSONObject ref = JSONObject.fromObject(busi.refequipment(MAIN));
		assertEquals("一号机房", ref.getJSONObject("mainequipment").getString("room_name"));
		JSONArray panels = ref.getJSONArray("mpanels");
		//上下槽位相隔2,每4个槽位中前两个为上槽位
		int[] ups = {1, 2, 5, 6, 9, 10, 13, 14};
		// Panel state follows what fills the pair: empty 0, OTDR in the lower slot 1, FSW-16P-2U
		// in the lower slot 2, a single FSW-8P-1U in the upper slot 3, FSW-8P-1U in both 4.
		int[] states = {0, 1, 2, 3, 4, 0, 0, 0};
		assertEquals(ups.length, panels.size());
		for (int i = 0; i < ups.length; i++) {
			JSONObject panel = panels.getJSONObject(i);
			assertEquals(ups[i] + "|" + (ups[i] + 2) + "|" + states[i], panel.getJSONObject("upboard").getInt("port") + "|" + panel.getJSONObject("downboard").getInt("port") + "|" + panel.getInt("state"));
		}
		assertEquals(otdr + "|GM3200D|1", panels.getJSONObject(1).getJSONObject("downboard").getString("code") + "|" + panels.getJSONObject(1).getJSONObject("downboard").getString("modelname") + "|" + panels.getJSONObject(1).getJSONObject("downboard").getInt("type"));
		assertEquals(p2u, panels.getJSONObject(2).getJSONObject("downboard").getString("code"));
		assertEquals(p1u + "|" + up + "|" + down, panels.getJSONObject(3).getJSONObject("upboard").getString("code") + "|" + panels.getJSONObject(4).getJSONObject("upboard").getString("code") + "|" + panels.getJSONObject(4).getJSONObject("downboard").getString("code"));
		// Index 6 is slot 7, which holds the 16-port card.
		assertEquals(16, dao.refEquipment(MAIN).get(6).getCapacity());
		// An unknown board yields an empty panel array.
		assertEquals("[]", JSONObject.fromObject(busi.refequipment("X")).getString("mpanels"));

		// One row per slot in port order; slot 4 (index 3) holds otdr.
		List<MainRouteBo> chassis = dao.chassisInfo(MAIN);
		assertEquals(16, chassis.size());
		assertEquals(otdr, chassis.get(3).getOld_board_code());
		assertEquals(MAIN, chassis.get(3).getCode());
		// Renaming the card shows as old_name on slot 4, while empty slot 1 has none.
		busi.equipmentsave(Integer.parseInt(value(conn, "select id from equipment where code='" + otdr + "'")), 1, "A0-01-01", "OTDR一", "B1", "127.0.0.1", 5000, "", "", "", "GM3200D", "");
		List<MainRouteBo> routes = dao.getMainRouteBoFromCode(MAIN);
		assertEquals("OTDR一", routes.get(3).getOld_name());
		assertEquals(4, routes.get(3).getPort());
		assertNull(routes.get(0).getOld_name());
		//设备编码重复时,新名称仍配到各自的路由上
		exec(conn, "insert into equipment(code,name) values(?,?)", otdr, "OTDR二");
		// new_board_code on slot 3 matches two equipment rows with that code, so either name is
		// accepted; slot 4's new_name stays null.
		exec(conn, "update master_route set new_board_code=? where code=? and port=3", otdr, MAIN);
		routes = dao.getMainRouteBoFromCode(MAIN);
		assertTrue(routes.get(2).getNew_name().startsWith("OTDR"));
		assertNull(routes.get(3).getNew_name());
		assertEquals("127.0.0.1", dao.getMainBoardBoFromCode(MAIN).getIp());
		assertNull(dao.getMainBoardBoFromCode("X"));
	}

	@Test
	public void cardIsBoundToASlotAndUnbound() throws Exception {
		String osw = card(conn, MAIN, "FSW", 2, "11000001", 1, "FSW-8P-1U", 8);
		String otdr = card(conn, MAIN, "OTDR", 1, "12000001", 2, "GM3200D", 1);
		// Clears the cards' network fields so what bindport copies can be seen.
		exec(conn, "update equipment set ip='',sub_network='',gateway='' where type!=9");
		EquipmentDao equipments = new EquipmentDao(conn);
		EquipmentBo main = equipments.findEquipmentByCode(MAIN);
		// With last argument 0 the card takes the board's IP, port, subnet, gateway and the slot
		// as channel; with 1 it takes only the channel, keeping an empty IP and port 5000.
		assertTrue(dao.bindport(main, equipments.findEquipmentByCode(osw), 13, 0));
		assertTrue(dao.bindport(main, equipments.findEquipmentByCode(otdr), 14, 1));
		//槽位不存在时两处都不改
		assertFalse(dao.bindport(main, equipments.findEquipmentByCode(otdr), 17, 1));
		//bindport恢复调用方的自动提交,其后的写入照常提交
		assertTrue(conn.getAutoCommit());
		// Both slots now record their card.
		assertEquals(osw + "|" + otdr, value(conn, "select string_agg(old_board_code,'|' order by port) from master_route where port in (13,14)"));
		assertEquals("127.0.0.1|4001|255.255.255.0|192.168.1.1|13", value(conn, "select concat_ws('|',ip,port,sub_network,gateway,channel) from equipment where code='" + osw + "'"));
		assertEquals("|5000|14", value(conn, "select concat_ws('|',ip,port,channel) from equipment where code='" + otdr + "'"));
		// removebindport clears the slot's card; a missing slot such as 17 returns false.
		assertTrue(dao.removebindport(MAIN, 13));
		assertFalse(dao.removebindport(MAIN, 17));
		assertNull(value(conn, "select old_board_code from master_route where port=13"));
	}

	@Test
	public void failedBindLeavesTheCallersTransactionUsable() throws Exception {
		String osw = card(conn, MAIN, "FSW", 2, "11000001", 1, "FSW-8P-1U", 8);
		EquipmentDao equipments = new EquipmentDao(conn);
		EquipmentBo main = equipments.findEquipmentByCode(MAIN);
		EquipmentBo sub = equipments.findEquipmentByCode(osw);
		//另一会话锁住该设备行,设备更新在路由更新之后超时失败
		Connection other = DriverManager.getConnection(TestDb.URL, "postgres", "");
		other.setAutoCommit(false);
		exec(other, "select id from equipment where code=? for update", osw);
		exec(conn, "set lock_timeout='200ms'");
		conn.setAutoCommit(false);
		try {
			// The failed bind returns false, and the retry in the same transaction succeeds once
			// the lock is released.
			assertFalse(dao.bindport(main, sub, 13, 0));
			other.rollback();
			assertTrue(dao.bindport(main, sub, 13, 0));
			conn.commit();
		} finally {
			// Restores autocommit so the final check and tearDown work as usual.
			conn.setAutoCommit(true);
			other.close();
		}
		assertEquals(osw + "|13", value(conn, "select concat_ws('|',a.old_board_code,b.channel) from master_route a,equipment b where a.port=13 and b.code=a.old_board_code"));
	}
}
