package com.evrovia.assistant.view.main;

import android.view.View;

class WebViewBackListener implements View.OnClickListener {
	final MyWebViewActivity webActivity;

	WebViewBackListener (MyWebViewActivity a) {
		this.webActivity = a;
	}
	
	@Override
	public void onClick(View v) {
		webActivity.finish();
	}

}
