/*
 * Maps a ShareContent onto the parameter Bundle the QQ SDK expects and starts the share, reporting
 * the outcome to the supplied IUiListener. Both targets send the same title, summary and target
 * link with req_type 1. They differ only in how the image is passed.
 */
package com.tencent.easyearn.common.logic.share.share.qq;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.easyearn.common.logic.share.share.ShareContent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQShareUtil {

    /**
     * 统一设置QQ的分享参数
     *
     * @param activity
     * @param mTencent
     * @param shareContent
     */
    public static void shareToQQ(Activity activity, Tencent mTencent, ShareContent shareContent, IUiListener qqShareListener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareContent.qqTitle);// 标题
        params.putString("summary", shareContent.qqContent);// 摘要
        params.putString("targetUrl", shareContent.detailUrl);// 内容地址
        params.putString("imageUrl", shareContent.qqBitmapUrl);
        // The source app name is fixed here rather than taken from ShareContent.
        params.putString("appName", "企鹅汇图");
        mTencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * 分享到qq空间
     *
     * @param activity
     * @param mTencent
     * @param content
     */
    public static void shareToQQZone(Activity activity, Tencent mTencent, ShareContent content, IUiListener qqShareListener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        //标题
        params.putString("title", content.qqTitle);
        //摘要
        params.putString("summary", content.qqContent);
        //内容地址
        params.putString("targetUrl", content.detailUrl);
        //缩略图/图片 参数格式ArrayList<String>
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(content.qqBitmapUrl);
        params.putStringArrayList("imageUrl", imageList);
        mTencent.shareToQzone(activity, params, qqShareListener);
    }
}
