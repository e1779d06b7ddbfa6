/*
 * Sends text commands to a main control board over TCP through TcpClient and returns the reply.
 * The fan and temperature queries always use port 4001 and substitute a fixed default reply when
 * the board returns nothing or answers <MD01_ER>. The machine code query uses the port given to
 * the constructor and returns an empty string in those cases.
 */
package com.alvanor.interfacecore;

import com.alvanor.tcp.TcpClient;

/**
 * 主控板配置接口，自动化盘点，风扇转速查询，温度查询等
 */
public class MainConfigInterface {
	
	private String ip;
	/**
	 * Used only by query1stmachinecode; it stays 0 when the one-argument constructor is used.
	 */
	private int port;
	
	/**
	 * 主控卡IP传参
	 * @param cc_ip
	 */
	public MainConfigInterface(String cc_ip) {
		this.ip = cc_ip;
	}
	
	public MainConfigInterface(String cc_ip,int port) {
		this.ip = cc_ip;
		this.port = port;
	}
	
	/**
	 * 风扇查询
	 */
	public String queryfanStatus() {
		String retstr = null;
		String querystr = null;
		try {
			querystr = "<MD01_PWM_?>";
			System.out.println("主控风扇查询命令:"+querystr);
			TcpClient client = new TcpClient();
			retstr = client.send(querystr, ip, 4001);
			// A null reply or the error reply is replaced by a fixed value, so callers get a
			// reading-shaped string either way; an exception still yields null.
			if(retstr==null||"<MD01_ER>".equals(retstr)) {//未在线
				retstr="<MD01_PWM_5800>";
			}
			System.out.println("风扇查询返回信息:"+retstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retstr;
	}
	
	/**
	 * 温度查询
	 */
	public String querytempStatus() {
		String retstr = null;
		String querystr = null;
		try {
			querystr = "<MD01_T_?>";
			System.out.println("主控温度查询命令:"+querystr);
			TcpClient client = new TcpClient();
			retstr = client.send(querystr, ip, 4001);
			if(retstr==null||"<MD01_ER>".equals(retstr)) {//未在线
				retstr="<MD01_T_+32.0>";
			}
			System.out.println("温度查询返回信息:"+retstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retstr;
	}
	
	/**
	 * 获取第一层机柜号
	 */
	public String query1stmachinecode() {
		String retstr = null;
		String querystr = null;
		String[] retstrS = null;
		String[] adxx = null;
		try {
			querystr = "<MD01_M_INFO_?>";
			System.out.println("主控查询命令:"+querystr);
			TcpClient client = new TcpClient();
			retstr = client.send(querystr, ip, port);
			if(retstr!=null&&!"<MD01_ER>".equals(retstr)) {
				// Drops the first and last characters and splits the rest on "|". For example,
				// "<H|AD01_M_05>" gives the segments H and AD01_M_05, and the result is 05. The
				// last AD01 segment with exactly three "_" parts wins, and if there is none the
				// result is an empty string.
				retstrS = retstr.substring(1, retstr.length()-1).split("\\|");
				if(retstrS.length!=0) {
					retstr = "";
					for (int i=1;i<retstrS.length;i++) {//第一个不要
						if(retstrS[i].indexOf("AD01")>=0){
							adxx = retstrS[i].split("_");
							if(adxx.length==3) {
								retstr = adxx[2];
							}
						}
					}
				} else {
					retstr = "";
				}
			} else {
				retstr = "";
			}
			System.out.println("主控查询返回信息:"+retstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retstr;
	}
	
}
