/*
 * Hosts four bottom tabs, swapping one fragment at a time into R.id.content and highlighting the
 * matching tab icon. onCreate wires broadcast receivers, handlers and the tab bar and loads the
 * classroom fragment. It then either opens the welcome screen on first launch or starts a
 * background share-count sync. Back-key handling, onResume and onActivityResult cast
 * classroomFragment to ClassFragment, so it must stay one. Each receiver registered during
 * creation is unregistered in onDestroy. The static ApplicationGlobalInfo.initialized flag makes
 * onResume run the automatic update check once.
 */
package com.evrovia.assistant.view.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovia.assistant.R;
import com.evrovia.assistant.base.BaseFragment;
import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.global.MessageDispatcher;
import com.evrovia.assistant.global.ValueHolder;
import com.evrovia.assistant.service.SyncTask;
import com.evrovia.assistant.util.PurchaseCallback;
import com.evrovia.assistant.util.PurchaseHelper;
import com.evrovia.assistant.view.classroom.ClassFragment;
import com.evrovia.assistant.view.classroom.ClassFragmentHost;

import java.util.Calendar;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class MainActivity extends FragmentActivity implements
		View.OnClickListener, ClassFragmentHost {

	ProgressDialog loadingDialog;

	PurchaseHelper updateHelper;

	// Name of the private SharedPreferences file that onCreate opens into prefs.
	public static String prefsFileName = "assistant_tag";

	ApplicationGlobalInfo appInfo;

	// Gets what=100 right after the classroom fragment loads and again 5000 ms after
	// scheduleDataLoad; onDestroy removes any pending 100.
	public Handler refreshHandler;

	// Registered with MessageDispatcher in initHandlers, so messages sent through the dispatcher,
	// such as those from syncGlobalData, arrive here.
	public Handler globalDataHandler;

	BaseFragment classroomFragment;

	private BaseFragment consultFragment;

	private EvaluateFragment evaluateFragment;

	private SelfDiagnosingFragment selfDiagnosingFragment;

	private MyFragment myFragment;

	private FragmentManager fragmentManager;

	// Begun once in onCreate and committed once in initClassroomFragment; a FragmentTransaction
	// cannot be committed twice, so tab switches begin their own in replaceFragment.
	private FragmentTransaction transaction;

	public int startupCounter;

	// Counts back presses for the press-twice-to-exit rule; reset on exit, when the classroom
	// fragment snaps to a tab, and in onStop.
	int backPressCount;

	private LinearLayout bottomNavigation;

	private ImageView newsTab;

	private ImageView evaluateTab;

	private ImageView selfDiagnosingTab;

	private ImageView myTab;

	TextView titleView;

	private SharedPreferences prefs;

	private final Handler mainHandler = new PlaceholderMainHandler(this);

	private SubscriptionReceiver pushReceiver;

	// Registered for the clearlock action inside initClassroomFragment rather than with the other
	// receivers in onCreate.
	private BroadcastReceiver clearLockReceiver = new ClassroomRefreshReceiver(
			this);

	private BroadcastReceiver loadOverReceiver = new ClassroomReloadReceiver(
			this);

	private BroadcastReceiver loginOverReceiver = new ClassroomErrorReceiver(
			this);

	private BroadcastReceiver smsFlagReceiver = new SmsFlagReceiver(this);

	private BroadcastReceiver myDataReceiver = new ClassroomUpdateReceiver(this);

	// updateCallback serves startUpdateCheck; autoUpdateCallback serves startAutoUpdateCheck,
	// which onResume calls.
	PurchaseCallback updateCallback = new UpdateDialogCallback(this);
	PurchaseCallback autoUpdateCallback = new MainUpdateDialogCallback(
			this);

	// The news tab starts highlighted because the classroom fragment is the one loaded first; all
	// four tabs route their clicks to onClick.
	private void initBottomNavigation() {
		// 底部布局
		bottomNavigation = (LinearLayout) findViewById(R.id.bottom_navigation);
		// 咨询栏
		newsTab = (ImageView) findViewById(R.id.img_tab_news);
		newsTab.setImageResource(R.drawable.tab_news_selected);
		newsTab.setOnClickListener(this);
		// 测一测栏
		evaluateTab = (ImageView) findViewById(R.id.img_tab_evaluate);
		evaluateTab.setOnClickListener(this);
		// 调一调栏
		selfDiagnosingTab = (ImageView) findViewById(R.id.img_tab_selfdiagnosing);
		selfDiagnosingTab.setOnClickListener(this);
		// 我的栏
		myTab = (ImageView) findViewById(R.id.img_tab_my);
		myTab.setOnClickListener(this);
	}

	// Must run before initClassroomFragment, which posts to refreshHandler.
	private void initHandlers() {
		refreshHandler = new MainStateHandler(this);
		globalDataHandler = new MainUpdateHandler(this);
		MessageDispatcher.getInstance().setHandler(globalDataHandler);
	}

	// Sends four ValueHolder readings through MessageDispatcher as what codes 1 to 4; they reach
	// globalDataHandler only after initHandlers has registered it.
	private void syncGlobalData() {
		MessageDispatcher.getInstance().sendMessage(1, ValueHolder.getInstance().updateValue());
		MessageDispatcher.getInstance().sendMessage(2, ValueHolder.getInstance().readValue());
		MessageDispatcher.getInstance().sendMessage(3, ValueHolder.getInstance().currentValue());
		MessageDispatcher.getInstance().sendMessage(4, ValueHolder.getInstance().peekValue());
		
		updateConsultTitle();
	}

	// Refreshes only when the consult fragment exists and is not hidden.
	private void updateConsultTitle() {
		System.out.print("设置咨询页面的title");
			if (consultFragment != null && !consultFragment.isHidden()) {
			consultFragment.refreshTitle();
		}
	}

	// Uses the transaction begun in onCreate. With no classroomFragment yet it puts a new
	// ClassFragment in the container; otherwise it reloads and shows the existing one.
	private void initClassroomFragment() {
		startupCounter = 0;
		// 默认加载课堂页面
		if (classroomFragment == null) {
			classroomFragment = new ClassFragment();
			transaction.replace(R.id.content, classroomFragment);
		} else {
			classroomFragment.reload();
			transaction.show(classroomFragment);
		}
		transaction.commit();//确认添加
		
		refreshHandler.sendEmptyMessage(100);
		// 注册课堂页面刷新广播
		IntentFilter lockFilter = new IntentFilter("clearlock");//清除课堂锁
		registerReceiver(clearLockReceiver, lockFilter);
	}

	// onClick calls this first and then highlights only the clicked tab, so at most one tab is
	// highlighted.
	private void resetTabIcons() {
		newsTab.setImageResource(R.drawable.tab_news_normal);
		evaluateTab.setImageResource(R.drawable.tab_evaluate_normal);
		selfDiagnosingTab.setImageResource(R.drawable.tab_selfdiagnosing_normal);
		myTab.setImageResource(R.drawable.tab_my_normal);
	}

	protected void updateTextView(TextView view, int count) {
	}

	/**
	 * 显示发送短信界面
	 */
	public void showSmsPopup(int flag) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		@SuppressWarnings("unused")
		int SCREEN_WIDTH = getWindowManager().getDefaultDisplay().getWidth();
		@SuppressWarnings("unused")
		int SCREEN_HIGHT = getWindowManager().getDefaultDisplay().getHeight();
		LayoutInflater layoutInflater = getLayoutInflater();
		View popupView = layoutInflater.inflate(R.layout.smspopup, null);
		PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);

		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);

		LinearLayout mainlayout = (LinearLayout) findViewById(R.id.main_layout);
		// Anchored to R.id.main_layout, which must be a LinearLayout in the content view or the
		// cast throws.
		popupWindow.showAtLocation(mainlayout, Gravity.CENTER, 0, 0);

		TextView tvinfo = (TextView) popupView.findViewById(R.id.smsinfo);
		
		TextView tvgo = (TextView) popupView.findViewById(R.id.popgoregister);
		tvgo.setText("发短信");
		TextView tvback = (TextView) popupView.findViewById(R.id.popback);

		// Both listeners get this popup so they can act on this window.
		tvgo.setOnClickListener(new SmsPopupListener(this, popupWindow));
		tvback.setOnClickListener(new DismissPopupListener(this, popupWindow));
	}

	/**
	 * 替换Fragment布局
	 * 
	 * @param containerViewId
	 * @param fragment
	 */
	public void replaceFragment(int containerViewId, Fragment fragment) {
		// Returns early when the fragment is already attached, so tapping the current tab again
		// does nothing; otherwise a new transaction replaces whatever the container holds.
		if (fragment.isAdded()) {
			return;
		}
		fragmentManager.beginTransaction().replace(containerViewId, fragment).commit();
	}

	/**
	 * 课程tab
	 */
	public void showClassroomTab() {

		// Each tab fragment is created on its first visit and kept in a field, so later switches
		// reuse the same instance.
		if (classroomFragment == null) {
			classroomFragment = new ClassFragment();
		}
		replaceFragment(R.id.content, classroomFragment);
	}

	/**
	 * 测一测tab
	 */
	public void showEvaluateTab() {

		if (evaluateFragment == null) {
			evaluateFragment = new EvaluateFragment();
		}
		replaceFragment(R.id.content, evaluateFragment);
	}

	/**
	 * 调一调tab
	 */
	public void showSelfDiagnosingTab() {

		if (selfDiagnosingFragment == null) {
			selfDiagnosingFragment = new SelfDiagnosingFragment();
		}
		replaceFragment(R.id.content, selfDiagnosingFragment);
	}

	/**
	 * 我的tab
	 */
	public void showMyTab() {

		if (myFragment == null) {
			myFragment = new MyFragment();
		}
		replaceFragment(R.id.content, myFragment);
	}

	public void registerPushReceiver() {
		pushReceiver = new SubscriptionReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Registered at SYSTEM_HIGH_PRIORITY for one action; onCreate calls this and onDestroy
		// unregisters pushReceiver.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		this.registerReceiver(pushReceiver, filter);
	}

	public void showOrderIncompletePopup() {

		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		@SuppressWarnings("unused")
		int SCREEN_WIDTH = getWindowManager().getDefaultDisplay().getWidth();
		@SuppressWarnings("unused")
		int SCREEN_HIGHT = getWindowManager().getDefaultDisplay().getHeight();
		LayoutInflater layoutInflater = getLayoutInflater();
		View popupView = layoutInflater.inflate(R.layout.smspopup, null);

		TextView tvinfo = (TextView) popupView.findViewById(R.id.smsinfo);
		TextView tvreg = (TextView) popupView.findViewById(R.id.smsgo1);
		// Reuses the SMS popup layout with its own message and a different dismiss listener than
		// showSmsPopup.
		tvinfo.setText("您的订购尚未完成，请回复确认短信");

		PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);

		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);

		// Anchored to R.id.mainlayout cast to RelativeLayout, not the main_layout view that
		// showSmsPopup uses.
		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
		popupWindow.showAtLocation(mainlayout, Gravity.CENTER, 0, 0);

		TextView tvgo = (TextView) popupView.findViewById(R.id.popgoregister);
		tvgo.setOnClickListener(new SmsPopupListener(this, popupWindow));
		TextView tvback = (TextView) popupView.findViewById(R.id.popback);
		tvback.setOnClickListener(new PopupDismissListener(this, popupWindow));
	}

	public void startUpdateCheck() {
		// Each call replaces updateHelper with a new PurchaseHelper; the two check methods differ
		// only in the callback passed.
		updateHelper = new PurchaseHelper(this, appInfo,
				this.updateCallback);
		updateHelper.start();
	}

	public void startAutoUpdateCheck() {
		updateHelper = new PurchaseHelper(this, appInfo,
				this.autoUpdateCallback);

		updateHelper.start();
	}

	// Syncs global data now and asks refreshHandler for another refresh 5000 ms later.
	protected void scheduleDataLoad() {
		syncGlobalData();
		refreshHandler.sendEmptyMessageDelayed(100, 5000L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 with a true canuse extra marks the user logged in and refreshes the
		// classroom tab locks; data is read without a null check, so a result of 1 must come with
		// an intent.
		if (resultCode == 1) {

			boolean hasPurchased = data.getBooleanExtra("canuse", false);
			if (hasPurchased) {
				appInfo.saveIfLogin(true);

				((ClassFragment) classroomFragment).refreshTabLocks();
			}

		}
	}

	@Override
	public void onClick(View v) {
		resetTabIcons();
		switch (v.getId()) {

		case R.id.img_tab_news:
			newsTab.setImageResource(R.drawable.tab_news_selected);
			showClassroomTab();
			break;

		case R.id.img_tab_evaluate:
			evaluateTab.setImageResource(R.drawable.tab_evaluate_selected);
			showEvaluateTab();
			break;

		case R.id.img_tab_selfdiagnosing:
			selfDiagnosingTab
					.setImageResource(R.drawable.tab_selfdiagnosing_selected);
			showSelfDiagnosingTab();
			break;

		case R.id.img_tab_my:
			myTab.setImageResource(R.drawable.tab_my_selected);
			showMyTab();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置隐藏标题,这句代码要放在setContentView之前，否则无效
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		appInfo = (ApplicationGlobalInfo) getApplication();

		fragmentManager = getSupportFragmentManager();
		// Left open here until initClassroomFragment commits it.
		transaction = fragmentManager.beginTransaction();

		prefs = this.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);

		String userDial = appInfo.getUserDial();

		"".equals(userDial);

		IntentFilter refreshfilter = new IntentFilter("load_over");
		registerReceiver(loadOverReceiver, refreshfilter);

		IntentFilter myDataFilter = new IntentFilter("mydata");
		registerReceiver(myDataReceiver, myDataFilter);

		IntentFilter loginOverFilter = new IntentFilter("login_over");
		this.registerReceiver(loginOverReceiver, loginOverFilter);

		this.registerPushReceiver();

		Intent intent = getIntent();
		// 带有附加数据启动时，计数减一
		startupCounter = 0;
		if (intent != null && getIntent().getExtras() != null) {
			try {
				startupCounter--;
			} catch (Exception ex) {
				startupCounter = 0;
			}
		}

		// Order matters: initHandlers creates refreshHandler, which initClassroomFragment posts
		// to, and initBottomNavigation sets the tab views that onClick and resetTabIcons use.
		initHandlers();
		initBottomNavigation();
		initClassroomFragment();

		// First launch opens the welcome pages with showflag false, so no exit text appears, and
		// saves the launch time. Otherwise, if no share record has been sent yet, it counts shares
		// for the user's dial and syncs them on a new thread.
		if (appInfo.isFirstLaunch()) {
			// 如果是首次启动程序

			Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
			welcomeIntent.putExtra("showflag", false);
			startActivity(welcomeIntent);

			long nowMills = Calendar.getInstance().getTimeInMillis();
			appInfo.saveFirstDate(nowMills);
		} else {
			// 判断是否需要上传分享
			boolean alreadySendRecord = appInfo.isSendRecord();

			if (!alreadySendRecord) {

				Calendar cal = Calendar.getInstance();

				// 获取当前时间
				int hour = cal.get(Calendar.HOUR_OF_DAY);

				// HOUR_OF_DAY runs from 0 to 23, so the sync is skipped only from midnight to
				// 00:59.
				if (hour > 0) {
					DataAccess access = DataAccess.getInstance();
					int total = access.getShareCount(appInfo.getUserDial());
					SyncTask runnable = new SyncTask(appInfo, total);
					Thread t = new Thread(runnable);
					t.start();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Setting the static flag makes onResume in a later instance run the automatic update
		// check.
		appInfo.saveAlreadyRun(false);
		ApplicationGlobalInfo.initialized = true;
		unregisterReceiver(clearLockReceiver);
		unregisterReceiver(loadOverReceiver);
		unregisterReceiver(myDataReceiver);
		unregisterReceiver(loginOverReceiver);
		// Every receiver here was registered during onCreate; unregistering one that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(pushReceiver);
		refreshHandler.removeMessages(100);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first, non-repeated back press, a snap of the classroom fragment to a nearby tab
		// consumes the press and resets the count. Otherwise the first press shows a toast and
		// starts ResetTimerThread, and a second press exits. Every such press returns true, so
		// super never handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			boolean isNearStop = ((ClassFragment) classroomFragment)
					.snapToNearestTab();
			if (!isNearStop) {
				backPressCount++;
				if (backPressCount == 1) {
					// 快速按两次返回键退出
					Toast.makeText(this, "再按一次退出时尚健康", Toast.LENGTH_SHORT).show();
					new ResetTimerThread(this).start();
				} else if (backPressCount == 2) {
					backPressCount = 0;
					finish();
				}
			} else {

				backPressCount = 0;
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Opens the page index stored in appInfo, then stores 0 so the next resume does not reopen
		// it.
		int whichPage = appInfo.getWhichPage();

		((ClassFragment) classroomFragment).selectPage(whichPage);

		appInfo.saveWhichPage(0);// 重置
		super.onResume();
		System.out.println("测试MainActivity" + whichPage);
		// onDestroy sets the flag and this clears it, so the automatic check runs once per set.
		if (ApplicationGlobalInfo.initialized) {
			startAutoUpdateCheck();
			ApplicationGlobalInfo.initialized = false;
		}
	}

	@Override
	protected void onStop() {
		// Clears a half-finished double press, so the exit count starts fresh when the activity
		// comes back.
		backPressCount = 0;
		super.onStop();
	}
	
}
