/*
 * Gives tests a PostgreSQL database whose public schema is dropped and recreated on every reset,
 * plus small helpers to run SQL. It also offers a proxy that records every statement a connection
 * creates, so a test can count which ones were left open. The caller owns the connection that
 * reset returns and must close it.
 */
package com.alvanor;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Scanner;

/**
 * 测试数据库FACMS_TEST,每次reset按schema.sql重建
 */
public class TestDb {
	/**
	 * stringtype=unspecified sends string parameters untyped, so the server infers their column
	 * types. For example, a time string can be bound into a time column.
	 */
	public static final String URL = "jdbc:postgresql://127.0.0.1:5432/FACMS_TEST?stringtype=unspecified";

	public static Connection reset() throws Exception {
		Connection admin = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
		try {
			// This check runs first because PostgreSQL has no create-database-if-not-exists.
			// Quoting the name keeps it upper case.
			ResultSet rs = admin.createStatement().executeQuery("select 1 from pg_database where datname='FACMS_TEST'");
			if (!rs.next()) {
				admin.createStatement().execute("create database \"FACMS_TEST\"");
			}
		} finally {
			admin.close();
		}
		Connection conn = DriverManager.getConnection(URL, "postgres", "");
		InputStream in = TestDb.class.getResourceAsStream("/schema.sql");
		Statement stmt = conn.createStatement();
		try {
			stmt.execute("drop schema public cascade; create schema public");
			// The \A delimiter makes next() return the whole script, which is then sent as one
			// multi-statement execute.
			stmt.execute(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} finally {
			stmt.close();
			in.close();
		}
		return conn;
	}

	/**
	 * 查询第一行第一列,没有行时为null
	 */
	public static String value(Connection conn, String sql) throws Exception {
		Statement stmt = conn.createStatement();
		try {
			ResultSet rs = stmt.executeQuery(sql);
			return rs.next() ? rs.getString(1) : null;
		} finally {
			stmt.close();
		}
	}

	/**
	 * 执行带参数的SQL
	 */
	public static void exec(Connection conn, String sql, Object... params) throws Exception {
		PreparedStatement stmt = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters are 1-based, so params[0] binds to the first '?'.
				stmt.setObject(i + 1, params[i]);
			}
			stmt.execute();
		} finally {
			stmt.close();
		}
	}

	/**
	 * 经conn建立的语句都记入made,用来检查用完后是否已关闭
	 */
	public static Connection tracking(final Connection conn, final List<Statement> made) {
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				try {
					Object result = method.invoke(conn, args);
					// Any Statement result is recorded, including prepared and callable ones.
					if (result instanceof Statement) {
						made.add((Statement) result);
					}
					return result;
				} catch (InvocationTargetException e) {
					// Unwraps the reflection wrapper so callers see the original SQLException.
					throw e.getCause();
				}
			}
		});
	}

	/**
	 * made中未关闭的语句数
	 */
	public static int open(List<Statement> made) throws Exception {
		int open = 0;
		for (Statement stmt : made) {
			if (!stmt.isClosed()) {
				open++;
			}
		}
		return open;
	}
}
