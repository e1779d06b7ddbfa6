/*
 * Reads and deletes rows of the test_task_ss table over a JDBC connection given by the caller,
 * turning rows into TestTaskBo or TaskBo objects. The two list methods and the count share one
 * filter scheme chosen by the category string. The list methods then run a second query for each
 * distinct otdr_code to rank that code's rows with test_flag 0 by id, and store the rank as the
 * waiting time. Each query method opens and closes its own statements and catches every exception
 * itself, printing it. Failures therefore surface as null, false, zero or a partly filled list,
 * never as thrown errors.
 */
package com.alvanor.dao.measure;

import com.alvanor.bo.TaskBo;
import com.alvanor.bo.measure.TestTaskBo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TestTaskDao {
	/**
	 * All query methods share this connection, and the class never closes it, so its lifetime
	 * belongs to whoever built the DAO.
	 */
	public Connection conn;

	public TestTaskDao(Connection conn) {
		this.conn = conn;
	}

	/**
	* 获取指定类别下的所有单次测量任务
	 * 
	 * @param account
	 * @param category
	 * @return
	 */
	public List<TestTaskBo> getTasksSingle(String account, String category) {
		// Stays null for null arguments or a failure before the list is created, so callers can
		// tell "no result" (null) from "no tasks" (empty list).
		List<TestTaskBo> tasks = null;

		PreparedStatement stmt = null;
		ResultSet rs = null;

		if (account == null || category == null) {
			return tasks;
		}

		try {
			// Both correlated subqueries look up fiber_route by A.fiber_route_code, and a code
			// with no match yields null name and id. The 1=1 lets each category clause be appended
			// with a leading "and".
			String sql = "select A.*,(select name from fiber_route where code = A.fiber_route_code) as fiber_name,(select bureau_id from fiber_route where code = A.fiber_route_code) as fiber_id from test_task_ss A where 1=1";

			// "mine" keeps the account's own tasks with test_flag 0 or 1, plus its tasks listed in
			// task_view for that account. "other" keeps other requestors' tasks with test_flag 0
			// or listed in task_view for this account. Both clauses have two placeholders, filled
			// below with the same account.
			if ("mine".equals(category)) {
				sql += " and A.test_requestor = ? and ((A.test_flag = 0 or A.test_flag = 1) or A.id in (select task_id from task_view where task_requestor = ?))";
			} else if ("other".equals(category)) {
				sql += " and A.test_requestor != ? and (A.test_flag = 0 or A.id in (select task_id from task_view where task_requestor = ?))";
			}
			// Ascending id here; the sort at the end reverses it.
			sql += " order by id";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, account);
			stmt.setString(2, account);
			rs = stmt.executeQuery();
			if (rs != null) {
				// Distinct otdr_code values in first-seen order; contains keeps duplicates out,
				// and a null code is kept once like any other value.
				List<String> otdrs = new ArrayList<String>();

				tasks = new ArrayList<TestTaskBo>();
				while (rs.next()) {
					TestTaskBo task = new TestTaskBo();
					task.setId(rs.getInt("id"));
					task.setState(rs.getInt("test_flag"));
					task.setAriseTime(rs.getString("update_time"));
					task.setBeginTime(rs.getString("test_begin_time"));
					task.setCompleteTime(rs.getString("test_complete_time"));
					task.setFiberCode(rs.getString("fiber_route_code"));
					task.setFiberName(rs.getString("fiber_name"));
					task.setFiberId(rs.getString("fiber_id"));
					task.setOtdrCode(rs.getString("otdr_code"));

					String otdr = task.getOtdrCode();
					if (!otdrs.contains(otdr)) {
						otdrs.add(otdr);
					}

					tasks.add(task);
				}

				// The key joins otdr_code and task id as text, e.g. code "A" and id 7 give "A7",
				// so lookups below must build it the same way.
				Map<String, Integer> map = new LinkedHashMap<String, Integer>();
				for (String o : otdrs) {
					// Closing the previous statement also closes its ResultSet, so the row loop
					// above must be finished first. The last stmt and rs assigned here are the
					// ones the finally block closes.
					stmt.close();
					stmt = conn.prepareStatement("select id from test_task_ss where test_flag = 0 and otdr_code = ? order by id");
					stmt.setString(1, o);
					rs = stmt.executeQuery();
					if (rs != null) {
						// Ranks restart at 1 for each code: pending ids 5, 9 and 12 on one code
						// map to 1, 2 and 3.
						int sequence = 1;
						while (rs.next()) {
							map.put(o + rs.getInt("id"), sequence);

							sequence++;
						}
					}
				}

				// Only tasks still pending (test_flag 0) on their code find a rank; others keep
				// TestTaskBo's own waiting-time value.
				for (TestTaskBo t : tasks) {
					Integer sequence = map.get(t.getOtdrCode() + t.getId());

					if (sequence != null) {
						t.setWaitingTime(sequence);
					}
				}

				// Newest first, because second is compared against first: ids 3, 7, 5 end as 7, 5,
				// 3.
				Collections.sort(tasks, new Comparator<TestTaskBo>() {
					public int compare(TestTaskBo first, TestTaskBo second) {
						return second.getId().compareTo(first.getId());
					}
				});

			}

		} catch (Exception e) {
			// Whatever was filled before the failure is still returned.
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return tasks;
	}

	/**
	 * 根据id获取单次测量任务
	 * 
	 * @param account
	 * @param id
	 */
	public TestTaskBo getTaskSingle(String account, Integer id) {
		// Returns null for null input, when no row matches both requestor and id, or on error.
		// Unlike the list queries, this also fills referenceId.
		TestTaskBo task = null;

		PreparedStatement stmt = null;
		ResultSet rs = null;

		if (account == null || id == null) {
			return task;
		}

		try {
			stmt = conn.prepareStatement("select A.*,(select name from fiber_route where code = A.fiber_route_code) as fiber_name,(select bureau_id from fiber_route where code = A.fiber_route_code) as fiber_id from test_task_ss A where A.test_requestor = ? and A.id = ?");
			stmt.setString(1, account);
			stmt.setInt(2, id);
			rs = stmt.executeQuery();
			if (rs != null) {
				if (rs.next()) {					
					task = new TestTaskBo();
					task.setId(rs.getInt("id"));
					task.setState(rs.getInt("test_flag"));
					task.setAriseTime(rs.getString("update_time"));
					task.setBeginTime(rs.getString("test_begin_time"));
					task.setCompleteTime(rs.getString("test_complete_time"));
					task.setFiberCode(rs.getString("fiber_route_code"));
					task.setFiberName(rs.getString("fiber_name"));
					task.setFiberId(rs.getString("fiber_id"));
					task.setOtdrCode(rs.getString("otdr_code"));
					task.setReferenceId(rs.getInt("reference_id"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return task;
	}

	/**
	 * 根据id获取单次测量任务(不限账号)
	 * 
	 * @param id
	 * @return
	 */
	public TestTaskBo getTaskSingle(Integer id) {
		// Same lookup without the requestor condition, so any account's task is found. It also
		// fills analysis_flag and test_result.
		TestTaskBo task = null;

		PreparedStatement stmt = null;
		ResultSet rs = null;

		if (id == null) {
			return task;
		}

		try {
			stmt = conn.prepareStatement("select A.*,(select name from fiber_route where code = A.fiber_route_code) as fiber_name,(select bureau_id from fiber_route where code = A.fiber_route_code) as fiber_id from test_task_ss A where A.id = ?");

			stmt.setInt(1, id);
			rs = stmt.executeQuery();
			if (rs != null) {
				if (rs.next()) {					
					task = new TestTaskBo();
					task.setId(rs.getInt("id"));
					task.setState(rs.getInt("test_flag"));
					task.setAriseTime(rs.getString("update_time"));
					task.setBeginTime(rs.getString("test_begin_time"));
					task.setCompleteTime(rs.getString("test_complete_time"));
					task.setFiberCode(rs.getString("fiber_route_code"));
					task.setFiberName(rs.getString("fiber_name"));
					task.setFiberId(rs.getString("fiber_id"));
					task.setOtdrCode(rs.getString("otdr_code"));
					task.setReferenceId(rs.getInt("reference_id"));
					task.setAnalysis_flag(rs.getInt("analysis_flag"));
					task.setTest_result(rs.getString("test_result"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return task;
	}

	/**
	 * 删除指定任务
	 * 
	 * @param account
	 * @param id
	 */
	public Boolean deleteTaskSingle(String account, Integer id) {
		// Works in two steps. It first reads test_flag for the account's task, then deletes the
		// row only for an allowed flag. A missing row, another flag or an error returns false.
		Boolean ret = false;

		PreparedStatement stmt = null;
		ResultSet rs = null;

		if (account == null || id == null) {
			return ret;
		}

		try {
			stmt = conn.prepareStatement("select test_flag from test_task_ss where test_requestor = ? and id = ?");
			stmt.setString(1, account);
			stmt.setInt(2, id);
			rs = stmt.executeQuery();
			if (rs != null) {
				if (rs.next()) {
					int flag = rs.getInt(1);

					// Any other flag, for example 1 or 5, skips the delete.
					if (flag == 0 || 2 == flag || 3 == flag || 4 == flag || 6 == flag) {
						// The flag was read into a local first because closing this statement also
						// closes rs.
						stmt.close();
						stmt = conn.prepareStatement("delete from test_task_ss where test_requestor = ? and id = ?");
						stmt.setString(1, account);
						stmt.setInt(2, id);
						// True only when exactly one row was removed. The requestor condition is
						// repeated so the delete hits the same row that was checked.
						if (stmt.executeUpdate() == 1) {
							ret = true;
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 获取指定类别下的所有单次测量任务(分页)
	 * 
	 * @param account
	 * @param category
	 * @param index
	 * @param limit
	 * @return
	 */
	public List<TestTaskBo> getTasksSingle(String account, String category, Integer index, Integer limit) {
		// Uses the same filters and waiting-time ranking as the unpaged list, but the database
		// sorts by id descending and returns one page, so no in-memory sort follows.
		List<TestTaskBo> tasks = null;

		PreparedStatement stmt = null;
		ResultSet rs = null;

		if (account == null || category == null) {
			return tasks;
		}

		try {
			String sql = "select A.*,(select name from fiber_route where code = A.fiber_route_code) as fiber_name,(select bureau_id from fiber_route where code = A.fiber_route_code) as fiber_id from test_task_ss A where 1=1";

			if ("mine".equals(category)) {
				sql += " and A.test_requestor = ? and ((A.test_flag = 0 or A.test_flag = 1) or A.id in (select task_id from task_view where task_requestor = ?))";
			} else if ("other".equals(category)) {
				sql += " and A.test_requestor != ? and (A.test_flag = 0 or A.id in (select task_id from task_view where task_requestor = ?))";
			}
			// index counts from 1: index 3 with limit 20 gives offset 40, rows 41 to 60. A null
			// index or limit throws during unboxing here, which is caught below, and the method
			// returns null.
			sql += " order by id desc limit " + limit + " offset " + (index - 1) * limit;
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, account);
			stmt.setString(2, account);
			rs = stmt.executeQuery();
			if (rs != null) {
				List<String> otdrs = new ArrayList<String>();

				tasks = new ArrayList<TestTaskBo>();
				while (rs.next()) {
					TestTaskBo task = new TestTaskBo();
					task.setId(rs.getInt("id"));
					task.setState(rs.getInt("test_flag"));
					task.setAriseTime(rs.getString("update_time"));
					task.setBeginTime(rs.getString("test_begin_time"));
					task.setCompleteTime(rs.getString("test_complete_time"));
					task.setFiberCode(rs.getString("fiber_route_code"));
					task.setFiberName(rs.getString("fiber_name"));
					task.setFiberId(rs.getString("fiber_id"));
					task.setOtdrCode(rs.getString("otdr_code"));

					String otdr = task.getOtdrCode();
					if (!otdrs.contains(otdr)) {
						otdrs.add(otdr);
					}

					tasks.add(task);
				}

				Map<String, Integer> map = new LinkedHashMap<String, Integer>();
				for (String o : otdrs) {
					// Same ranking as the unpaged list: the oldest pending task on an OTDR gets 1.
					// Only OTDRs seen on the current page are queried.
					stmt.close();
					stmt = conn.prepareStatement("select id from test_task_ss where test_flag = 0 and otdr_code = ? order by id");
					stmt.setString(1, o);
					rs = stmt.executeQuery();
					if (rs != null) {
						int sequence = 1;
						while (rs.next()) {
							map.put(o + rs.getInt("id"), sequence);

							sequence++;
						}
					}
				}

				for (TestTaskBo t : tasks) {
					Integer sequence = map.get(t.getOtdrCode() + t.getId());

					if (sequence != null) {
						t.setWaitingTime(sequence);
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return tasks;
	}

	/**
	 * 获取指定类别下的所有单次测量任务个数
	 * 
	 * @param account
	 * @param category
	 * @return
	 */
	public Integer getTasksSingleCount(String account, String category) {
		// Uses the same category clauses as the list methods, so it gives the total the paged list
		// moves through. Any failure returns 0.
		int count = 0;

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			String sql = "select count(A.id) from test_task_ss A where 1=1";

			if ("mine".equals(category)) {
				sql += " and A.test_requestor = ? and ((A.test_flag = 0 or A.test_flag = 1) or A.id in (select task_id from task_view where task_requestor = ?))";
			} else if ("other".equals(category)) {
				sql += " and A.test_requestor != ? and (A.test_flag = 0 or A.id in (select task_id from task_view where task_requestor = ?))";
			}
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, account);
			stmt.setString(2, account);
			rs = stmt.executeQuery();
			if (rs != null) {
				if (rs.next()) {
					count = rs.getInt(1);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return count;
	}
	
	//根据参数id查找对应的任务
	public TestTaskBo findTaskByParameterId(Integer trunk_parameter_id, Integer branch_parameter_id) {
		// Returns a TestTaskBo carrying only the id of a task linked to the given parameter. A
		// nonzero trunk_parameter_id takes precedence; if both ids are 0, no query runs and null
		// is returned.
		TestTaskBo bo = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		if (trunk_parameter_id != 0 || branch_parameter_id != 0) {
			if (trunk_parameter_id != 0) {
				// "order by id limit 1" picks the lowest id when several tasks share the
				// parameter.
				sql = "select id from test_task_ss where trunk_parameter_id =" + trunk_parameter_id + " order by id limit 1";
			} else {
				sql = "select id from test_task_ss where branch_parameter_id =" + branch_parameter_id + " order by id limit 1";
			}

			try {
				stmt = conn.prepareStatement(sql);
				rs = stmt.executeQuery();
				if (rs.next()) {
					bo = new TestTaskBo();
					bo.setId(rs.getInt("id"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}

				} catch (SQLException ee) {
					ee.printStackTrace();
				}
			}
		}

		return bo;
	}
	
	/**
	 * 获取未分析的TaskBo列表
	 * 
	 * @return
	 */
	public List<TaskBo> getTaskBoList() {
		// Created up front, so nothing found or a failed query gives an empty list, never null.
		List<TaskBo> list = new ArrayList<TaskBo>();

		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;

		try {
			stmt = conn.createStatement();
			// Returns at most 10 rows, lowest id first, with analysis_flag 0, test_flag 2, 3 or 4
			// and test_class other than -1. Repeated calls return the same rows until their
			// analysis_flag changes.
			sql = "select id,test_flag,analysis_flag from test_task_ss where analysis_flag = 0 and test_flag in(2,3,4)"
					+ "  and test_class != -1 order by id limit 10";
			rs = stmt.executeQuery(sql);
			if (rs != null) {
				while (rs.next()) {
					TaskBo task = new TaskBo();
					task.setId(rs.getInt("id"));
					task.setTest_flag(rs.getInt("test_flag"));
					task.setAnalysis_flag(rs.getInt("analysis_flag"));
					list.add(task);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
		}
		return list;
	}


	/**
	 * Does nothing. As an instance method it is not a JVM entry point.
	 */
	public void main(String[] args) {

	}

}
