/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8192-byte chunks and formatting
 * the 16-byte digest as 32 lowercase hex characters. Every failure, including a missing file or an
 * unavailable algorithm, ends in the same empty result instead of an exception.
 */
package com.tencent.oasis.common;

import java.io.FileInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要。
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Util() {
    }

    /**
     * 文件内容的 MD5（32 位小写十六进制）；文件不可读时返回空串。
     */
    public static String md5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        } finally {
            FileUtil.closeQuietly(in);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so >> 4 can sign-extend, and & 0xf keeps only the nibble.
            // Example: 0xA3 gives indices 10 and 3, producing "a3".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(chars);
    }
}
