/*
 * Sends a ShareContent to WeChat as a webpage message through IWXAPI. Both methods build the same
 * message from the detail URL, the WeChat title and description, and the thumbnail bytes. They
 * differ only in the scene: a chat session or the timeline.
 */
package com.tencent.easyearn.common.logic.share.share.wx;

import android.content.Context;

import com.tencent.easyearn.common.logic.share.share.ShareContent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXShareUtil {

    public static void shareToWX(Context context, IWXAPI iwxapi, ShareContent shareContent) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.detailUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = shareContent.wxTitle;
        msg.description = shareContent.wxContent;
        // thumbData takes the bytes in wxBitmap as they are; no scaling or compression happens
        // here.
        msg.thumbData = shareContent.wxBitmap;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fresh transaction tag for each request keeps successive requests distinct, even when
        // they are sent by the same method.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        //WXSceneSession是分享到微信好友WXSceneTimeline是分享到微信朋友圈
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param context
     * @param iwxapi
     * @param shareContent
     */
    public static void shareToWXCircle(Context context, IWXAPI iwxapi, ShareContent shareContent) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.detailUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = shareContent.wxTitle;
        msg.description = shareContent.wxContent;
        msg.thumbData = shareContent.wxBitmap;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        //WXSceneSession是分享到微信好友WXSceneTimeline是分享到微信朋友圈
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);
    }

    /**
     * Appends the current millisecond clock to type, so a clock value of 12345 gives webpage12345,
     * and a null type yields just the digits. Two calls in the same millisecond produce the same
     * tag.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
