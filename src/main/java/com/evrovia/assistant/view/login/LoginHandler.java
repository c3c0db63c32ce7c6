/*
 * Main-thread handler for login results, keyed on msg.what: 0 stores the credentials and closes
 * the screen, 3 shows a toast and clears the saved login flag, and 4 only dismisses the progress
 * dialog.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrovia.assistant.util.HandlerHolder;

class LoginHandler extends Handler {
	final LoginActivity loginActivity;

	LoginHandler(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 0:
			if (loginActivity.progressDialog != null) {
				loginActivity.progressDialog.dismiss();
			}

			// The user name is saved as both the name and the dial, then the password, all before
			// the load_over broadcast and finish.
			loginActivity.appInfo.saveIfLogin(true);
			loginActivity.appInfo.saveUserName(loginActivity.userName);
			loginActivity.appInfo.saveUserDial(loginActivity.userName);
			loginActivity.appInfo.saveUserPassword(loginActivity.password);

			// Only when the activity asked for a refresh does this post what=100 to the handler
			// held by HandlerHolder.
			if (loginActivity.notifyRefresh) {
				HandlerHolder.getHandler().sendEmptyMessage(100);
			}

			// 通知主页面加载完成
			Intent over = new Intent("load_over");
			loginActivity.sendBroadcast(over);

			loginActivity.finish();
			break;

		case 4:
			if (loginActivity.progressDialog != null) {
				loginActivity.progressDialog.dismiss();
			}

			break;

		case 3:
			if (loginActivity.progressDialog != null) {
				loginActivity.progressDialog.dismiss();
			}
			// Uses msg.obj's text when the sender attached one, otherwise a default failure
			// message.
			Toast.makeText(loginActivity.getApplicationContext(), msg.obj == null ? "登录失败" : msg.obj + "",
					Toast.LENGTH_SHORT).show();
			loginActivity.appInfo.saveIfLogin(false);
			break;
		}
	}
}
