/*
 * Sends one ASCII command frame to a device over its own TCP connection and returns the first
 * complete "<...>" frame in the reply. send wraps request and turns every I/O failure into a
 * logged null.
 */
package com.alvanor.tcp;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 设备TCP通讯:每条命令一个连接,发送一帧"<...>",读到第一个'>'为止
 */
public class TcpClient {
	//连接超时,毫秒
	private static final int CONNECT_TIMEOUT = 3000;
	//应答超时,毫秒
	private static final int READ_TIMEOUT = 5000;

	/**
	 * 发送命令
	 * @return 应答帧"<...>",设备不可达或超时未应答时为null
	 */
	public String send(String cmd, String ip, int port) {
		String ret = null;
		try {
			ret = this.request(cmd, ip, port, READ_TIMEOUT);
		} catch (IOException e) {
			System.out.println("设备[" + ip + ":" + port + "]通讯失败:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * 发送命令并等待应答
	 * @param timeout 应答超时,毫秒
	 * @return 应答帧"<...>",连接关闭前没有完整应答帧时为null
	 * @throws java.net.ConnectException 连接被拒绝
	 * @throws java.net.SocketTimeoutException 连接或应答超时
	 */
	public String request(String cmd, String ip, int port, int timeout) throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
			// The timeout applies to each read, not to the whole reply, so a device that sends
			// slowly can take longer than this overall.
			socket.setSoTimeout(timeout);
			OutputStream out = socket.getOutputStream();
			out.write(cmd.getBytes("US-ASCII"));
			out.flush();
			InputStream in = new BufferedInputStream(socket.getInputStream());
			StringBuilder sb = new StringBuilder();
			int c;
			while ((c = in.read()) != -1) {
				// Bytes before the first '<' are dropped. For a reply of "xx<OK>yy" the result is
				// "<OK>", and the trailing bytes are never read.
				if (sb.length() > 0 || c == '<') {
					sb.append((char) c);
				}
				if (c == '>' && sb.length() > 0) {
					return sb.toString();
				}
			}
			return null;
		} finally {
			socket.close();
		}
	}
}
