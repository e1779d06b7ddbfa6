/*
 * Runs a polling loop: main takes a pooled connection for each round, calls doround and sleeps. A
 * round runs four steps in order on that one connection: MainBoardQuery for each type-9 equipment,
 * cycle task generation, dispatch of each test_task_ss with test_flag 0, and SmartAnalysis for
 * each task from TestTaskDao.
 */
package com.alvanor.interfacecore;

import com.alvanor.bo.TaskBo;
import com.alvanor.dao.measure.FiberRouteDao;
import com.alvanor.dao.measure.TestTaskDao;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.logicalcobwebs.proxool.configuration.JAXPConfigurator;

/**
 * 设备侧服务:每轮依次执行主控巡检、周期测试生成测试任务、测试任务下发到接口测试(RtuControl)并回写结果、智能分析
 */
public class RtuService {
	//数据库链接
	private Connection conn;
	private SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public RtuService(Connection conn) {
		this.conn = conn;
	}

	/**
	 * 启动服务
	 * @param args 每轮间隔秒数,默认60
	 */
	public static void main(String[] args) throws Exception {
		// A non-numeric first argument throws here, before the loop starts.
		int interval = args.length > 0 ? Integer.parseInt(args[0]) : 60;
		//连接池xml-facms,GuiDao也从这个连接池取连接
		JAXPConfigurator.configure(new InputStreamReader(RtuService.class.getResourceAsStream("/proxool.xml"), "UTF-8"), false);
		System.out.println("设备侧服务启动,间隔" + interval + "秒");
		// Exceptions in a round are printed and the loop carries on; the finally block closes the
		// connection before each sleep.
		while (true) {
			Connection conn = null;
			try {
				conn = DriverManager.getConnection("proxool.xml-facms");
				new RtuService(conn).doround();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (conn != null) {
						conn.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			// The 1000L makes the multiplication long, so a large interval cannot overflow the int
			// range of milliseconds.
			Thread.sleep(interval * 1000L);
		}
	}

	/**
	 * 执行一轮
	 */
	public void doround() throws SQLException {
		System.out.println(fmt.format(new Date()) + " 设备侧服务开始一轮");
		//主控巡检
		for (String[] main : this.query("select ip, port from equipment where type=9 and ip is not null order by id")) {
			// query returns strings, so main[1] must be a non-null number; otherwise parseInt
			// throws and the rest of the round is skipped.
			new MainBoardQuery(conn, main[0], Integer.parseInt(main[1])).dojob();
			// Committing after each board keeps that board's changes even if a later board fails.
			this.commit();
		}
		//周期测试:任务启用,当前时间在起止时间内,且距上次生成已过间隔分钟数
		for (String[] route : this.query("select a.id, b.id, b.fiber_route_code, a.task_name from cycle_test_task a, cycle_test_task_list b "
				+ "where b.task_id=a.id and a.task_flag=1 and b.flag=1 and localtime between a.begin_time::time and a.end_time::time "
				+ "and not exists (select 1 from test_task_ss where cycle_relation_id=a.id and update_time > now() - a.interval * interval '1 minute') "
				+ "order by a.id, b.id")) {
			// route[2] is the fiber_route_code and route[3] is the task name; one test is created
			// for each enabled list row.
			int id = new FiberRouteDao(conn).createTask(route[2], route[3]);
			if (id > 0) {
				// An id above 0 counts as success. The test is linked through cycle_relation_id,
				// which the not-exists filter checks on the next round. The list row's count then
				// rises by one, starting from 0 when it is null.
				this.update("update test_task_ss set test_class=1, cycle_relation_id=? where id=?", Integer.parseInt(route[0]), id);
				this.update("update cycle_test_task_list set count=coalesce(count,0)+1 where id=?", Integer.parseInt(route[1]));
			}
		}
		//测试任务下发
		for (String[] order : this.query("select id from test_task_ss where test_flag=0 order by id")) {
			// Tests run one at a time in id order, and each dispatch blocks until RtuControl
			// returns.
			this.dispatch(Integer.parseInt(order[0]));
		}
		//智能分析
		for (TaskBo task : new TestTaskDao(conn).getTaskBoList()) {
			new SmartAnalysis(conn, task.getId()).dojob();
			this.commit();
		}
	}

	/**
	 * 测试任务生成接口测试记录,执行测试,回写测试状态:2测试完成,3超时,4失败
	 */
	private void dispatch(int orderid) throws SQLException {
		// Stays 0 if the insert returns no generated key.
		int interfaceid = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Copies the test's device and parameter columns into a new interface row with
			// test_flag 0; RETURN_GENERATED_KEYS makes the new row's id readable.
			stmt = conn.prepareStatement("insert into test_task_interface_ss(test_task_id,otdr_code,osw_code_1,osw_channel_1,osw_code_2,osw_channel_2,"
					+ "trunk_parameter_id,branch_parameter_id,test_flag) select id,otdr_code,osw_code_1,osw_channel_1,osw_code_2,osw_channel_2,"
					+ "trunk_parameter_id,branch_parameter_id,0 from test_task_ss where id=?", Statement.RETURN_GENERATED_KEYS);
			stmt.setInt(1, orderid);
			stmt.executeUpdate();
			rs = stmt.getGeneratedKeys();
			if (rs.next()) {
				interfaceid = rs.getInt(1);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		this.update("update test_task_ss set test_flag=1, interface_id=? where id=?", interfaceid, orderid);
		// begin is taken just before RtuControl runs, so test_begin_time to test_complete_time
		// spans that call.
		Timestamp begin = new Timestamp(System.currentTimeMillis());
		int status = new RtuControl(conn).dojob();
		this.commit();
		// Status 2 gives flag 2 with no message. Status -51, -61 or -79 gives flag 3. Anything
		// else, for example -5, gives flag 4 with that code in the message.
		int flag = 4;
		String message = "测试失败,状态码:" + status;
		if (status == 2) {
			flag = 2;
			message = null;
		} else if (status == -51 || status == -61 || status == -79) {
			flag = 3;
			message = "测试超时,状态码:" + status;
		}
		//没有执行的接口测试不再留在待测状态,否则后面的测试都排在它之后
		this.update("update test_task_interface_ss set test_flag=4 where id=? and test_flag=0", interfaceid);
		// Written on every outcome, so each dispatched test always leaves test_flag 1.
		this.update("update test_task_ss set test_flag=?, error_message=?, test_begin_time=?, test_complete_time=? where id=?", flag, message,
				begin, new Timestamp(System.currentTimeMillis()), orderid);
		// Uses the trunk point at the largest positive distance: total_loss 5 at distance 20000
		// gives 5*1000/20000 = 0.25. The distance>0 condition keeps the division away from zero,
		// and if no point matches, nothing is updated.
		if (flag == 2) {
			//总损耗取最远的主干事件点,平均损耗为每公里损耗
			this.update("update test_task_ss set total_loss=p.total_loss, average_loss=p.total_loss*1000/p.distance from (select total_loss, distance "
					+ "from test_task_point_ss where interface_id=? and trunk_branch='trunk' and distance>0 order by distance desc limit 1) p where id=?", interfaceid, orderid);
		}
		System.out.println("测试任务:" + orderid + ",接口测试:" + interfaceid + ",状态:" + status);
	}

	/**
	 * 巡检、测试和分析执行批量后不恢复自动提交,这里提交并恢复
	 */
	private void commit() throws SQLException {
		// Acts only when a step has turned auto-commit off; otherwise the statements were already
		// committed.
		if (!conn.getAutoCommit()) {
			conn.commit();
			conn.setAutoCommit(true);
		}
	}

	/**
	 * Returns each row as a String array of all its columns in order, with SQL NULL as a null
	 * element; an empty result gives an empty list.
	 */
	private List<String[]> query(String sql) throws SQLException {
		List<String[]> ret = new ArrayList<String[]>();
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				String[] row = new String[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getString(i + 1);
				}
				ret.add(row);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return ret;
	}

	/**
	 * Binds params in order with setObject; the row count is ignored and SQL errors reach the
	 * caller.
	 */
	private void update(String sql, Object... params) throws SQLException {
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setObject(i + 1, params[i]);
			}
			stmt.executeUpdate();
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
}
