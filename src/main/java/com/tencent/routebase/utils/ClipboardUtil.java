/*
 * Puts text on the system clipboard: either a single string, or a multi-line report of account,
 * task, order and device details with one labelled line each.
 */
package com.tencent.routebase.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.appinfo.AppInfo;

public class ClipboardUtil {
    /**
     * Device details come from DeviceUtil.getDeviceInfo. Without the phone-state permission it
     * returns an empty DeviceInfo, so the model and Android version lines end with an empty value.
     * A null argument shows up as the text null in its line, following Java string concatenation.
     */
    public static void copyToClip(String taskName, String taskOutTradNum, String orderNo) {
        ClipboardManager clipboard = (ClipboardManager) ContextHolder.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // DeviceInfo is an inner class, so a DeviceUtil instance is needed to get one.
        DeviceUtil deviceUtil = new DeviceUtil();
        DeviceUtil.DeviceInfo deviceInfo = deviceUtil.getDeviceInfo(ContextHolder.getAppContext());
        String openid = "openid：" + AccountInfo.getUserOpenId() + "\n";
        String taskStr = "任务名称：" + taskName + "\n";
        String outTradeNumStr = "任务号：" + taskOutTradNum + "\n";
        String orderStr = "订单号：" + orderNo + "\n";
        String versionStr = "当前版本：" + AppInfo.getInstance().getVersionName() + "\n";
        String modeStr = "手机型号：" + deviceInfo.getPhoneModel() + "\n";
        String osStr = "Android版本号：" + deviceInfo.getOs() + "\n";
        String phoneStr = "手机号：" + AccountInfo.getPhoneNumber() + "\n";
        // The clip label is null. Only the joined text is copied, with its lines in this fixed
        // order.
        ClipData clip = ClipData.newPlainText(null,
                openid +
                        taskStr +
                        outTradeNumStr +
                        orderStr +
                        versionStr +
                        modeStr +
                        osStr +
                        phoneStr);
        clipboard.setPrimaryClip(clip);
    }

    public static void copyToClip(String phone) {
        ClipboardManager clipboard = (ClipboardManager) ContextHolder.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, phone);
        clipboard.setPrimaryClip(clip);
    }
}
