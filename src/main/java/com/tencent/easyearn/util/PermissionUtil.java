/*
 * Runtime checks go straight to the context. Both consents are booleans in one private preferences
 * file that default to false, so a fresh install asks for each. The is-show methods return the
 * negation of the stored flag, and the confirm and cancel methods write it.
 */
package com.tencent.easyearn.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Runtime permission checks, and the two in-app consents the user gives once: sharing the
 * collection track, and letting the app use the clipboard.
 */
public final class PermissionUtil {
    private static final String PREF_NAME = "permission_consents";
    private static final String KEY_TRACE = "trace_permission_confirmed";
    private static final String KEY_CLIPBOARD = "clipboard_permission_confirmed";

    private PermissionUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        // The application context gives the same file whatever context is passed in.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** True when every given runtime permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Before Android 6.0, permissions are granted at install time, so there is nothing to
        // check at run time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // An empty list skips the loop and returns true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True while the user has not yet agreed to share the collection track. */
    public static boolean isShowTraceAlertDialog(Context context) {
        return !prefs(context).getBoolean(KEY_TRACE, false);
    }

    /** Records that the user agreed to share the collection track. */
    public static void confirmTracePermission(Context context) {
        // apply writes to disk in the background but updates the in-memory value at once, so an
        // immediate isShowTraceAlertDialog already returns false.
        prefs(context).edit().putBoolean(KEY_TRACE, true).apply();
    }

    /** True while the user has not allowed the clipboard. */
    public static boolean isShowClipboardAlertDialog(Context context) {
        return !prefs(context).getBoolean(KEY_CLIPBOARD, false);
    }

    public static void confirmClipboardPermission(Context context) {
        prefs(context).edit().putBoolean(KEY_CLIPBOARD, true).apply();
    }

    public static void cancelClipboardPermission(Context context) {
        // Writing false makes isShowClipboardAlertDialog return true again, so the clipboard
        // question comes back.
        prefs(context).edit().putBoolean(KEY_CLIPBOARD, false).apply();
    }

    /** Opens this app's page in the system settings, where its permissions are granted. */
    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // This flag is needed when the context is not an activity, such as the application
        // context; starting an activity from such a context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
