// Stand-in for the Tencent QAPM SDK's CodecUtils: Base64 and gzip helpers. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

public class CodecUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Base64 of the text's UTF-8 bytes. */
    public static String encode(String text) {
        return Base64Utils.encodeString(text);
    }

    public static class Base64Utils {
        public static String encode(byte[] data) {
            return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
        }

        public static String encodeToString(byte[] data) {
            return encode(data);
        }

        public static String encodeBytes(byte[] data) {
            return encode(data);
        }

        public static String encodeString(String text) {
            return text == null ? "" : encode(text.getBytes(UTF8));
        }

        /** Base64 of the gzip of the text's UTF-8 bytes. */
        public static String compress(String text) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream gz = new GZIPOutputStream(bos);
                gz.write(text == null ? new byte[0] : text.getBytes(UTF8));
                gz.close();
                return encode(bos.toByteArray());
            } catch (IOException e) {
                return "";
            }
        }
    }
}
