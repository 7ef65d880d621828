// Stand-in for the Tencent map SDK's internal TextCodec (a renderer's): strings to bytes for the SDK's protocol (UTF-8). Written from its callers.
package com.tencent.mapsdk.internal;

import java.nio.charset.StandardCharsets;

public final class TextCodec {
    private TextCodec() {
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
