/*
 * Stand-in for the devices (not part of the product): one main control board MD01 with its cards,
 * optical switches (FSW) and an OTDR, on 127.0.0.1 only. Port 4001 answers the main board and the
 * switches, port 5000 the OTDR, one frame "<...>" per connection. The configuration file is read
 * again for every command, so a running stand-in follows its changes; the switch positions are kept
 * in memory. The OTDR reply is computed from the request (range, pulse) and the fibre behind the
 * switch port that is set at the time.
 *
 * Start: java stubs/DeviceStandIn.java stubs/devices.properties
 */
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class DeviceStandIn {
	//曲线点数
	private static final int POINTS = 1000;

	private static String configFile;
	//光开关当前端口,按槽位
	private static Map<Integer, Integer> positions = new HashMap<Integer, Integer>();

	public static void main(String[] args) throws Exception {
		configFile = args[0];
		serve(new ServerSocket(4001, 50, InetAddress.getByName("127.0.0.1")));
		serve(new ServerSocket(5000, 50, InetAddress.getByName("127.0.0.1")));
		System.out.println("设备模拟已启动:127.0.0.1:4001,127.0.0.1:5000,配置" + configFile);
	}

	private static void serve(final ServerSocket server) {
		new Thread() {
			public void run() {
				while (true) {
					try {
						Socket socket = server.accept();
						try {
							InputStream in = socket.getInputStream();
							StringBuilder cmd = new StringBuilder();
							int c;
							while ((c = in.read()) != -1 && c != '>') {
								cmd.append((char) c);
							}
							String reply = answer(server.getLocalPort(), cmd.substring(cmd.indexOf("<") + 1));
							System.out.println(server.getLocalPort() + " " + cmd + "> -> " + reply);
							//槽位上没有对应板卡时不应答
							if (reply != null) {
								OutputStream out = socket.getOutputStream();
								out.write(reply.getBytes("US-ASCII"));
								out.flush();
							}
						} finally {
							socket.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	static synchronized String answer(int port, String cmd) throws Exception {
		Properties config = new Properties();
		FileInputStream in = new FileInputStream(configFile);
		try {
			config.load(in);
		} finally {
			in.close();
		}
		String[] parts = cmd.split("_");
		if (port == 4001 && "MD01".equals(parts[0])) {
			if ("MD01_M_INFO_?".equals(cmd)) {
				StringBuilder sb = new StringBuilder("<MD01_M_INFO");
				for (int i = 1; i <= Integer.parseInt(config.getProperty("slots")); i++) {
					sb.append(String.format("|AD%02d_", i)).append(config.getProperty("slot." + i, "NULL"));
				}
				String supplies = config.getProperty("supplies", "");
				return sb.append(supplies.isEmpty() ? "" : "|" + supplies).append(">").toString();
			} else if ("MD01_PWM_?".equals(cmd)) {
				return "<MD01_PWM_" + config.getProperty("fan") + ">";
			} else if ("MD01_T_?".equals(cmd)) {
				return "<MD01_T_" + config.getProperty("temperature") + ">";
			}
			return "<MD01_ER>";
		}
		if (!parts[0].startsWith("AD") || parts.length < 2) {
			return null;
		}
		int slot = Integer.parseInt(parts[0].substring(2));
		String card = config.getProperty("slot." + slot, "NULL");
		if (!card.startsWith(parts[1] + "_")) {
			return null;
		}
		//板卡应答延时,毫秒
		Thread.sleep(Long.parseLong(config.getProperty("delay." + slot, "0")));
		if (port == 4001 && "FSW".equals(parts[1])) {
			//端口数为机器码第二位乘8
			int capacity = 8 * (card.charAt(card.indexOf('_') + 2) - '0');
			if (parts.length == 4 && "S".equals(parts[2]) && "?".equals(parts[3])) {
				return "<" + parts[0] + "_FSW_S_" + position(slot) + ">";
			}
			if (parts.length == 4 && "S".equals(parts[2]) && parts[3].matches("[0-9]+")
					&& Integer.parseInt(parts[3]) >= 1 && Integer.parseInt(parts[3]) <= capacity) {
				positions.put(slot, Integer.parseInt(parts[3]));
				return "<" + parts[0] + "_FSW_S_OK>";
			}
			return "<" + parts[0] + "_FSW_ER>";
		}
		if (port == 5000 && "OTDR".equals(parts[1]) && parts.length == 10 && "T".equals(parts[2])) {
			return "<" + parts[0] + "_OTDR_R_" + test(config, slot, Integer.parseInt(parts[3]), Double.parseDouble(parts[4]),
					Double.parseDouble(parts[5]), Integer.parseInt(parts[6]), parts[9]) + ">";
		}
		return null;
	}

	private static int position(int slot) {
		return positions.containsKey(slot) ? positions.get(slot) : 1;
	}

	/**
	 * OTDR测试:光路从OTDR槽位的link.cc出发,经过光开关当前端口的link.cc.p,到达一条光纤
	 */
	private static String test(Properties config, int slot, int wave, double range, double pulse, int time, String mode) {
		if ((wave != 1310 && wave != 1550 && wave != 1625) || range <= 0 || pulse <= 0 || time <= 0) {
			return "1";
		}
		String link = config.getProperty("link." + slot);
		while (link != null && link.startsWith("AD")) {
			int next = Integer.parseInt(link.substring(2));
			link = config.getProperty("link." + next + "." + position(next));
		}
		if (link == null || config.getProperty("fibre." + link + ".length") == null) {
			//没有光纤,光功率超下限
			return "4";
		}
		double length = Double.parseDouble(config.getProperty("fibre." + link + ".length"));
		double attenuation = Double.parseDouble(config.getProperty("fibre." + link + ".attenuation"));
		String broken = config.getProperty("fibre." + link + ".break", "");
		double end = broken.isEmpty() ? length : Math.min(length, Double.parseDouble(broken));
		//动态范围随脉宽增加,事件盲区为脉宽在光纤中的一半长度
		double dynamic = 15 + 5 * Math.log10(pulse);
		double deadzone = pulse * 0.1;
		double resolution = range / POINTS;

		List<double[]> events = new ArrayList<double[]>();
		//OTDR接头的反射在0 m
		events.add(new double[] { 0, 0, 45 });
		for (String event : config.getProperty("fibre." + link + ".events", "").split(",")) {
			//断点及其后的事件看不到
			if (!event.isEmpty() && Double.parseDouble(event.split(":")[0]) < end) {
				String[] v = event.split(":");
				//距离,插损,回损(0为非反射)
				events.add(new double[] { Double.parseDouble(v[0]), Double.parseDouble(v[1]), v.length > 2 ? Double.parseDouble(v[2]) : 0 });
			}
		}
		//光纤末端或断点为菲涅尔反射
		events.add(new double[] { end, 0, broken.isEmpty() ? 14.7 : 30 });
		events.sort((a, b) -> Double.compare(a[0], b[0]));

		StringBuilder list = new StringBuilder();
		double loss = 0;
		double last = -deadzone;
		double seen = Math.min(end, range);
		for (double[] e : events) {
			double distance = e[0];
			if (distance > end || distance > range || loss + attenuation * distance / 1000 > dynamic) {
				seen = Math.min(seen, distance);
				break;
			}
			loss += e[1];
			if (distance - last < deadzone) {
				continue;
			}
			last = distance;
			boolean fin = distance == end;
			double peak = e[2] > 0 ? (50 - e[2]) / 4 : 0;
			list.append(list.length() > 0 ? ";" : "").append(fin ? "Final" : e[2] > 0 ? "Reflection" : "NonReflection")
					.append(String.format(Locale.US, ",%.2f,%.3f,%.2f,%.3f,%.3f,%.3f", distance, e[1], e[2], peak, attenuation,
							loss + attenuation * distance / 1000));
		}

		StringBuilder curve = new StringBuilder();
		for (int i = 0; i < POINTS; i++) {
			double x = i * resolution;
			double y = 0;
			if (x <= seen) {
				y = dynamic - attenuation * x / 1000;
				for (double[] e : events) {
					if (e[0] < x) {
						y -= e[1];
					} else if (e[0] < x + resolution && e[2] > 0) {
						y += (50 - e[2]) / 4;
					}
				}
			}
			curve.append(i > 0 ? "," : "").append(String.format(Locale.US, "%.3f", Math.max(y, 0)));
		}
		return "0|" + mode + "|" + String.format(Locale.US, "%.3f", resolution) + "|" + curve + "|" + list;
	}
}
