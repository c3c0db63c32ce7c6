/*
 * Drives the account screens through Robolectric: registration, login from the My tab, password
 * reset and change, profile editing, and the background LoginService. Most tests register a fresh
 * number from newPhone with SERVER from AppTestBase, so accounts do not collide between tests.
 * Each test then acts only through views and checks toasts, saved app state, started intents and
 * broadcasts. Input checks that answer at once are asserted straight after the click, while
 * results that follow a server reply are checked through waitFor. The private helpers type into
 * fields, pick started intents and broadcasts out of Robolectric's records, and tap views by their
 * visible label.
 */
package com.evrovia.assistant.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovia.assistant.AppTestBase;
import com.evrovia.assistant.R;
import com.evrovia.assistant.service.LoginService;
import com.evrovia.assistant.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

public class AccountTest extends AppTestBase {

	/**
	 * Counter behind newPhone, started at a random value in 0..79999999 so different runs begin at
	 * different numbers.
	 */
	private static int next = new Random().nextInt(80000000);

	private static String newPhone() {
		// With next = 5 this returns "137" + 10000005 = "13710000005", then next becomes 6. The
		// sum stays eight digits, giving an 11-digit number, as long as next stays below 90000000.
		return "137" + (10000000 + next++);
	}

	@Test
	public void registerChecksInputOfflineAndBack() throws Exception {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The live network info is kept so it can be restored after the offline check.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// All three inputs are otherwise acceptable, so the no-network toast is the only check
		// that can fire here.
		assertRegisterToast(a, "13700000000", "a", "a", "请打开网络连接！");
		shadowOf(cm).setActiveNetworkInfo(online);
		// A phone field holding only a space must get the same toast as an empty one.
		assertRegisterToast(a, " ", "a", "a", "请输入手机号");
		// Eleven digits starting with 2 must be refused as a malformed number.
		assertRegisterToast(a, "23700000000", "a", "a", "请输入正确的手机号");
		assertRegisterToast(a, "13700000000", "", "a", "请输入密码");
		assertRegisterToast(a, "13700000000", "a", "", "请再次输入密码");
		assertRegisterToast(a, "13700000000", "a", "b", "两次输入的密码不一致");
		// None of the rejected submits may have opened a progress dialog.
		assertNull(a.progressDialog);
		// The back control is found by its "返回" label, because click walks the decor view for a
		// TextView with that text.
		click(a.getWindow().getDecorView(), "返回");
		assertEquals(1, shadowOf(a).getResultCode());
		// The default here is true, so this only passes when the extra is present and false.
		assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("canuse", true));
		assertTrue(a.isFinishing());
	}

	@Test
	public void registerSavesAccountAndOffersLogin() throws Exception {
		String phone = newPhone();
		// a password with the form's own characters reaches the server whole
		RegisterActivity a = register(phone, "p&w=1%+");
		// The password must come back unchanged from both the local store and the server.
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(phone, app().getUserDial());
		assertEquals("p&w=1%+", app().getUserPassword());
		assertEquals("p&w=1%+", SERVER.password(phone));
		View pop = popup().getContentView();
		// The success popup hides its exit button, leaving only the button that leads to login.
		assertEquals(View.GONE, pop.findViewById(R.id.popexit).getVisibility());
		pop.findViewById(R.id.msgpopbutton).performClick();
		// started drains the started-activity queue up to the LoginActivity intent, whose "dial"
		// extra must carry the new number.
		Intent login = started(a, LoginActivity.class);
		assertEquals(phone, login.getStringExtra("dial"));
		assertTrue(a.isFinishing());
		// The login screen is built from that intent so it sees the extra and prefills the number
		// field.
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		assertEquals(phone, text(l, R.id.userdial));
		submitLogin(l, phone, "p&w=1%+");
		waitFor(l::isFinishing);
	}

	@Test
	public void registerExistingPhoneOffersLoginOrForgot() throws Exception {
		String phone = newPhone();
		register(phone, "pw1");
		// A second registration of the same number with another password must open a different
		// popup offering login or password recovery.
		RegisterActivity a = register(phone, "other");
		View pop = popup().getContentView();
		TextView login = (TextView) pop.findViewById(R.id.msgpopbuttonbak);
		assertEquals(View.VISIBLE, login.getVisibility());
		assertEquals("我要登录", login.getText().toString());
		pop.findViewById(R.id.msgpopbutton).performClick();
		// The main button leads to ForgetPwdActivity with find = 1, and the register screen
		// closes.
		assertEquals(1, started(a, ForgetPwdActivity.class).getIntExtra("find", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void loginFromMyTabSavesStateAndRefreshesHeader() throws Exception {
		String phone = newPhone();
		register(phone, "pw1");
		SERVER.setSubStatus(phone, "subscribed");
		// Blank saved credentials make the main screen start logged out, so the header tap below
		// opens the login screen.
		app().saveUserDial("");
		app().saveUserPassword("");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		newsLoaded(); // the news list's reply sets the login state first
		main.findViewById(R.id.img_tab_my).performClick();
		// Idling lets the tab switch finish before the header is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.tv_title).performClick();
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class, started(main, LoginActivity.class))
				.setup().get();
		submitLogin(l, phone, "wrong");
		// The expected toast ends in a space and is compared exactly.
		waitFor(() -> "密码错误 ".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login must neither set the login state nor close the screen.
		assertFalse(app().isLoggedIn() || l.isFinishing());
		submitLogin(l, phone, "pw1");
		waitFor(l::isFinishing);
		// After the right password the app holds both the login and the subscription state that
		// SERVER was given.
		assertTrue(app().isLoggedIn() && app().isSubscribed());
		assertEquals(phone, app().getUserDial());
		assertEquals("pw1", app().getUserPassword());
		// A "load_over" broadcast must have been sent, and the header on the still-open main
		// screen must show the number.
		assertTrue(broadcast("load_over"));
		waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(phone, text(main, R.id.tv_title));
	}

	@Test
	public void forgottenPasswordResetsWithCode() throws Exception {
		String phone = newPhone();
		register(phone, "pw1");
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
		l.findViewById(R.id.forget_pwd).performClick();
		ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class, started(l, ForgetPwdActivity.class))
				.setup().get();
		type(f, R.id.userdial, phone);
		f.codeButton.performClick();
		// The pattern matches only countdown labels from 50 to 59 seconds, such as "重新获取(59秒)", so
		// it checks that a countdown started without fixing its exact value.
		waitFor(() -> f.codeButton.getText().toString().matches("重新获取\\(5\\d秒\\)"));
		assertFalse(f.codeButton.isClickable());
		// Idling the main looper for 61 seconds runs the countdown to its end, which restores the
		// label and clickability.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", f.codeButton.getText().toString());
		assertTrue(f.codeButton.isClickable());
		String code = SERVER.lastCaptcha(phone);
		// A wrong code is chosen so it can never equal the real one: "111111" when the real code
		// is "000000", otherwise "000000".
		type(f, R.id.checkcode, code.equals("000000") ? "111111" : "000000");
		type(f, R.id.newpwd, "p&w=2%+");
		type(f, R.id.confirmpwd, "p&w=2%+");
		f.findViewById(R.id.submit).performClick();
		waitFor(() -> "验证码错误 ".equals(ShadowToast.getTextOfLatestToast()));
		type(f, R.id.checkcode, code);
		f.findViewById(R.id.submit).performClick();
		// On success the screen shows a tip view rather than a toast.
		waitFor(() -> f.tipView.getVisibility() == View.VISIBLE);
		assertEquals("您已经成功修改密码", f.tipView.getText().toString());
		assertEquals("p&w=2%+", SERVER.password(phone));
		// The new password, with form characters, must work for a fresh login.
		assertTrue(login(phone, "p&w=2%+").isFinishing());
	}

	@Test
	public void changePasswordFromMyData() throws Exception {
		String phone = newPhone();
		register(phone, "pw1");
		login(phone, "pw1");
		MyDataActivity d = Robolectric.buildActivity(MyDataActivity.class).setup().get();
		d.findViewById(R.id.modify_tv).performClick();
		ModifyActivity m = Robolectric.buildActivity(ModifyActivity.class, started(d, ModifyActivity.class))
				.setup().get();
		type(m, R.id.oldpwd, "bad");
		type(m, R.id.newpwd, "p&w=3%+");
		type(m, R.id.confirmpwd, "p&w=3%+");
		m.findViewById(R.id.submit).performClick();
		// A wrong old password is refused with the server's reason, ending in a space.
		waitFor(() -> "原密码错误 ".equals(ShadowToast.getTextOfLatestToast()));
		type(m, R.id.oldpwd, "pw1");
		m.findViewById(R.id.submit).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The three fields are joined, so an empty result means every field was cleared after
		// success.
		assertEquals("", text(m, R.id.oldpwd) + text(m, R.id.newpwd) + text(m, R.id.confirmpwd));
		assertEquals("p&w=3%+", SERVER.password(phone));
		assertTrue(login(phone, "p&w=3%+").isFinishing());
	}

	@Test
	public void myDataPicksDateAndGenderAndSaves() throws Exception {
		String phone = newPhone();
		register(phone, "pw1");
		login(phone, "pw1");
		MyDataActivity d = Robolectric.buildActivity(MyDataActivity.class).setup().get();
		assertEquals(phone, text(d, R.id.userdial));
		// The birth field reacts to a touch-down event, not to a click, so a raw ACTION_DOWN opens
		// the picker.
		d.findViewById(R.id.userbirth).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument is zero-based, so 2 means March and the field shows "2001-03-05".
		picker.updateDate(2001, 2, 5);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2001-03-05", text(d, R.id.userbirth));
		d.findViewById(R.id.female).performClick();
		int white = d.getResources().getColor(R.color.white);
		// The chosen gender shows its text in white.
		assertEquals(white, ((TextView) d.findViewById(R.id.female)).getCurrentTextColor());
		click(d.getWindow().getDecorView(), "确定");
		// The save must both toast success and send a "mydata" broadcast.
		waitFor(() -> "信息修改成功".equals(ShadowToast.getTextOfLatestToast()) && broadcast("mydata"));
		// A new instance of the screen must read back the saved date and gender.
		MyDataActivity again = Robolectric.buildActivity(MyDataActivity.class).setup().get();
		assertEquals("2001-03-05", text(again, R.id.userbirth));
		assertEquals(white, ((TextView) again.findViewById(R.id.female)).getCurrentTextColor());
		// a rejected update shows the server's reason
		app().saveCookie("");
		click(again.getWindow().getDecorView(), "确定");
		waitFor(() -> "请先登录 ".equals(ShadowToast.getTextOfLatestToast()));
		ConnectivityManager cm = (ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connectivity is a system service, so clearing it through the first screen's manager also
		// takes the second screen offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(again.getWindow().getDecorView(), "确定");
		// Offline saving answers at once, so this toast is asserted without waiting.
		assertEquals("未连接网络，信息已保存到手机！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myDataDetailShowsServerProfile() throws Exception {
		String phone = newPhone();
		register(phone, "pw1");
		login(phone, "pw1");
		MyDataActivity d = Robolectric.buildActivity(MyDataActivity.class).setup().get();
		d.findViewById(R.id.female).performClick();
		// Only gender is changed before saving; the birth date goes out as the form held it.
		click(d.getWindow().getDecorView(), "确定");
		waitFor(() -> "信息修改成功".equals(ShadowToast.getTextOfLatestToast()));
		MyDataDetailActivity detail = Robolectric.buildActivity(MyDataDetailActivity.class).setup().get();
		// The detail screen fills its fields from a server fetch, so the test waits for the gender
		// text to appear.
		waitFor(() -> "女".equals(detail.sexText.getText().toString()));
		assertEquals("1989-02-03", detail.birthText.getText().toString());
		assertEquals(phone, text(detail, R.id.loginname_tv));
		app().saveCookie("");
		Robolectric.buildActivity(MyDataDetailActivity.class).setup();
		// With no cookie the fetch fails and the screen reports it by toast.
		waitFor(() -> "获取信息失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newsLoadRunsBackgroundLogin() throws Exception {
		String phone = newPhone();
		register(phone, "p&w=1%+");
		SERVER.setSubStatus(phone, "pending");
		Robolectric.buildActivity(MainActivity.class).setup();
		// newsLoaded comes before the service runs, as in the other tests, so the news list's
		// reply has set the login state first.
		newsLoaded();
		runLoginService(new Intent(app(), LoginService.class));
		waitFor(() -> broadcast("login_over"));
		// A successful background login broadcasts "login_over" without an "error" extra.
		assertFalse(lastBroadcast("login_over").hasExtra("error"));
		// A "pending" status must set the pending flag and leave the subscribed flag off.
		assertTrue(app().isLoggedIn() && app().isPending() && !app().isSubscribed());
	}

	@Test
	public void backgroundLoginFailsOrSkips() throws Exception {
		runLoginService(new Intent(app(), LoginService.class));
		// With no stored account the service stops without broadcasting "login_over".
		assertFalse(broadcast("login_over"));
		String phone = newPhone();
		register(phone, "pw1");
		app().saveIfLogin(true);
		// The saved login flag with a stale password makes the background login try and fail.
		app().saveUserPassword("stale");
		runLoginService(new Intent(app(), LoginService.class));
		waitFor(() -> broadcast("login_over"));
		// The failure broadcast carries the server's reason in "error", and the login state is
		// cleared.
		assertEquals("密码错误 ", lastBroadcast("login_over").getStringExtra("error"));
		assertFalse(app().isLoggedIn());
	}

	// ---- helpers ----

	private void assertRegisterToast(RegisterActivity a, String phone, String pw, String again, String toast) {
		submitRegister(a, phone, pw, again);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private void submitRegister(RegisterActivity a, String phone, String pw, String again) {
		// Typing replaces each field's whole text, so one activity can be reused for several
		// submits.
		type(a, R.id.userdial, phone);
		type(a, R.id.userpass, pw);
		type(a, R.id.userpassre, again);
		a.findViewById(R.id.submit).performClick();
	}

	private RegisterActivity register(String phone, String pw) throws Exception {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The popup present before the submit is noted, so one left over from an earlier
		// registration is not taken as this one's reply.
		PopupWindow before = popup();
		submitRegister(a, phone, pw, pw);
		waitFor(() -> popup() != before && popup().isShowing());
		return a;
	}

	private LoginActivity login(String phone, String pw) throws Exception {
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// login waits until the login screen finishes, which the tests treat as a successful
		// login.
		submitLogin(l, phone, pw);
		waitFor(l::isFinishing);
		return l;
	}

	private void submitLogin(LoginActivity l, String phone, String pw) {
		type(l, R.id.userdial, phone);
		type(l, R.id.userpass, pw);
		l.findViewById(R.id.submit).performClick();
	}

	private void runLoginService(Intent intent) throws Exception {
		// startCommand(0, 1) passes no flags and start id 1, and the helper returns only after the
		// service has called stopSelf.
		LoginService s = Robolectric.buildService(LoginService.class, intent).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(s).isStoppedBySelf());
	}

	private static PopupWindow popup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	private static Intent started(Activity from, Class<?> screen) {
		// Intents for other screens are taken off the queue and dropped while searching, so a
		// later call will not see them again.
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;) {
			if (i.getComponent().getClassName().equals(screen.getName()))
				return i;
		}
		// If the queue runs out without a match, the test fails with the screen's simple name.
		throw new AssertionError(screen.getSimpleName() + " not started");
	}

	private static boolean broadcast(String action) {
		return lastBroadcast(action) != null;
	}

	private static Intent lastBroadcast(String action) {
		Intent found = null;
		// Every recorded broadcast is scanned and the last one with the action is kept, so this
		// returns the newest match or null.
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			if (action.equals(i.getAction()))
				found = i;
		}
		return found;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		// The view is cast to TextView, so the id must name a TextView or a subclass such as
		// EditText.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view showing this text, as the layouts' onClick attributes are reached. */
	private static boolean click(View v, String label) {
		// The search is depth-first in child order, and the first TextView whose text equals the
		// label exactly is clicked.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString()))
			return v.performClick();
		// The loop condition also checks that v is a ViewGroup, so a leaf view that does not match
		// ends the search on that branch.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (click(((ViewGroup) v).getChildAt(i), label))
				return true;
		}
		// False means no view under v carries the label, and nothing was clicked.
		return false;
	}
}
