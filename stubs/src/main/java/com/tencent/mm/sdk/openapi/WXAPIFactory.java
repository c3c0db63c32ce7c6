// Stand-in for the WeChat share SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory): the
// messaging host cannot be had. Its stand-in reports WeChat installed with an API level that
// supports the timeline, and keeps the last well-formed request sent (a message with a web page
// URL, to a friend or the timeline) for getLastSentReq.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.text.TextUtils;

public final class WXAPIFactory {
	/** The first API level that can share to the timeline. */
	private static final int TIMELINE_SUPPORTED_API = 0x21020001;

	private static volatile SendMessageToWX.Req lastSentReq;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new HostStandIn();
	}

	/** The last request the host accepted, or null when none was. */
	public static SendMessageToWX.Req getLastSentReq() {
		return lastSentReq;
	}

	public static void clearLastSentReq() {
		lastSentReq = null;
	}

	private static final class HostStandIn implements IWXAPI {
		@Override
		public void registerApp(String appId) {
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req req) {
			if (req == null || req.message == null || req.message.mediaObject == null
					|| TextUtils.isEmpty(req.message.mediaObject.webpageUrl)
					|| (req.scene != SendMessageToWX.Req.WXSceneSession
							&& req.scene != SendMessageToWX.Req.WXSceneTimeline)) {
				return false;
			}
			lastSentReq = req;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return TIMELINE_SUPPORTED_API;
		}
	}
}
