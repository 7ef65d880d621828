/*
 * Reads package information from an archive file on disk without installing it.
 */
package com.tencent.oasis.vc.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageHelper {

  public static PackageInfo parsePackage(Context context, String path) {
    if (TextUtils.isEmpty(path)) {
      return null;
    }

    PackageManager pm = context.getPackageManager();
    // Requests activities, receivers, services, providers, signatures and metadata in one pass.
    // The call returns null when the file cannot be parsed, as an empty path does above.
    PackageInfo packageInfo =
        pm.getPackageArchiveInfo(path,
            PackageManager.GET_ACTIVITIES
                | PackageManager.GET_RECEIVERS
                | PackageManager.GET_SERVICES
                | PackageManager.GET_PROVIDERS
                | PackageManager.GET_SIGNATURES
                | PackageManager.GET_META_DATA);

    if (packageInfo == null) {
      return null;
    }

    return packageInfo;
  }
}
