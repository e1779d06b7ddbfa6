/*
 * Runs the device jobs against the board that StandIn answers for on 127.0.0.1. These jobs are
 * card inventory through inventory, status queries through MainConfigInterface, and line tests
 * through RtuControl. StandIn is created but not started, and each test starts or stops it and
 * changes slot reports with set before calling a job. Results are read back by SQL from the
 * equipment, route, alarm, event log and test task tables.
 */
package com.alvanor.interfacecore;

import static com.alvanor.TestDb.exec;
import static com.alvanor.TestDb.value;
import static com.alvanor.TestStation.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvanor.StandIn;
import com.alvanor.TestDb;
import com.alvanor.dao.measure.TestChannelDao;

import java.sql.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 主控巡检、主控查询和线路测试,设备为stubs/中的模拟
 */
public class DeviceJobsTest {
	private Connection conn;
	private StandIn standIn;

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		build(conn, 0);
		standIn = new StandIn();
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void inventoryWritesTheCardsOfTheBoard() throws Exception {
		standIn.start();
		// Inventory returns 0 on success. Each of the 7 cards found is marked in use with an
		// event-log row of code 1, and the two switches add 8 port rows each.
		assertEquals(0, inventory(conn));
		assertEquals("7", value(conn, "select count(*) from equipment where iscard=1 and ifuse=1 and ip='127.0.0.1'"));
		assertEquals("GM4000D,1,5000", value(conn, "select model_name||','||channel||','||port from equipment where code='" + OTDR + "'"));
		assertEquals(FSW2, value(conn, "select old_board_code from master_route where code='" + MAIN + "' and port=3"));
		assertEquals("1", value(conn, "select count(*) from otdr_route where code='" + OTDR + "'"));
		assertEquals("16", value(conn, "select count(*) from osw_route"));
		assertEquals("7", value(conn, "select count(*) from system_event_log where event_code=1"));
	}

	@Test
	public void inventoryFollowsCardsRemovedAndSwapped() throws Exception {
		standIn.start();
		inventory(conn);
		// Binding a port first lets the checks below show that removing the card also clears its
		// port bindings.
		new BusiInterface(conn).buildoswroute(FSW2, 1, "FR1");
		standIn.set("slot.3", null);
		inventory(conn);
		assertEquals("0", value(conn, "select ifuse from equipment where code='" + FSW2 + "'"));
		assertNull(value(conn, "select old_board_code from master_route where code='" + MAIN + "' and port=3"));
		assertEquals("0", value(conn, "select count(*) from osw_route where fiber_route_code is not null"));

		// The two switch cards trade slots 2 and 3; master_route follows the cards, and both stay
		// in use.
		standIn.set("slot.3", "FSW_11000002").set("slot.2", "FSW_11000003");
		inventory(conn);
		assertEquals(FSW2, value(conn, "select old_board_code from master_route where code='" + MAIN + "' and port=2"));
		assertEquals(FSW1, value(conn, "select old_board_code from master_route where code='" + MAIN + "' and port=3"));
		assertEquals("2", value(conn, "select count(*) from equipment where type=2 and ifuse=1"));
	}

	@Test
	public void inventorySkipsSlotsItCannotRead() throws Exception {
		standIn.start();
		//槽位2上报格式异常,槽位4没有主控路由,槽位8没有上报:跳过,其余槽位照常
		standIn.set("slot.2", "FSW_11000002_B").set("slots", "7");
		exec(conn, "delete from master_route where code=? and port=4", MAIN);
		assertEquals(0, inventory(conn));
		String online = "select string_agg(channel::text, ',' order by channel) from equipment where iscard=1 and ifuse=1";
		// Slots 2, 4 and 8 are skipped.
		assertEquals("1,3,5,6,7", value(conn, online));
		//已有板卡的槽位上报格式异常时保留原板卡
		standIn.set("slot.3", "FSW_11000003_B").set("slot.5", null);
		assertEquals(0, inventory(conn));
		// Slot 3 keeps its card despite the bad report, while the emptied slot 5 drops out.
		assertEquals("1,3,6,7", value(conn, online));
		//机器码无法解析时巡检失败,已对比的槽位也不写入
		standIn.set("slot.1", null).set("slot.6", "OLP_1X000006");
		assertEquals(1, inventory(conn));
		// Slot 1 is still listed although it now reports nothing, because the failed run wrote
		// none of its results.
		assertEquals("1,3,6,7", value(conn, online));
	}

