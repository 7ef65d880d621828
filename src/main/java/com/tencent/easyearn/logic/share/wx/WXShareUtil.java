/*
 * Sends a web page link to WeChat, either as a chat message or as a timeline post. Both public
 * methods build the same message from ShareContent (target URL, WeChat title, description and
 * thumbnail bytes) and differ only in the request scene. The thumbnail bytes are the JPEG data
 * prepared by the caller beforehand.
 */
package com.tencent.easyearn.logic.share.wx;

import android.content.Context;

import com.tencent.easyearn.logic.share.ShareContent;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WXShareUtil {

    /**
     * @return 生成一个唯一id，用于区分不同的微信请求。
     */
    private static String buildTransactionId(final String type) {
        // Appends the current millisecond time to the type, so "webpage" at time 1000 gives
        // "webpage1000"; a null type gives just "1000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static void shareToSession(Context context, IWXAPI wxApi, ShareContent shareContent){
        //初始化一个WXWebpageObject，填写url
        WXWebpageObject shareURL = new WXWebpageObject();
        shareURL.webpageUrl = shareContent.targetUrl;
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = shareURL;
        msg.title = shareContent.wxTitle;
        msg.description = shareContent.wxDescription;
        // The thumbnail is the only image sent; the target page itself is referenced by URL.
        msg.thumbData = shareContent.thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // WXSceneSession sends to a chat the user chooses inside WeChat.
        req.scene =  SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    public static void shareToTimeline(Context context, IWXAPI wxApi, ShareContent shareContent){
        //初始化一个WXWebpageObject，填写url
        WXWebpageObject shareURL = new WXWebpageObject();
        shareURL.webpageUrl = shareContent.targetUrl;
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = shareURL;
        msg.title = shareContent.wxTitle;
        msg.description = shareContent.wxDescription;
        msg.thumbData = shareContent.thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // WXSceneTimeline posts to the timeline instead of a chat; the rest of the request matches
        // shareToSession.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

}
