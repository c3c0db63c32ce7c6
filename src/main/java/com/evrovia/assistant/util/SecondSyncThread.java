package com.evrovia.assistant.util;

import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.global.DataHolder;

class SecondSyncThread extends Thread {

	@Override
	public void run() {
		DataAccess dataAccess = DataAccess.getInstance();
		dataAccess.saveDrinkRecord(DataHolder.getInstance().getHealthInfo());
	}
}
