// Stand-in for the WeChat share SDK's web page object (com.tencent.mm.sdk.openapi.WXWebpageObject):
// the URL of the shared page.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
