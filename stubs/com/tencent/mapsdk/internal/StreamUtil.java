// Stand-in for the Tencent map SDK's internal StreamUtil (a renderer's): closes quietly. Written from its callers.
package com.tencent.mapsdk.internal;

import java.io.Closeable;

public final class StreamUtil {
    private StreamUtil() {
    }

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
