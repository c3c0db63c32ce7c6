package com.evrovia.assistant.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;
import com.evrovia.assistant.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 后台重新登录：用保存的手机号和密码登录（刷新会话 cookie），保存登录与订购状态，然后发送 "login_over"
 * 广播，失败时带 "error" 文字。Does nothing when no credentials are saved. Works off the main
 * thread and stops itself when done.
 */
public class LoginService extends IntentService {

	public LoginService() {
		super("LoginService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ApplicationGlobalInfo app = (ApplicationGlobalInfo) getApplication();
		String phone = app.getUserDial();
		String password = app.getUserPassword();
		if (phone.length() == 0 || password == null || password.length() == 0) {
			return;
		}
		String error = "登录失败";
		try {
			String reply = HttpPoster.postJson(ApiUrls.authUserLoginUrl,
					String.format("phone_number=%s&password=%s&device_id=%s", Uri.encode(phone), Uri.encode(password),
							AppUtils.getDeviceId(this)), app);
			if (reply != null && reply.length() > 0) {
				JSONObject json = new JSONObject(reply);
				if (json.getBoolean("status")) {
					app.saveIfLogin(true);
					// The same subscription states as a log-in from the log-in screen.
					String subStatus = json.optString("sub_status", "");
					if (subStatus.equals("subscribed")) {
						app.saveIsSubscribe(true);
					} else if (subStatus.equals("pending")) {
						app.saveIsSubscribe(false);
						app.savePending(true);
					} else {
						app.saveIsSubscribe(false);
					}
					error = null;
				} else {
					// The server refused the saved credentials.
					app.saveIfLogin(false);
					error = joinErrors(json.optString("error_info", "[]"), error);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent over = new Intent("login_over");
		if (error != null) {
			over.putExtra("error", error);
		}
		sendBroadcast(over);
	}

	/**
	 * error_info is a JSON array of strings, joined as "a b "; fallback when it is empty or cannot be read.
	 */
	private static String joinErrors(String errors, String fallback) {
		try {
			JSONArray array = new JSONArray(errors);
			String text = "";
			for (int i = 0; i < array.length(); i++) {
				text += array.getString(i) + " ";
			}
			return text.length() > 0 ? text : fallback;
		} catch (Exception e) {
			return fallback;
		}
	}
}
