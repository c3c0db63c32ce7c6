package com.evrovia.assistant.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovia.assistant.AppTestBase;
import com.evrovia.assistant.R;
import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.service.LoginService;
import com.evrovia.assistant.util.HandlerHolder;
import com.evrovia.assistant.view.classroom.ClassFragment;
import com.evrovia.assistant.view.login.FavActivity;
import com.evrovia.assistant.view.login.LoginActivity;
import com.evrovia.assistant.view.login.MyDataActivity;
import com.evrovia.assistant.view.login.OrderActivity;
import com.evrovia.assistant.view.login.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the main shell, driven from MainActivity. */
public class MainShellTest extends AppTestBase {

	private static int phones;

	private ActivityController<MainActivity> controller;
	private MainActivity main;

	/** Starts the app; a later start (not the first) must not show the guide. */
	private MainActivity start(boolean firstRun) {
		if (!firstRun)
			app().getSharedPreferences("assistant_tag", 0).edit().putBoolean("first_laungh", false).commit();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		if (!firstRun)
			assertNull(shadowOf(main).getNextStartedActivity());
		return main;
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent next(Class<?> screen) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static int res(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static PopupWindow popup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	private static String popupText(int id) {
		return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
	}

	private static void popupClick(int id) {
		popup().getContentView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void broadcast(Intent intent) {
		main.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent push(String message) {
		return new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION").putExtra("message", message);
	}

	/** The news tab's lock icons that show the given image. */
	private int locks(View view, int drawable) {
		int count = 0;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				count += locks(((ViewGroup) view).getChildAt(i), drawable);
		else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && res(view) == drawable)
			count++;
		return count;
	}

	@Test
	public void firstStartShowsGuideOverNewsTab() throws Exception {
		start(true);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ClassFragment);
		assertEquals(R.drawable.tab_news_selected, res(main.findViewById(R.id.img_tab_news)));
		Intent guide = next(WelcomeActivity.class);
		assertFalse(guide.getBooleanExtra("showflag", true));

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
		TextView exit = (TextView) welcome.findViewById(R.id.welcomeexit);
		assertEquals(View.GONE, exit.getVisibility());
		((ViewPager) welcome.findViewById(R.id.pager)).setCurrentItem(3);
		assertEquals(View.VISIBLE, exit.getVisibility());
		assertEquals("开始", exit.getText().toString());
		assertEquals(R.drawable.btn_blue, res(welcome.findViewById(R.id.sign4)));
		assertEquals(R.drawable.bg_check, res(welcome.findViewById(R.id.sign1)));
		exit.performClick();
		assertTrue(welcome.isFinishing());
		// left with double back and launched again while the process lives: no guide
		controller.pause().stop().destroy();
		assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());

		// the guide again on demand (help): the skip button shows at once, the back icon closes it
		welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("showflag", true)).setup().get();
		assertEquals("跳过", ((TextView) welcome.findViewById(R.id.welcomeexit)).getText().toString());
		assertTrue(welcome.findViewById(R.id.welcomeexit).isShown());
		welcome.findViewById(R.id.backImage).performClick();
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void firstStartKeepsFirstLaunchForTheNewsListError() throws Exception {
		// offline with no storage card: the news list fails, and on the first start it says so
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		start(true);
		waitFor(() -> ShadowToast.showedToast("加载数据出错"));
	}

	@Test
	public void bottomTabsShowTheirFragmentsAndBackToNews() throws Exception {
		start(false);
		int[] tabs = { R.id.img_tab_evaluate, R.id.img_tab_selfdiagnosing, R.id.img_tab_my, R.id.img_tab_news };
		int[] icons = { R.drawable.tab_evaluate_selected, R.drawable.tab_selfdiagnosing_selected,
				R.drawable.tab_my_selected, R.drawable.tab_news_selected };
		Class<?>[] fragments = { EvaluateFragment.class, SelfDiagnosingFragment.class, MyFragment.class,
				ClassFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			click(tabs[i]);
			assertEquals(fragments[i], main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
			for (int j = 0; j < tabs.length; j++)
				assertEquals(i == j, res(main.findViewById(tabs[j])) == icons[j]);
		}
		// the news tab came back with one set of pages, and the app still pauses and resumes
		assertEquals(13, ((ViewPager) main.findViewById(R.id.classViewpager)).getAdapter().getCount());
		controller.pause().resume();
		click(R.id.img_tab_my);
		click(R.id.img_tab_my); // a second tap on the shown tab keeps its rows
		assertTrue(main.findViewById(R.id.ll_about).isShown());
		click(R.id.img_tab_news);
		assertTrue(main.findViewById(R.id.editImage).isShown());
	}

	@Test
	public void evaluateFreeItemsOpenAndPaidItemsAskToRegister() throws Exception {
		start(false);
		app().saveIfLogin(true); // logged in, not subscribed
		click(R.id.img_tab_evaluate);
		click(R.id.iv_tangniaobing);
		assertEquals(ApiUrls.subHealthyTemplate4Url, next(MyWebViewActivity.class).getStringExtra("WebViewUrl"));
		click(R.id.iv_daixiezonghe);
		assertEquals(ApiUrls.subHealthyTemplate6Url, next(MyWebViewActivity.class).getStringExtra("WebViewUrl"));
		click(R.id.iv_xinxueguan);
		assertEquals(ApiUrls.subHealthyTemplate3Url, next(MyWebViewActivity.class).getStringExtra("WebViewUrl"));
		click(R.id.iv_marriage);
		assertEquals("努力实现中", ShadowToast.getTextOfLatestToast());

		assertFalse(res(main.findViewById(R.id.iv_health)) == R.drawable.evaluate_health);
		int[] paid = { R.id.iv_health, R.id.iv_baby_height, R.id.iv_high_pressure, R.id.iv_health };
		int[] buttons = { R.id.popgoregister, R.id.popgoorder, R.id.popback, R.id.popexit };
		Class<?>[] screens = { RegisterActivity.class, OrderActivity.class, LoginActivity.class, null };
		for (int i = 0; i < paid.length; i++) {
			click(paid[i]);
			assertTrue(popup().isShowing());
			popupClick(buttons[i]);
			assertFalse(popup().isShowing());
			if (screens[i] != null)
				next(screens[i]);
			else
				assertNull(shadowOf(main).getNextStartedActivity());
		}
	}

	@Test
	public void evaluatePaidItemsOpenForSubscribedUser() throws Exception {
		start(false);
		newsLoaded();
		broadcast(push("subscribed"));
		click(R.id.img_tab_evaluate);
		assertEquals(R.drawable.evaluate_health, res(main.findViewById(R.id.iv_health)));
		int[] paid = { R.id.iv_health, R.id.iv_baby_height, R.id.iv_high_pressure };
		String[] urls = { ApiUrls.subHealthyTemplate2Url, ApiUrls.babyIndexUrl, ApiUrls.subHealthyTemplate5Url };
		for (int i = 0; i < paid.length; i++) {
			click(paid[i]);
			assertEquals(urls[i], next(MyWebViewActivity.class).getStringExtra("WebViewUrl"));
		}
		assertNull(popup());
	}

	@Test
	public void selfDiagnosisItemsOpenTheirPages() throws Exception {
		start(false);
		click(R.id.img_tab_selfdiagnosing);
		click(R.id.iv_adult);
		Intent adult = next(MyWebViewActivity.class);
		assertEquals(ApiUrls.adultAutognosisUrl, adult.getStringExtra("WebViewUrl"));
		assertEquals("No", adult.getStringExtra("WebViewTitle"));
		click(R.id.id_child);
		assertEquals(ApiUrls.babyAutognosisUrl, next(MyWebViewActivity.class).getStringExtra("WebViewUrl"));
	}

	@Test
	public void webPageShowsTitleUnlessNoAndLoadsThePage() throws Exception {
		start(false);
		click(R.id.img_tab_evaluate);
		click(R.id.iv_tangniaobing);
		MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, next(MyWebViewActivity.class))
				.setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_title_bar).getVisibility());
		assertEquals("糖尿病评估", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals(ApiUrls.subHealthyTemplate4Url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
		page.findViewById(R.id.backImage).performClick();
		assertTrue(page.isFinishing());

		click(R.id.img_tab_selfdiagnosing);
		click(R.id.iv_adult);
		page = Robolectric.buildActivity(MyWebViewActivity.class, next(MyWebViewActivity.class)).setup().get();
		assertEquals(View.GONE, page.findViewById(R.id.rl_title_bar).getVisibility());
		assertEquals(ApiUrls.adultAutognosisUrl, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
		// a redirect starts a second page before the first finished: no dialog is left behind
		WebView web = (WebView) page.findViewById(R.id.web_view);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, ApiUrls.adultAutognosisUrl, null);
		client.onPageStarted(web, ApiUrls.adultAutognosisUrl + "#next", null);
		client.onPageFinished(web, ApiUrls.adultAutognosisUrl + "#next");
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
	}

	@Test
	public void myTabRowsHeaderAndLogout() throws Exception {
		start(false);
		newsLoaded();
		click(R.id.img_tab_my);
		TextView header = (TextView) main.findViewById(R.id.tv_title);
		assertEquals("未登录", header.getText().toString());
		// the log-ins from the My tab ask LoginActivity to refresh its header
		for (int id : new int[] { R.id.iv_portrait, R.id.tv_title, R.id.ll_personal }) {
			click(id);
			assertTrue(next(LoginActivity.class).getBooleanExtra("Boolean_My_Login", false));
		}
		int[] rows = { R.id.ll_collection, R.id.ll_business, R.id.ll_about };
		Class<?>[] screens = { FavActivity.class, OrderActivity.class, AboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(rows[i]);
			next(screens[i]);
		}
		// the About screen shows the app's name and version; its back button closes it
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("时尚健康", ((TextView) about.findViewById(R.id.app_name_tv)).getText().toString());
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
		about.findViewById(R.id.header_back).performClick();
		assertTrue(about.isFinishing());
		click(R.id.ll_help);
		assertTrue(next(WelcomeActivity.class).getBooleanExtra("showflag", false));
		click(R.id.ll_logout);
		assertNull(popup());

		// a log-in saves the state and tells the My tab through HandlerHolder, as LoginHandler does
		app().saveIfLogin(true);
		app().saveUserDial("13912345678");
		HandlerHolder.getHandler().sendEmptyMessage(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13912345678", header.getText().toString());
		click(R.id.ll_personal);
		next(MyDataActivity.class);

		click(R.id.ll_logout);
		assertEquals("您确定退出账号吗？", popupText(R.id.update_info));
		popupClick(R.id.popgoback);
		assertTrue(app().isLoggedIn());
		click(R.id.ll_logout);
		popupClick(R.id.popgoupdate);
		assertFalse(popup().isShowing());
		assertFalse(app().isLoggedIn());
		assertEquals("", app().getUserDial());
		assertEquals("未登录", header.getText().toString());
	}

	@Test
	public void automaticUpdateCheckOffersANewerVersion() throws Exception {
		SERVER.setUpdate("9.9", "2.1M", "修复问题");
		try {
			start(false);
			waitFor(() -> popup() != null);
			assertEquals("发现新版本: v9.9 大小:2.1M", popupText(R.id.update_info));
			assertEquals("更新如下:\n修复问题", popupText(R.id.update_detail));
			assertEquals("更新", popupText(R.id.popgoupdate));
			popupClick(R.id.popgoback);
			assertFalse(popup().isShowing());
		} finally {
			SERVER.setUpdate("1.0", "", "");
		}
	}

	@Test
	public void manualUpdateCheckFromMyTabAndNewsTab() throws Exception {
		try {
			start(false);
			click(R.id.img_tab_my);
			click(R.id.ll_update);
			waitFor(() -> ShadowToast.showedToast("您的软件已经是最新版本!"));
			// the same version: neither the automatic nor the manual check offers anything
			assertNull(popup());

			SERVER.setUpdate("9.9", "2.1M", "");
			click(R.id.img_tab_news);
			main.startUpdateCheck(); // what the side menu's update item calls
			waitFor(() -> popup() != null);
			assertEquals("确定", popupText(R.id.popgoupdate));
			assertEquals(View.GONE, popup().getContentView().findViewById(R.id.update_detail).getVisibility());
			popupClick(R.id.popgoback);
			assertFalse(popup().isShowing());
		} finally {
			SERVER.setUpdate("1.0", "", "");
		}
	}

	@Test
	public void updateDownloadOffersRetryOnFailureAndInstalls() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SERVER.setUpdate("9.9", "4K", "");
		try {
			start(false);
			waitFor(() -> popup() != null);
			SERVER.setUpdate("9.8", "4K", ""); // the offered package is gone: the download fails
			popupClick(R.id.popgoupdate);
			waitFor(() -> "更新失败".equals(popupText(R.id.update_info)));
			assertEquals("重试", popupText(R.id.popgoupdate));
			assertFalse(main.loadingDialog.isShowing());
			popupClick(R.id.popgoback);
			assertFalse(popup().isShowing());

			click(R.id.img_tab_my);
			click(R.id.ll_update);
			waitFor(() -> popup().isShowing());
			popupClick(R.id.popgoupdate);
			assertEquals("正在更新", shadowOf(main.loadingDialog).getMessage().toString());
			waitFor(() -> main.isFinishing());
			assertEquals(100, main.loadingDialog.getProgress());
			Intent install = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
		} finally {
			SERVER.setUpdate("1.0", "", "");
		}
	}

	@Test
	public void doubleBackExits() throws Exception {
		start(false);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出时尚健康", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
		controller.pause().stop().destroy();
		assertFalse(main.refreshHandler.hasMessages(100));
	}

	@Test
	public void broadcastsUpdateTheNewsTab() throws Exception {
		start(false);
		newsLoaded();
		View edit = main.findViewById(R.id.editImage);
		View tabs = main.findViewById(R.id.navigationLinear);
		assertEquals(R.drawable.ok_btn, res(edit));
		assertEquals(7, locks(tabs, R.drawable.icon_lock));

		broadcast(new Intent("clearlock"));
		assertEquals(0, locks(tabs, R.drawable.icon_lock));
		assertEquals(7, locks(tabs, R.drawable.icon_unlock));

		broadcast(new Intent("load_over"));
		assertEquals(7, locks(tabs, R.drawable.icon_lock));
		broadcast(push("subscribed")); // the push receiver then sends load_over
		assertEquals(R.drawable.btn_title_right, res(edit));
		assertEquals(7, locks(tabs, R.drawable.icon_unlock));

		app().saveIsSubscribe(false);
		broadcast(new Intent("mydata"));
		assertEquals(R.drawable.ok_btn, res(edit));

		// LoginService's re-login with an unknown number fails: locked again
		app().saveUserDial(String.format("1598800%04d", ++phones));
		app().saveUserPassword("secret");
		Robolectric.buildService(LoginService.class, new Intent(app(), LoginService.class)).create().startCommand(0, 1);
		waitFor(() -> ShadowToast.showedToast("该号码未注册 "));
		assertEquals(7, locks(tabs, R.drawable.icon_lock));
	}
}
