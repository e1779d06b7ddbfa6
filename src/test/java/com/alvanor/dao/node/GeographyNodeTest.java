/*
 * Tests the geography node DAO on a fresh database with two rooms, A0-01-01 and A0-01-02, created
 * in that order. It covers typed code generation on insert, and lookups by room, type, bureau and
 * id. It also covers filtering by the area stored in the web session plus query conditions, and
 * update and delete by id.
 */
package com.alvanor.dao.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvanor.TestDb;
import com.alvanor.WhereParams;
import com.alvanor.bo.node.GeographyNodeBo;
import com.alvanor.interfacecore.BusiInterface;
import com.opensymphony.xwork2.ActionContext;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GeographyNodeTest {
	private Connection conn;
	private GeographyNodeDao dao;

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		new BusiInterface(conn).equipmentroomsave(0, "一号机房", "B1", 116.4, 39.9);
		new BusiInterface(conn).equipmentroomsave(0, "二号机房", "B2", 116.5, 39.8);
		dao = new GeographyNodeDao(conn);
	}

	@After
	public void tearDown() throws Exception {
		// ActionContext is held per thread, so clearing it keeps one test's session out of the
		// next.
		ActionContext.setContext(null);
		conn.close();
	}

	//按类型填齐该类型的插入字段
	private GeographyNodeBo node(String room, int type, String name) {
		// Every type's fields are filled whatever the type, and the bureau is always B1, even for
		// nodes in the second room.
		GeographyNodeBo bo = new GeographyNodeBo();
		bo.setRoom_code(room);
		bo.setBureau_id("B1");
		bo.setName(name);
		bo.setGeo_type(type);
		bo.setLongitude(116.41);
		bo.setLatitude(39.91);
		bo.setNote("备注" + type);
		bo.setBox_height("1.5");
		bo.setBox_type(2);
		bo.setBox_installation(1);
		bo.setBox_mode(1);
		bo.setBox_factory("厂家");
		bo.setAddress("路口");
		bo.setWells_type(1);
		bo.setWells_mark("W");
		bo.setWells_height("2");
		bo.setWells_harmful_mark(0);
		bo.setWells_laps(1);
		bo.setWells_sercurity_mode(1);
		bo.setPole_material(1);
		bo.setPole_specification(2);
		bo.setPole_height("8");
		return bo;
	}

	@Test
	public void addedNodesGetTypedCodesAndAreReadBackWithTheirType() throws Exception {
		String[] names = {"光交箱1", "光交箱2", "人井", "电杆", "机房节点", "基站", "接头盒"};
		int[] types = {1, 1, 2, 3, 4, 5, 6};
		for (int i = 0; i < types.length; i++) {
			assertTrue(dao.addGeographyNode(types[i], node("A0-01-01", types[i], names[i])));
		}
		assertTrue(dao.addGeographyNode(1, node("A0-01-02", 1, "二号光交箱")));
		List<GeographyNodeBo> nodes = dao.findGeobyroom(0, "A0-01-01");
		// Each room and type has its own prefix and six-digit sequence. The second type-1 node
		// gets 000002, while the first node of each other type starts at 000001.
		String[] codes = {"JX-000001", "JX-000002", "DJ-000001", "DG-000001", "JF-000001", "BS-000001", "JTH-000001"};
		assertEquals(7, nodes.size());
		for (int i = 0; i < types.length; i++) {
			assertEquals("A0-01-01-" + codes[i], nodes.get(i).getCode());
			assertEquals(types[i], nodes.get(i).getGeo_type().intValue());
			assertEquals("一号机房", nodes.get(i).getBureauName());
		}
		// The second room's first box starts its own sequence at 000001.
		assertEquals("A0-01-02-JX-000001", dao.findGeobyroom(1, "A0-01-02").get(0).getCode());
		assertEquals(0, dao.findGeobyroom(1, "").size());
		assertEquals("000002", dao.findMaxGeographyNodeCode("A0-01-01", 1));
		assertEquals("000001", dao.findMaxGeographyNodeCode("A0-01-01", 6));
		// With no node of that type in the room, the max code is "0" rather than a padded string.
		assertEquals("0", dao.findMaxGeographyNodeCode("A0-01-02", 2));

		assertEquals(2, dao.findGeographyNodeByType(1, "A0-01-01").size());
		List<GeographyNodeBo> others = dao.findGeographyNodeByType(2, "all");
		// Type 2 with "all" returns the nodes that are not type 1 across every room: five here, in
		// type order.
		assertEquals(5, others.size());
		assertEquals(4, others.get(2).getGeo_type().intValue());
		assertEquals(6, others.get(4).getGeo_type().intValue());
		// Type 1 with "all" counts the three boxes of both rooms.
		assertEquals(3, dao.findGeographyNodeByType(1, "all").size());
		assertEquals(2, dao.findGeographyNodeByCity("A0-01-01", 1, "").size());
		// The third argument is a ready-quoted SQL list of codes to leave out. Five non-box nodes
		// minus the two listed leaves three, starting with the type-3 node.
		List<GeographyNodeBo> notbox = dao.findGeographyNodeByCity("A0-01-01", 0, "'A0-01-01-DJ-000001','A0-01-01-BS-000001'");
		assertEquals(3, notbox.size());
		assertEquals("电杆", notbox.get(0).getName());
		GeographyNodeBo byid = dao.findGeographyNodeById(nodes.get(6).getId());
		assertEquals("接头盒", byid.getName());
		assertEquals(6, byid.getGeo_type().intValue());
		assertEquals(4, dao.findGeographyNodeById(nodes.get(4).getId()).getGeo_type().intValue());
		// All eight nodes carry bureau B1 from node(), including the one in the second room.
		assertEquals(8, dao.searchGeographyNodeByBureau_id("B1").size());
		assertEquals(0, dao.searchGeographyNodeByBureau_id("B9").size());
	}

	@Test
	public void geonodesAreFilteredWithinTheSessionArea() throws Exception {
		dao.addGeographyNode(1, node("A0-01-01", 1, "东光交箱"));
		dao.addGeographyNode(2, node("A0-01-01", 2, "东人井"));
		dao.addGeographyNode(3, node("A0-01-02", 3, "西电杆"));
		//web层登录后在会话中放入所辖区域"area"
		ActionContext ctx = new ActionContext(new HashMap<String, Object>());
		Map<String, Object> session = new HashMap<String, Object>();
		session.put("area", "A0-01");
		ctx.setSession(session);
		ActionContext.setContext(ctx);
		// An empty condition array applies only the area filter, and area A0-01 covers the nodes
		// of both rooms.
		List<GeographyNodeBo> all = dao.findgeonodes(new JSONArray());
		assertEquals(3, all.size());
		// Each node comes back with the fields of its own type and the name of its room.
		assertEquals("1.5", all.get(0).getBox_height());
		assertEquals("W", all.get(1).getWells_mark());
		assertEquals("8", all.get(2).getPole_height());
		assertEquals("二号机房", all.get(2).getBureauName());
		assertEquals("A0-01-01-JX-000001", all.get(0).getValue());
		assertEquals("东人井", dao.findgeonodes(WhereParams.of("GeoType", "2")).get(0).getName());
		assertEquals(2, dao.findgeonodes(WhereParams.of("NotType", "1")).size());
		// An empty room_code condition is ignored, so only the keyword narrows the result.
		assertEquals(2, dao.findgeonodes(WhereParams.of("Keyword", "东", "room_code", "")).size());
		assertEquals(1, dao.findgeonodes(WhereParams.of("Keyword", "东", "room_code", "A0-01-01", "note", "备注2")).size());
		// All three nodes share these coordinates, so the match keeps every one.
		assertEquals(3, dao.findgeonodes(WhereParams.of("longitude", "116.41", "latitude", "39.91")).size());
		session.put("area", "A0-01-02");
		// A null condition array acts like an empty one.
		assertEquals("西电杆", dao.findgeonodes(null).get(0).getName());
		session.put("area", "A0-01-03");
		assertEquals(0, dao.findgeonodes(null).size());
	}

	@Test
	public void nodeIsUpdatedByItsTypeAndDeletedOnce() throws Exception {
		dao.addGeographyNode(2, node("A0-01-01", 2, "人井"));
		dao.addGeographyNode(6, node("A0-01-01", 6, "接头盒"));
		// With 2 as the first argument, both nodes still come back, the type-2 node first.
		List<GeographyNodeBo> nodes = dao.findGeobyroom(2, "A0-01-01");
		GeographyNodeBo well = node("A0-01-01", 2, "人井改");
		well.setWells_mark("W2");
		well.setLongitude(116.5);
		// Fields are updated according to the node's type, and the code stays as assigned on
		// insert.
		assertTrue(dao.updateGeographyNode(nodes.get(0).getId(), well));
		assertTrue(dao.updateGeographyNode(nodes.get(1).getId(), node("A0-01-01", 6, "接头盒改")));
		ResultSet rs = conn.createStatement().executeQuery("select name,wells_mark,longitude,code from geography_node order by id");
		rs.next();
		assertEquals("人井改", rs.getString(1));
		assertEquals("W2", rs.getString(2));
		assertEquals(116.5, rs.getDouble(3), 0);
		assertEquals("A0-01-01-DJ-000001", rs.getString(4));
		rs.next();
		assertEquals("接头盒改", rs.getString(1));
		assertTrue(dao.deleteGeographyNode(nodes.get(0).getId()));
		// A second delete of the same id returns false.
		assertFalse(dao.deleteGeographyNode(nodes.get(0).getId()));
		assertEquals(1, dao.findGeobyroom(0, "A0-01-01").size());
	}
}
