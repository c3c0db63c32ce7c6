/*
 * Writes verbose log lines under the tag "Debug-3" in the form "(level)[milliseconds]message".
 */
package com.evrovia.assistant.util;

import android.util.Log;

public class Logger {
	
	/**
	 * Only levels above 2 are logged; logInfo always passes 3, so its messages always pass.
	 */
	public static void logLevel(int level, String message) {
		if (level > 2) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("(");
			stringBuilder.append(level);
			stringBuilder.append(")[");
			stringBuilder.append(System.currentTimeMillis());
			stringBuilder.append("]");
			stringBuilder.append(message);
			Log.v("Debug-3", stringBuilder.toString());
		}
	}
	
	/**
	 * Prefixes the simple class name, as in "{Foo} ==>> text"; a null object throws when getClass
	 * is called.
	 */
	public static void logObject(Object object, String message) {
		logInfo(new StringBuilder().append("{").append(object.getClass().getSimpleName()).append("} ==>> ").append(message).toString());
	}
	
	public static void logInfo(String message) {
		logLevel(3, message);
	}
}
