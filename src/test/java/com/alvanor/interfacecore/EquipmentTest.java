/*
 * Exercises equipment handling through BusiInterface and EquipmentDao against a database that
 * TestDb.reset empties before each test, with results read back by raw SQL through TestDb.value.
 * setUp builds the station with TestStation.build and saves a second room, so each test starts
 * with the main board MAIN (id 1) in room A0-01-01 and an empty room A0-01-02. Main boards are
 * type 9 and get one master_route row per slot of their model. Cards sit in those slots and report
 * their board's IP, which the listing, finder, tree and delete tests rely on.
 */
package com.alvanor.interfacecore;

import static com.alvanor.TestDb.exec;
import static com.alvanor.TestDb.value;
import static com.alvanor.TestStation.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvanor.StandIn;
import com.alvanor.TestDb;
import com.alvanor.WhereParams;
import com.alvanor.bo.equipment.EquipmentBo;
import com.alvanor.bo.equipment.EquipmentTreeBo;
import com.alvanor.dao.equipment.EquipmentDao;

import java.net.ServerSocket;
import java.sql.Connection;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EquipmentTest {
	/**
	 * Reply to a successful save or delete; a refused one returns {"State":false}, and deleting an
	 * unknown id returns null.
	 */
	private static final String OK = "{\"State\":true}";
	private Connection conn;
	private BusiInterface busi;
	private EquipmentDao dao;

	@Before
	public void setUp() throws Exception {
		conn = TestDb.reset();
		busi = new BusiInterface(conn);
		dao = new EquipmentDao(conn);
		build(conn, 0);
		// This room is addressed as A0-01-02 in the tests below.
		busi.equipmentroomsave(0, "二号机房", "B2", 116.5, 39.8);
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	/**
	 * Turns an equipment code into its database id for the BusiInterface calls that take an id;
	 * the code is pasted into the SQL, so it must not contain a quote.
	 */
	private int id(String code) throws Exception {
		return Integer.parseInt(value(conn, "select id from equipment where code='" + code + "'"));
	}

	@Test
	public void mainBoardIsSavedWithItsSlotsAndUpdated() throws Exception {
		// MAIN as built: model MAIN-8P-2U gives capacity 8, type 9, not a card, connected and in
		// use.
		assertEquals("A0-01-01|9|8|MAIN-8P-2U|0|1|1", value(conn, "select concat_ws('|',room_code,type,capacity,model_name,iscard,connect,ifuse) from equipment where code='" + MAIN + "'"));
		// One route row per slot: 8 rows for ports 1 to 8, all with state 0.
		assertEquals("8|1|8|0", value(conn, "select concat_ws('|',count(*),min(port),max(port),max(state)) from master_route where code='" + MAIN + "'"));
		// Id 0 inserts a new board; its code is the room code, MAINBOARD and a three-digit counter
		// per room, so this board in A0-01-01 gets 002 and the next, the first in A0-01-02, gets
		// 001.
		busi.equipmentsave(0, 9, "A0-01-01", "主控2", "B1", "127.0.0.6", 4001, "", "", "", "MAIN-4P-1U", "");
		busi.equipmentsave(0, 9, "A0-01-02", "主控3", "B2", "127.0.0.7", 4001, "", "", "", "MAIN-16P-4U", "");
		// Slot rows follow the model: MAIN-4P-1U gives 4 and MAIN-16P-4U gives 16.
		assertEquals("4", value(conn, "select count(*) from master_route where code='A0-01-01-MAINBOARD-002'"));
		assertEquals("16", value(conn, "select count(*) from master_route where code='A0-01-02-MAINBOARD-001'"));
		// Fills MAIN's slots; the OTDR card lands in slot 1, which the check below reads.
		cards(conn);
		//同一IP修改不动槽位上的板卡
		assertEquals(OK, busi.equipmentsave(1, 9, "A0-01-01", "主控改", "B2", "127.0.0.1", 4002, "255.255.0.0", "10.0.0.2", "mac2", "MAIN-8P-2U", "改"));
		// The update keeps the code MAIN and overwrites name, bureau, port, subnet and note.
		assertEquals(MAIN + "|主控改|B2|4002|255.255.0.0|改", value(conn, "select concat_ws('|',code,name,bureau_id,port,sub_network,note) from equipment where id=1"));
		// With the IP unchanged, slot 1 still records the OTDR card.
		assertEquals(OTDR, value(conn, "select old_board_code from master_route where port=1 and code='" + MAIN + "'"));
		// Changing the IP clears old_board_code on every route row, as the table-wide count shows.
		assertEquals(OK, busi.equipmentsave(1, 9, "A0-01-01", "主控改", "B2", "127.0.0.8", 4002, "", "", "", "MAIN-8P-2U", ""));
		assertEquals("127.0.0.8", value(conn, "select ip from equipment where id=1"));
		assertEquals("0", value(conn, "select count(old_board_code) from master_route"));
		//板卡修改保留机器码
		assertEquals(OK, busi.equipmentsave(id(OTDR), 1, "A0-01-01", "OTDR改", "B1", "127.0.0.8", 5000, "", "", "", "GM4000D", ""));
		// The machine code is not among the saved fields, so it stays 16000001 while the name
		// changes.
		assertEquals("OTDR改|16000001", value(conn, "select concat_ws('|',name,machine_code) from equipment where code='" + OTDR + "'"));
	}

	@Test
	public void equipmentListsPutRepeatedAndErrorCodeDevicesFirst() throws Exception {
		busi.equipmentsave(0, 9, "A0-01-02", "主控2", "B2", "127.0.0.6", 4001, "", "", "", "MAIN-4P-1U", "");
		String main2 = "A0-01-02-MAINBOARD-001";
		// osw and repeat share machine code 11000001 on different boards; error gets a non-numeric
		// machine code and is then marked out of use.
		String otdr = card(conn, MAIN, "OTDR", 1, "12000001", 1, "GM3200D", 1);
		String osw = card(conn, MAIN, "FSW", 2, "11000001", 2, "FSW-8P-1U", 8);
		String repeat = card(conn, main2, "FSW", 2, "11000001", 1, "FSW-8P-1U", 8);
		//巡检发现板卡下线时置ifuse=0
		String error = card(conn, main2, "FSW", 2, "A1000001", 2, "FSW-8P-1U", 8);
		exec(conn, "update equipment set ifuse=0 where code=?", error);
		// The four cards come back with both repeated machine codes first (exceptiontype 2), then
		// the card with exceptiontype 3, then the normal OTDR with 1.
		JSONArray rows = JSONObject.fromObject(busi.equipmenttab(10, 1, WhereParams.of("type", "1"), 1)).getJSONArray("rows");
		assertEquals(4, rows.size());
		String[] order = {osw, repeat, error, otdr};
		int[] exceptions = {2, 2, 3, 1};
		for (int i = 0; i < order.length; i++) {
			assertEquals(order[i], rows.getJSONObject(i).getString("code"));
			assertEquals(exceptions[i], rows.getJSONObject(i).getInt("exceptiontype"));
		}
		// The text shows the board IP with the card's slot in brackets: osw sits in slot 2 of MAIN
		// at 127.0.0.1.
		assertEquals("127.0.0.1[2]", rows.getJSONObject(0).getString("text"));
		// Without filters all six rows count, two boards and four cards, and the second page of
		// two starts with otdr.
		JSONObject page = JSONObject.fromObject(busi.equipmenttab(2, 2, null, 0));
		assertEquals(6, page.getInt("total"));
		assertEquals(otdr, page.getJSONArray("rows").getJSONObject(0).getString("code"));
		// Cards in room A0-01-02 whose IP contains 0.6: repeat and error, which carry main2's
		// 127.0.0.6.
		assertEquals(2, JSONObject.fromObject(busi.equipmenttab(10, 1, WhereParams.of("iscard", "1", "room_code", "A0-01-02", "iplike", "0.6"), 0)).getInt("total"));
		// Only main2 matches both its name and its IP.
		assertEquals(1, JSONObject.fromObject(busi.equipmenttab(10, 1, WhereParams.of("Keyword", "主控2", "NotType", "2", "ipaddress", "127.0.0.6"), 0)).getInt("total"));

		// Type 1 lists only otdr and type 2 lists two of the three FSW cards; type 0 with room
		// A0-01-02 lists main2 and its two cards.
		JSONObject list = JSONObject.fromObject(busi.equipmentlistjson(1, null));
		assertEquals(1, list.getInt("total"));
		assertEquals(otdr, list.getJSONArray("rows").getJSONObject(0).getString("code"));
		assertEquals(2, JSONObject.fromObject(busi.equipmentlistjson(2, null)).getInt("total"));
		assertEquals(3, JSONObject.fromObject(busi.equipmentlistjson(0, "A0-01-02")).getInt("total"));

		// A type 2 card yields its model and ip[code]; a type 1 card gives an empty object, and an
		// unknown code gives null.
		assertEquals("{\"ModelName\":\"FSW-8P-1U\",\"OswInfo\":\"127.0.0.1[" + osw + "]\"}", busi.getequipinfo(osw, 2));
		assertEquals("{}", busi.getequipinfo(otdr, 1));
		assertNull(busi.getequipinfo("A0-01-01-FSW_9", 2));
	}

	@Test
	public void findersMapsAndTreeFollowRoomsBoardsAndCards() throws Exception {
		busi.equipmentsave(0, 9, "A0-01-02", "主控2", "B2", "127.0.0.6", 4001, "", "", "", "MAIN-4P-1U", "");
		String osw = card(conn, MAIN, "FSW", 2, "11000001", 2, "FSW-8P-1U", 8);
		String otdr = card(conn, MAIN, "OTDR", 1, "12000001", 1, "GM3200D", 1);
		String osw2 = card(conn, "A0-01-02-MAINBOARD-001", "FSW", 2, "11000002", 1, "FSW-8P-1U", 8);
		// Gives the three cards bureau B1 so the bureau search has rows to match.
		exec(conn, "update equipment set bureau_id='B1' where type!=9");
		// Type 2 in A0-01-01 is osw alone; with a null room both FSW cards come back, osw2 second.
		assertEquals(1, dao.findEquipmentByType(2, "A0-01-01").size());
		assertEquals(osw2, dao.findEquipmentByType(2, null).get(1).getCode());
		EquipmentBo main = dao.findEquipmentById(1);
		assertEquals(MAIN + "|MAIN-8P-2U|8", main.getCode() + "|" + main.getModel_name() + "|" + main.getCapacity());
		// An unknown id or code yields an object whose id is null, not null itself.
		assertNull(dao.findEquipmentById(99).getId());
		EquipmentBo card = dao.findEquipmentByCode(osw);
		// A card read by code carries its room name, its slot as channel and the board's port
		// 4001.
		assertEquals("一号机房|2|11000001|4001", card.getRoom_name() + "|" + card.getChannel() + "|" + card.getMachine_code() + "|" + card.getPort());
		assertNull(dao.findEquipmentByCode("X").getId());
		assertEquals(1, dao.searchEquipmentByBureau_id("B1", 1).size());
		// Five rows: two boards and three cards.
		assertEquals(5, dao.findAllEquipment().size());
		// Maps are keyed by room code; type 0 gives all of A0-01-01 (MAIN, osw, otdr), and type 2
		// gives only FSW cards.
		assertEquals(3, dao.findAllEquipmentMap(0).get("A0-01-01").size());
		assertEquals(osw2, dao.findAllEquipmentMap(2).get("A0-01-02").get(0).getCode());
		assertEquals(2, dao.findAllMain().size());
		assertEquals(3, dao.findAllCard().size());
		// Maps each code to its IP; osw2 reports main2's address.
		assertEquals("127.0.0.6", dao.allEquipmentMap().get(osw2));
		// Three MAIN models exist, and an unknown model has capacity 0.
		assertEquals("3", dao.findEquipmentType("MAIN").size() + "");
		assertEquals(16, dao.findEquipmentCapacity("MAIN-16P-4U").intValue());
		assertEquals(0, dao.findEquipmentCapacity("X").intValue());
		// Highest board counter in the room as text; a room without boards gives "0".
		assertEquals("001", dao.findMaxCode("A0-01-01", 9));
		assertEquals("0", dao.findMaxCode("A0-01-03", 9));

		// Rooms come first with an empty parent, then boards under their room named [ip]name, then
		// cards under their board named [slot]type-machine code, in slot order within MAIN.
		List<EquipmentTreeBo> tree = dao.getequiplisttree();
		String[] ids = {"A0-01-01", "A0-01-02", MAIN, "A0-01-02-MAINBOARD-001", otdr, osw, osw2};
		String[] pids = {"", "", "A0-01-01", "A0-01-02", MAIN, MAIN, "A0-01-02-MAINBOARD-001"};
		String[] names = {"一号机房", "二号机房", "[127.0.0.1]主控1", "[127.0.0.6]主控2", "[1]OTDR-12000001", "[2]FSW-11000001", "[1]FSW-11000002"};
		assertEquals(ids.length, tree.size());
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i] + "|" + pids[i] + "|" + names[i], tree.get(i).getId() + "|" + tree.get(i).getpId() + "|" + tree.get(i).getName());
		}
		// A card sits at level 3, below its room and board.
		assertEquals(3, tree.get(6).getTreelevel());
	}

	@Test
	public void deletingEquipmentClearsItsRoutesByType() throws Exception {
		cards(conn);
		// Links OTDR to FSW1, which blocks deleting FSW1 below.
		busi.buildotdroute(OTDR, FSW1);
		//OTDR下联的光开关不能删除
		assertEquals("{\"State\":false}", busi.equipmentdel(id(FSW1)));
		// The refused delete leaves FSW1's 8 route rows in place.
		assertEquals("8", value(conn, "select count(*) from osw_route where code='" + FSW1 + "'"));
		assertEquals(OK, busi.equipmentdel(id(FSW2)));
		// Deleting FSW2 removes both its route rows and its equipment row.
		assertEquals("0|0", value(conn, "select concat_ws('|',count(*),(select count(*) from equipment where code='" + FSW2 + "')) from osw_route where code='" + FSW2 + "'"));
		assertEquals(OK, busi.equipmentdel(id(OTDR)));
		// Deleting OTDR empties otdr_route, including its link to FSW1.
		assertEquals("0", value(conn, "select count(*) from otdr_route"));
		assertEquals(OK, busi.equipmentdel(1));
		// Deleting the board (id 1) empties master_route; FSW1 stays in equipment with ifuse 0.
		assertEquals("0", value(conn, "select count(*) from master_route"));
		assertEquals("0", value(conn, "select ifuse from equipment where code='" + FSW1 + "'"));
		assertNull(busi.equipmentdel(99));
	}

	@Test
	public void olpNeedsItsDeviceToBeAddedAndIsUpdatedAndLinked() throws Exception {
		// Binds a free port and closes it, so nothing listens there and the save's connection to
		// the device fails.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		//设备不可达时读不到机器码,不新增
		assertEquals("{\"State\":false}", busi.equipmentsave(0, 11, "A0-01-01", "OLP", "B1", "127.0.0.1", port, "", "", "", "OLP-2P-1U", ""));
		// The failed save writes no type 11 row.
		assertEquals("0", value(conn, "select count(*) from equipment where type=11"));
		cards(conn);
		// Updating OLP1 with a new IP succeeds and keeps its machine code 12000006.
		assertEquals(OK, busi.equipmentsave(id(OLP1), 11, "A0-01-01", "OLP改", "B2", "127.0.0.9", 4002, "255.0.0.0", "10.0.0.1", "mac", "OLP-2P-1U", "改"));
		assertEquals("OLP改|B2|127.0.0.9|4002|255.0.0.0|mac|改|12000006", value(conn, "select concat_ws('|',name,bureau_id,ip,port,sub_network,mac,note,machine_code) from equipment where code='" + OLP1 + "'"));
		assertEquals("{\"ModelName\":\"OLP-2P-1U\",\"OlpInfo\":\"127.0.0.9[" + OLP1 + "]\"}", busi.getequipinfo(OLP1, 11));
		//olpconnect由外部的OLP配置写入
		exec(conn, "insert into olpconnect(olp1code,olp1channel,olp2code,olp2channel) values(?,1,?,2)", OLP1, OLP2);
		// findlinkedolp reads olpconnect in both directions: OLP1 channel 1 yields OLP2 channel 2
		// and back, and a channel without a link gives null.
		assertEquals(OLP2 + "2", dao.findlinkedolp(OLP1, 1).getCode() + dao.findlinkedolp(OLP1, 1).getChannel());
		assertEquals(OLP1 + "1", dao.findlinkedolp(OLP2, 2).getCode() + dao.findlinkedolp(OLP2, 2).getChannel());
		assertNull(dao.findlinkedolp(OLP1, 2));
	}

	@Test
	public void newOlpReadsItsMachineCodeFromTheDevice() throws Exception {
		//新增类型11的设备时从设备读取机器码,设备为一个槽位的OLP
		new StandIn().start().set("slots", "1").set("slot.1", "OLP_11000001").set("supplies", "");
		// StandIn reports one slot holding OLP_11000001; the new code is the room code plus that
		// value, and the machine code is the part after the underscore.
		assertEquals(OK, busi.equipmentsave(0, 11, "A0-01-01", "OLP", "B1", "127.0.0.1", 4001, "", "", "", "OLP-2P-1U", ""));
		assertEquals("A0-01-01-OLP_11000001|11000001", value(conn, "select code||'|'||machine_code from equipment where type=11"));
	}

	@Test
	public void restVariantsManageMainBoardsByIp() throws Exception {
		EquipmentBo bo = new EquipmentBo();
		bo.setName("主控R");
		bo.setIp("127.0.1.1");
		bo.setPort(4001);
		bo.setModel_name("MAIN-4P-1U");
		bo.setNote("rest");
		// Adds a board by IP into A0-01-01 as MAINBOARD-002, with capacity 4 and four route rows
		// taken from its model.
		assertEquals("ok", dao.addEquipmentrest(bo));
		assertEquals("A0-01-01-MAINBOARD-002|4", value(conn, "select concat_ws('|',code,capacity) from equipment where ip='127.0.1.1'"));
		assertEquals("4", value(conn, "select count(*) from master_route where code='A0-01-01-MAINBOARD-002'"));
		// A second add with the same IP is refused with a message instead of ok.
		assertEquals("新增的设备IP地址重复", dao.addEquipmentrest(bo));
		EquipmentBo change = new EquipmentBo();
		change.setIp("127.0.1.1");
		change.setName("主控R改");
		change.setPort(4002);
		// Update finds the board by IP and changes only the fields that are set, so the note stays
		// rest.
		assertEquals("ok", dao.updateEquipmentrest(change));
		assertEquals("主控R改|4002|rest", value(conn, "select concat_ws('|',name,port,note) from equipment where ip='127.0.1.1'"));
		// Delete by IP removes the board and its routes; repeating it reports not found.
		assertEquals("ok", dao.deleteEquipmentrest(change));
		assertEquals("0|0", value(conn, "select concat_ws('|',count(*),(select count(*) from master_route where code='A0-01-01-MAINBOARD-002')) from equipment where ip='127.0.1.1'"));
		assertEquals("未找到IP为[127.0.1.1]的设备,删除失败", dao.deleteEquipmentrest(change));
		change.setIp(null);
		// Each call checks for a null IP before touching the database.
		assertEquals("获取新增的设备IP地址为空", dao.addEquipmentrest(change));
		assertEquals("获取更新的设备IP地址为空", dao.updateEquipmentrest(change));
		assertEquals("获取删除的设备IP地址为空", dao.deleteEquipmentrest(change));
		//数据库出错时不返回ok
		change.setIp("127.0.0.1");
		// PostgreSQL aborts a transaction after a failing statement, so the update and delete
		// below hit errors and must report failure; the rollback restores the connection for
		// tearDown.
		conn.setAutoCommit(false);
		try {
			exec(conn, "select 1/0");
		} catch (Exception e) {
		}
		assertEquals("出现异常，设备更新失败", dao.updateEquipmentrest(change));
		assertEquals("出现异常，设备删除失败", dao.deleteEquipmentrest(change));
		conn.rollback();
	}
}
