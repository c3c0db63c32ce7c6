/*
 * Shows a full-screen popup of share choices for one class and acts on the taps. The constructor
 * inflates the views and builds the popup first, then registers with the WeChat API and starts
 * loading a thumbnail. The two WeChat choices check that the client is installed and send a
 * webpage message to a chat or to the timeline. After a successful send, the share is recorded in
 * DataAccess and in the application object. The collection choice is handed to the ShareCallback.
 */
package com.evrovia.assistant.view.classroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cn.afinal.FinalBitmap;
import com.evrovia.assistant.R;
import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.model.ClassInfo;
import com.evrovia.assistant.util.AppUtils;
import com.evrovia.assistant.util.BitmapUtils;
import com.evrovia.assistant.util.ImageLoadTask;
import com.evrovia.assistant.util.StringUtils;
import com.evrovia.assistant.wxapi.WxConfig;
import com.evrovia.assistant.wxapi.WxThumbnailUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/*
 * 课堂分享
 */
public class SharePopup implements View.OnClickListener {
	private LinearLayout weixinLayout;// 微信
	private LinearLayout weixinFriendLayout;// 微信朋友圈
	private LinearLayout sinaLayout;// 新浪
	private LinearLayout collectionLayout;// 收藏
	private LinearLayout sendMessageLayout;// 短信
	/**
	 * May be null; sharing and thumbnail loading then do nothing.
	 */
	private ClassInfo shareData;
	private Activity activity;
	private View anchorView;
	private PopupWindow popupWindow;
	private ShareCallback listener;
	private View shareView;
	private IWXAPI wxApi;
	/**
	 * Stays null until an image is found, and a null value makes sharing use the launcher icon.
	 */
	Bitmap thumbnail = null;
	/**
	 * Created only when the disk cache has no image.
	 */
	FinalBitmap bitmapLoader;

