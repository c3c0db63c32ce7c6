/*
 * Refreshes MyFragment's title on message code 100. When a user is logged in it shows the stored
 * dial and logs it; otherwise it shows the not-logged-in label. It reads the owner's appInfo and
 * titleView, so messages must arrive only after onCreateView.
 */
package com.evrovia.assistant.view.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MyFragmentHandler extends Handler {
	final MyFragment owner;

	MyFragmentHandler(MyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			if (owner.appInfo.isLoggedIn()) {
				Log.i("MY_HANDLER", String.valueOf(owner.appInfo.isLoggedIn()));
				owner.titleView.setText(owner.appInfo.getUserDial());
				Log.i("MY_HANDLER", owner.appInfo.getUserDial());
			} else {
				owner.titleView.setText("未登录");
			}
			break;

		default:
			break;
		}
	}

}
