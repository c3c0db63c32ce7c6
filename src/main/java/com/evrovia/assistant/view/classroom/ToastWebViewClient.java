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
	 * Shows the tapped URL in a toast, then falls back to the default handling. A duration of 0
	 * equals Toast.LENGTH_SHORT.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Toast.makeText(activity.getApplicationContext(), url, 0).show();
		return super.shouldOverrideUrlLoading(view, url);
	}

}