	public SharePopup(Activity activity, View anchorView, ClassInfo shareData) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.shareData = shareData;
		// initViews must run first, since show and dismiss use the popup it creates.
		initViews();
		setupWxApi();
	}

	/**
	 * 分享
	 */
	private void shareWithInfo(boolean shareToTimeline, ClassInfo shareData) {

		// A null class sends nothing, but the click handler still dismisses the popup.
		if (shareData != null) {
			String title = shareData.getTitle();
			String content = shareData.getDescription();
			Bitmap thumb = null;

			String webpageUrl;
			// An empty class URL falls back to a fixed default address.
			if (StringUtils.isEmpty(shareData.getUrl())) {
				webpageUrl = "http://www.share.example";
			} else {
				webpageUrl = shareData.getUrl();
			}

			if (thumbnail != null) {
				// The cached thumbnail is reduced toward a 70 by 70 target before sending.
				thumb = BitmapUtils.decodeSampled(thumbnail, 70, 70);
			} else {
				thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
			}

			sendWebpage(shareToTimeline, title, content, thumb, webpageUrl);
		}

	}

	private void sendWebpage(boolean shareToTimeline, String title, String description, Bitmap thumb, String webpageUrl) {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpageObject = new WXWebpageObject();
		// 填写网页的url
		webpageObject.webpageUrl = webpageUrl;
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
		// 填写网页标题、描述、位图
		mediaMessage.title = title;
		mediaMessage.description = description;
		mediaMessage.thumbData = WxThumbnailUtils.toThumbData(thumb, true);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is "webpage" followed by the current millisecond count, so each
		// request gets a distinct id.
		req.transaction = buildTransaction("webpage");
		req.message = mediaMessage;
		// true targets the timeline, false a single chat.
		req.scene = shareToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		if (wxApi.sendReq(req)) {
			ApplicationGlobalInfo agi = (ApplicationGlobalInfo) activity.getApplication();
			DataAccess.getInstance().updateShareRecord(agi.getUserDial(), false);
			// The count is uploaded on a later start.
			agi.saveSendRecord(false);
		}
	}

	private String buildTransaction(final String type) {
		// A null type gives just the millisecond count.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	private void setupWxApi() {
		wxApi = WXAPIFactory.createWXAPI(activity, WxConfig.getAppId(activity));
		// Registration uses the same app id as the API object and happens before any sendReq.
		wxApi.registerApp(WxConfig.getAppId(activity));

		// 加载缩略图
		loadThumbnail();
	}

	/**
	 * 加载缩略图
	 */
	private void loadThumbnail() {
		// With no image URL the thumbnail stays null.
		if (shareData != null && shareData.getImageUrl() != null) {
			ImageView v = new ImageView(activity);
			// The image view is a 50 dp square, and the loader is given the same size.
			LayoutParams param = new LinearLayout.LayoutParams(AppUtils.dpToPx(activity, 50),
					AppUtils.dpToPx(activity, 50));
			v.setLayoutParams(param);

			ImageLoadTask task = new ImageLoadTask(v, AppUtils.dpToPx(activity, 50), AppUtils.dpToPx(activity, 50));
			task.setDiskCacheEnabled(true);
			// The disk cache is checked synchronously; only a miss starts network loading.
			Bitmap bitmap = task.loadFromDisk(shareData.getImageUrl());
			if (bitmap != null) {
				thumbnail = bitmap;
			} else {
				bitmapLoader = new FinalBitmap(activity);
				// The cache directory is set only when external storage is mounted; otherwise the
				// loader keeps its default path.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					bitmapLoader.configDiskCachePath(Environment.getExternalStorageDirectory() + "/kjd/photo/");
				}
				bitmapLoader.init();
				// The displayer receives this popup and is set before display starts the load.
				bitmapLoader.configDisplayer(new BitmapCoverDisplayer(this));
				bitmapLoader.display(v, shareData.getImageUrl());
			}
		}
	}

	private void createPopup() {
		// The popup fills the screen and takes focus.
		popupWindow = new PopupWindow(shareView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow.setOutsideTouchable(false);
		// On older Android versions a PopupWindow without a background does not close on the back
		// key, so an empty drawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	public void initViews() {
		// Inflated with no parent, so the popup window becomes the layout's container.
		shareView = activity.getLayoutInflater().inflate(R.layout.classroorm_share, null);

		weixinLayout = (LinearLayout) shareView.findViewById(R.id.shareWeixinlinear);
		weixinFriendLayout = (LinearLayout) shareView.findViewById(R.id.shareWeixinFriendlinear);
		sinaLayout = (LinearLayout) shareView.findViewById(R.id.shareSinaLinear);
		collectionLayout = (LinearLayout) shareView.findViewById(R.id.collectionLinear);
		sendMessageLayout = (LinearLayout) shareView.findViewById(R.id.sendMessageLinear);

		weixinLayout.setOnClickListener(this);
		weixinFriendLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		sendMessageLayout.setOnClickListener(this);

		createPopup();
	}

	public void setListener(ShareCallback listener) {
		this.listener = listener;
	}

	public void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	public void show() {
		// Requires initViews to have created popupWindow; it is shown centered in the anchor
		// view's window.
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		// Calling this when the popup is not showing does nothing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public boolean isWxInstalled() {
		// When WeChat is missing, the user gets a toast, the popup closes and the caller must not
		// send.
		if (!wxApi.isWXAppInstalled()) {
			showToast("很抱歉,您未安装微信客户端,无法分享!");
			dismiss();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareWeixinlinear://分享到微信朋友好
			if (isWxInstalled()) {
				// 分享内容
				shareWithInfo(false, shareData);
				dismiss();
			}
			break;

		case R.id.shareWeixinFriendlinear://分享到微信朋友圈
			if (isWxInstalled()) {
				// 分享内容
				if (wxApi.getWXAppSupportAPI() >= 0x21020001) {
					// 内容分享
					shareWithInfo(true, shareData);
				} else {
					showToast("您的微信版本不支持朋友圈,请升级微信到最新版");
				}
				// The popup closes whether or not the share was sent.
				dismiss();
			}
			break;

		case R.id.collectionLinear:
			// The popup stays open, and nothing happens without a listener.
			if (listener != null)
				listener.onCollectionClick(this);
			break;
		}
	}
}
