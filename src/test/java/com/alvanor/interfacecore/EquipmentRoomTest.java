/*
 * Tests room records in the city table: creating and updating them through BusiInterface, and
 * paging and filtering the list. It also tests the EquipmentRoomDao lookups and the rule that a
 * room can be deleted only once nothing refers to it. Each test starts from a reset database. New
 * rooms are coded A0-01 followed by a two-digit sequence in the order they are saved.
 */
package com.alvanor.interfacecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvanor.TestDb;
import com.alvanor.WhereParams;
import com.alvanor.bo.node.CityBo;
import com.alvanor.bo.node.GeographyNodeBo;
import com.alvanor.dao.node.EquipmentRoomDao;
import com.alvanor.dao.node.GeographyNodeDao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;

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
		// An id of 0 creates a room, and the first two rooms get codes ending 01 and 02.
		assertEquals("{\"State\":true}", busi.equipmentroomsave(0, "一号机房", "B1", 116.4, 39.9));
		assertEquals("{\"State\":true}", busi.equipmentroomsave(0, "二号机房", "B1", 116.5, 39.8));
		JSONObject tab = JSONObject.fromObject(busi.equipmentroomtab(10, 1, new JSONArray()));
		assertEquals(2, tab.getInt("total"));
		JSONObject room = tab.getJSONArray("rows").getJSONObject(1);
		assertEquals("二号机房", room.getString("city_name"));
		assertEquals("A0-01-02", room.getString("city_code"));
	}

	@Test
	public void roomsAreFilteredPagedUpdatedAndFound() throws Exception {
		busi.equipmentroomsave(0, "一号机房", "B1", 116.4, 39.9);
		busi.equipmentroomsave(0, "二号机房", "B2", 116.5, 39.8);
		busi.equipmentroomsave(0, "三号机房", "B1", 116.6, 39.7);
		// Keyword matches the bureau: rooms 1 and 3 are in B1, and with one row per page, page 2
		// holds the third room.
		JSONObject tab = JSONObject.fromObject(busi.equipmentroomtab(1, 2, WhereParams.of("Keyword", "B1")));
		assertEquals(2, tab.getInt("total"));
		assertEquals(1, tab.getJSONArray("rows").size());
		assertEquals("A0-01-03", tab.getJSONArray("rows").getJSONObject(0).getString("city_code"));
		// areacode matches by code prefix.
		assertEquals(3, JSONObject.fromObject(busi.equipmentroomtab(10, 1, WhereParams.of("areacode", "A0-01"))).getInt("total"));
		assertEquals(0, JSONObject.fromObject(busi.equipmentroomtab(10, 1, WhereParams.of("areacode", "A0-02"))).getInt("total"));
		// Page 0 gives null rather than an empty list.
		assertNull(busi.equipmentroomtab(10, 0, null));
		//空名称和0坐标不覆盖原值
		assertEquals("{\"State\":true}", busi.equipmentroomsave(2, "二号机房改", "", 0, 39.85));
		EquipmentRoomDao dao = new EquipmentRoomDao(conn);
		CityBo room = dao.findEquipmentRoomById(2);
		assertEquals("二号机房改", room.getCity_name());
		// The empty bureau and the zero longitude keep B2 and 116.5, while the name and latitude
		// change; zoom reads back as 12.
		assertEquals("B2", room.getBureau_id());
		assertEquals(116.5, room.getLongitude(), 0);
		assertEquals(39.85, room.getLatitude(), 0);
		assertEquals(12, room.getMap_set_zoom().intValue());
		assertNull(dao.findEquipmentRoomById(9));
		JSONArray citys = JSONArray.fromObject(busi.getcitys());
		assertEquals(3, citys.size());
		assertEquals("A0-01-01", citys.getJSONObject(0).getString("value"));
		assertEquals("一号机房", citys.getJSONObject(0).getString("text"));
		assertEquals(3, dao.findEquipmentRoom().size());
		assertEquals("三号机房", dao.findEquipmentRoomMap().get("A0-01-03").getCity_name());
		assertEquals(2, dao.findEquipmentRoomByCityCode("A0-01-02").getId().intValue());
		assertEquals(2, dao.searchEquipmentRoomByBureau_id("B1").size());
		// Returns the last segment of the highest code under the prefix, 03 here, and 0 when the
		// prefix has no rooms.
		assertEquals("03", dao.findMaxCityCode(8, "A0-01"));
		assertEquals("0", dao.findMaxCityCode(8, "A0-02"));
		List<CityBo> area = dao.GetAreaCitys("A0-01");
		assertEquals(3, area.size());
		assertEquals("A0-01-02", area.get(1).getValue());
		//编码不足5位的行也列出
		TestDb.exec(conn, "insert into city(city_code,city_name,bureau_id,room_type) values('A0','省','B1',0)");
		List<CityBo> b1 = dao.findEquipmentRoom(WhereParams.of("Keyword", "B1"));
		assertEquals(3, b1.size());
		// The short code A0 comes last, and its areacode is the whole code.
		assertEquals("A0", b1.get(2).getAreacode());
	}

	@Test
	public void roomIsDeletedOnlyWhenNothingUsesIt() throws Exception {
		busi.equipmentroomsave(0, "一号机房", "B1", 116.4, 39.9);
		busi.equipmentroomsave(0, "二号机房", "B1", 116.5, 39.8);
		busi.equipmentsave(0, 9, "A0-01-01", "主控", "B1", "127.0.0.1", 4001, "255.255.255.0", "192.168.1.1", "", "MAIN-4P-1U", "");
		busi.froutesave(0, "A0-01-01", "线路1", "B1");
		GeographyNodeBo node = new GeographyNodeBo();
		node.setRoom_code("A0-01-01");
		node.setGeo_type(5);
		node.setLongitude(116.4);
		node.setLatitude(39.9);
		GeographyNodeDao nodes = new GeographyNodeDao(conn);
		nodes.addGeographyNode(5, node);
		String refused = "{\"State\":false}";
		// Refused first while the room holds an equipment, then while it holds a route, then while
		// it has a geography node; each is removed in turn.
		assertEquals(refused, busi.equipmentroomdel(1));
		busi.equipmentdel(1);
		assertEquals(refused, busi.equipmentroomdel(1));
		busi.froutedel("A0-01-01-FR-000001");
		assertEquals(refused, busi.equipmentroomdel(1));
		nodes.deleteGeographyNode(1);
		assertEquals("{\"State\":true}", busi.equipmentroomdel(1));
		// A second delete of the same id is refused as well.
		assertEquals(refused, busi.equipmentroomdel(1));
		ResultSet rs = conn.createStatement().executeQuery("select city_code from city");
		rs.next();
		// Only the second room is left.
		assertEquals("A0-01-02", rs.getString(1));
	}
}
