// Stand-in for the older WeChat SDK's WXMediaMessage. Written from its callers: mediaObject, title,
// description and thumbData.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    /** Type of the shared object (a web page here). */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
