/*
 * Registration screen: register checks the network, then validateInput, and only when both pass
 * shows a progress dialog and starts a RegisterTask with the stored values. onCreate sets the
 * layout, builds the task and result handlers and registers receivers for SMS send and delivery
 * reports, which onDestroy unregisters. showResultPopup shows a full-screen popup whose text and
 * buttons depend on a status code from 0 to 2, with a dismiss listener attached.
 */
package com.evrovia.assistant.view.login;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovia.assistant.R;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.model.Lesson;
import com.evrovia.assistant.util.ConnectionChecker;

import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements OnClickListener,
		OnFocusChangeListener {

	private final Activity activity = this;
	ProgressDialog progressDialog = null;
	private EditText phoneEdit, passwordEdit, confirmPasswordEdit;
	private Button submitButton;
	private TextView titleView;
	private Lesson userInfo = new Lesson();
	private final Pattern emailPattern = Pattern
			.compile("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$");
	private Lesson tempUserInfo = null;
	private String[] phonePrefixes = { "1", "3", "6" };
	String phoneNumber = "";
	private String password = "", confirmedPassword = "";
	private final Handler registerHandler = new RegisterHandler(this);
	private Handler resultHandler = new RegisterEmptyHandler(this);
	/**
	 * Static, so one value is shared by every instance and outlives the activity.
	 */
	public static boolean smsSent = false;
	ApplicationGlobalInfo globalInfo;
	private PendingIntent sentIntent;
	PendingIntent deliveredIntent;
	Handler registerTaskHandler;
	private Handler loadHandler;
	private BroadcastReceiver sendReceiver, deliverReceiver;

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.userdial);
		passwordEdit = (EditText) findViewById(R.id.userpass);
		confirmPasswordEdit = (EditText) findViewById(R.id.userpassre);
		submitButton = (Button) findViewById(R.id.submit);
		titleView = (TextView) findViewById(R.id.title);
	}

	/**
	 * Returns true only when all checks pass; each check runs only if the previous one passed, so
	 * at most one toast appears. phoneNumber, password and confirmedPassword are stored as trimmed
	 * text as soon as their own field passes, even if a later check fails.
	 */
	private boolean validateInput() {
		boolean checkOK = false;
		// A whitespace-only field counts as empty, e.g. "  " trims to "".
		if (phoneEdit.getEditableText() == null
				|| phoneEdit.getEditableText().toString().trim().equals("")) {
			// setFocusable only makes the field focusable; it does not move focus to it.
			phoneEdit.setFocusable(true);
			Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT)
					.show();
		} else {
			String phone = phoneEdit.getEditableText().toString().trim();
			if (!ConnectionChecker.isValidPhone(phone)) {
				phoneEdit.setFocusable(true);
				Toast.makeText(getApplicationContext(), "请输入正确的手机号",
						Toast.LENGTH_SHORT).show();
			} else {
				phoneNumber = phone;
				if (passwordEdit.getEditableText() == null
						|| passwordEdit.getEditableText().toString().trim()
								.equals("")) {
					passwordEdit.setFocusable(true);
					Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT)
							.show();
				} else {
					password = passwordEdit.getEditableText().toString().trim();
					if (confirmPasswordEdit.getEditableText() == null
							|| confirmPasswordEdit.getEditableText().toString()
									.trim().equals("")) {
						confirmPasswordEdit.setFocusable(true);
						Toast.makeText(getApplicationContext(), "请再次输入密码",
								Toast.LENGTH_SHORT).show();
					} else {
						confirmedPassword = confirmPasswordEdit.getEditableText()
								.toString().trim();
						// Compared after trimming, so "abc " and "abc" match.
						if (!confirmedPassword.equals(password)) {
							Toast.makeText(getApplicationContext(), "两次输入的密码不一致",
									Toast.LENGTH_SHORT).show();
						} else {
							checkOK = true;
						}
					}
				}
			}
		}

		return checkOK;
	}

	private void initHandlers() {
		registerTaskHandler = new RegisterTaskHandler(this);
		loadHandler = new RegisterResultHandler(this);
	}

	/**
	 * Creates sent and delivered broadcast PendingIntents with request code 0 and no flags, so an
	 * existing matching PendingIntent is returned if one exists, and registers receivers for the
	 * same two actions.
	 */
	private void registerSmsReceivers() {
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIn = new Intent(SENT_SMS_ACTION);
		sentIntent = PendingIntent.getBroadcast(this, 0, sentIn, 0);
		// register for send sms
		sendReceiver = new SmsSentReceiver(this);
		// Each receiver registered here is paired with an unregisterReceiver call in onDestroy.
		registerReceiver(sendReceiver, new IntentFilter(SENT_SMS_ACTION));

		String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

		Intent deliveredIn = new Intent(DELIVERED_SMS_ACTION);
		deliveredIntent = PendingIntent
				.getBroadcast(this, 0, deliveredIn, 0);
		// register for delivered sms
		deliverReceiver = new ShareAcceptedReceiver(this);
		registerReceiver(deliverReceiver, new IntentFilter(DELIVERED_SMS_ACTION));
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Status 0 reports success and offers only login; 1 reports the number is already registered
	 * and offers login or password recovery; 2 reports the number is not subscribed and offers
	 * ordering. Any other code shows the layout's default texts.
	 */
	public void showResultPopup(int statusCode) {
		final TextView msgInfo;
		DisplayMetrics outMetrics = new DisplayMetrics();
		getResources().getDisplayMetrics();
		int srcwidth = getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽度
		int srcheight = getWindowManager().getDefaultDisplay().getHeight();

		LayoutInflater layoutInflater = getLayoutInflater();

		View popView = layoutInflater.inflate(R.layout.msgpop, null);
		msgInfo = (TextView) popView.findViewById(R.id.msgpopinfo);
		final TextView msgButton = (TextView) popView.findViewById(R.id.msgpopbutton);
		// The popup fills the window and takes focus; a non-null background lets it dismiss on the
		// back key on older platforms, while outside touches are turned off.
		final PopupWindow mpw = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		mpw.setOutsideTouchable(false);
		mpw.setBackgroundDrawable(new BitmapDrawable());
		mpw.setFocusable(true);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
		// Needs a RelativeLayout with id mainlayout in the current layout as the anchor.
		mpw.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
		// Set after showing, so it covers every later dismissal of this popup.
		mpw.setOnDismissListener(new FinishOnDismissListener(this));
		final TextView tvClose = (TextView) popView.findViewById(R.id.popexit);
		tvClose.setOnClickListener(new DismissAndFinishClickListener(this,
				mpw));

		switch (statusCode) {
		case 0:
			// In the success case the close control is hidden, leaving the login button and the
			// back key.
			tvClose.setVisibility(View.GONE);
			msgInfo.setText("您已成功订购时尚健康业务并注册成功，您可以直接登录，请点击：");
			msgButton.setText("我要登录");
			msgButton.setOnClickListener(new RegisterToLoginClickListener(this,
					mpw));
			break;
		case 1:
			TextView msgAltButton = (TextView) popView
					.findViewById(R.id.msgpopbuttonbak);
			// Only status 1 makes the second button visible.
			msgAltButton.setVisibility(View.VISIBLE);
			msgAltButton.setText("我要登录");

			msgInfo.setText("此用户已被注册,您可以直接登录，并开始使用。\n如果并非您本人注册,您可以选择修改密码，保证账户安全。");
			msgButton.setText("找回密码");
			msgAltButton.setOnClickListener(new RegisterToLoginAltClickListener(this,
					mpw));

			msgButton.setOnClickListener(new RegisterToForgetPwdClickListener(this,
					mpw));
			break;
		case 2:
			msgInfo.setText("您所填写的手机号码没有成功订购此业务，请您修改号码或重新订购此业务，如需订购，请点击：");
			msgButton.setText("业务订购");
			msgButton.setOnClickListener(new RegisterToOrderClickListener(this,
					mpw));
			break;
		}
	}

	/**
	 * One dialog is reused, with only its message updated on each call; progressDialog has package
	 * access so other classes of this package can reach it.
	 */
	public void showProgress(String progressInfo) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(progressInfo);
		progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		// The cast requires ApplicationGlobalInfo to be the app's declared Application class.
		globalInfo = (ApplicationGlobalInfo) getApplication();
		initViews();
		initHandlers();
		registerSmsReceivers();

	}

	/**
	 * Returns result code 1 with canuse=false to the caller, then closes.
	 */
	public void goback(View v) {
		Intent data = new Intent();
		data.putExtra("canuse", false);
		setResult(1, data);
		finish();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	static String encodedKeyA = "YOUR_PRIVATE_KEY";
	static String encodedKeyB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6QQhKobRSJVB6j8eeiUT\nqu8YcJPMZLcLw6cxeFjN+yxjE77oYbOkSuHp5iTxHH6Ji8X+Tk+JUPEuTOIOxsGS\nrKRWfbfwBi4dkFOUqGUFdkbFAGAtCvvOgGIXvX2BlPpdZKIGBY3/lzLPWGauump8VNO1DdxTu7ANlaAatXhree/3v8qnFZNH1mGHaIDxvmycWJ8vOHzpdjJdq5/hpPsyOznUB0bvbiK0GNXM7t7LPZsRHwdiLtxH2qV+g0f9ToKNa0vXLri387NF7qRab+Vk\nedIIlLeGJ+wuI8sOZaEe5uWMpKkUnk4PQ1WEg/Fkim7BcQIUaUT3RF4rEk4eBos7\nPwIDAQAB";

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Both receivers were registered in onCreate; they are unregistered before super.onDestroy
		// runs.
		unregisterReceiver(sendReceiver);
		unregisterReceiver(deliverReceiver);
		super.onDestroy();
	}

	public void register(View v) {
		// Network is checked first, so with no connection the fields are neither validated nor
		// stored.
		if (!ConnectionChecker.isNetworkConnected(this)) {
			Toast.makeText(this, "请打开网络连接！", Toast.LENGTH_SHORT).show();
		} else {
			if (validateInput()) {
				showProgress("注册中，请稍后……");
				// The task receives the values validateInput just stored.
				new RegisterTask(this, phoneNumber, password,
						confirmedPassword).start();
			}
		}
	}
}
