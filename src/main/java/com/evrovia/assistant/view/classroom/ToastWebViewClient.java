package com.evrovia.assistant.view.classroom;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class ToastWebViewClient extends WebViewClient {
	final ClassInfoDetailAct activity;

	ToastWebViewClient(ClassInfoDetailAct classInfoDetailAct) {
		activity=classInfoDetailAct;
	}

	/**
	 * Shows the tapped URL in a toast, then falls back to the default handling.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Toast.makeText(activity.getApplicationContext(), url, Toast.LENGTH_SHORT).show();
		return super.shouldOverrideUrlLoading(view, url);
	}

}
