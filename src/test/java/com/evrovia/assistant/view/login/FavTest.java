/*
 * Exercises FavActivity on favourites that are saved through the article screen's share popup.
 * Before each test, the setup empties the favourites table through DataAccess. It then registers a
 * fresh number with HttpPoster, marks it subscribed on SERVER, and logs in through LoginActivity.
 * Tests save articles with collect, open the list with open, and act on rows by click, swipe, long
 * press or edit mode. They then check the rendered rows, the adapter count, favItems and the
 * table. collect waits until TimeUtil's time text changes, so every saved article gets its own
 * time and the newest-first order is not left to ties.
 */
package com.evrovia.assistant.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovia.assistant.AppTestBase;
import com.evrovia.assistant.R;
import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;
import com.evrovia.assistant.model.ClassInfo;
import com.evrovia.assistant.model.Profile;
import com.evrovia.assistant.swipelistview.SwipeListView;
import com.evrovia.assistant.util.TimeUtil;
import com.evrovia.assistant.view.classroom.ClassInfoDetailAct;
import com.evrovia.assistant.view.main.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The favourites screen as the My tab opens it, on articles saved from the article screen. */
public class FavTest extends AppTestBase {

	/**
	 * Counter for the setup's phone numbers, started at a random value below 1000000.
	 */
	private static int phones = new Random().nextInt(1000000);

