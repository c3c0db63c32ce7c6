/*
 * Confirms logout from MyFragment's popup. After dismissing it, it stores false for the login and
 * subscription flags and empty strings for the dial, password and cookie through owner.appInfo. It
 * then sets the owner's title to the not-logged-in label.
 */
package com.evrovia.assistant.view.main;

import android.view.View;
import android.widget.PopupWindow;

class LogoutConfirmListener implements View.OnClickListener {
	final MyFragment owner;
	private final PopupWindow popupWindow;

	LogoutConfirmListener(MyFragment owner, PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		owner.appInfo.saveIfLogin(false);
		owner.appInfo.saveUserDial("");
		owner.appInfo.saveIsSubscribe(false);
		owner.appInfo.saveUserPassword("");
		owner.appInfo.saveCookie("");
		owner.titleView.setText("未登录");
	}
}
