/*
 * Click listener that closes a dialog and then forwards the click.
 */
package com.evrovia.assistant.util;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final View.OnClickListener listener;

	DismissClickListener(Dialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismisses first, so the forwarded listener runs with the dialog already closing; a null
		// listener just closes it.
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
