/*
 * Controls one device simulator process that all tests in the JVM share, fed from a config copy
 * under target. The constructor resets that copy, start launches the process only when none is
 * alive and waits for its port, and set edits the copy in place. A shutdown hook destroys whatever
 * is still running.
 */
package com.alvanor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.Properties;

/**
 * 启动设备模拟stubs/DeviceStandIn.java(与README相同的命令),配置为stubs/devices.properties的副本;
 * 模拟进程由各测试共用,未运行时才启动,JVM退出时结束
 */
public class StandIn {
	private static final File CONFIG = new File("target/devices-test.properties");
	/**
	 * The field is static, so every StandIn instance starts, stops and sees the same process.
	 */
	private static Process process;

	static {
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				if (process != null) {
					process.destroy();
				}
			}
		});
	}

	/**
	 * 配置复原为stubs/devices.properties
	 */
	public StandIn() throws Exception {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream("stubs/devices.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		store(p);
	}

	public StandIn start() throws Exception {
		if (process != null && process.isAlive()) {
			return this;
		}
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DeviceStandIn.java", CONFIG.getPath())
				.redirectErrorStream(true).redirectOutput(new File("target/standin.log")).start();
		// Polls up to 100 times, 100 ms apart (about 10 seconds in all), until port 5000 accepts a
		// connection.
		for (int i = 0; i < 100; i++) {
			try {
				new Socket("127.0.0.1", 5000).close();
				return this;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("stand-in did not start");
	}

	public void stop() throws Exception {
		if (process != null) {
			process.destroy();
			process.waitFor();
			process = null;
		}
	}

	/**
	 * 修改配置,value为null时删除该项;运行中的模拟在下一条命令时读到
	 */
	public StandIn set(String key, String value) throws Exception {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(CONFIG);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		// The whole file is reread and rewritten, so values from earlier set calls are kept.
		if (value == null) {
			p.remove(key);
		} else {
			p.setProperty(key, value);
		}
		store(p);
		return this;
	}

	private void store(Properties p) throws Exception {
		FileOutputStream out = new FileOutputStream(CONFIG);
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
	}
}
