/*
 * Click handler that finishes the WelcomeActivity it holds, closing the welcome pages.
 */
package com.evrovia.assistant.view.main;

import android.view.View;

class WelcomeExitListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeExitListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