	/** No favourites yet, and a user whom the stand-in has as subscribed logs in, so that articles can be collected. */
	@Before
	public void noFavouritesAndSubscribedUser() throws Exception {
		List<String> fids = new ArrayList<String>();
		// The fids are gathered first and then deleted in one deleteFavorites call, so each test
		// starts with an empty table.
		for (Object p : DataAccess.getInstance().getAllFavorites())
			fids.add(((Profile) p).getFid());
		DataAccess.getInstance().deleteFavorites(fids);
		// The counter is raised before formatting, so phones = 41 gives "18660000042"; %07d keeps
		// the number at 11 digits below 10000000.
		String phone = String.format("1866%07d", ++phones);
		// Registration posts a form body straight to the register URL, skipping the register
		// screen.
		HttpPoster.postJson(ApiUrls.userRegisterUrl, "phone_number=" + phone + "&password=pw1&re_password=pw1", app());
		SERVER.setSubStatus(phone, "subscribed");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.userdial)).setText(phone);
		((TextView) login.findViewById(R.id.userpass)).setText("pw1");
		login.findViewById(R.id.submit).performClick();
		// The login screen finishing marks a completed login, after which collecting is allowed.
		waitFor(login::isFinishing);
	}

	@Test
	public void myTabOpensNewestFirstWithTitleAndImage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.img_tab_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ll_collection).performClick();
		// The collection row starts FavActivity, and its intent is taken from the main screen's
		// started queue.
		FavActivity empty = open(shadowOf(main).getNextStartedActivity()).get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
		// With nothing saved, the empty view shows and the content view is gone.
		assertEquals(View.GONE, empty.findViewById(R.id.content_view).getVisibility());

		File png = new File(app().getCacheDir(), "red.png");
		// A 20 by 14 bitmap filled red is written as a PNG into the cache directory, and its file
		// URL becomes the article's image.
		Bitmap red = Bitmap.createBitmap(20, 14, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(png)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		collect("a1", "有图的文章", "file://" + png.getPath());
		collect("a2", "无图的文章", null);
		main.findViewById(R.id.ll_collection).performClick();
		final FavActivity fav = open(shadowOf(main).getNextStartedActivity()).get();
		assertEquals(View.GONE, fav.findViewById(R.id.empty_view).getVisibility());
		// a2 was saved after a1, so it is newest and takes row 0.
		assertEquals("无图的文章", title(fav, 0));
		assertEquals("有图的文章", title(fav, 1));
		// The image loads after layout, so the test waits until the top-left pixel of row 1 turns
		// red.
		waitFor(() -> pixel(fav, 1) == Color.RED);
		int fallback = BitmapFactory.decodeResource(fav.getResources(), R.drawable.pic_load).getPixel(0, 0);
		// The row without an image must show the pic_load drawable, compared by its first pixel.
		assertEquals(fallback, pixel(fav, 0));
	}

	@Test
	public void rowOrImageOpensTheSavedArticle() throws Exception {
		collect("b1", "第一篇", null);
		collect("b2", "第二篇", null);
		FavActivity fav = open(new Intent(app(), FavActivity.class)).get();
		// Row 1 holds the older article, 第一篇, and its img_lin2 view opens the article screen.
		fav.listView.getChildAt(1).findViewById(R.id.img_lin2).performClick();
		Intent shown = shadowOf(fav).getNextStartedActivity();
		ClassInfoDetailAct detail = Robolectric.buildActivity(ClassInfoDetailAct.class, shown).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.webView);
		// The web view receives the content that collect built as "<p>" + title + "</p>".
		assertEquals("<p>第一篇</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		// Row 0's img_lin opens the newest article, passed as a ClassInfo in "classDteail".
		fav.listView.getChildAt(0).findViewById(R.id.img_lin).performClick();
		assertEquals("第二篇", ((ClassInfo) shadowOf(fav).getNextStartedActivity()
				.getSerializableExtra("classDteail")).getTitle());
	}

	@Test
	public void toppedRowStaysOnTopAfterBackAndReopen() throws Exception {
		collect("c1", "旧", null);
		collect("c2", "中", null);
		collect("c3", "新", null);
		ActivityController<FavActivity> screen = open(new Intent(app(), FavActivity.class));
		FavActivity fav = screen.get();
		// The rows start as 新, 中, 旧; topping row 2 moves 旧 first, giving 旧, 新, 中.
		swipeOpen(fav.listView, 2).findViewById(R.id.example_row_b_action_3).performClick();
		assertEquals("旧", title(fav, 0));
		assertEquals("新", title(fav, 1));
		fav.findViewById(R.id.back_btn).performClick();
		assertTrue(fav.isFinishing());
		// The first screen is fully destroyed before reopening, so the top position must come from
		// stored data rather than from that screen.
		screen.pause().stop().destroy();
		FavActivity again = open(new Intent(app(), FavActivity.class)).get();
		assertEquals("旧", title(again, 0));
	}

	@Test
	public void hiddenRowLeavesAndIsDeletedOnClose() throws Exception {
		collect("d1", "留下", null);
		collect("d2", "隐藏", null);
		ActivityController<FavActivity> screen = open(new Intent(app(), FavActivity.class));
		FavActivity fav = screen.get();
		// Row 0 is the newest article, 隐藏, and action 2 removes it from the list at once.
		swipeOpen(fav.listView, 0).findViewById(R.id.example_row_b_action_2).performClick();
		assertEquals(1, fav.listView.getAdapter().getCount());
		assertEquals("留下", title(fav, 0));
		screen.pause().stop().destroy();
		// After the screen is destroyed the table holds one favourite, so the hidden row is
		// deleted from it when the screen closes.
		assertEquals(1, DataAccess.getInstance().getAllFavorites().size());
	}

	@Test
	public void editTickAndDeleteRemovesFromListAndTable() throws Exception {
		collect("e1", "保留", null);
		collect("e2", "删除", null);
		FavActivity fav = open(new Intent(app(), FavActivity.class)).get();
		fav.findViewById(R.id.edit_btn).performClick();
		assertEquals(View.VISIBLE, fav.findViewById(R.id.delete_bar).getVisibility());
		// Edit mode shows the check boxes only after a layout pass, so the looper is idled before
		// reaching them.
		layout(fav);
		((CheckBox) fav.listView.getChildAt(0).findViewById(R.id.cbx)).performClick();
		fav.findViewById(R.id.delete_btn).performClick();
		layout(fav);
		assertEquals(1, fav.listView.getAdapter().getCount());
		assertEquals("保留", title(fav, 0));
		List all = DataAccess.getInstance().getAllFavorites();
		assertEquals(1, all.size());
		// Only e1 may remain in the table.
		assertEquals("e1", ((Profile) all.get(0)).getFid());
	}

	@Test
	public void longPressSelectsAndDeletingAllShowsEmptyView() throws Exception {
		collect("f1", "唯一", null);
		FavActivity fav = open(new Intent(app(), FavActivity.class)).get();
		View row = fav.listView.getChildAt(0);
		// The press lands 10 pixels from the row's right edge at its vertical middle.
		float x = row.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		fav.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding for one second of looper time lets the long-press timeout pass before the
		// release.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		fav.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
		// A long press alone must enter the same edit mode as the edit button.
		assertEquals(View.VISIBLE, fav.findViewById(R.id.delete_bar).getVisibility());
		layout(fav);
		((CheckBox) fav.listView.getChildAt(0).findViewById(R.id.cbx)).performClick();
		fav.findViewById(R.id.delete_btn).performClick();
		// Deleting the only favourite must switch back to the empty view.
		assertEquals(View.VISIBLE, fav.findViewById(R.id.empty_view).getVisibility());
		assertEquals(View.GONE, fav.findViewById(R.id.content_view).getVisibility());
	}

	@Test
	public void tickedBoxFollowsItsItemWhenRowsMove() throws Exception {
		collect("g1", "一", null);
		collect("g2", "二", null);
		FavActivity fav = open(new Intent(app(), FavActivity.class)).get();
		fav.findViewById(R.id.edit_btn).performClick();
		layout(fav);
		((CheckBox) fav.listView.getChildAt(0).findViewById(R.id.cbx)).performClick();
		// Topping row 1, 一, swaps the two rows.
		swipeOpen(fav.listView, 1).findViewById(R.id.example_row_b_action_3).performClick();
		assertEquals("一", title(fav, 0));
		assertFalse(((CheckBox) fav.listView.getChildAt(0).findViewById(R.id.cbx)).isChecked());
		// The tick must now be on row 1 with 二, not stay on row 0.
		assertTrue(((CheckBox) fav.listView.getChildAt(1).findViewById(R.id.cbx)).isChecked());
	}

	@Test
	public void loadMoreAfterDeleteSkipsNoRowAndEndsDisabled() throws Exception {
		for (int i = 0; i < 12; i++)
			collect("h" + i, "文章" + i, null);
		FavActivity fav = open(new Intent(app(), FavActivity.class)).get();
		// Twelve items are saved, but the first page shows ten.
		assertEquals(10, fav.listView.getAdapter().getCount());
		fav.findViewById(R.id.edit_btn).performClick();
		layout(fav);
		((CheckBox) fav.listView.getChildAt(0).findViewById(R.id.cbx)).performClick();
		// Deleting row 0, the newest, h11, leaves nine loaded items and eleven in the table.
		fav.findViewById(R.id.delete_btn).performClick();
		Button more = (Button) fav.findViewById(R.id.load_more);
		more.performClick();
		// Loading more brings in h1 and h0, so the eleventh item is 文章0, the oldest, and no row
		// was skipped because of the deletion.
		assertEquals(11, fav.favItems.size());
		assertEquals("文章0", fav.favItems.get(10).getTitle());
		more.performClick();
		// A second load finds nothing new, keeps eleven items, relabels the button and disables
		// it.
		assertEquals(11, fav.favItems.size());
		assertEquals("已加载完全部", more.getText().toString());
		assertFalse(more.isEnabled());
	}

	/** Saves an article as the subscribed user does (article screen, title-bar icon, "收藏"), then waits for the next second. */
	private static void collect(String fid, String title, String image) throws Exception {
		// The content field becomes "<p>" + title + "</p>", which rowOrImageOpensTheSavedArticle
		// expects to see in the web view.
		JSONObject json = new JSONObject().put("fid", fid).put("title", title)
				.put("content", "<p>" + title + "</p>").put("htmllink", "http://x/" + fid);
		if (image != null)
			json.put("imgurl", image);
		ClassInfo info = new ClassInfo();
		info.fromJson(json);
		Intent intent = new Intent(app(), ClassInfoDetailAct.class).putExtra("classDteail", info);
		ClassInfoDetailAct detail = Robolectric.buildActivity(ClassInfoDetailAct.class, intent).setup().get();
		// The title-bar icon opens a popup, and its collection row saves the article.
		detail.findViewById(R.id.shareImage).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.collectionLinear).performClick();
		String saved = TimeUtil.getCurrentTime();
		// Polling every 20 ms until the time text changes gives the next saved article a later
		// time.
		while (saved.equals(TimeUtil.getCurrentTime()))
			Thread.sleep(20);
	}

	private static ActivityController<FavActivity> open(Intent intent) {
		ActivityController<FavActivity> c = Robolectric.buildActivity(FavActivity.class, intent).setup();
		// The looper is idled right after setup so the list has laid out its rows before any test
		// reads them.
		layout(c.get());
		return c;
	}

	private static void layout(FavActivity fav) {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String title(FavActivity fav, int row) {
		layout(fav);
		// Rows are read by child index, which matches list position only while every row shown
		// fits on screen from the top.
		return ((TextView) fav.listView.getChildAt(row).findViewById(R.id.example_row_tv_title)).getText().toString();
	}

	private static int pixel(FavActivity fav, int row) {
		ImageView image = (ImageView) fav.listView.getChildAt(row).findViewById(R.id.img_url);
		// Only the top-left pixel is read, and the drawable must be a BitmapDrawable.
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
	}

	/** Drags the row to the left, as the user swipes it open; returns the row. */
	private static View swipeOpen(SwipeListView list, int position) {
		View row = list.getChildAt(position);
		// The drag starts 10 pixels inside the list's right edge, on the row's vertical middle.
		float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Four events 10 ms apart move left by 60, then to 200 pixels from the start, where the
		// finger lifts.
		float[] xs = {x, x - 60, x - 200, x - 200};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0));
		// 400 ms of looper time lets the open animation finish before the front view's position is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// A negative translation on the row's front view shows that the row slid open to the left.
		assertTrue(row.findViewById(R.id.swipe_front).getTranslationX() < 0);
		return row;
	}
}
