package com.evrovia.assistant.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started at app start. Shares are counted by the share popup and uploaded by SyncTask, which
 * MainActivity runs, so nothing is left for this service: it stops itself at once.
 */
public class ShareRecordService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
