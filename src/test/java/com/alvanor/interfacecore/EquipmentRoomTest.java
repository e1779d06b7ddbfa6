package com.alvanor.interfacecore;

import static org.junit.Assert.assertEquals;

import com.alvanor.TestDb;

import java.sql.Connection;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EquipmentRoomTest {
	private Connection conn;
	private BusiInterface busi;

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void savedRoomsAreListedWithTheirCodes() {
		assertEquals("{\"State\":true}", busi.equipmentroomsave(0, "一号机房", "B1", 116.4, 39.9));
		assertEquals("{\"State\":true}", busi.equipmentroomsave(0, "二号机房", "B1", 116.5, 39.8));
		JSONObject tab = JSONObject.fromObject(busi.equipmentroomtab(10, 1, new JSONArray()));
		assertEquals(2, tab.getInt("total"));
		JSONObject room = tab.getJSONArray("rows").getJSONObject(1);
		assertEquals("二号机房", room.getString("city_name"));
		assertEquals("A0-01-02", room.getString("city_code"));
	}
}
