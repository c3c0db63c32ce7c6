/*
 * Background thread that posts phone number, password and device id to the login endpoint and
 * reports to the activity's handler: what 0 with the phone in obj on success, what 3 on failure.
 * On success it also stores the phone and the subscription state read from sub_status before
 * calling onLoginSuccess.
 */
package com.evrovia.assistant.view.login;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;
import com.evrovia.assistant.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginThread extends Thread {
	final LoginActivity activity;
	String phone;
	String password;

	LoginThread(LoginActivity activity, String phone, String password) {
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void run() {
		try {
			String postDataStr = String.format(
					"phone_number=%s&password=%s&device_id=%s", Uri.encode(phone), Uri.encode(password),
					AppUtils.getDeviceId(activity));
			final String loginResult = HttpPoster.postJson(
					ApiUrls.authUserLoginUrl, postDataStr,
					activity.globalInfo);
			if (loginResult == null || loginResult.equals("")) {
				activity.handler.sendEmptyMessage(3);
				return;
			} else {
				JSONObject jresult = new JSONObject(loginResult);
				boolean success = jresult.getBoolean("status");
				if (success) {
					Log.i("LoginResult", loginResult);
					activity.globalInfo.saveUserDial(phone);
					String sub_status = jresult.optString("sub_status", "");
					// "subscribed" sets the subscribed flag, "pending" clears it and sets pending,
					// and any other or missing value only clears it; the pending flag is not
					// cleared on this path.
					if (sub_status.equals("subscribed")) {
						activity.globalInfo.saveIsSubscribe(true);
					} else if (sub_status.equals("pending")) {
						activity.globalInfo.saveIsSubscribe(false);
						activity.globalInfo.savePending(true);
					} else {
						activity.globalInfo.saveIsSubscribe(false);
					}
					Message msg = Message.obtain();
					msg.obj = phone;
					msg.what = 0;
					activity.handler.sendMessage(msg);
					// Called on this worker thread right after the message is queued, so it may
					// run before the handler processes what 0.
					activity.onLoginSuccess(phone);
				} else {
					Message msg = Message.obtain();
					String errors = jresult.optString("error_info", "[]");
					JSONArray array;
					String errStr = "";
					try {
						array = new JSONArray(errors);
						int count = array.length();
						for (int i = 0; i < count; i++) {
							// Error strings are joined with a trailing space; a non-String element
							// breaks the cast and the fixed message is used instead.
							errStr += ((String) array.get(i)) + " ";
						}
					} catch (Exception e) {
						errStr = "登录失败";
					}
					msg.obj = errStr;
					msg.what = 3;
					activity.handler.sendMessage(msg);

				}
			}
		} catch (Exception e) {
			// Any network or parse error, including a missing status field, sends what 3 with no
			// obj.
			activity.handler.sendEmptyMessage(3);
		}
	}
}
