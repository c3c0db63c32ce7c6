/*
 * Changes the logged-in user's password: a tap on submit shows a progress dialog and hands the old
 * password, the new one and its confirmation, all trimmed, to ChangePasswordThread.
 * ModifyResultHandler, created in initListeners, receives that thread's result. One
 * PasswordFocusListener is shared by all three fields. The layout and globalInfo are set before
 * super.onCreate, so both are ready when initData runs.
 */
package com.evrovia.assistant.view.login;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.evrovia.assistant.R;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.widget.HeaderBar;

/**
 * 修改密码：ChangePasswordThread 提交旧密码和新密码，结果由 ModifyResultHandler 处理。
 */
public class ModifyActivity extends BaseActivity implements View.OnClickListener {

	ApplicationGlobalInfo globalInfo;
	String hintText;

	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;

	@Override
	protected void initData() {
		HeaderBar headerBar = (HeaderBar) findViewById(R.id.title_bar);
		headerBar.setTitle(getString(R.string.modify_title), new FinishClickListener(this));
		oldPasswordEdit = (EditText) findViewById(R.id.oldpwd);
		newPasswordEdit = (EditText) findViewById(R.id.newpwd);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirmpwd);
	}

	@Override
	protected void initListeners() {
		handler = new ModifyResultHandler(this);
		PasswordFocusListener focusListener = new PasswordFocusListener(this);
		oldPasswordEdit.setOnFocusChangeListener(focusListener);
		newPasswordEdit.setOnFocusChangeListener(focusListener);
		confirmPasswordEdit.setOnFocusChangeListener(focusListener);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the submit button has this listener, so every click starts a new request, including
		// one made while an earlier request is still running.
		showProgress("正在提交，请稍后……");
		new ChangePasswordThread(this, oldPasswordEdit.getText().toString().trim(),
				newPasswordEdit.getText().toString().trim(),
				confirmPasswordEdit.getText().toString().trim()).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify);
		globalInfo = (ApplicationGlobalInfo) getApplication();
		super.onCreate(savedInstanceState);
	}
}
