// Stand-in for the WeChat share SDK's message (com.tencent.mm.sdk.openapi.WXMediaMessage): the
// shared web page with its title, description and thumbnail bytes.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public final WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
