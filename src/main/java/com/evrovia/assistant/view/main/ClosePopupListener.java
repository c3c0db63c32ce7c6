/*
 * Click handler wired to the exit text of the popup that EvaluateFragment.showRegisterPopup
 * builds. A tap only dismisses that popup and leaves the fragment and the login state unchanged.
 */
package com.evrovia.assistant.view.main;

import android.view.View;
import android.widget.PopupWindow;

class ClosePopupListener implements View.OnClickListener {
	final EvaluateFragment owner;
	private final PopupWindow popupWindow;

	ClosePopupListener(EvaluateFragment owner, PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
