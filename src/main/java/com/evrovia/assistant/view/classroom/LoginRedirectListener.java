/*
 * Opens LoginActivity and finishes the detail screen, so pressing back from login does not return
 * to it.
 */
package com.evrovia.assistant.view.classroom;

import android.content.Intent;
import android.view.View;

import com.evrovia.assistant.view.login.LoginActivity;

class LoginRedirectListener implements View.OnClickListener{
	final ClassInfoDetailAct activity;

	LoginRedirectListener(ClassInfoDetailAct classInfoDetailAct) {
		activity=classInfoDetailAct;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(activity,LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
