package com.evrovia.assistant.view.login;

/**
 * Told by PurchaseManager's StatusHandler when the bill is paid.
 */
interface PurchaseCallback {
	void onPaid();
}
