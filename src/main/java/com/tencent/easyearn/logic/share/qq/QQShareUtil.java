/*
 * Builds share Bundles from ShareContent and passes them to the Tencent SDK for QQ chat or QZone,
 * with the listener receiving the result. Both set the same req_type, title, summary and target
 * URL; only the QQ call adds an app name.
 */
package com.tencent.easyearn.logic.share.qq;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.easyearn.logic.share.ShareContent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQShareUtil {

    public static void shareToQQ(Activity activity, Tencent tencent, ShareContent shareContent, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareContent.qqTitle);
        params.putString("summary",shareContent.qqSummary);
        params.putString("targetUrl", shareContent.targetUrl);
        // QQ takes a single image URL string.
        params.putString("imageUrl", shareContent.imageUrl);
        params.putString("appName", "企鹅汇图");

        tencent.shareToQQ(activity, params, listener);
    }

    public static void shareToQZone(Activity activity, Tencent tencent, ShareContent shareContent, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareContent.qqTitle);//分享的标题。
        params.putString("summary", shareContent.qqSummary);//分享的摘要。
        params.putString("targetUrl", shareContent.targetUrl);
        // QZone takes the image under the same key, but as a one-element list of URLs.
        ArrayList<String> uriList = new ArrayList<>();
        uriList.add(shareContent.imageUrl);
        params.putStringArrayList("imageUrl", uriList);
        tencent.shareToQzone(activity, params, listener);
    }

}
