/*
 * Background thread that posts a password-reset form and reports to ForgetPwdActivity.handler. It
 * sends what=0 when the JSON reply's status is true and what=3 otherwise. A failure message
 * carries in obj the reply's error_info entries, each followed by a space. An empty reply or any
 * exception sends a bare 3.
 */
package com.evrovia.assistant.view.login;

import android.net.Uri;
import android.os.Message;

import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;

import org.json.JSONArray;
import org.json.JSONObject;

class ResetPasswordThread extends Thread {
	final ForgetPwdActivity activity;
	private final String captcha;
	private final String newPassword;
	private final String reNewPassword;

	ResetPasswordThread(ForgetPwdActivity activity, String captcha,
			String newPassword, String reNewPassword) {

		this.activity = activity;
		this.captcha = captcha;
		this.newPassword = newPassword;
		this.reNewPassword = reNewPassword;
	}

	public void run() {
		try {
			// Each value is encoded with Uri.encode, so an & or = inside a password cannot split
			// the form fields.
			String body = String.format("phone_number=%s&captcha=%s&new_password=%s&re_new_password=%s", Uri.encode(activity.phoneNumber),
					Uri.encode(captcha), Uri.encode(newPassword), Uri.encode(reNewPassword));

			String reSend = HttpPoster.postJson(ApiUrls.forgetPasswordUrl, body, activity.globalInfo);

			if (reSend == null || reSend.equals("")) {				
				activity.handler.sendEmptyMessage(3);
				return;
			}

			JSONObject obj = new JSONObject(reSend);

			if (obj.getBoolean("status")) {
				Message msg = Message.obtain();
				msg.what = 0;
				activity.handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				// A missing error_info becomes the text "[]", which parses as an empty array and
				// leaves err empty.
				String error = obj.optString("error_info", "[]");
				String err = "";
				try {
					
					JSONArray arr = new JSONArray(error);
					int count = arr.length();
					for (int i = 0; i < count; i++) {
						// A non-string entry makes the cast throw, and the catch then replaces the
						// whole message with a fixed text.
						err = err + (String) arr.get(i) + " ";
					}

				} catch (Exception e) {
					err = "失败";
				}
				msg.obj = err;
				msg.what = 3;
				activity.handler.sendMessage(msg);
			}

		} catch (Exception e) {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
