// Stand-in for the Tencent QAPM SDK's SMUtils: report encryption; here a pass-through (no keys). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.encrypt;

import com.tencent.qapmsdk.base.meta.EncryptedData;

import java.nio.charset.Charset;

public class SMUtils {
    /** For callers that reach it as an object (SMUtils.INSTANCE.encrypt(text, flag)). */
    public static final Instance INSTANCE = new Instance();

    private static String pubKey = "";

    public static void setPubKey(String key) {
        pubKey = key == null ? "" : key;
    }

    public static String getPubKey() {
        return pubKey;
    }

    /**
     * This stand-in has no vendor key exchange: the "encrypted" data is the input itself, with an
     * empty iv and key; callers that check for null go ahead.
     */
    public static EncryptedData encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        return new EncryptedData("", new byte[0], "", data);
    }

    public static EncryptedData encrypt(String text) {
        return text == null ? null : encrypt(text.getBytes(Charset.forName("UTF-8")));
    }

    public static EncryptedData encryptData(String text, boolean flag) {
        return encrypt(text);
    }

    public static byte[] encryptKey(byte[] key) {
        return key;
    }

    public static final class Instance {
        private Instance() {
        }

        public EncryptedData encrypt(String text, boolean flag) {
            return SMUtils.encrypt(text);
        }
    }
}
