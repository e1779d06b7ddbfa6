/*
 * Builds switch commands from a zero-padded slot number and sends each one over TcpClient with a
 * 5-second wait. A refused connection becomes "connect_failed" and any other I/O failure becomes
 * null.
 */
package com.alvanor.option;

import com.alvanor.tcp.TcpClient;

import java.io.IOException;
import java.net.ConnectException;

/**
 * 光开关板卡操作,板卡在主控槽位上,通过主控IP的4001端口访问
 */
public class FSWDataOption {
	//应答超时,毫秒
	private static final int TIMEOUT = 5000;

	/**
	 * 切换光开关输出端口,命令<ADcc_FSW_S_p>
	 * @param channel 槽位
	 * @param port 要切换到的端口
	 * @return 成功为<ADcc_FSW_S_OK>,失败为<ADcc_FSW_ER>;连接失败为connect_failed;超时为null
	 */
	public String setCurrentChannel(int channel, int port, String ip, int tcpPort) {
		// The slot is zero-padded to two digits: channel 3 and port 5 give <AD03_FSW_S_5>, while a
		// channel of 100 or more keeps all its digits.
		return this.send("<AD" + String.format("%02d", channel) + "_FSW_S_" + port + ">", ip, tcpPort);
	}

	/**
	 * 查询光开关当前端口,命令<ADcc_FSW_S_?>
	 * @param channel 槽位
	 * @return <ADcc_FSW_S_p>;连接失败为connect_failed;超时为null
	 */
	public String searchCurrentChannelByCK(int channel, String ip, int tcpPort) {
		return this.send("<AD" + String.format("%02d", channel) + "_FSW_S_?>", ip, tcpPort);
	}

	private String send(String cmd, String ip, int tcpPort) {
		String ret = null;
		try {
			System.out.println("光开关命令:" + cmd);
			ret = new TcpClient().request(cmd, ip, tcpPort, TIMEOUT);
			System.out.println("光开关返回:" + ret);
		} catch (ConnectException e) {
			ret = "connect_failed";
		} catch (IOException e) {
			System.out.println("光开关[" + ip + ":" + tcpPort + "]超时:" + e.getMessage());
		}
		return ret;
	}
}
