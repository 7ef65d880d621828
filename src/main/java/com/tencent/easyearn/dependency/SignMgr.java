/*
 * Picks which helper's cached signature to use from the bucket name and refreshes both caches.
 */
package com.tencent.easyearn.dependency;

import android.text.TextUtils;

/**
 * 签名管理
 */
public class SignMgr {

    /**
     * 获取签名（同步，bucket为空时返回空字符串）
     * @param bucket 根据bucket自动返回签名
     */
    public static String getSignatureNow(String bucket) {
        // A null or empty bucket yields the empty string.
        if (TextUtils.isEmpty(bucket)) {
            return "";
        }

        // Buckets containing mapugc-user use SignatureHelper; every other bucket uses
        // PreSignatureHelper.
        if (bucket.contains("mapugc-user")) {
            return SignatureHelper.getSignatureNow();
        } else {
            return PreSignatureHelper.getSignatureNow();
        }
    }

    /**
     * 刷新当前签名
     */
    public static void refreshNow() {
        // Both refreshes are asynchronous, so the caches update after this returns.
        SignatureHelper.refreshNow();
        PreSignatureHelper.refreshNow();
    }

}
