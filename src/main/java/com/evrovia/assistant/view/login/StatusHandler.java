package com.evrovia.assistant.view.login;

import android.os.Handler;
import android.os.Message;

/**
 * Codes 104 to 107 each close the payment progress dialog. Other codes do nothing.
 */
class StatusHandler extends Handler {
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
			break;
		}

		case 105: {
			manager.dismissProgress();
			int resultCode = msg.arg1;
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
