/*
 * Makes random AES-128 keys and encrypts byte arrays with them in CBC mode with PKCS5 padding,
 * returning an empty array instead of throwing.
 */
package app.beacon;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * File encryption of uploads: random 16-byte AES keys, AES/CBC/PKCS5 with a zero IV.
 */
public final class CryptoUtil {
    private static final SecureRandom random = new SecureRandom();

    private CryptoUtil() {
    }

    public static byte[] generateKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return key;
    }

    /**
     * Encrypted data, or an empty array when encryption fails.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Only the first 16 bytes of key are used. A shorter key makes SecretKeySpec throw,
            // which lands in the catch and yields the empty array.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (Throwable t) {
            Logger2.error("CryptoUtil", "encrypt error.", t);
            return new byte[0];
        }
    }
}
