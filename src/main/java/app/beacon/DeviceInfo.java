/*
 * Supplies the identifiers written into logs: the Android id when it can be read, otherwise a
 * random hex id created once and kept in preferences under "fallback_device_id". The static
 * methods get the context through AppContext, so AppContext must already be initialised for the
 * fallback to be read or saved. Without it, the fallback is random and lasts only for this
 * process.
 */
package app.beacon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Identity of the device as the logs and evaluators write it.
 */
public final class DeviceInfo {
    private static volatile String fallbackId;

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * No IMEI is read; the Android id stands in for it.
     */
    public String getImei() {
        return getRawDeviceId();
    }

    @SuppressLint("HardwareIds")
    public String getRawDeviceId() {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A failure or a null id gives an empty string, which getDeviceId takes as the signal
            // to use the fallback.
            return id == null ? "" : id;
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getDeviceId() {
        Context context = AppContext.get();
        String id = context == null ? "" : new DeviceInfo(context).getRawDeviceId();
        return id.isEmpty() ? getFallbackId() : id;
    }

    /**
     * A random id made once per process, stored in the engine's preferences so it stays the same.
     */
    public static String getFallbackId() {
        if (fallbackId == null) {
            synchronized (DeviceInfo.class) {
                if (fallbackId == null) {
                    String id = null;
                    try {
                        Context context = AppContext.get();
                        if (context != null) {
                            // A stored id wins, so the same value returns across process restarts;
                            // a new id is created and saved only when the preference is empty.
                            id = (String) PrefUtil.get(context, "fallback_device_id", "");
                            if (id.isEmpty()) {
                                id = UUID.randomUUID().toString().replace("-", "");
                                PrefUtil.put(context, "fallback_device_id", id);
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    // This is reached with no id when there is no context or the preference access
                    // threw. A fresh 32-character id then serves for this process without being
                    // saved.
                    fallbackId = id == null || id.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : id;
                }
            }
        }
        return fallbackId;
    }

    public static String getModel() {
        return Build.MODEL == null ? "unknown" : Build.MODEL;
    }

    public static String getSystemInfo() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }
}
