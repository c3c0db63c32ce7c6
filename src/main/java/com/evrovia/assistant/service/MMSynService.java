package com.evrovia.assistant.service;

import android.app.IntentService;
import android.content.Intent;

import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;

import org.json.JSONObject;

/**
 * MM订购同步：把 OrderMmSyncHandler 保存的同步串（value=…&token=…）上传到服务器，成功后标记为已同步。
 * Runs at every app start too, so an upload that failed is tried again. Works off the main thread
 * and stops itself when done.
 */
public class MMSynService extends IntentService {

	public MMSynService() {
		super("MMSynService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ApplicationGlobalInfo app = (ApplicationGlobalInfo) getApplication();
		String data = app.getMmData();
		if (data == null || data.length() == 0 || app.isMmSyn()) {
			return;
		}
		try {
			String reply = HttpPoster.postJson(ApiUrls.mmSynUploadUrl, data, app);
			if (reply != null && new JSONObject(reply).optBoolean("status", false)) {
				app.saveIsMmSyn(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
