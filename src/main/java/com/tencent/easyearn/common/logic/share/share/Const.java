/*
 * Application identifiers for QQ and WeChat, kept as compile-time string constants.
 */
package com.tencent.easyearn.common.logic.share.share;

public class Const {
    public static final String QQ_APP_ID="YOUR_QQ_APP_ID";
    public static final String WX_APP_ID="YOUR_WX_APP_ID";
}
