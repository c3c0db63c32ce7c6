/*
 * Click handler for the cancel button of MyFragment's logout popup. A click only dismisses that
 * popup, so the login state and the title stay as they were.
 */
package com.evrovia.assistant.view.main;

import android.view.View;
import android.widget.PopupWindow;

class CancelPopupListener implements View.OnClickListener {
	final MyFragment owner;
	private final PopupWindow popupWindow;

	CancelPopupListener(MyFragment owner, PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
