/*
 * A single eager instance builds the test command, sends it with TcpClient and parses the reply
 * into a ProccessData with the reason code, mode, resolution, raw curve text and event points.
 */
package com.alvanor.option;

import com.alvanor.tcp.TcpClient;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/**
 * OTDR板卡测试,板卡在主控槽位上,通过主控IP的5000端口访问
 * 命令:<ADcc_OTDR_T_波长_量程_脉宽_测试时长_折射率_末端阈值_模式>
 * 成功:<ADcc_OTDR_R_0|模式|采样分辨率|曲线v1,v2,...|类型,距离,插损,回损,峰值,斜率,总损耗;...>
 * 失败:<ADcc_OTDR_R_n>,n:1参数错误,2连接失败,3光功率超上限,4光功率超下限,5模块错误
 */
public class OTDROption {

	private static OTDROption instance = new OTDROption();

	public static OTDROption getInstance() {
		return instance;
	}

	/**
	 * OTDR测试
	 * @return 测试结果;连接被拒绝时原因码为2;无应答或应答无法解析时为null
	 */
	public ProccessData TestOTDR(String ip, int port, int channel, int waveLength, int distance, int pulseWidth,
			int averageTime, float ior, float endPointThreshold, String testmode) {
		ProccessData ret = null;
		String cmd = "<AD" + String.format("%02d", channel) + "_OTDR_T_" + waveLength + "_" + distance + "_" + pulseWidth
				+ "_" + averageTime + "_" + ior + "_" + endPointThreshold + "_" + testmode + ">";
		String reply = null;
		try {
			System.out.println("OTDR测试命令:" + cmd);
			//测试时长之外再等10秒
			reply = new TcpClient().request(cmd, ip, port, averageTime * 1000 + 10000);
			if (reply != null) {
				// The first and last characters are stripped and the rest is split on |; the -1
				// limit keeps trailing empty fields, so positions stay fixed.
				String[] parts = reply.substring(1, reply.length() - 1).split("\\|", -1);
				ret = new ProccessData();
				ret.setDebugmsg(cmd);
				// The code is the text after the last underscore of the first field: AD03_OTDR_R_3
				// gives 3, and a non-zero code returns with only the code and debugmsg set.
				ret.setReasonCode(Integer.parseInt(parts[0].substring(parts[0].lastIndexOf('_') + 1)));
				if (ret.getReasonCode() == 0) {
					ret.setTestmode(parts[1]);
					ret.setResolution(Double.parseDouble(parts[2]));
					ret.setPoints(parts[3]);
					List<EventPoint> events = new ArrayList<EventPoint>();
					// An empty event field yields one empty entry, which fails the 7-field check,
					// so events becomes an empty list; entries with other field counts are
					// skipped.
					for (String event : parts[4].split(";")) {
						String[] values = event.split(",");
						if (values.length == 7) {
							EventPoint point = new EventPoint();
							point.setEventType(values[0]);
							point.setDistance(Float.parseFloat(values[1]));
							point.setInsertionLoss(Float.parseFloat(values[2]));
							point.setReturnLoss(Float.parseFloat(values[3]));
							point.setPeakValue(Float.parseFloat(values[4]));
							point.setAttenuation(Float.parseFloat(values[5]));
							point.setTotalLoss(Float.parseFloat(values[6]));
							events.add(point);
						}
					}
					ret.setEventPoints(events);
				}
			}
		} catch (ConnectException e) {
			ret = new ProccessData();
			ret.setReasonCode(2);
			ret.setDebugmsg(cmd);
		} catch (Exception e) {
			System.out.println("OTDR[" + ip + ":" + port + "]无测试结果:" + e + ",返回:" + reply);
			ret = null;
		}
		return ret;
	}
}
