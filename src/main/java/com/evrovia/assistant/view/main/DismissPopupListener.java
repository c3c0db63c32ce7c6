/*
 * Click handler holding a MainActivity and one of its popups. A click dismisses the popup and does
 * nothing else, so the activity stays on screen as it was.
 */
package com.evrovia.assistant.view.main;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {
	final MainActivity activity;
	private final PopupWindow popupWindow;

	DismissPopupListener(MainActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();

	}
}
