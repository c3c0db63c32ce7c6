/*
 * Runs purchase steps on the thread whose Looper it was built on, chosen by message code: 100
 * initialises the SDK, while 101, 102 and 103 order, unsubscribe or query the manager's stored
 * product, passing the manager's own activity and listener.
 */
package com.evrovia.assistant.view.login;

import android.os.Handler;
import android.os.Message;

class ActionHandler extends Handler {
	final PurchaseManager manager;

	ActionHandler(PurchaseManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {

		case 100: {
			manager.initPurchase();
			break;
		}
		case 101: {
			manager.orderProduct(manager.activity, manager.productCode,
					manager.listener);
			break;
		}
		case 102: {
			manager.unsubscribeProduct(manager.activity, manager.productCode,
					manager.listener);
			break;
		}
		case 103: {
			manager.queryProduct(manager.activity, manager.productCode,
					manager.listener);
			break;
		}
		}
	}

}