	@Test
	public void boardNotAnsweringRaisesAnAlarmThatClearsWhenItAnswers() throws Exception {
		standIn.stop();
		inventory(conn);
		inventory(conn);
		// Two failed runs leave a single open alarm with reason 002 on the main board.
		assertEquals("002,0," + MAIN, value(conn, "select string_agg(reason||','||alarm_status||','||route_code, ';') from alarm"));
		standIn.start();
		inventory(conn);
		// The next run that gets answers closes that alarm with status 3 and an apply time, and
		// stores the cards.
		assertEquals("3", value(conn, "select alarm_status from alarm where apply_time is not null"));
		assertEquals("7", value(conn, "select count(*) from equipment where iscard=1"));
	}

	@Test
	public void mainBoardQueries() throws Exception {
		standIn.start();
		MainConfigInterface main = new MainConfigInterface("127.0.0.1", 4001);
		assertEquals("<MD01_PWM_4200>", main.queryfanStatus());
		assertEquals("<MD01_T_+35.5>", main.querytempStatus());
		assertEquals("16000001", main.query1stmachinecode());
		standIn.set("slots", "1").set("slot.1", "OLP_11000001").set("supplies", "");
		// With only slot 1 holding OLP_11000001 and no supplies, the first machine code comes from
		// that slot's report, taken as the part after the underscore.
		assertEquals("11000001", main.query1stmachinecode());
	}

	private void order(String osw2, int port1, int port2, String wave) throws Exception {
		// Each order adds trunk parameters for route FR1 and a pending interface row with
		// test_flag 0; a null osw2 is written as SQL null.
		int parameter = new TestChannelDao(conn).addTestTaskParameter("FR1", parameter(wave));
		conn.createStatement().execute("insert into test_task_interface_ss(otdr_code,osw_code_1,osw_channel_1,osw_code_2,osw_channel_2,trunk_parameter_id,test_flag) values ('"
				+ OTDR + "','" + FSW1 + "'," + port1 + "," + (osw2 == null ? "null" : "'" + osw2 + "'") + "," + port2 + "," + parameter + ",0)");
	}

	private int test() throws Exception {
		// Each dojob call handles one pending row and returns the test_flag it stores: 2 on
		// success, or a negative code as the failure test shows.
		int ret = new RtuControl(conn).dojob();
		//测试在批量执行后不恢复自动提交
		conn.setAutoCommit(true);
		return ret;
	}

	@Test
	public void lineTestStoresPointsAndCurve() throws Exception {
		standIn.start();
		inventory(conn);
		order(null, 1, 0, "1550");
		order(FSW2, 8, 1, "1550");
		assertEquals(2, test());
		assertEquals("2", value(conn, "select test_flag from test_task_interface_ss where id=1 and test_begin_time is not null and test_complete_time is not null"));
		assertEquals("Reflection 0;NonReflection 3000;Reflection 7500;Final 12000", value(conn,
				"select string_agg(event_type||' '||round(distance), ';' order by id) from test_task_point_ss where interface_id=1 and trunk_branch='trunk'"));
		// The curve of the first order is 1000 comma-separated samples at resolution 20.
		assertEquals("1000,20", value(conn, "select array_length(string_to_array(trunk_wave,','),1)||','||trunk_wave_sampling_resolution from test_task_wave_ss where interface_id=1"));
		assertEquals("1", value(conn, "select count(*) from system_event_log where event_code=4"));
		assertEquals(2, test());
		// The second order, through FSW2 port 1, ends at 5000.
		assertEquals("Final 5000", value(conn, "select event_type||' '||round(distance) from test_task_point_ss where interface_id=2 order by id desc"));
	}

	@Test
	public void lineTestFailuresAreItsStatus() throws Exception {
		standIn.start();
		inventory(conn);
		order(null, 9, 0, "1550");
		order(null, 1, 0, "1490");
		order(null, 1, 0, "1550");
		// Port 9 gives -53 and wavelength 1490 gives -71; once slot 1 is emptied the third order
		// gives -79. Each call takes the next row.
		assertEquals(-53, test());
		assertEquals(-71, test());
		standIn.set("slot.1", null);
		assertEquals(-79, test());
		assertEquals("-53,-71,-79", value(conn, "select string_agg(test_flag::text, ',' order by id) from test_task_interface_ss"));
		// Failed tests store no points.
		assertEquals("0", value(conn, "select count(*) from test_task_point_ss"));
	}
}
