/*
 * Turns subscription results into stored state and user feedback for MainActivity; the results
 * arrive in the message extra of one custom broadcast action. A subscribed result sets both the
 * login and subscription flags, canceled clears only the subscription flag, and failed only shows
 * a toast. A pending result asks the activity to show its incomplete-order popup.
 */
package com.evrovia.assistant.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class SubscriptionReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	public SubscriptionReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String result = intent
					.getStringExtra("message");
			if (result.equals("subscribed")) {
				activity.appInfo.saveIfLogin(true);
				activity.appInfo.saveIsSubscribe(true);
				Toast.makeText(activity, "订购成功", Toast.LENGTH_SHORT)
						.show();
			} else if (result.equals("canceled")) {
				activity.appInfo.saveIsSubscribe(false);
				Toast.makeText(activity, "订购已取消", Toast.LENGTH_SHORT)
						.show();
			} else if (result.equals("failed")) {
				Toast.makeText(activity, "订购失败", Toast.LENGTH_SHORT).show();
			} else if (result.equals("pending")) {
				activity.showOrderIncompletePopup();
			}
			// Sent after every broadcast with this action, including results that match no branch.
			Intent loadOverIntent = new Intent("load_over");
			activity.sendBroadcast(loadOverIntent);
		}
	}
};
