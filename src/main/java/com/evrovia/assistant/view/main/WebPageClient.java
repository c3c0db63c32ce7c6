/*
 * WebView client for MyWebViewActivity that keeps navigation inside the activity's webView and
 * shows one progress dialog per page load. That dialog lives in the activity's progressDialog
 * field. onPageStarted replaces it, and onPageFinished and onReceivedError dismiss it; the error
 * path also shows a toast.
 */
package com.evrovia.assistant.view.main;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebPageClient extends WebViewClient {
	final MyWebViewActivity webActivity;

	WebPageClient(MyWebViewActivity activity) {
		this.webActivity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads into the activity's webView rather than the view argument. Returning true tells
		// WebView that this client has handled the URL.
		webActivity.webView.loadUrl(url);
		return true;	// 在当前webview中显示
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// a redirect or a new link starts a page before the last one finished
		if (webActivity.progressDialog != null) {
			webActivity.progressDialog.dismiss();
		}
		webActivity.progressDialog = new ProgressDialog(webActivity);
		webActivity.progressDialog.setMessage("正在获取数据");
		webActivity.progressDialog.show();
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Relies on onPageStarted having assigned progressDialog for this load.
		webActivity.progressDialog.dismiss();
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		webActivity.progressDialog.dismiss();
		Toast.makeText(webActivity, "加载失败，请检查网络!", Toast.LENGTH_LONG).show();
	}
}
