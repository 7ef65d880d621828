// Stand-in for the older WeChat SDK's WXWebpageObject: a shared web page. Written from its callers.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
