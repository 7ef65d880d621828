/*
 * Opens the system app-details page for this package so the user can change permissions, and falls
 * back to the general settings page.
 */
package com.tencent.easyearn.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to the system pages where permissions are granted.
 */
public final class PrivacyPermissionUtil {
    /** Request code of the settings page; the caller refreshes its permission list on return. */
    public static final int PERMISSION_SETTING_FOR_RESULT = 1001;

    private PrivacyPermissionUtil() {
    }

    /**
     * Opens this app's details page in the system settings; the result comes back to the activity
     * with PERMISSION_SETTING_FOR_RESULT.
     */
    public static void GoToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data Uri is package:<this app's package name>, which picks whose details page opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, PERMISSION_SETTING_FOR_RESULT);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
