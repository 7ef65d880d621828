/*
 * Launches the system package installer for an APK file and chooses how to expose the file based
 * on the platform version. installAPk starts the intent built here and prints and swallows any
 * failure, such as no matching activity.
 */
package com.tencent.easyearn.common.logic.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkUtils {

    public static void installAPk(Context context, File file) {
        try {
            context.startActivity(getApkInStallIntent(context, file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Intent getApkInStallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // Versions above M reject file URIs in intents, so a FileProvider content URI with granted
        // read access is used instead. The authority must match the provider declaration.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //适配Android7.0后fileProvider获取Uri方法
            uri = FileProvider.getUriForFile(context, "com.tencent.easyearn.update.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = getApkUri(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private static Uri getApkUri(File file) {
        try {
            // Makes the file world-readable so the installer, running as another app, can open it
            // through the plain file URI.
            String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder processbuilder = new ProcessBuilder(command);
            processbuilder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }
}
