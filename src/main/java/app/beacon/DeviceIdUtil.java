/*
 * Instance-side front for the ids in DeviceInfo. QIMEI and the fallback id are the same persisted
 * random id, the device key is the Android id or else that fallback, and the channel is looked up
 * from the package name.
 */
package app.beacon;

import android.content.Context;

/**
 * Ids the location core tags its logs with. There is no QIMEI service here, so the device's
 * fallback id serves as QIMEI.
 */
public final class DeviceIdUtil {
    private final Context context;

    public DeviceIdUtil(Context context) {
        this.context = context;
    }

    public static String getFallbackId() {
        return DeviceInfo.getFallbackId();
    }

    public static String fetchQimei() {
        return DeviceInfo.getFallbackId();
    }

    public String getQimei() {
        return fetchQimei();
    }

    public String getDeviceKey() {
        return DeviceInfo.getDeviceId();
    }

    public String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public String getChannel() {
        return ChannelUtil.getChannelId(getPackageName());
    }
}
