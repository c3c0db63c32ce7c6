/*
 * Exercises OrderActivity, reached from the My tab's business row, through form checks,
 * registration, the payment-choice popups and MM payment. submit clears the toast record before
 * each click, so every check sees only the toast from that click. Tests move between states by
 * changing the number's status on SERVER, and they turn MM payment on with Purchase.setPaidForTest
 * inside try/finally. The paid path is followed into MMSynService and LoginService to check that
 * the stored record leads to a subscribed login.
 */
package com.evrovia.assistant.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovia.assistant.AppTestBase;
import com.evrovia.assistant.R;
import com.evrovia.assistant.service.LoginService;
import com.evrovia.assistant.service.MMSynService;
import com.evrovia.assistant.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mm.purchasesdk.Purchase;

public class OrderActivityTest extends AppTestBase {

	/**
	 * Counter behind phone(); it only grows within one run, so each call gives a number no earlier
	 * test used.
	 */
	private static int numbers;

	@Test
	public void submitChecksInputThenRegistersAndOffersPayment() throws Exception {
		OrderActivity order = openOrder();
		ConnectivityManager cm = (ConnectivityManager) order.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline, even an empty form gets the network toast first.
		assertEquals("请打开网络连接！", submit(order, "", "", ""));
		shadowOf(cm).setActiveNetworkInfo(network);
		assertEquals("请输入手机号", submit(order, "", "", ""));
		// Four digits are refused as a malformed number.
		assertEquals("请输入正确的手机号", submit(order, "1234", "", ""));
		String phone = phone();
		assertEquals("请输入密码", submit(order, phone, "", ""));
		assertEquals("请再次输入密码", submit(order, phone, "pw", ""));
		assertEquals("两次输入的密码不一致", submit(order, phone, "pw", "px"));

		submit(order, phone, "pw", "pw");
		// A valid submit first shows a progress dialog with the ordering message.
		assertEquals("订购中，请稍后……", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		// Registration is complete once the payment-choice popup, holding the SMS option, appears.
		waitFor(() -> popup() != null && popup().getContentView().findViewById(R.id.popsms) != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The number is stored under "num" in the "preference" file as well as in the app's user
		// state.
		assertEquals(phone, order.getSharedPreferences("preference", 0).getString("num", null));
		assertEquals(phone, app().getUserDial());
	}

	@Test
	public void knownNumbersGetTheServersAnswer() throws Exception {
		OrderActivity order = openOrder();
		String phone = phone();
		registerNew(order, phone);
		// registered, not subscribed: the payment choices again
		submitAndWait(order, phone, "pw", "此号码已注册，请选择订购");
		assertTrue(popup().getContentView().findViewById(R.id.popmm) != null);
		// a wrong password, even one that starts with the right one and a form character
		submitAndWait(order, phone, "pw&bad", "该号码已注册 ");
		SERVER.setSubStatus(phone, "pending");
		// A "pending" status gets its own toast and a popup explaining the pending order.
		submitAndWait(order, phone, "pw", "该号码的订购正在处理中 ");
		assertEquals("您还没有成功订购此业务，请在收到移动询问是否订购短信24小时内回复“确认订购”字样，完成订购流程。",
				((TextView) popup().getContentView().findViewById(R.id.msgpopinfo)).getText().toString());
		SERVER.setSubStatus(phone, "subscribed");
		submitAndWait(order, phone, "pw", "该号码已订购 ");
		// A "subscribed" answer also sets the app's subscribed flag.
		assertTrue(app().isSubscribed());

		// A new screen built from the same intent must show the submit button as already ordered.
		order = Robolectric.buildActivity(OrderActivity.class, order.getIntent()).setup().get();
		Button submit = (Button) order.findViewById(R.id.submit);
		assertEquals("已经订购", submit.getText().toString());
		// The dialog record is cleared so the null check below proves the click opened no dialog.
		ShadowDialog.reset();
		submit.performClick();
		assertEquals("您已经订购此业务", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void smsPaymentOpensComposerAndCloses() throws Exception {
		OrderActivity order = openOrder();
		registerNew(order, phone());
		popup().getContentView().findViewById(R.id.popsms).performClick();
		// The SMS choice starts a SENDTO intent to the shown address with a fixed body, and the
		// order screen finishes.
		Intent sms = shadowOf(order).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:1065000000", sms.getDataString());
		assertEquals("8/S", sms.getStringExtra("sms_body"));
		assertTrue(order.isFinishing());
	}

	@Test
	public void mmPaymentUnpaidLeavesSubscriptionOff() throws Exception {
		OrderActivity order = openOrder();
		registerNew(order, phone());
		payByMm(order, R.id.yearTextView);
		Dialog progress = ShadowDialog.getLatestDialog();
		// shown by PurchaseManager, closed by StatusHandler when the stand-in has answered
		assertEquals("正在为您支付...", shadowOf((ProgressDialog) progress).getMessage());
		// With payment left off, the test waits for the payment dialog to close.
		waitFor(() -> !progress.isShowing());
		assertFalse(app().isSubscribed());
		// An unpaid attempt stores no MM data and leaves the subscription off.
		assertEquals("", app().getMmData());
	}

	@Test
	public void paidOrderStoresSyncValueAndStartsSync() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setTime(1577966400000L); // 2020-01-02 12:00 UTC
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// The last known GPS fix gives the date that appears as 20200102 in the stored value.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		OrderActivity order = openOrder();
		String phone = phone();
		registerNew(order, phone);
		// Services started during setup are cleared, so the next started service is the one that
		// payment starts.
		shadowOf(app()).clearStartedServices();
		Purchase.setPaidForTest(true);
		try {
			payByMm(order, R.id.quarterTextView);
			waitFor(() -> app().getMmData().length() > 0);
		} finally {
			// Paid mode is switched off in finally so later tests run unpaid even if waiting
			// fails.
			Purchase.setPaidForTest(false);
		}
		// The quarterly period appears as 3, between the number and the date, in the stored value.
		assertTrue(app().getMmData().startsWith("value=" + phone + "_3_20200102&token="));
		// The record is stored but not yet uploaded.
		assertFalse(app().isMmSyn());
		assertEquals(MMSynService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		// the screen closes and tells the news tab
		assertTrue(order.isFinishing());
		assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "load_over".equals(i.getAction())));

		// the record is uploaded; the next start's log-in with the stored number answers subscribed
		Robolectric.buildService(MMSynService.class).create().startCommand(0, 1);
		waitFor(() -> app().isMmSyn());
		Robolectric.buildService(LoginService.class, new Intent(app(), LoginService.class)).create().startCommand(0, 1);
		// LoginService uses the number saved at registration, and the test waits for the
		// subscribed flag it sets.
		waitFor(() -> app().isSubscribed());
	}

	/** The screen's MM pay button orders the monthly product (it used to unsubscribe it). */
	@Test
	public void mmPayButtonOrdersMonthly() throws Exception {
		OrderActivity order = openOrder();
		Purchase.setPaidForTest(true);
		try {
			order.findViewById(R.id.mmPayButton).performClick();
			waitFor(() -> app().getMmData().length() > 0);
		} finally {
			Purchase.setPaidForTest(false);
		}
		// No number was registered here, so the value has an empty number part before the monthly
		// period 1.
		assertTrue(app().getMmData().startsWith("value=_1_"));
	}

	// ---- helpers ----

	private static String phone() {
		// The first call returns "13800000001"; %04d keeps 11 digits up to 9999 calls.
		return String.format("1380000%04d", ++numbers);
	}

	/** The My tab's business row opens the order screen (once the news list has set the login state). */
	private static OrderActivity openOrder() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		newsLoaded();
		main.findViewById(R.id.img_tab_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ll_business).performClick();
		Intent next;
		// Activities the main screen started earlier are skipped until the OrderActivity intent is
		// found.
		do {
			next = shadowOf(main).getNextStartedActivity();
		} while (!next.getComponent().getClassName().equals(OrderActivity.class.getName()));
		return Robolectric.buildActivity(OrderActivity.class, next).setup().get();
	}

	private static PopupWindow popup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	private static String submit(Activity order, String phone, String password, String again) {
		((EditText) order.findViewById(R.id.userdial)).setText(phone);
		((EditText) order.findViewById(R.id.userpass)).setText(password);
		((EditText) order.findViewById(R.id.userpassre)).setText(again);
		ShadowToast.reset();
		order.findViewById(R.id.submit).performClick();
		// Null when the click raised no toast.
		return ShadowToast.getTextOfLatestToast();
	}

	private static void submitAndWait(Activity order, String phone, String password, String toast) throws Exception {
		submit(order, phone, password, password);
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void registerNew(Activity order, String phone) throws Exception {
		PopupWindow before = popup();
		submit(order, phone, "pw", "pw");
		// A changed popup marks the reply to registration, whether it is a new account or an
		// existing one.
		waitFor(() -> popup() != before);
	}

	/** From the "choose how to pay" popup: MM, then the period. */
	private static void payByMm(Activity order, int period) {
		popup().getContentView().findViewById(R.id.popmm).performClick();
		View chooser = popup().getContentView();
		// The first click replaces the popup with the period chooser, so the content view is read
		// again before the period is picked.
		chooser.findViewById(period).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
