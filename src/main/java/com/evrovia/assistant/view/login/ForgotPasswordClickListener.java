/*
 * Click listener that opens ForgetPwdActivity, using the held LoginActivity as both the intent's
 * context and the activity that starts it.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
	final LoginActivity loginActivity;

	ForgotPasswordClickListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;		
	}

	@Override
	public void onClick(View v) {
		Intent forgetPasswordIntent = new Intent(loginActivity, ForgetPwdActivity.class); //忘记密码
		loginActivity.startActivity(forgetPasswordIntent);
	}
}
