package com.alvanor.interfacecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
	private static final String MAIN = "A0-01-01-MAINBOARD-001";
	private static final String FR1 = "A0-01-01-FR-000001";
	private static final String FR2 = "A0-01-01-FR-000002";
	private static final String FR3 = "A0-01-01-FR-000003";
	private Connection conn;
	private BusiInterface busi;
	private String otdr;
	private String osw;
	private String osw2;

	//GuiDao从连接池xml-facms取连接,测试时指向测试库
	@BeforeClass
	public static void registerPool() throws Exception {
		String xml = new Scanner(CableRoutingTest.class.getResourceAsStream("/proxool.xml"), "UTF-8").useDelimiter("\\A").next();
		JAXPConfigurator.configure(new StringReader(xml.replace("/FACMS?", "/FACMS_TEST?")), false);
	}

	@AfterClass
	public static void removePool() throws Exception {
		ProxoolFacade.removeConnectionPool("xml-facms");
	}

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
		busi.equipmentroomsave(0, "一号机房", "B1", 116.4, 39.9);
		busi.equipmentsave(0, 9, "A0-01-01", "主控", "B1", "10.0.0.5", 4001, "", "", "", "MAIN-8P-2U", "");
		otdr = CardRows.add(conn, MAIN, "OTDR", 1, "12000001", 1, "GM3200D", 1);
		osw = CardRows.add(conn, MAIN, "FSW", 2, "11000001", 2, "FSW-8P-1U", 8);
		osw2 = CardRows.add(conn, MAIN, "FSW", 2, "11000002", 3, "FSW-8P-1U", 8);
		busi.froutesave(0, "A0-01-01", "线路1", "B1");
		busi.froutesave(0, "A0-01-01", "线路2", "B1");
		busi.froutesave(0, "A0-01-01", "线路3", "B1");
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void otdrLinkIsShownSetAndCleared() throws Exception {
		JSONObject route = JSONObject.fromObject(busi.getotdroute(otdr));
		assertEquals(otdr + "|10.0.0.5[" + otdr + "]|10.0.0.5|", route.getString("code") + "|" + route.getString("OtdrCode") + "|" + route.getString("OtdrIp") + "|" + route.getString("DownCodeInfo"));
		assertEquals(OK, busi.buildotdroute(otdr, osw));
		route = JSONObject.fromObject(busi.getotdroute(otdr));
		assertEquals(osw + "|10.0.0.5|10.0.0.5[" + osw + "]", route.getString("DownCode") + "|" + route.getString("DownCodeIp") + "|" + route.getString("DownCodeInfo"));
		assertEquals(otdr, new TestChannelDao(conn).findOTDRcodeOfRelationOSW(osw));
		//已下联的光开关不再列为可选
		JSONArray free = JSONObject.fromObject(busi.equipmentlistjson(2, "A0-01-01")).getJSONArray("rows");
		assertEquals(1, free.size());
		assertEquals(osw2, free.getJSONObject(0).getString("code"));
		assertEquals(OK, busi.removeotdroute(otdr));
		assertEquals("1|0", CardRows.value(conn, "select concat_ws('|',count(*),count(down_code)) from otdr_route"));
		assertEquals("", JSONObject.fromObject(busi.getotdroute(otdr)).getString("DownCodeInfo"));
		assertEquals(REFUSED, busi.buildotdroute("X", osw));
		assertEquals(REFUSED, busi.removeotdroute("X"));
		assertNull(busi.getotdroute("X"));
	}

	@Test
	public void switchPortsAreBoundCascadedAndCleared() throws Exception {
		assertEquals(3, JSONObject.fromObject(busi.getoswfrbyroom("A0-01-01")).getInt("total"));
		busi.buildotdroute(otdr, osw);
		assertEquals(OK, busi.buildoswroute(osw, 1, FR1));
		assertEquals(OK, busi.buildoswroute(osw, 8, osw2));
		assertEquals(OK, busi.buildoswroute(osw2, 3, FR2));
		assertEquals(REFUSED, busi.buildoswroute(osw, 9, FR3));
		JSONObject free = JSONObject.fromObject(busi.getoswfrbyroom("A0-01-01"));
		assertEquals(1, free.getInt("total"));
		assertEquals(FR3, free.getJSONArray("rows").getJSONObject(0).getString("code"));
		JSONObject page = JSONObject.fromObject(busi.getoswroute(2, 1, osw));
		assertEquals(8, page.getInt("total"));
		JSONObject port1 = page.getJSONArray("rows").getJSONObject(0);
		assertEquals("1|" + FR1 + "|线路1|", port1.getInt("port") + "|" + port1.getString("fiber_route_code") + "|" + port1.getString("FRname") + "|" + port1.getString("downCodeInfo"));
		JSONObject port8 = JSONObject.fromObject(busi.getoswroute(2, 4, osw)).getJSONArray("rows").getJSONObject(1);
		assertEquals(osw2 + "|10.0.0.5[" + osw2 + "]", port8.getString("downCode") + "|" + port8.getString("downCodeInfo"));
		assertEquals(0, JSONObject.fromObject(busi.equipmentlistjson(2, "A0-01-01")).getInt("total"));

		//测试通道按下联逐级找到OTDR和光开关端口
		TestChannelDao channels = new TestChannelDao(conn);
		assertEquals(osw + "|8", channels.judgeFRoute(osw2).getCode() + "|" + channels.judgeFRoute(osw2).getPort());
		assertNull(channels.judgeFRoute(osw));
		TestTaskSsBo path = channels.findFRoute(FR2);
		assertEquals(otdr + "|GM3200D|" + osw + "|8|" + osw2 + "|3", path.getOtdr_code() + "|" + path.getOtdr_model() + "|" + path.getOsw_code_1() + "|" + path.getOsw_channel_1() + "|" + path.getOsw_code_2() + "|" + path.getOsw_channel_2());
		String otdr2 = CardRows.add(conn, MAIN, "OTDR", 1, "12000002", 4, "GM3200D", 1);
		busi.buildotdroute(otdr2, FR3);
		for (String fr : new String[]{FR2, FR3}) {
			channels.saveTrunkParameter(fr, 1);
			assertTrue(new FiberRouteDao(conn).createTask(fr, "admin") > 0);
		}
		assertEquals(otdr + "|" + osw + "|8|" + osw2 + "|3", CardRows.value(conn, "select concat_ws('|',otdr_code,osw_code_1,osw_channel_1,osw_code_2,osw_channel_2) from test_task_ss where fiber_route_code='" + FR2 + "'"));
		assertEquals(otdr2 + "|0", CardRows.value(conn, "select concat_ws('|',otdr_code,osw_code_1,osw_channel_1) from test_task_ss where fiber_route_code='" + FR3 + "'"));

		assertEquals(OK, busi.removeoswroute(osw, 8));
		assertEquals(OK, busi.removeoswroute(osw, 1));
		assertEquals(REFUSED, busi.removeoswroute(osw, 9));
		assertNull(channels.judgeFRoute(osw2));
		assertEquals("16|1", CardRows.value(conn, "select concat_ws('|',count(*),count(fiber_route_code)) from osw_route"));
		assertEquals(1, JSONObject.fromObject(busi.equipmentlistjson(2, "A0-01-01")).getInt("total"));
		assertEquals(FR1, JSONObject.fromObject(busi.getoswfrbyroom("A0-01-01")).getJSONArray("rows").getJSONObject(0).getString("code"));

		int port2 = Integer.parseInt(CardRows.value(conn, "select id from osw_route where code='" + osw + "' and port=2"));
		assertTrue(channels.OSWFRBind(FR1, port2));
		assertEquals(FR1, CardRows.value(conn, "select fiber_route_code from osw_route where id=" + port2));
		assertTrue(channels.removeBind(port2));
		assertNull(CardRows.value(conn, "select fiber_route_code from osw_route where id=" + port2));
	}

	@Test
	public void portPanelShowsEachPortsRouteAndOpenAlarms() throws Exception {
		busi.buildoswroute(osw, 1, FR1);
		busi.buildoswroute(osw, 2, FR2);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		int[] statuses = {1, 2, 3};
		String[] routes = {FR1, FR1, FR2};
		for (int i = 0; i < statuses.length; i++) {
			new AlarmCreateInterface(conn, 0, 0, "010", 2, 2, statuses[i], 4, 0, null, null, routes[i], osw, "A0-01-01", otdr, now, null, null, null).dojob();
		}
		OswPortGuiBo gui = GuiDao.getOswPortGui(osw);
		assertEquals(osw + "|FSW-8P-1U|8|8|0|0", gui.getCode() + "|" + gui.getModel() + "|" + gui.getCapacity() + "|" + gui.getColumnNumber() + "|" + gui.getPortType() + "|" + gui.getPortDirection());
		assertEquals(8, gui.getPorts().size());
		assertEquals(FR1 + "|2", gui.getPorts().get(0).getFiber() + "|" + gui.getPorts().get(0).getAlarms());
		assertEquals(FR2 + "|0", gui.getPorts().get(1).getFiber() + "|" + gui.getPorts().get(1).getAlarms());
		assertEquals(8, gui.getPorts().get(7).getPort());
		assertNull(GuiDao.getOswPortGui(otdr));
	}
}
