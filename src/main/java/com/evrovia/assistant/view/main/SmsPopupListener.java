/*
 * Click handler for a MainActivity popup. It dismisses the popup and opens a messaging app through
 * ACTION_SENDTO with a smsto address and a body prefilled via sms_body. The user still has to send
 * the message, since this code sends nothing itself.
 */
package com.evrovia.assistant.view.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

class SmsPopupListener implements View.OnClickListener {
	final MainActivity activity;
	private final PopupWindow popupWindow;

	SmsPopupListener(MainActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		Intent smsIntent = new Intent();
		smsIntent.setAction(Intent.ACTION_SENDTO);
		smsIntent.setData(Uri.parse("smsto:10650000000"));
		smsIntent.putExtra("sms_body", "8/S");
		activity.startActivity(smsIntent);

	}
}
