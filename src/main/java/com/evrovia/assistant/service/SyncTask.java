/*
 * Posts the share total given at construction for the saved phone number. Only a reply with status
 * true clears the local share record and marks the app as sent.
 */
package com.evrovia.assistant.service;

import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;

import org.json.JSONObject;

/**
 * 上传分享次数：把本机记录的分享次数发给服务器（phone_number, share_count）；成功后清零本地记录并标记已上传。
 * Runs on a background thread.
 */
public class SyncTask implements Runnable {
	private final ApplicationGlobalInfo app;
	private final int total;

	public SyncTask(ApplicationGlobalInfo app, int total) {
		this.app = app;
		this.total = total;
	}

	@Override
	public void run() {
		try {
			// The same dial goes into the request and selects the local record, so both refer to
			// one user.
			String dial = app.getUserDial();
			String reply = HttpPoster.postJson(ApiUrls.shareCountUrl,
					String.format("phone_number=%s&share_count=%d", dial, total), app);
			// No reply, an absent or false status, or unreadable JSON skips both updates.
			if (reply != null && new JSONObject(reply).optBoolean("status", false)) {
				DataAccess.getInstance().updateShareRecord(dial, true);
				app.saveSendRecord(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
