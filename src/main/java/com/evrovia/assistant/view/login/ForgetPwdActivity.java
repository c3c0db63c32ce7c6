/*
 * Resets a forgotten password in two steps: a click on the code button starts CaptchaTask to
 * request a verification code, and the submit button starts ResetPasswordThread with the code and
 * the new password typed twice. Both workers report back through the CaptchaHandler built in
 * initListeners, which tells the two results apart by the mode field set just before each start.
 * The phone number is reread from its field on every click. The layout, context and globalInfo are
 * set before super.onCreate, because initData looks up views in that layout.
 */
package com.evrovia.assistant.view.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.widget.HeaderBar;

/**
 * 找回密码：获取验证码（CaptchaTask）后用验证码设置新密码（ResetPasswordThread），结果都由
 * CaptchaHandler 处理。
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	ApplicationGlobalInfo globalInfo;
	Context context;

	/**
	 * 0 while a code request runs, 1 while a password reset runs; CaptchaHandler reads it.
	 */
	int mode;
	String captchaCode;
	String phoneNumber;
	String hintText;

	TextView tipView;
	Button codeButton;

	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;

	@Override
	protected void initData() {
		HeaderBar headerBar = (HeaderBar) findViewById(R.id.title_bar);
		headerBar.setTitle(getString(R.string.forget_pwd_title),
				new ForgetPwdBackClickListener(this));
		phoneEdit = (EditText) findViewById(R.id.userdial);
		codeEdit = (EditText) findViewById(R.id.checkcode);
		newPwdEdit = (EditText) findViewById(R.id.newpwd);
		confirmPwdEdit = (EditText) findViewById(R.id.confirmpwd);
		codeButton = (Button) findViewById(R.id.getcode_btn);
		tipView = (TextView) findViewById(R.id.tip_tv);
	}

	@Override
	protected void initListeners() {
		// Created here, before any click can start a worker that posts to it.
		handler = new CaptchaHandler(this);
		// One listener instance serves all three input fields.
		ForgetPwdFocusListener focusListener = new ForgetPwdFocusListener(this);
		codeEdit.setOnFocusChangeListener(focusListener);
		newPwdEdit.setOnFocusChangeListener(focusListener);
		confirmPwdEdit.setOnFocusChangeListener(focusListener);
		codeButton.setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.finish_btn).setOnClickListener(
				new ForgetPwdFinishClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Trimmed and stored on each click, so a number edited after the first code request is
		// used from then on.
		phoneNumber = phoneEdit.getText().toString().trim();
		if (v.getId() == R.id.getcode_btn) {
			mode = 0;
			showProgress("正在获取验证码，请稍后……");
			new CaptchaTask(this).start();
		} else {
			mode = 1;
			showProgress("正在提交，请稍后……");
			// Passwords are trimmed too, so leading or trailing spaces are never sent.
			new ResetPasswordThread(this, codeEdit.getText().toString().trim(),
					newPwdEdit.getText().toString().trim(),
					confirmPwdEdit.getText().toString().trim()).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_pwd);
		context = this;
		globalInfo = (ApplicationGlobalInfo) getApplication();
		super.onCreate(savedInstanceState);
	}
}
