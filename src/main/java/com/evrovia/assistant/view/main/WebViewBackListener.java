/*
 * Back button handler for MyWebViewActivity. A click finishes the activity rather than stepping
 * back through the WebView history.
 */
package com.evrovia.assistant.view.main;

import android.view.View;

class WebViewBackListener implements View.OnClickListener {
	final MyWebViewActivity webActivity;

	WebViewBackListener (MyWebViewActivity activity) {
		this.webActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		webActivity.finish();
	}

}
