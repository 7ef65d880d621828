/*
 * Builds a device identifier once and caches it in the "sysCacheMap" preferences under "uuid", so
 * later calls return the same string. The value is the region text followed by the telephony
 * device ID, or by "SERIAL-" plus the build serial when that ID is empty or starts with five
 * zeros. The string is stored and returned exactly as concatenated.
 */
package com.tencent.easyearn.poi.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtils {

    public static String getUuid(Context context) {
        return generateUuid(context, "");
    }

    public static String generateUuid(Context context, String region) {
        // A cached value wins over the region argument, so a later call with a different region
        // still gets the first stored identifier.
        String md5str = readCachedUuid(context);
        if (TextUtils.isEmpty(md5str)) {
            StringBuilder strToMd5 = new StringBuilder();
            strToMd5.append(region);
            try {
                String deviceId = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .getDeviceId();
                // 设备号无效时改用序列号
                if (!TextUtils.isEmpty(deviceId) && !deviceId.startsWith("00000")) {
                    strToMd5.append(deviceId);
                } else {
                    strToMd5.append("SERIAL-" + Build.SERIAL);
                }
            } catch (Exception ignored) {
            } finally {
                // Runs in finally, so if the telephony lookup throws, the region text alone is
                // cached and returned from then on.
                saveCachedUuid(context, strToMd5.toString());
            }
            return strToMd5.toString();
        }
        return md5str;
    }

    private static String readCachedUuid(Context context) {
        SharedPreferences mImeiCacheMap = context.getSharedPreferences("sysCacheMap",
                Context.MODE_PRIVATE);
        String cache = "";
        if (mImeiCacheMap != null) {
            cache = mImeiCacheMap.getString("uuid", "");
        }
        return cache;
    }

    private static void saveCachedUuid(Context context, String str) {
        SharedPreferences mImeiCacheMap = context.getSharedPreferences("sysCacheMap",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = mImeiCacheMap.edit();
        e.putString("uuid", str);
        e.commit();
    }
}
