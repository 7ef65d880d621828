// Stand-in for the OCR SDK's helpers (com.tencent.cloud.huiyansdkocr.tools.Utils). Written from
// their callers in the tree's OCR SDK.
// encryptClientRandomKey seals the session key for the service with the maker's public key, which
// this build does not have (the service cannot be reached anyway): the key goes out Base64-encoded.
package com.tencent.cloud.huiyansdkocr.tools;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
    public static String encryptClientRandomKey(byte[] key) throws Exception {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /** The whole file at path. */
    public static byte[] fileToByte(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static int dp2px(Context context, int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static double distanceOf2Points(Point a, Point b) {
        double dx = a.x - b.x;
        double dy = a.y - b.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** "WIFI", "MOBILE", or "NONE" when there is no connection (it goes into the device info). */
    @SuppressWarnings("deprecation")
    public static String getNetWorkState(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * Rotates an NV21 (YUV420 semi-planar) frame of width x height by 90 degrees clockwise; the
     * result is height x width.
     */
    public static byte[] rotateYUV420Degree90(byte[] data, int width, int height) {
        byte[] yuv = new byte[width * height * 3 / 2];
        int i = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                yuv[i++] = data[y * width + x];
            }
        }
        i = width * height * 3 / 2 - 1;
        for (int x = width - 1; x > 0; x = x - 2) {
            for (int y = 0; y < height / 2; y++) {
                yuv[i--] = data[(width * height) + (y * width) + x];
                yuv[i--] = data[(width * height) + (y * width) + (x - 1)];
            }
        }
        return yuv;
    }
}
