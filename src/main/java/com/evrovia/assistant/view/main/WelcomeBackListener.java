package com.evrovia.assistant.view.main;

import android.view.View;

class WelcomeBackListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeBackListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
