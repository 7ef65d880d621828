/*
 * Captures everything a crash report needs when constructed: placeholder git fields, package name
 * and version, OS and device model, the signed-in phone number and open id, the active API
 * environment, and the throwable's full stack trace as text. toString joins these into a labelled
 * multi-line report with the stack trace last. CrashAutoReportHandler also reads the
 * package-private exception and versionName fields directly.
 */
package com.tencent.easyearn.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.util.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class CrashInfo {
    String gitBranch, gitHash;
    String packageName, versionName;
    long versionCode;
    String deviceManufacturer, deviceModel, osVersion;
    String exception;

    String phoneNum, openId, apiEnvironment;

    public CrashInfo(Context ctx, Throwable ex) {
        initGitInfo();
        initPackageInfo(ctx);
        initDeviceInfo();
        initEnvironmentInfo();
        initExceptionInfo(ex);
    }

    private void initGitInfo() {
        gitBranch = "unknown";
        gitHash = "unknown";
    }

    /**
     * A null throwable leaves exception null, which toString prints as "null".
     */
    private void initExceptionInfo(Throwable ex) {
        if (ex == null) {
            return;
        }

        // printStackTrace writes the trace and each Caused by section into the buffer, and
        // getCrashModule later splits on those sections.
        final ByteArrayOutputStream result = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(result);
        ex.printStackTrace(printStream);
        printStream.close();
        exception = result.toString();
    }

    private void initPackageInfo(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            packageName = pi.packageName;
            versionName = pi.versionName;

            // getLongVersionCode exists from API 28; older releases have only the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = pi.getLongVersionCode();
            }
            else {
                versionCode = pi.versionCode;
            }
        }
    }

    private void initDeviceInfo() {
        // For example, release "9" on API 28 gives "9_28".
        osVersion = android.os.Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
        deviceManufacturer = android.os.Build.MANUFACTURER;
        deviceModel = DeviceUtils.getPhoneModel();
    }

    private void initEnvironmentInfo() {
        phoneNum = AccountInfo.getInstance().getPhoneNumber();
        openId = AccountInfo.getInstance().getUserOpenId();
        apiEnvironment = ApiConfig.isUseDebugApi() ? "测试环境" : "线上环境";
    }

    @Override
    public String toString() {
        return "Git branch:" + gitBranch + ", hash:" + gitHash + "\n"
                + "App包名:" + packageName + "\n"
                + "App版本号:" + versionName + "\n"
                + "App versionCode:" + versionCode + "\n"
                + "OS版本:" + osVersion + "\n"
                + "手机制造商:" + deviceManufacturer + ", 型号:" + deviceModel + "\n"
                + "用户手机号:" + phoneNum + "\n"
                + "用户OpenID:" + openId + "\n"
                + "服务器环境:" + apiEnvironment + "\r\n"
                + exception;
    }
}
