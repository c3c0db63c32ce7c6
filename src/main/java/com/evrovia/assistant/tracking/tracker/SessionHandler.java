package com.evrovia.assistant.tracking.tracker;

import android.os.Handler;
import android.os.Message;

/**
 * Drives a SessionTracker on the thread that creates it: message 1 polls the tracker and
 * schedules the next poll.
 */
class SessionHandler extends Handler {
	private final SessionTracker tracker;

	SessionHandler(SessionTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			tracker.poll();
			tracker.scheduleNext();
		}
	}
}
