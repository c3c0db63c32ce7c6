/*
 * Turns the purchase SDK's callbacks into Handler messages. Each of the four result callbacks
 * posts its own what code (104 init, 105 billing, 106 query, 107 unsubscribe), with the SDK's
 * result string parsed into arg1. The before and after download and apply hooks do nothing.
 */
package com.evrovia.assistant.view.login;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class IapPurchaseListener implements OnPurchaseListener {

	private final String tag = "IAPListener";

	private Activity activity;

	private Handler handler;

	public IapPurchaseListener(Activity activity, Handler handler) {
		this.activity = activity;

		this.handler = handler;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onBillingFinish(String arg0, HashMap arg1) {
		report(105, arg0);
	}

	@Override
	public void onInitFinish(String arg0) {
		report(104, arg0);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onQueryFinish(String arg0, HashMap arg1) {
		report(106, arg0);
	}

	@Override
	public void onUnsubscribeFinish(String arg0) {
		report(107, arg0);
	}

	/** Hands a result on to StatusHandler, the SDK's result code in arg1. */
	private void report(int what, String code) {
		// Integer.parseInt throws NumberFormatException on a non-numeric code, so no message is
		// sent in that case; arg2 is always 0.
		handler.obtainMessage(what, Integer.parseInt(code), 0).sendToTarget();
	}

}
