package com.evrovia.assistant.wxapi;

import android.content.Context;

import com.evrovia.assistant.R;

/**
 * 微信分享的配置。
 */
public class WxConfig {

	/**
	 * The app id registered with the share SDK, from the string resource wx_app_id.
	 */
	public static String getAppId(Context context) {
		return context.getString(R.string.wx_app_id);
	}
}
