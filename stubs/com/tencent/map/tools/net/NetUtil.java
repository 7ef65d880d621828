// Stand-in for the Tencent map SDK tools' NetUtil: stream helpers. Written from its callers.
package com.tencent.map.tools.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class NetUtil {
    private NetUtil() {
    }

    /** Reads the stream to its end; null gives null. */
    public static byte[] toBytesThrow(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
