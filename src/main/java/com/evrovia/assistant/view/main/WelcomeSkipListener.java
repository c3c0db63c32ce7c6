/*
 * Click handler that finishes the held WelcomeActivity, closing the welcome pages the same way
 * WelcomeExitListener does.
 */
package com.evrovia.assistant.view.main;

import android.view.View;

class WelcomeSkipListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeSkipListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
