package com.evrovia.assistant.util;

/**
 * Callbacks of PurchaseHelper, the app's self-update (the name is historical). All of them arrive
 * on the main thread.
 */
public interface PurchaseCallback {

	void onStart();

	/**
	 * Download progress, 0 to 100.
	 */
	void onProgress(int progress);

	/**
	 * True when the server offers a newer version than the installed one.
	 */
	void onCheckResult(Boolean isSuccess, CharSequence msg);

	/**
	 * True when the new package has been downloaded and install() can run.
	 */
	void onDownloadResult(Boolean isSuccess, CharSequence msg);
}
