/*
 * Click handler for the order button of EvaluateFragment's register popup. It dismisses the popup,
 * then starts OrderActivity for result with request code 0 through owner.activity, so that
 * activity receives the result.
 */
package com.evrovia.assistant.view.main;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.evrovia.assistant.view.login.OrderActivity;

class OrderPopupListener implements View.OnClickListener {
	final EvaluateFragment owner;
	private final PopupWindow popupWindow;

	OrderPopupListener(EvaluateFragment owner, PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		Intent i = new Intent(owner.activity, OrderActivity.class);
		owner.activity.startActivityForResult(i, 0);
	}
}
