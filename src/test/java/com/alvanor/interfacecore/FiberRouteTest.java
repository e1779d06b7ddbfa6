/*
 * Covers fiber routes through BusiInterface, TestLinkDao, FiberRouteDao and GeographyNodeDao,
 * starting each test from a reset database with room A0-01-01 and two routes, FR1 and FR2. Route
 * codes are the room code, FR and a six-digit counter, and each new route gets its own threshold
 * row. The tests check saving, listing and deleting routes, the quality thresholds, a GIS path
 * built from pipe points with edited distances carried over, and fiber groups.
 */
package com.alvanor.interfacecore;

import static com.alvanor.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvanor.TestDb;
import com.alvanor.WhereParams;
import com.alvanor.bo.node.GeographyNodeBo;
import com.alvanor.bo.route.FiberGroupBo;
import com.alvanor.bo.route.FiberRouteBo;
import com.alvanor.dao.measure.FiberRouteDao;
import com.alvanor.dao.node.GeographyNodeDao;
import com.alvanor.dao.route.TestLinkDao;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FiberRouteTest {
	private static final String ROOM = "A0-01-01";
	/**
	 * Codes the two routes saved in setUp receive, in save order.
	 */
	private static final String FR1 = "A0-01-01-FR-000001";
	private static final String FR2 = "A0-01-01-FR-000002";
	private Connection conn;
	private BusiInterface busi;

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
		busi.equipmentroomsave(0, "一号机房", "B1", 116.4, 39.9);
		// The bureau B1-甲 is what the keyword search later matches.
		assertEquals("{\"State\":true}", busi.froutesave(0, ROOM, "光路一", "B1-甲"));
		assertEquals("{\"State\":true}", busi.froutesave(0, ROOM, "光路二", "B2"));
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void routesAreSavedListedAndDeleted() throws Exception {
		// 新线路有编码和默认阈值行
		assertEquals(FR2, value(conn, "select code from fiber_route where name='光路二'"));
		// The threshold row is tied to its route both by route_code and by the route's
		// threshold_id.
		assertEquals(FR2, value(conn, "select t.route_code from threshold t, fiber_route f where f.threshold_id=t.id and f.name='光路二'"));
		// The reply carries total, the quality thresholds frqulity1 and frqulity2 (0.3 and 0.5 by
		// default) and rows with FR2 first.
		JSONObject tab = JSONObject.fromObject(busi.froutetab(1, 2, new JSONArray()));
		assertEquals(2, tab.getInt("total"));
		assertEquals("0.3", tab.getString("frqulity1"));
		assertEquals("0.5", tab.getString("frqulity2"));
		assertEquals(FR2, tab.getJSONArray("rows").getJSONObject(0).getString("code"));
		// Keyword 甲 matches FR1 through its bureau, since neither route name contains it.
		tab = JSONObject.fromObject(busi.froutetab(10, 1, WhereParams.of("Keyword", "甲")));
		assertEquals(1, tab.getInt("total"));
		assertEquals(FR1, tab.getJSONArray("rows").getJSONObject(0).getString("code"));
		// 修改只改非空的字段
		int id = Integer.parseInt(value(conn, "select id from fiber_route where code='" + FR1 + "'"));
		// An empty bureau leaves the stored one, so only the name changes.
		assertEquals("{\"State\":true}", busi.froutesave(id, ROOM, "光路一改", ""));
		assertEquals("光路一改|B1-甲", value(conn, "select name||'|'||bureau_id from fiber_route where id=" + id));
		// gettestfrbyroom counts the room's routes; another room has none.
		assertEquals(2, JSONObject.fromObject(busi.gettestfrbyroom(ROOM)).getInt("total"));
		assertEquals("{\"State\":true}", busi.froutedel(FR2));
		assertEquals("1", value(conn, "select count(*) from fiber_route"));
		assertEquals(0, JSONObject.fromObject(busi.gettestfrbyroom("A0-01-02")).getInt("total"));
	}

	@Test
	public void findersReadRoutesAndQualityThresholds() throws Exception {
		TestLinkDao tl = new TestLinkDao(conn);
		assertEquals(2, tl.findTestLink(ROOM).size());
		FiberRouteBo byCode = tl.findTestLinkByCode(FR1);
		assertEquals("光路一", byCode.getName());
		assertEquals(FR1, tl.findTestLinkById(byCode.getId()).getCode());
		assertEquals("1", value(conn, "select count(*) from threshold where id=" + byCode.getThreshold_id()));
		// Highest route counter in the room, zero-padded; stripping the zeros gives 2.
		assertEquals("2", tl.findMaxFRcode(ROOM).replaceFirst("^0+", ""));

		FiberRouteDao fr = new FiberRouteDao(conn);
		// The keyword " b2" finds FR2 with bureau B2, so it is trimmed and matched regardless of
		// case; the row also carries the room name.
		List<FiberRouteBo> found = fr.getFibers(ROOM, " b2");
		assertEquals(1, found.size());
		assertEquals(FR2, found.get(0).getCode());
		assertEquals("一号机房", found.get(0).getBureau_name());
		assertEquals(FR2, fr.getFibers(ROOM, null, 2, 1).get(0).getCode());
		assertEquals(2, fr.getFibersCount(ROOM, "").intValue());
		assertEquals(2, fr.getFibersCount().intValue());
		assertEquals(2, fr.getFibers().size());
		FiberRouteBo fiber = fr.getFiber(FR1);
		assertEquals("一号机房", fiber.getBureau_name());
		// A new route has no reference, no alarms and no test results yet.
		assertNull(fiber.getReference());
		assertTrue(fiber.getAlarms().isEmpty());
		assertTrue(fr.getLastTestResult().isEmpty());

		// Stored thresholds replace the defaults, as froutetab shows, and read back in order.
		assertTrue(fr.setfrqulitythreshold(new String[] { "0.2", "0.4" }));
		assertEquals("0.2", JSONObject.fromObject(busi.froutetab(10, 1, null)).getString("frqulity1"));
		assertEquals(Arrays.asList("0.2", "0.4"), Arrays.asList(fr.getfrqulitythreshold()));
	}

	@Test
	public void gisPathIsBuiltFromPipesAndKeepsEditedDistances() throws Exception {
		GeographyNodeDao gd = new GeographyNodeDao(conn);
		// Creates one node each of geo types 5 and 4; they get codes A0-01-01-BS-000001 and
		// A0-01-01-JF-000001, as the path checks below show.
		for (int type : new int[] { 5, 4 }) {
			GeographyNodeBo node = new GeographyNodeBo();
			node.setRoom_code(ROOM);
			node.setName("节点" + type);
			node.setGeo_type(type);
			node.setLongitude(116.5);
			node.setLatitude(39.8);
			assertTrue(gd.addGeographyNode(type, node));
		}
		// 管道数据由GIS录入,本项目只读,这里直接写入:一条管道从机房进入,点序与线路方向相反
		conn.createStatement().execute("insert into fiber_route_geographic(code,pipe_code,geographic) values('" + FR1
				+ "','P1','" + ROOM + "'),('" + FR1 + "',null,'x');"
				+ "insert into pipe_point(pipe_code,geographical_node,sort_number) values('P1','A0-01-01-JF-000001',1),"
				+ "('P1','A0-01-01-BS-000001',2),('P1','" + ROOM + "',3)");
		FiberRouteDao fr = new FiberRouteDao(conn);
		// getNodeLinks turns P1 around so the list starts at the room; the row without a pipe code
		// adds nothing.
		List<String> links = fr.getNodeLinks(FR1);
		assertEquals(Arrays.asList(ROOM, "A0-01-01-BS-000001", "A0-01-01-JF-000001"), links);

		HashMap<String, GeographyNodeBo> nodes = gd.getAllNodemap();
		// Builds the path in link order from all nodes keyed by code.
		List<GeographyNodeBo> path = new ArrayList<GeographyNodeBo>();
		for (String code : links) {
			path.add(nodes.get(code));
		}
		// frGisNodemap supplies the route's existing distances by node code, empty here;
		// configdistance and conffrdis then set a distance on one node each.
		assertTrue(fr.createFrouteGeoLink(path, gd.frGisNodemap(FR1), FR1));
		assertTrue(fr.configdistance(FR1, "A0-01-01-BS-000001", 1.25));
		assertTrue(fr.conffrdis(FR1, "A0-01-01-JF-000001", 2.5));
		List<GeographyNodeBo> gis = fr.getFiberGisPathNodeByCode(FR1);
		assertEquals(3, gis.size());
		// The room comes first as type 0, then the type 5 and type 4 nodes.
		assertEquals(0, gis.get(0).getGeo_type().intValue());
		assertEquals(5, gis.get(1).getGeo_type().intValue());
		assertEquals(1.25, gis.get(1).getDistance(), 0);
		assertEquals(4, gis.get(2).getGeo_type().intValue());
		// configdistancerest edits a node by the id of its path row.
		assertTrue(new TestLinkDao(conn).configdistancerest(gis.get(2).getId(), 3.5));
		// getgeogismap gives "longitude,latitude" by node code, the room included.
		assertEquals("116.5,39.8", gd.getgeogismap().get("A0-01-01-JF-000001"));
		assertEquals("116.4,39.9", gd.getgeogismap().get(ROOM));

		// 重建路径时保留已编辑的距离
		HashMap<String, Double> edited = gd.frGisNodemap(FR1);
		// Rebuilding FR2 with FR1's map carries the edited 3.5 over.
		assertEquals(3.5, edited.get("A0-01-01-JF-000001"), 0);
		assertTrue(fr.createFrouteGeoLink(path, edited, FR2));
		assertEquals(3.5, fr.getFiberGisPathNodeByCode(FR2).get(2).getDistance(), 0);
		// 写入路径后恢复调用方的自动提交,此后的修改不会丢失
		assertTrue(conn.getAutoCommit());
	}

	@Test
	public void fibreGroupsAreAddedSearchedUpdatedAndDeleted() throws Exception {
		FiberGroupBo group = new FiberGroupBo();
		group.setGroup_name("主备一");
		group.setFr_code_primary(FR1);
		group.setFr_name_primary("光路一");
		group.setCity_code_primary(ROOM);
		group.setFr_code_secondary("");
		group.setFr_name_secondary("光路二");
		group.setNote("备注");
		TestLinkDao tl = new TestLinkDao(conn);
		// The empty secondary code is accepted; the secondary name then reads back as null, so
		// searching for it finds nothing.
		assertTrue(tl.addFrGroup(group));
		FiberRouteDao fr = new FiberRouteDao(conn);
		List<FiberGroupBo> groups = fr.getfrgroups(WhereParams.of("Keyword", "光路一"));
		assertEquals(1, groups.size());
		assertNull(groups.get(0).getFr_name_secondary());
		assertTrue(fr.getfrgroups(WhereParams.of("Keyword", "光路二")).isEmpty());

		group = groups.get(0);
		// The update clears the primary and sets FR2 as secondary; the primary ends empty or null.
		group.setFr_code_primary("");
		group.setFr_code_secondary(FR2);
		group.setFr_name_secondary("光路二");
		group.setCity_code_secondary(ROOM);
		assertTrue(tl.updateFrGroup(group));
		assertEquals("|" + FR2 + "|光路二", value(conn, "select coalesce(fr_code_primary,'')||'|'||fr_code_secondary||'|'||fr_name_secondary from fiber_group"));
		// Both null and an empty JSONArray as filter list every group.
		assertEquals(1, fr.getfrgroups(null).size());
		assertTrue(fr.frgroupdel(group));
		assertTrue(fr.getfrgroups(new JSONArray()).isEmpty());
		// 主线编码为null时不写入
		group.setFr_code_primary(null);
		// A null primary code makes the add fail.
		assertFalse(tl.addFrGroup(group));
	}
}
