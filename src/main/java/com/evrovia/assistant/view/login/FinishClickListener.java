/*
 * Click listener that closes the given ModifyActivity by calling finish on it.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final ModifyActivity activity;

	FinishClickListener(ModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
