/*
 * Saves the sport info held by DataHolder through DataAccess on a separate worker thread.
 */
package com.evrovia.assistant.util;

import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.global.DataHolder;

class SportSyncThread extends Thread {

	@Override
	public void run() {
		DataAccess dataAccess = DataAccess.getInstance();
		dataAccess.saveSportRecord(DataHolder.getInstance().getSportInfo());
	}
}
