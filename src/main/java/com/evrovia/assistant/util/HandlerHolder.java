/*
 * Keeps one Handler per thread in a ThreadLocal.
 */
package com.evrovia.assistant.util;

import android.os.Handler;

public class HandlerHolder {
	
	/**
	 * Each thread sees only the handler it stored; getHandler returns null on a thread that never
	 * called setHandler.
	 */
	private static ThreadLocal<Handler> handlerLocal = new ThreadLocal<Handler>();
	
	public static Handler getHandler() {
		return handlerLocal.get();
	}
	
	public static void setHandler(Handler handler) {
		handlerLocal.set(handler);
	}
}
