/*
 * Runs MainActivity under Robolectric and checks the news tab that ClassFragment builds: the tab
 * strip with its cursor and lock icons, category pages loading and paging from SERVER, the offline
 * category cache, opening, sharing and collecting articles, the side menu and login broadcasts.
 * Each page is a ClassListActivity reached as the click listener of a list in the fragment's
 * pageViews. started() drains earlier activity starts, so the intent it returns is the one the
 * action caused. subscribedUser registers, logs in and subscribes a number on SERVER, after which
 * the news replies report that state.
 */
package com.evrovia.assistant.view.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovia.assistant.AppTestBase;
import com.evrovia.assistant.R;
import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;
import com.evrovia.assistant.model.ClassInfo;
import com.evrovia.assistant.model.NewsInfo;
import com.evrovia.assistant.model.Profile;
import com.evrovia.assistant.util.AppUtils;
import com.evrovia.assistant.view.login.FavActivity;
import com.evrovia.assistant.view.login.LoginActivity;
import com.evrovia.assistant.view.login.OrderActivity;
import com.evrovia.assistant.view.main.AboutActivity;
import com.evrovia.assistant.view.main.MainActivity;
import com.evrovia.assistant.view.main.WelcomeActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The news tab as MainActivity opens it, with its pages loaded from the backend stand-in. */
public class NewsTabTest extends AppTestBase {

	/**
	 * Shared by all tests in the class, so each subscribedUser() number is new.
	 */
	private static int phones;
	/**
	 * Set by each open(); every view helper reads from this activity.
	 */
	private MainActivity main;

	// ---- jobs ----

