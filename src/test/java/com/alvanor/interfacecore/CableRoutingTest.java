/*
 * Tests how OTDR cards, switch ports and fiber routes are linked through BusiInterface, and how
 * TestChannelDao follows those links to build test paths. It also tests how GuiDao draws a
 * switch's port panel. setUp resets the database, builds the station and takes from cards a
 * StandIn whose slot reports a test can change before running inventory again. Calls answer with
 * JSON strings, State false for an unknown code or port, and lookups of unknown codes return null.
 */
package com.alvanor.interfacecore;

import static com.alvanor.TestDb.value;
import static com.alvanor.TestStation.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvanor.StandIn;
import com.alvanor.TestDb;
import com.alvanor.bo.gui.OswPortGuiBo;
import com.alvanor.bo.measure.TestTaskSsBo;
import com.alvanor.dao.gui.GuiDao;
import com.alvanor.dao.measure.FiberRouteDao;
import com.alvanor.dao.measure.TestChannelDao;

import java.io.StringReader;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.logicalcobwebs.proxool.ProxoolFacade;
import org.logicalcobwebs.proxool.configuration.JAXPConfigurator;

public class CableRoutingTest {
	private static final String OK = "{\"State\":true}";
	private static final String REFUSED = "{\"State\":false}";
	private Connection conn;
	private BusiInterface busi;
	private StandIn standIn;

	//GuiDao从连接池xml-facms取连接,测试时指向测试库
	@BeforeClass
	public static void registerPool() throws Exception {
		// The \A delimiter makes Scanner return the whole resource as one token.
		String xml = new Scanner(CableRoutingTest.class.getResourceAsStream("/proxool.xml"), "UTF-8").useDelimiter("\\A").next();
		// The file is configured from a string so that only the database name in the URL changes
		// and the rest of the pool stays as in proxool.xml.
		JAXPConfigurator.configure(new StringReader(xml.replace("/FACMS?", "/FACMS_TEST?")), false);
	}

	@AfterClass
	public static void removePool() throws Exception {
		// Dropping the pool by alias after the class keeps it from outliving these tests.
		ProxoolFacade.removeConnectionPool("xml-facms");
	}

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
		build(conn, 3);
		standIn = cards(conn);
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void otdrLinkIsShownSetAndCleared() throws Exception {
		JSONObject route = JSONObject.fromObject(busi.getotdroute(OTDR));
		// An unlinked OTDR shows its info as ip[code] with an empty DownCodeInfo.
		assertEquals(OTDR + "|127.0.0.1[" + OTDR + "]|127.0.0.1|", route.getString("code") + "|" + route.getString("OtdrCode") + "|" + route.getString("OtdrIp") + "|" + route.getString("DownCodeInfo"));
		assertEquals(OK, busi.buildotdroute(OTDR, FSW1));
		route = JSONObject.fromObject(busi.getotdroute(OTDR));
		assertEquals(FSW1 + "|127.0.0.1|127.0.0.1[" + FSW1 + "]", route.getString("DownCode") + "|" + route.getString("DownCodeIp") + "|" + route.getString("DownCodeInfo"));
		assertEquals(OTDR, new TestChannelDao(conn).findOTDRcodeOfRelationOSW(FSW1));
		//已下联的光开关不再列为可选
		JSONArray free = JSONObject.fromObject(busi.equipmentlistjson(2, "A0-01-01")).getJSONArray("rows");
		assertEquals(1, free.size());
		assertEquals(FSW2, free.getJSONObject(0).getString("code"));
		assertEquals(OK, busi.removeotdroute(OTDR));
		// count(down_code) skips nulls, so 1|0 shows the link row is kept with its down code
		// cleared.
		assertEquals("1|0", value(conn, "select concat_ws('|',count(*),count(down_code)) from otdr_route"));
		assertEquals("", JSONObject.fromObject(busi.getotdroute(OTDR)).getString("DownCodeInfo"));
		assertEquals(REFUSED, busi.buildotdroute("X", FSW1));
		assertEquals(REFUSED, busi.removeotdroute("X"));
		assertNull(busi.getotdroute("X"));
	}

