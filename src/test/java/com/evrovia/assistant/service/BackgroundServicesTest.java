/*
 * Drives the app's background parts under Robolectric: MMSynService's one-time upload of a stored
 * value, MainActivity's upload of the local share count, the push receiver's subscription
 * broadcasts and the boot receiver. Each test that needs the server to know a number registers it
 * first through HttpPoster. Helpers run the sync service until it stops itself, send a push
 * broadcast and check the toast it gives, and report which activity the title's edit button opens.
 */
package com.evrovia.assistant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovia.assistant.AppTestBase;
import com.evrovia.assistant.R;
import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;
import com.evrovia.assistant.view.login.FavActivity;
import com.evrovia.assistant.view.login.LoginActivity;
import com.evrovia.assistant.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

public class BackgroundServicesTest extends AppTestBase {

	/**
	 * Action of the broadcast the push receiver handles; push() sends it with a message extra.
	 */
	private static final String PUSH = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	/**
	 * Shared by all tests in the class, so each phone() call gives a number not used before.
	 */
	private static int numbers;

	@Test
	public void mmSyncUploadsAStoredValueOnce() throws Exception {
		String phone = phone();
		// The stored value embeds the phone number, which the server checks against its registered
		// users.
		String value = "value=" + phone + "_1_20200102&token=abc";
		app().saveMmData(value);
		app().saveIsMmSyn(false);
		runSync(); // refused for a number the server does not know: tried again at the next start
		assertFalse(app().isMmSyn());
		HttpPoster.postJson(ApiUrls.userRegisterUrl, "phone_number=" + phone + "&password=pw&re_password=pw", app());
		runSync();
		assertTrue(app().isMmSyn());
		assertTrue(SERVER.orderSyncs().contains(value));
		// The count after the first successful upload; a further run must add nothing once the
		// synced flag is set.
		int uploads = SERVER.orderSyncs().size();
		runSync();
		assertEquals(uploads, SERVER.orderSyncs().size());
	}

	@Test
	public void mainActivityUploadsTheShareCount() throws Exception {
		String phone = phone();
		HttpPoster.postJson(ApiUrls.userRegisterUrl,
				"phone_number=" + phone + "&password=pw&re_password=pw", app());
		// commit() writes the flag at once, before MainActivity reads the preferences during
		// setup.
		app().getSharedPreferences(ApplicationGlobalInfo.prefsName, 0).edit().putBoolean("first_laungh", false).commit();
		app().saveUserDial(phone);
		app().saveSendRecord(false);
		// Two shares are recorded locally, which is the count the server must receive.
		DataAccess.getInstance().updateShareRecord(phone, false);
		DataAccess.getInstance().updateShareRecord(phone, false);
		// MainActivity uploads only after 00:59
		TimeZone zone = TimeZone.getDefault();
		// Only when the local hour is 0 is the default zone swapped for GMT+02:00, and only during
		// setup; finally restores the machine's zone for the other tests.
		if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0)
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
		} finally {
			TimeZone.setDefault(zone);
		}
		// The upload runs off the main thread and sets the sent flag when it finishes; the server
		// then holds 2 and the local count is back to 0.
		waitFor(() -> app().isSendRecord());
		assertEquals(2, SERVER.shareCount(phone));
		assertEquals(0, DataAccess.getInstance().getShareCount(phone));
	}

	@Test
	public void subscriptionPushUpdatesStateAndNewsTab() throws Exception {
		app().getSharedPreferences(ApplicationGlobalInfo.prefsName, 0).edit().putBoolean("first_laungh", false).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		newsLoaded(); // the news list's reply sets the login state too: let it come first
		push("subscribed", "订购成功");
		assertTrue(app().isLoggedIn() && app().isSubscribed());
		// While subscribed, the edit button opens FavActivity; after the cancel message it opens
		// LoginActivity.
		assertEquals(FavActivity.class.getName(), openedByEditButton(main));
		push("canceled", "订购已取消");
		assertFalse(app().isSubscribed());
		assertEquals(LoginActivity.class.getName(), openedByEditButton(main));
		push("failed", "订购失败");
		// pending gives no toast, hence null, but shows a popup with its text and an SMS button.
		push("pending", null);
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		TextView info = (TextView) popup.getContentView().findViewById(R.id.smsinfo);
		assertEquals("您的订购尚未完成，请回复确认短信", info.getText().toString());
		// its 发短信 opens the SMS composer and closes the popup
		popup.getContentView().findViewById(R.id.popgoregister).performClick();
		assertFalse(popup.isShowing());
		assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void bootStartsRegularService() {
		// Clears earlier starts, so the check below sees only what this broadcast started.
		shadowOf(app()).clearStartedServices();
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast to the boot receiver.
		shadowOf(Looper.getMainLooper()).idle();
		// a news list still loading from an earlier test may start LoginService meanwhile
		assertTrue(shadowOf(app()).getAllStartedServices().stream()
				.anyMatch(i -> new Intent(app(), RegularService.class).filterEquals(i)));
	}

	// ---- helpers ----

	private static String phone() {
		// %04d pads the counter, so the first call gives 13700000001 and the next 13700000002.
		return String.format("1370000%04d", ++numbers);
	}

	private static void runSync() throws Exception {
		// create() and startCommand(0, 1) run the service as a start would; its work is over once
		// it calls stopSelf, which waitFor polls for.
		ServiceController<MMSynService> sync = Robolectric.buildService(MMSynService.class).create().startCommand(0, 1);
		waitFor(() -> shadowOf(sync.get()).isStoppedBySelf());
	}

	/** The broadcast the push service sends; the receiver toasts (or not) and then the news tab refreshes. */
	private static void push(String message, String toast) {
		// Reset first, so a toast left by an earlier step cannot pass for this one.
		ShadowToast.reset();
		app().sendBroadcast(new Intent(PUSH).putExtra("message", message));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static String openedByEditButton(MainActivity main) {
		// Drains the activities started earlier, so the read after the click returns the one the
		// click started.
		while (shadowOf(main).getNextStartedActivity() != null)
			;
		main.findViewById(R.id.editImage).performClick();
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}
}