	@Test
	@Config(qualifiers = "hdpi")
	public void tabsMovePagerAndCursorAndShowLocks() throws Exception {
		open();
		// Thirteen category tabs, of which tab 2 is a paid one shown with a lock.
		assertEquals(13, ((ViewGroup) main.findViewById(R.id.titles)).getChildCount());
		assertEquals(R.drawable.icon_lock, lockIcon(2));
		// A free tab's cell holds only its title; a paid tab's cell adds the lock image as its
		// second child.
		assertEquals(1, tabCell(0).getChildCount());
		tab(3).performClick();
		assertEquals(3, news().viewPager.getCurrentItem());
		assertEquals(color(R.color.color_dd), tab(3).getCurrentTextColor());
		assertEquals(color(R.color.color_63), tab(0).getCurrentTextColor());
		// Tabs are 65 dp wide, so selecting tab 3 leaves the cursor at 3 * 65 dp, within half a
		// pixel.
		assertEquals(AppUtils.dpToPx(main, 65) * 3, cursorX(), 0.5f);
		// Moving the pager directly must also update the tab colours and the cursor.
		news().viewPager.setCurrentItem(5);
		waitFor(() -> tab(5).getCurrentTextColor() == color(R.color.color_dd));
		assertEquals(AppUtils.dpToPx(main, 65) * 5, cursorX(), 0.5f);
		// Switching to the evaluate tab and back must keep this fragment with all 13 pages.
		ClassFragment fragment = news();
		main.findViewById(R.id.img_tab_evaluate).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.img_tab_news).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(13, fragment.viewPager.getAdapter().getCount());
	}

	@Test
	public void pageListsHeadlineRowsAndPagesToTheEnd() throws Exception {
		ClassListActivity page = open();
		// The first request fills one page of 10 items.
		waitFor(() -> page.dataList.size() == 10);
		ListAdapter list = page.listView.getAdapter();
		// Row 0 is the headline header, and item rows start at 1.
		TextView headline = (TextView) list.getView(0, null, page.listView).findViewById(R.id.titleText);
		assertEquals("春季养生从早睡早起开始", headline.getText().toString());
		View row = page.adapter.getView(1, null, page.listView);
		assertEquals("生活", text(row, R.id.labelButton));
		assertEquals("久坐族的五个护腰小习惯", text(row, R.id.titleText));
		assertEquals("每坐一小时起身活动，是保护腰椎最简单的方法。", text(row, R.id.contentText));
		TextView more = more(page);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// The second request brings the last 3 of the 13 items; a short page hides the more
		// footer.
		waitFor(() -> page.dataList.size() == 13 && more.getVisibility() == View.GONE);
		// a row recycled from an item without a thumbnail shows the next item's thumbnail
		page.dataList.add(new ClassInfo());
		View bare = page.adapter.getView(13, null, page.listView);
		assertEquals(View.INVISIBLE, bare.findViewById(R.id.contentImage).getVisibility());
		assertEquals(View.VISIBLE, page.adapter.getView(1, bare, page.listView).findViewById(R.id.contentImage).getVisibility());

		tab(5).performClick();
		// Category 5 has no items, so the page shows its empty-data text.
		waitFor(() -> "暂无数据".equals(page(5).emptyText.getText().toString()));
		String url = ApiUrls.newsListUrl;
		try {
			// A path the server does not serve makes the load fail. The URL is static and shared,
			// so finally restores it.
			ApiUrls.newsListUrl = SERVER.url() + "/missing/";
			tab(6).performClick();
			waitFor(() -> "加载数据出错".equals(page(6).emptyText.getText().toString()));
		} finally {
			ApiUrls.newsListUrl = url;
		}
		assertEquals(View.VISIBLE, page(6).emptyView.getVisibility());
	}

	@Test
	public void offlinePageComesFromTheCategoryCache() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ClassListActivity online = open();
		waitFor(() -> online.dataList.size() == 10);
		// With no active network, the next open must read the category cache written by the online
		// load.
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ClassListActivity page = open();
		waitFor(() -> page.dataList.size() == 10);
		assertEquals("春季养生从早睡早起开始", ((ClassInfo) page.dataList.get(0)).getTitle());
		// A page read from the cache offers no more footer.
		assertEquals(View.GONE, more(page).getVisibility());
		// Category 1 was never loaded online, so it has no cache and shows the load-error text.
		tab(1).performClick();
		waitFor(() -> "加载数据出错".equals(page(1).emptyText.getText().toString()));
	}

	@Test
	public void rowAndHeadlineOpenArticleWithTitleAndImages() throws Exception {
		ClassListActivity page = open();
		waitFor(() -> page.dataList.size() > 0);
		// Position 1 is the first item row below the headline.
		Intent intent = started(() -> page.listView.performItemClick(null, 1, 1));
		assertEquals(ClassInfoDetailAct.class.getName(), intent.getComponent().getClassName());
		ClassInfoDetailAct detail = Robolectric.buildActivity(ClassInfoDetailAct.class, intent).setup().get();
		assertEquals("春季养生从早睡早起开始", text(detail.getWindow().getDecorView(), R.id.titleText));
		String html = shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView))
				.getLastLoadDataWithBaseURL().data;
		// The article's image paths come out absolute, prefixed with the server URL.
		assertTrue(html, html.contains("src=\"" + SERVER.url() + "/media/picture/news_image/i101.png\""));
		intent = started(() -> headlineImage(page).performClick());
		// The headline image opens the same article, fid 101.
		assertEquals("101", ((ClassInfo) intent.getSerializableExtra("classDteail")).getFid());
	}

	@Test
	public void shareSendsArticleToWeChatAndCountsIt() throws Exception {
		String phone = subscribedUser();
		WXAPIFactory.clearLastSentReq();
		sharePopup().findViewById(R.id.shareWeixinFriendlinear).performClick();
		SendMessageToWX.Req req = WXAPIFactory.getLastSentReq();
		// The share goes to the timeline scene with the article's page URL, title, description and
		// a thumbnail.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals(SERVER.url() + "/news/101.html", req.message.mediaObject.webpageUrl);
		assertEquals("春季养生从早睡早起开始", req.message.title);
		assertEquals("顺应季节调整作息，有助于保持白天精力充沛。", req.message.description);
		assertTrue(req.message.thumbData.length > 0);
		// Sharing adds one to the user's local count and leaves the sent flag false, so the count
		// waits for MainActivity's upload.
		assertEquals(1, DataAccess.getInstance().getShareCount(phone));
		assertFalse(app().isSendRecord());
	}

	@Test
	public void collectAddsFavouriteShownOnFavouritesScreen() throws Exception {
		subscribedUser();
		View popup = sharePopup();
		popup.findViewById(R.id.collectionLinear).performClick();
		// Collecting the same article twice must still leave a single favourite with fid 101.
		popup.findViewById(R.id.collectionLinear).performClick();
		int found = 0;
		for (Object o : DataAccess.getInstance().getAllFavorites()) {
			Profile p = (Profile) o;
			if ("101".equals(p.getFid())) {
				found++;
				assertEquals(SERVER.url() + "/media/thumb/t101.png", p.getImageUrl());
			}
		}
		assertEquals(1, found);
		// FavActivity lists the saved favourite by its title.
		FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
		ListView list = (ListView) fav.findViewById(R.id.fav_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("春季养生从早睡早起开始", text(row, R.id.example_row_tv_title));
	}

	@Test
	public void sideMenuSlidesOpenAndClosedAndOpensItsItems() throws Exception {
		open();
		View front = main.findViewById(R.id.front_layout);
		main.findViewById(R.id.target_layout).performClick();
		// Clicking the target area slides the front layout until its left margin equals the
		// fragment's maxWidth; above 200 rules out a zero width.
		waitFor(() -> margin(front) == news().maxWidth && margin(front) > 200);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.title).getVisibility());
		// Back slides the front layout to margin 0 and shows the title again.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(() -> margin(front) == 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.title).getVisibility());

		assertEquals(AboutActivity.class.getName(), startedBy(R.id.back_about_layout).getComponent().getClassName());
		Intent guide = startedBy(R.id.back_welcome_layout);
		assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());
		// The guide is opened with showflag set to true.
		assertTrue(guide.getBooleanExtra("showflag", false));
		assertEquals(OrderActivity.class.getName(), startedBy(R.id.back_business_layout).getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), startedBy(R.id.back_personal_layout).getComponent().getClassName());
		main.findViewById(R.id.back_update_layout).performClick();
		// The update check ends with the up-to-date toast.
		waitFor(() -> "您的软件已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void titleButtonFollowsLoginBroadcasts() throws Exception {
		open();
		// With no login, the edit button leads to LoginActivity.
		assertEquals(LoginActivity.class.getName(), startedBy(R.id.editImage).getComponent().getClassName());
		// the push service tells of a subscription: the receiver saves it and sends load_over
		main.sendBroadcast(new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION").putExtra("message", "subscribed"));
		// Polls until the paid tab's icon turns unlocked, which happens once the receiver's
		// load_over refreshes the tabs.
		waitFor(() -> lockIcon(2) == R.drawable.icon_unlock);
		assertEquals(FavActivity.class.getName(), startedBy(R.id.editImage).getComponent().getClassName());
	}

	// ---- rules ----

	@Test
	public void newsInfoParsesAStandInReply() throws Exception {
		NewsInfo info = new NewsInfo();
		// Offset 10 in category shenghuo: 13 items in all, 3 on this page and no headlines.
		info.parseJson(HttpPoster.postJson(ApiUrls.newsListUrl,
				"category=shenghuo&num=10&start=10&device_id=&keyword=", app()));
		assertEquals("13", info.getReturnNum());
		assertEquals(0, info.getHeadlines().size());
		assertEquals(3, info.getContents().size());
		ClassInfo item = (ClassInfo) info.getContents().get(0);
		assertEquals("爬楼梯锻炼的要点", item.getTitle());
		assertEquals("生活", item.getLabel());
		assertEquals("膝盖不好的人应减少下楼梯。", item.getDescription());
		assertEquals("<p>膝盖不好的人应减少下楼梯。</p>", item.getContent());
		// The html link and the page URL are built on the server's base URL.
		assertEquals(SERVER.url(), item.getHtmlLink());
		assertEquals(2, item.getDegree());
		assertEquals(SERVER.url() + "/news/" + item.getFid() + ".html", item.getUrl());
		assertNotNull(item.getThumbUrl());
	}

	@Test
	public void pagingStopsWhenAFullPageIsTheLast() throws Exception {
		open();
		tab(1).performClick();
		ClassListActivity page = page(1);
		// Category 1 has exactly 10 items; a full first page still shows the more footer.
		waitFor(() -> page.dataList.size() == 10 && more(page).getVisibility() == View.VISIBLE);
		more(page).performClick();
		// The next request returns nothing, which hides the footer while the 10 rows and the list
		// stay.
		waitFor(() -> more(page).getVisibility() == View.GONE);
		assertEquals(10, page.dataList.size());
		assertEquals(View.VISIBLE, page.listView.getVisibility());
	}

	@Test
	public void paidCategoryOpensOnlyForSubscribedUser() throws Exception {
		open();
		tab(2).performClick();
		ClassListActivity page = page(2);
		waitFor(() -> page.dataList.size() == 1);
		// Without login, a paid item leads to LoginActivity and shows a toast.
		assertEquals(LoginActivity.class.getName(),
				started(() -> page.listView.performItemClick(null, 1, 1)).getComponent().getClassName());
		assertEquals("请登录并订购后阅读", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(),
				started(() -> headlineImage(page).performClick()).getComponent().getClassName());

		// After subscribing, the app is opened again, so the news replies carry the new state.
		subscribedUser();
		open();
		tab(2).performClick();
		ClassListActivity paid = page(2);
		// The unlock-checked icon appears once the reply reports the subscription.
		waitFor(() -> paid.dataList.size() == 1 && lockIcon(2) == R.drawable.icon_unlock_checked);
		assertEquals(ClassInfoDetailAct.class.getName(),
				started(() -> paid.listView.performItemClick(null, 1, 1)).getComponent().getClassName());
	}

	// ---- helpers ----

	/** Starts the app on the news tab; returns its first page. */
	private ClassListActivity open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return page(0);
	}

	private ClassFragment news() {
		// ClassFragment is the fragment held in the activity's content container.
		return (ClassFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private ClassListActivity page(int i) {
		// Each page view's list has its ClassListActivity as item-click listener, which is how the
		// page object is reached.
		View view = (View) news().pageViews.get(i);
		return (ClassListActivity) ((ListView) view.findViewById(R.id.class_list)).getOnItemClickListener();
	}

	/** A registered, logged-in (cookie) and subscribed user; the news replies tell the app so. */
	private String subscribedUser() {
		// 1877 plus a seven-digit counter makes 11 digits starting with 1, which the phone check
		// accepts.
		String phone = String.format("1877%07d", ++phones);
		HttpPoster.postJson(ApiUrls.userRegisterUrl, "phone_number=" + phone + "&password=pw1&re_password=pw1", app());
		HttpPoster.postJson(ApiUrls.userLoginUrl, "phone_number=" + phone + "&password=pw1", app());
		// The subscription is set on SERVER directly, so the next news replies report it.
		SERVER.setSubStatus(phone, "subscribed");
		app().saveUserDial(phone);
		return phone;
	}

	/** The first article of the first page opened by a subscribed user, and its share sheet. */
	private View sharePopup() throws Exception {
		ClassListActivity page = open();
		// Waits until the page's reply has marked the user logged in and subscribed, so the detail
		// screen opens with that state.
		waitFor(() -> page.dataList.size() > 0 && app().isLoggedInAndSubscribed());
		Intent intent = started(() -> page.listView.performItemClick(null, 1, 1));
		ClassInfoDetailAct detail = Robolectric.buildActivity(ClassInfoDetailAct.class, intent).setup().get();
		detail.findViewById(R.id.shareImage).performClick();
		return shadowOf(app()).getLatestPopupWindow().getContentView();
	}

	private Intent started(Runnable action) {
		// Empties the queue of started activities; idle() then runs any work the action posted, so
		// the start it causes is recorded.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		action.run();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	private Intent startedBy(int id) {
		return started(() -> main.findViewById(id).performClick());
	}

	private View headlineImage(ClassListActivity page) {
		View header = page.listView.getAdapter().getView(0, null, page.listView);
		ViewGroup pager = (ViewGroup) header.findViewById(R.id.photoViewpage);
		// The header pager's first page holds the headline image as its first child.
		return ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
	}

	private TextView more(ClassListActivity page) {
		ListAdapter list = page.listView.getAdapter();
		// The last adapter row is the paging footer, and its first child is the more text.
		return (TextView) ((ViewGroup) list.getView(list.getCount() - 1, null, page.listView)).getChildAt(0);
	}

	private ViewGroup tabCell(int i) {
		return (ViewGroup) ((ViewGroup) main.findViewById(R.id.titles)).getChildAt(i);
	}

	private TextView tab(int i) {
		// The first child of a tab cell wraps the title text.
		return (TextView) ((ViewGroup) tabCell(i).getChildAt(0)).getChildAt(0);
	}

	private int lockIcon(int i) {
		return shadowOf(((ImageView) tabCell(i).getChildAt(1)).getDrawable()).getCreatedFromResId();
	}

	private int color(int id) {
		return main.getResources().getColor(id);
	}

	/** Where the tab cursor's animation leaves it. */
	private float cursorX() {
		Animation animation = main.findViewById(R.id.cursor).getAnimation();
		// Sampling at now and again one second later runs the translate animation to its end, so
		// the matrix holds the final x.
		animation.initialize(1, 1, 1, 1);
		Transformation t = new Transformation();
		animation.getTransformation(SystemClock.uptimeMillis(), t);
		animation.getTransformation(SystemClock.uptimeMillis() + 1000, t);
		float[] values = new float[9];
		t.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	private static int margin(View v) {
		// The side menu's slide is stored as the front layout's left margin.
		return ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
