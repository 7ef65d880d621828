// Stand-in for the Tencent file-cloud upload SDK's HexEncoder. Written from its callers: encode(bytes)
// gives lower-case hex digits, two per byte.
package com.tencent.upload.common;

public class HexEncoder {
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = Character.forDigit((bytes[i] >> 4) & 0xF, 16);
            out[2 * i + 1] = Character.forDigit(bytes[i] & 0xF, 16);
        }
        return new String(out);
    }
}
