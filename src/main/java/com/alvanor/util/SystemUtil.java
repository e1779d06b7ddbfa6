/*
 * Static helpers for zero-padded code sequence numbers, the update_time text format and counting
 * decimal places.
 */
package com.alvanor.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 编码序号、时间和小数位的公共方法
 */
public class SystemUtil {

	/**
	 * 主控编码序号,3位补零
	 */
	public static String formatMax(int max){
		return String.format("%03d", max);
	}

	/**
	 * 机房编码序号,2位补零
	 */
	public static String formatMax2(int max){
		return String.format("%02d", max);
	}

	/**
	 * 线路和地理节点编码序号,6位补零
	 */
	public static String formatMaxrest(int max){
		return String.format("%06d", max);
	}

	/**
	 * 当前时间,格式与其他update_time写入一致
	 */
	public static String formatNow(){
		return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
	}

	/**
	 * 小数点后的位数,如12.5为1,12.34为2
	 */
	public static int decimalNumber(Double value){
		// valueOf goes through Double.toString, so 12.0 gives 1. A value like 1.0E10 has a
		// negative scale, which is clamped to 0.
		return Math.max(BigDecimal.valueOf(value).scale(), 0);
	}
}
