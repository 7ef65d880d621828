/*
 * Sets up Bugly crash reporting and attaches extra text to reports. initCrashReport builds a
 * strategy whose crash callback saves a local crash log and closes every activity, then starts
 * Bugly. After that it tags reports with the device UUID, a fixed build-info string and the
 * current account details from reportAccountInfo. reportAccountInfo reads AccountInfo again on
 * each call, so it can be called later to refresh the account data.
 */
package com.tencent.easyearn.logic.log;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.util.LogWriter;
import com.tencent.easyearn.poi.common.utils.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class CrashLog {

    private static String buglyAppId = "YOUR_BUGLY_APP_ID";

    /**
     * Builds newline-separated "Key:value" lines; a null field shows up as the text "null" through
     * string concatenation.
     */
    public static void reportAccountInfo() {
        Context context = ContextHolder.getAppContext();
        String strPhoneNumber = AccountInfo.getInstance().getPhoneNumber();
        boolean isLogin = AccountInfo.getInstance().isLogin();
        String strWXName = AccountInfo.getInstance().getWechatName();
        String strOpenId = AccountInfo.getUserOpenId();
        String strWXPic = AccountInfo.getInstance().getWechatPic();

        StringBuilder detail = new StringBuilder();

        detail.append("PhoneNumber:" + strPhoneNumber + "\n");
        detail.append("isLogin:" + isLogin + "\n");
        detail.append("WechatName:" + strWXName + "\n");
        detail.append("OpenId:" + strOpenId + "\n");
        detail.append("WechatPic:" + strWXPic);

        CrashReport.putUserData(context, "AccountInfo", detail.toString());
    }

    public static void initCrashReport(Context context, String strVersion) {

        //注册"崩溃"时的回调函数
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // The version string passed in is stored as the app channel.
        strategy.setAppChannel(strVersion);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                String info = "unknown";
                // Codes 0 to 3 map to fixed labels; any other crashType keeps "unknown".
                switch (crashType) {
                    case 0:
                        info = "JAVA_CRASH";
                        break;
                    case 1:
                        info = "JAVA_CATCH";
                        break;
                    case 2:
                        info = "JAVA_NATIVE";
                        break;
                    case 3:
                        info = "JAVA_U3D";
                        break;
                    default:
                        {
                        }
                }
                // The crash is written to the local log before all activities are closed;
                // returning null adds no extra key-value data to the report.
                LogWriter.saveCrash(info, errorMessage, errorStack);
                ActivityHelper.finishAllActivities();
                return null;
            }

            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                String info = "Test";
                try {
                    // Every crash sends the UTF-8 bytes of "Test" as extra data; Java always
                    // supports UTF-8, so the catch is never reached in practice.
                    return info.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

        // The strategy, with its crash callback, has to be fully set up before this call, because
        // it is passed to init.
        Bugly.init(context, buglyAppId, true, strategy);
        // Reports are keyed by device UUID, not by account; account details go only in the user
        // data.
        Bugly.setUserId(context, DeviceUtils.getUuid(context));

        StringBuilder sb2 = new StringBuilder();
        sb2.append("SVN:281087\n");
        sb2.append("isDebug:false\n");
        sb2.append("IS_TEST_VERSION:false\n");
        sb2.append("EasyEarnApi:http://ishare.example/");
        Bugly.putUserData(context, "ExtroInfo", sb2.toString());

        // Account data is attached last, once Bugly has been initialised.
        reportAccountInfo();

    }
}
