// Stand-in for the WeChat share SDK's API (com.tencent.mm.sdk.openapi.IWXAPI): the messaging host
// cannot be had, so WXAPIFactory returns a plain stand-in that keeps what the app sends.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	void registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();
}
