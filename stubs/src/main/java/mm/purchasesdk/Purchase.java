// Stand-in for the carrier billing SDK (mm.purchasesdk.Purchase): no carrier is reached. init
// succeeds; order, query and unsubscribe answer CODE_NOT_PAID, unless a test's own call to
// setPaidForTest(true) makes them answer CODE_OK. Every result is posted to the main looper.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Purchase {
	/** Init done; or the product is paid, ordered or unsubscribed. */
	public static final String CODE_OK = "0";
	/** Nothing was paid, or the product is not ordered. */
	public static final String CODE_NOT_PAID = "1";
	/** Keys of the result map: the product's pay code, and the order and trade ids of a payment. */
	public static final String KEY_PAY_CODE = "payCode";
	public static final String KEY_ORDER_ID = "orderId";
	public static final String KEY_TRADE_ID = "tradeId";

	private static final Purchase instance = new Purchase();
	private static volatile boolean paid;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private Purchase() {
	}

	public static Purchase getInstance() {
		return instance;
	}

	/** For tests only: whether order, query and unsubscribe answer paid. */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	/** The stand-in has no carrier service to identify the app to. */
	public void setAppInfo(String appId, String appKey) {
	}

	/** The stand-in answers without a network, so it has nothing to time out. */
	public void setTimeout(int connectTimeout, int readTimeout) {
	}

	/** The stand-in keeps no cache. */
	public void clearCache(Context context) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(CODE_OK);
			}
		});
	}

	public void order(Context context, String payCode, final OnPurchaseListener listener) {
		final boolean ok = paid;
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put(KEY_PAY_CODE, payCode);
		if (ok) {
			result.put(KEY_ORDER_ID, UUID.randomUUID().toString());
			result.put(KEY_TRADE_ID, UUID.randomUUID().toString());
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(ok ? CODE_OK : CODE_NOT_PAID, result);
			}
		});
	}

	public void query(Context context, String payCode, final OnPurchaseListener listener) {
		final boolean ok = paid;
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put(KEY_PAY_CODE, payCode);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryFinish(ok ? CODE_OK : CODE_NOT_PAID, result);
			}
		});
	}

	public void unsubscribe(Context context, String payCode, final OnPurchaseListener listener) {
		final boolean ok = paid;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onUnsubscribeFinish(ok ? CODE_OK : CODE_NOT_PAID);
			}
		});
	}
}
