/*
 * Shows a web page whose URL and title come from the launching intent's extras, and shows the
 * title bar unless the title is the literal "No". onCreate reads the extras, wires the back icon,
 * then finds the WebView, configures it and loads the page.
 */
package com.evrovia.assistant.view.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovia.assistant.R;

public class MyWebViewActivity extends Activity {

	WebView webView;

	ProgressDialog progressDialog;

	private String url;

	private String title; // title bar title

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebSettings() {
		WebSettings webSettings = webView.getSettings();

		// JavaScript, DOM storage and databases are on, and file and content URLs may load, but
		// file pages cannot read other files or reach other origins.
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		// 以概览模式加载页面
		webSettings.setLoadWithOverviewMode(true);
		// Skips the cache, so each load goes to the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); 
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

		webSettings.setDefaultTextEncodingName("UTF-8"); 

		webSettings.setUseWideViewPort(true);

		webSettings.setPluginState(WebSettings.PluginState.ON); 

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		loadPage();
	}

	private void loadPage() {
		// Uses the stock WebChromeClient, and a WebPageClient that is given this activity.
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebPageClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置隐藏标题,这句代码要放在setContentView之前，否则无效
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_webview);

		// Requires extras with a WebViewTitle: a missing bundle or title throws a
		// NullPointerException here.
		Bundle data = getIntent().getExtras();
		url = data.getString("WebViewUrl");
		title = data.getString("WebViewTitle");
		if (!title.equals("No")) {
			findViewById(R.id.rl_title_bar).setVisibility(View.VISIBLE);
		}
		ImageView backImg = (ImageView) findViewById(R.id.backImage);
		backImg.setOnClickListener(new WebViewBackListener(this));

		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText(title);

		// Must be found before initWebSettings, which configures it and loads the URL.
		webView = (WebView) findViewById(R.id.web_view);

		initWebSettings();

	}
}
