package com.evrovia.assistant.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具，均按本地时区。
 */
public class TimeUtil {

	/**
	 * The local calendar day, e.g. "2024-03-05": the per-day key of the sport and drink records,
	 * equal for any two instants of the same day.
	 */
	public static String formatTime(long time) {
		return format(time, "yyyy-MM-dd");
	}

	/**
	 * The date as display text, e.g. "2024年03月05日".
	 */
	public static String formatDate(long time) {
		return format(time, "yyyy年MM月dd日");
	}

	public static String format(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss": fixed width, so later times sort after earlier ones as text.
	 */
	public static String getCurrentTime() {
		return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
	}
}
