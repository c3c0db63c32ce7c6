package com.evrovia.assistant.view.main;

import android.view.View;

class WelcomeExitListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeExitListener(WelcomeActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
