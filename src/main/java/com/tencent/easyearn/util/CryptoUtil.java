/*
 * encrypt and decrypt share one routine that differs only in the cipher mode, so data encrypted
 * with a key text decrypts only with the same text.
 */
package com.tencent.easyearn.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the older road app's local record files (the JCE-encoded track of a task)
 * with a key text: the record screens encrypt with the task's key from the server, the review
 * screen decrypts. AES with the MD5 of the key text as the 128-bit key. Written for the build from
 * its callers; null when the data or key is missing or the data does not decrypt.
 */
public class CryptoUtil {

    public static byte[] encrypt(String key, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decrypt(String key, byte[] data) {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] run(int mode, String key, byte[] data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            // MD5 always yields 16 bytes, which makes an AES-128 key from a key text of any
            // length.
            byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(k, "AES"));
            // With PKCS5 padding the output grows to the next multiple of 16, so 20 bytes become
            // 32. Decrypting with another key nearly always fails on the padding and ends in the
            // catch.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