	@Test
	public void switchPortsAreBoundCascadedAndCleared() throws Exception {
		assertEquals(3, JSONObject.fromObject(busi.getoswfrbyroom("A0-01-01")).getInt("total"));
		busi.buildotdroute(OTDR, FSW1);
		assertEquals(OK, busi.buildoswroute(FSW1, 1, FR1));
		assertEquals(OK, busi.buildoswroute(FSW1, 8, FSW2));
		assertEquals(OK, busi.buildoswroute(FSW2, 3, FR2));
		// Port 9 lies past the 8 ports the panel test shows for FSW1, so the bind is refused.
		assertEquals(REFUSED, busi.buildoswroute(FSW1, 9, FR3));
		JSONObject free = JSONObject.fromObject(busi.getoswfrbyroom("A0-01-01"));
		// Only routes not bound to any port stay listed, which leaves FR3.
		assertEquals(1, free.getInt("total"));
		assertEquals(FR3, free.getJSONArray("rows").getJSONObject(0).getString("code"));
		JSONObject page = JSONObject.fromObject(busi.getoswroute(2, 1, FSW1));
		assertEquals(8, page.getInt("total"));
		JSONObject port1 = page.getJSONArray("rows").getJSONObject(0);
		assertEquals("1|" + FR1 + "|线路1|", port1.getInt("port") + "|" + port1.getString("fiber_route_code") + "|" + port1.getString("FRname") + "|" + port1.getString("downCodeInfo"));
		// With two ports a page, page 4 holds ports 7 and 8, so row 1 is port 8 with its cascaded
		// switch.
		JSONObject port8 = JSONObject.fromObject(busi.getoswroute(2, 4, FSW1)).getJSONArray("rows").getJSONObject(1);
		assertEquals(FSW2 + "|127.0.0.1[" + FSW2 + "]", port8.getString("downCode") + "|" + port8.getString("downCodeInfo"));
		// FSW1 is tied to the OTDR and FSW2 to port 8, so no switch is free.
		assertEquals(0, JSONObject.fromObject(busi.equipmentlistjson(2, "A0-01-01")).getInt("total"));

		//测试通道按下联逐级找到OTDR和光开关端口
		TestChannelDao channels = new TestChannelDao(conn);
		assertEquals(FSW1 + "|8", channels.judgeFRoute(FSW2).getCode() + "|" + channels.judgeFRoute(FSW2).getPort());
		assertNull(channels.judgeFRoute(FSW1));
		// The path is walked up from FR2: FSW2 port 3, then FSW1 port 8, then the OTDR and its
		// model. Switch 1 is the one next to the OTDR.
		TestTaskSsBo path = channels.findFRoute(FR2);
		assertEquals(OTDR + "|GM4000D|" + FSW1 + "|8|" + FSW2 + "|3", path.getOtdr_code() + "|" + path.getOtdr_model() + "|" + path.getOsw_code_1() + "|" + path.getOsw_channel_1() + "|" + path.getOsw_code_2() + "|" + path.getOsw_channel_2());
		// Slot 8 now reports a second OTDR card, which inventory stores under the room code plus
		// the reported value.
		standIn.set("slot.8", "OTDR_16000008");
		inventory(conn);
		String otdr2 = "A0-01-01-OTDR_16000008";
		busi.buildotdroute(otdr2, FR3);
		for (String fr : new String[]{FR2, FR3}) {
			channels.saveTrunkParameter(fr, 1);
			assertTrue(new FiberRouteDao(conn).createTask(fr, "admin") > 0);
		}
		assertEquals(OTDR + "|" + FSW1 + "|8|" + FSW2 + "|3", value(conn, "select concat_ws('|',otdr_code,osw_code_1,osw_channel_1,osw_code_2,osw_channel_2) from test_task_ss where fiber_route_code='" + FR2 + "'"));
		// FR3 hangs straight off otdr2, so osw_code_1 is null and concat_ws drops it, leaving the
		// code and channel 0.
		assertEquals(otdr2 + "|0", value(conn, "select concat_ws('|',otdr_code,osw_code_1,osw_channel_1) from test_task_ss where fiber_route_code='" + FR3 + "'"));

		assertEquals(OK, busi.removeoswroute(FSW1, 8));
		assertEquals(OK, busi.removeoswroute(FSW1, 1));
		assertEquals(REFUSED, busi.removeoswroute(FSW1, 9));
		assertNull(channels.judgeFRoute(FSW2));
		// Each switch keeps its 8 port rows, 16 in all, and only FR2 on FSW2 port 3 is still
		// bound.
		assertEquals("16|1", value(conn, "select concat_ws('|',count(*),count(fiber_route_code)) from osw_route"));
		assertEquals(1, JSONObject.fromObject(busi.equipmentlistjson(2, "A0-01-01")).getInt("total"));
		assertEquals(FR1, JSONObject.fromObject(busi.getoswfrbyroom("A0-01-01")).getJSONArray("rows").getJSONObject(0).getString("code"));

		// OSWFRBind and removeBind take the osw_route row id rather than a switch and port.
		int port2 = Integer.parseInt(value(conn, "select id from osw_route where code='" + FSW1 + "' and port=2"));
		assertTrue(channels.OSWFRBind(FR1, port2));
		assertEquals(FR1, value(conn, "select fiber_route_code from osw_route where id=" + port2));
		assertTrue(channels.removeBind(port2));
		assertNull(value(conn, "select fiber_route_code from osw_route where id=" + port2));
	}

	@Test
	public void portPanelShowsEachPortsRouteAndOpenAlarms() throws Exception {
		busi.buildoswroute(FSW1, 1, FR1);
		busi.buildoswroute(FSW1, 2, FR2);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		int[] statuses = {1, 2, 3};
		String[] routes = {FR1, FR1, FR2};
		for (int i = 0; i < statuses.length; i++) {
			new AlarmCreateInterface(conn, 0, 0, "010", 2, 2, statuses[i], 4, 0, null, null, routes[i], FSW1, "A0-01-01", OTDR, now, null, null, null).dojob();
		}
		// GuiDao reads through the xml-facms pool registered before the class, not through conn.
		OswPortGuiBo gui = GuiDao.getOswPortGui(FSW1);
		assertEquals(FSW1 + "|FSW-8P-1U|8|8|0|0", gui.getCode() + "|" + gui.getModel() + "|" + gui.getCapacity() + "|" + gui.getColumnNumber() + "|" + gui.getPortType() + "|" + gui.getPortDirection());
		assertEquals(8, gui.getPorts().size());
		// Port 1 counts its two alarms with status 1 and 2, while port 2 shows 0 because its only
		// alarm has status 3.
		assertEquals(FR1 + "|2", gui.getPorts().get(0).getFiber() + "|" + gui.getPorts().get(0).getAlarms());
		assertEquals(FR2 + "|0", gui.getPorts().get(1).getFiber() + "|" + gui.getPorts().get(1).getAlarms());
		assertEquals(8, gui.getPorts().get(7).getPort());
		// A code that is not a switch gives null.
		assertNull(GuiDao.getOswPortGui(OTDR));
	}
}
