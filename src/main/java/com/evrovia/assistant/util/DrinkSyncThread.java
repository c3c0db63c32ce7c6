/*
 * Writes DataHolder's current drink record to the database on its own thread once started.
 */
package com.evrovia.assistant.util;

import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.global.DataHolder;

class DrinkSyncThread extends Thread {

	@Override
	public void run() {
		DataAccess dataAccess = DataAccess.getInstance();
		dataAccess.saveDrinkRecord(DataHolder.getInstance().getDrinkInfo());
	}
}
