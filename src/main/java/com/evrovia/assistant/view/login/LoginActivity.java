package com.evrovia.assistant.view.login;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.evrovia.assistant.R;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.util.DialogUtils;
import com.evrovia.assistant.widget.HeaderBar;

/**
 * 登录页面：LoginThread 提交手机号和密码，结果由 LoginHandler 在主线程处理。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	ApplicationGlobalInfo appInfo;
	ApplicationGlobalInfo globalInfo;

	/**
	 * The typed phone number; LoginHandler saves it as both user name and dial.
	 */
	String userName;
	String password;

	/**
	 * True when started from the My tab, whose title LoginHandler then refreshes.
	 */
	boolean notifyRefresh;

	private EditText phoneEdit;
	private EditText passwordEdit;

	@Override
	protected void initData() {
		HeaderBar headerBar = (HeaderBar) findViewById(R.id.title_bar);
		headerBar.setTitle(getString(R.string.login_title), this);
		phoneEdit = (EditText) findViewById(R.id.userdial);
		passwordEdit = (EditText) findViewById(R.id.userpass);
		String dial = getIntent().getStringExtra("dial");
		if (dial != null) {
			phoneEdit.setText(dial);
		}
		notifyRefresh = getIntent().getBooleanExtra("Boolean_My_Login", false);
	}

	@Override
	protected void initListeners() {
		handler = new LoginHandler(this);
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.forget_pwd).setOnClickListener(
				new ForgotPasswordClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			userName = phoneEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			showProgress("登录中，请稍后……");
			new LoginThread(this, userName, password).start();
		} else {
			finish();
		}
	}

	/**
	 * Called by LoginThread on its worker thread after the success message is posted; the UI work
	 * goes to the main thread.
	 */
	void onLoginSuccess(String phone) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogUtils.showToast(getApplicationContext(), "登录成功");
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		// Set before super.onCreate, whose hooks read them.
		appInfo = (ApplicationGlobalInfo) getApplication();
		globalInfo = appInfo;
		super.onCreate(savedInstanceState);
	}
}
