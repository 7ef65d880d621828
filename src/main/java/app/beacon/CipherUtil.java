/*
 * Encrypts and decrypts byte arrays with AES under a key derived by hashing a text, so both sides
 * only need to share the same key string.
 */
package app.beacon;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of request and reply bodies: AES/ECB/PKCS5 with the first 16 bytes of
 * the key text's SHA-256. Failures return null.
 */
public final class CipherUtil {
    private CipherUtil() {
    }

    /**
     * Null data or key returns null without logging. Decryption needs the same key text that was
     * used to encrypt.
     */
    private static byte[] run(int mode, byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Taking 16 of the 32 digest bytes gives a 128-bit AES key.
            cipher.init(mode, new SecretKeySpec(k, 0, 16, "AES"));
            return cipher.doFinal(data);
        } catch (Throwable t) {
            Logger2.error("CipherUtil", "cipher error.", t);
            return null;
        }
    }

    public static byte[] encrypt(byte[] data, String key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, String key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }
}
