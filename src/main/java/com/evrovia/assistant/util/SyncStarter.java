package com.evrovia.assistant.util;

/**
 * Each call starts a new thread, so repeated calls run saves concurrently.
 */
public class SyncStarter {

	public static void startFirstSync() {
		FirstSyncThread syncThread = new FirstSyncThread();
		syncThread.start();		
	}
	
	public static void startSecondSync() {
		SecondSyncThread syncThread = new SecondSyncThread();
		syncThread.start();		
	}	
}
