/*
 * Each call creates and starts a new sync thread and does not wait for it, so repeated calls run
 * several syncs at once.
 */
package com.evrovia.assistant.util;

public class SyncStarter {

	public static void startSportSync() {
		SportSyncThread syncThread = new SportSyncThread();
		syncThread.start();		
	}
	
	public static void startDrinkSync() {
		DrinkSyncThread syncThread = new DrinkSyncThread();
		syncThread.start();		
	}	
}
