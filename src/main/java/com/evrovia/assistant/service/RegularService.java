package com.evrovia.assistant.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started at app start and on boot (broadcast.StartServiceReceiver). The app shows no periodic
 * work for it, so it stops itself at once.
 */
public class RegularService extends Service {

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
