/*
 * Shows one ClassInfo item taken from the launching intent, rendering its HTML in a WebView after
 * relative image paths are rewritten to absolute ones. onCreate sets the layout before initViews
 * finds and wires the views, and only then does loadClassData fill them, so the views exist before
 * content is set. The share button depends on login state: a logged-in subscriber gets the
 * favorite icon and a SharePopup whose collection callback saves the item as a favorite, while
 * anyone else is sent to the login screen. Back finishes the activity.
 */
package com.evrovia.assistant.view.classroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.model.ClassInfo;
import com.evrovia.assistant.model.Profile;
import com.evrovia.assistant.util.DialogUtils;
import com.evrovia.assistant.util.TimeUtil;

public class ClassInfoDetailAct extends Activity implements
		View.OnClickListener,ShareCallback {
	private ImageView backButton;
	private ImageView shareButton;
	private TextView titleView;
	private WebView webView;
	private ClassInfo classInfo;
	private String imageBaseUrl;
	/**
	 * The relative prefix searched for in item HTML, and the path appended to the item's link to
	 * replace it.
	 */
	private String relativeImagePrefix="../../../media/picture/news_image";
	private String localImagePath="/media/picture/news_image";
	private String htmlContent;
	private ApplicationGlobalInfo globalInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.class_info_detail_act);
		globalInfo=(ApplicationGlobalInfo)this.getApplication();
		initViews();
		loadClassData();
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void loadHtml(String htmlContent){
		// The cache is cleared before each load so resources from an earlier page are not reused.
		webView.clearCache(true);
		String encoding="UTF-8";
		// With a null base URL, relative links in the HTML cannot resolve, which is why
		// loadClassData makes image paths absolute first.
		webView.loadDataWithBaseURL(null, htmlContent, "text/html", encoding, null);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		// Images load automatically only when isNoWifi is false; otherwise the page shows without
		// them.
		if(!globalInfo.isNoWifi()){
			webView.getSettings().setLoadsImagesAutomatically(true);
		}else{
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		// Each link tapped in the page is shown as a toast by ToastWebViewClient.
		webView.setWebViewClient(new ToastWebViewClient(this));
	}
	
	private void initViews(){
		titleView=(TextView)this.findViewById(R.id.titleText);
		webView=(WebView)this.findViewById(R.id.webView);
		backButton=(ImageView)this.findViewById(R.id.backImage);
		shareButton=(ImageView)this.findViewById(R.id.shareImage);
		setupShareButton();
		backButton.setOnClickListener(this);
	}

	private void loadClassData(){
		// The extra key must match the sender's spelling exactly. If the extra is missing,
		// classInfo is null and getHtmlLink() throws.
		classInfo=(ClassInfo)this.getIntent().getSerializableExtra("classDteail");
		imageBaseUrl=classInfo.getHtmlLink()+localImagePath;
		titleView.setText(classInfo.getTitle());
		htmlContent=classInfo.getContent();
		// Relative image paths are rewritten under the item's absolute base URL (getHtmlLink), e.g.
		// "http://host" turns "../../../media/picture/news_image" into
		// "http://host/media/picture/news_image".
		if(htmlContent.contains(relativeImagePrefix)){
			htmlContent=htmlContent.replaceAll(relativeImagePrefix, imageBaseUrl);
		}
		loadHtml(htmlContent);
	}
	
	/**
	 * The toast appears before the save runs, so it shows whichever branch below is taken.
	 */
	private void addToFavorites(){
		DialogUtils.showToast(this, "已加入收藏夹");
		Profile p=new Profile();
		p.setContent(htmlContent);
		p.setFid(classInfo.getFid());
		p.setTitle(classInfo.getTitle());
		p.setDateTime(TimeUtil.getCurrentTime());
		p.setImageUrl(classInfo.getImageUrl());
		p.setDegree(0);
		p.setHtmlLink(classInfo.getHtmlLink());
		p.setDegree(classInfo.getDegree());
		p.setSummary(classInfo.getDescription());
		// Favorites are keyed by fid. A match only gets its date refreshed; a new row is
		// saved only when hasFavorite is false.
		if (DataAccess.getInstance().hasFavorite(p.getFid())) {
			DataAccess.getInstance().updateFavoriteDate(p.getFid(),
					TimeUtil.getCurrentTime());
		} else {
			DataAccess.getInstance().saveFavorite(p);
		}
	}
	
	public void setupShareButton() {
		if (globalInfo.isLoggedInAndSubscribed()) {
			shareButton.setImageResource(R.drawable.btn_title_fav);
			shareButton.setOnClickListener(this);
		} else {
			shareButton.setImageResource(R.drawable.share_btn);
			shareButton.setOnClickListener(new LoginRedirectListener(this));
		}
	}
	
	@Override
	public void onCollectionClick(SharePopup share) {
		this.addToFavorites();
		share.dismiss();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareImage:
			// This listener is attached only for logged-in subscribers (see setupShareButton), yet
			// login is checked again; a logged-out user gets a toast instead of the popup.
			if (globalInfo.isLoggedIn()) {
				// The popup is anchored to the WebView and gets the current item, which it can use
				// for its thumbnail.
				SharePopup share = new SharePopup(this, this.findViewById(R.id.webView),classInfo);
				share.setListener(this);
				share.show();
			} else {
				DialogUtils.showToast(this, "您需要需要登录才可以收藏本文");
			}
			break;
		case R.id.backImage:
			this.finish();
			break;
		default:
			break;
		}
	}

	
}
