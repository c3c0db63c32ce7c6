/*
 * Background thread that posts the old, new and confirmation passwords to the change-password
 * endpoint and reports to the activity's handler: what 0 on success, what 3 on any failure, with
 * an optional error text in obj. The reply is read as JSON with a boolean status and, on failure,
 * an error_info JSON array of strings.
 */
package com.evrovia.assistant.view.login;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;

import org.json.JSONArray;
import org.json.JSONObject;

class ChangePasswordThread extends Thread {

	final ModifyActivity activity;
	private final String oldPassword;
	private final String newPassword;
	private final String confirmPassword;

	ChangePasswordThread(ModifyActivity activity, String oldPassword,
			String newPassword, String confirmPassword) {
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
	}

	@Override
	public void run() {
		try {
			// Nothing here checks that the new and confirmation passwords match. All three are
			// sent as given, each URL-encoded.
			String postDataStr = String
					.format("old_password=%s&new_password=%s&re_new_password=%s",
							Uri.encode(oldPassword), Uri.encode(newPassword), Uri.encode(confirmPassword));
			final String changePasswordResultStr = HttpPoster.postJson(
					ApiUrls.changePasswordUrl, postDataStr, activity.globalInfo);
			Log.i("ChangePwd", changePasswordResultStr);
			if (changePasswordResultStr == null
					|| changePasswordResultStr.equals("")) {
				activity.handler.sendEmptyMessage(3);
				return;
			} else {
				JSONObject jresult = new JSONObject(changePasswordResultStr);
				// getBoolean throws if status is missing or not a boolean, and the outer catch
				// turns that into a plain failure.
				boolean changeSuccess = jresult.getBoolean("status");
				if (changeSuccess) {
					Message msg = Message.obtain();
					msg.what = 0;
					activity.handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					String errors = jresult.optString("error_info", "[]");
					JSONArray array;
					String errStr = "";
					try {
						array = new JSONArray(errors);
						int count = array.length();
						for (int i = 0; i < count; i++) {
							// Messages are joined with a trailing space, e.g. ["a","b"] gives "a b
							// "; an element that is not a String fails the cast and drops to the
							// fallback text.
							errStr += ((String) array.get(i)) + " ";
						}
					} catch (Exception e) {
						// Any parse error replaces the partly built text with the fixed failure
						// message.
						errStr = "修改失败";
					}
					msg.obj = errStr;
					msg.what = 3;
					activity.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {

			// Network or JSON errors send what 3 with no obj, so ModifyResultHandler shows its
			// default failure text.
			activity.handler.sendEmptyMessage(3);
		}
	}

}
