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
	
	}

	@Override
	public void onInitFinish(String arg0) {
	
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onQueryFinish(String arg0, HashMap arg1) {
		
	}

	@Override
	public void onUnsubscribeFinish(String arg0) {
	
	}

}
