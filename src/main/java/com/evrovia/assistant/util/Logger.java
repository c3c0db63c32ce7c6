package com.evrovia.assistant.util;

import android.util.Log;

public class Logger {
	
	public static void logLevel(int level, String string) {
		// Only levels above 2 are written, so logInfo at level 3 always logs, e.g.
		// "(3)[1712345678901]text" under tag "Debug-3".
		if (level > 2) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("(");
			stringBuilder.append(level);
			stringBuilder.append(")[");
			stringBuilder.append(System.currentTimeMillis());
			stringBuilder.append("]");
			stringBuilder.append(string);
			Log.v("Debug-3", stringBuilder.toString());
		}
	}
	
	public static void logObject(Object object, String string) {
		// object must not be null, since getClass is called on it.
		logInfo(new StringBuilder().append("{").append(object.getClass().getSimpleName()).append("} ==>> ").append(string).toString());
	}
	
	public static void logInfo(String string) {
		logLevel(3, string);
	}
}
