package com.evrovia.assistant.view.login;

import android.os.Handler;
import android.os.Message;

import mm.purchasesdk.Purchase;

/**
 * Codes 104 to 107 each close the payment progress dialog. A good init (104) runs the action asked
 * for (101 order, 102 unsubscribe, 103 query); a paid bill (105) is told to the callback. Other
 * codes do nothing.
 */
class StatusHandler extends Handler {
	private static final int CODE_OK = Integer.parseInt(Purchase.CODE_OK);
	final PurchaseManager manager;

	StatusHandler(PurchaseManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {

		case 104: {
			manager.dismissProgress();
			int resultCode = msg.arg1;
			if (resultCode == CODE_OK) {
				manager.actionHandler.sendEmptyMessage(100 + manager.payType);
			}
			break;
		}

		case 105: {
			manager.dismissProgress();
			int resultCode = msg.arg1;
			if (resultCode == CODE_OK) {
				manager.callback.onPaid();
			}
			break;
		}

		case 106: {
			manager.dismissProgress();
			int resultCode = msg.arg1;
			break;
		}
		case 107: {
			manager.dismissProgress();
			int resultCode = msg.arg1;
			break;
		}

		}
	}
}
