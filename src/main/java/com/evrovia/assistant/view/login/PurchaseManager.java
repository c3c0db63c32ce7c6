/*
 * Drives in-app billing through the mm.purchasesdk Purchase singleton with two handlers:
 * ActionHandler makes SDK calls, and StatusHandler, passed to IapPurchaseListener, receives
 * results. Construction reads app id and key from resources and queues init (code 100). When init
 * reports CODE_OK (104), StatusHandler queues 100 + payType, so payType picks order, unsubscribe
 * or query, and a paid bill (105) reaches the callback. SDK failures show a toast and cancel the
 * progress dialog.
 */
package com.evrovia.assistant.view.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.evrovia.assistant.R;
import com.evrovia.assistant.category.SubscribeAction;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PurchaseManager {

	private String appId = "";
	private String appKey = "";
	private Purchase purchase;
	String productCode;
	/**
	 * Added to 100 to pick the action message, e.g. payType 1 gives 101, an order; 1 to 3 select
	 * an action, 0 would re-run init, and other values match no case.
	 */
	int payType = SubscribeAction.ORDER.getCode();
	IapPurchaseListener listener;
	Activity activity;
	private ProgressDialog progressDialog;
	PurchaseCallback callback;

	Handler actionHandler;
	private Handler statusHandler;

	public PurchaseManager(Activity activity, String productCode, int payType,
			PurchaseCallback callback) {
		this.activity = activity;
		this.productCode = productCode;
		this.payType = payType;
		this.callback = callback;

		appId = activity.getResources().getString(R.string.mm_appid);
		appKey = activity.getResources().getString(R.string.mm_appkey);

		// Handlers are built on the constructing thread, which therefore needs a Looper; every SDK
		// call then runs on that thread.
		initHandlers();

		// 100: initialize the purchase SDK
		actionHandler.sendEmptyMessage(100);
	}

	@SuppressLint("HandlerLeak")
	private void initHandlers() {
		actionHandler = new ActionHandler(this);
		statusHandler = new StatusHandler(this);
	}

	final void orderProduct(Activity activity, String productCode,
			OnPurchaseListener listener) {
		try {
			// purchase is set only in initPurchase, so this needs init first; StatusHandler queues
			// these actions only after a successful init.
			purchase.order(activity, productCode, listener);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.activity, "抱歉，当前支付方式不可使用，请选择其他支付方式",
					Toast.LENGTH_SHORT).show();
			this.dismissProgress();
		}
	}

	final void initPurchase() {
		// A new dialog is made on each init and kept so dismissProgress can close it when a status
		// message arrives.
		this.progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在为您支付...");

		purchase = Purchase.getInstance();
		listener = new IapPurchaseListener(activity, statusHandler);

		try {
			purchase.setAppInfo(appId, appKey);
			purchase.setTimeout(10 * 1000, 15 * 1000);
			// Shown before init so it covers the wait for the init result.
			progressDialog.show();
			purchase.init(activity, listener);
		} catch (Exception e) {
			try {
				// On init failure the SDK cache is cleared, with its own errors only logged,
				// before the dialog is closed.
				purchase.clearCache(activity);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			this.dismissProgress();
			Toast.makeText(activity, "抱歉，该设备不支持这种支付方式，请选择其他支付方式",
					Toast.LENGTH_SHORT).show();
		}
	}

	final void unsubscribeProduct(Activity activity, String productCode,
			OnPurchaseListener listener) {
		try {
			purchase.unsubscribe(activity, productCode, listener);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.activity, "抱歉，当前支付方式不可使用，请选择其他支付方式",
					Toast.LENGTH_SHORT).show();
			dismissProgress();
		}
	}

	/**
	 * Does nothing when no dialog exists or it is not showing; cancel also fires any cancel
	 * listener on the dialog.
	 */
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	protected void queryProduct(Activity activity, String productCode,
			OnPurchaseListener listener) {
		try {
			purchase.query(activity, productCode, listener);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "抱歉，当前支付方式不可使用，请选择其他支付方式",
					Toast.LENGTH_SHORT).show();
			this.dismissProgress();
		}
	}
}
