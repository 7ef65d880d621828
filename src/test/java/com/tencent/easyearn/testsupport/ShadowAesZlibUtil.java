/*
 * Replaces AesZlibUtil's native methods with Java: zlib through Deflater and Inflater, and AES in
 * ECB mode through javax.crypto. The padded AES calls take the caller's key; the no-padding calls
 * always use the class's own 16-byte key. Data written by one method is read back by its
 * counterpart within the tests only.
 */
package com.tencent.easyearn.testsupport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test-side stand-in for libarithmetic.so behind com.tencent.routebase.utils.AesZlibUtil: zlib
 * through java.util.zip and AES/ECB through javax.crypto. The native library's built-in key is
 * unknown, so a fixed test key is used: files round-trip within the tests only.
 */
@Implements(className = "com.tencent.routebase.utils.AesZlibUtil", isInAndroidSdk = false)
public class ShadowAesZlibUtil {

    /**
     * Sixteen bytes, one AES-128 key, used by both no-padding calls.
     */
    private static final byte[] TEST_KEY = "camera-test-key!".getBytes();

    /**
     * Replaces the class's static initializer, so none of it runs.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static byte[] zlibCompress(byte[] data) {
        // Deflater with default settings writes a zlib-wrapped stream, which zlibDecompress's
        // Inflater expects.
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Deflates into a 4096-byte buffer until the whole input is flushed; for empty input this
        // still yields a short, valid stream.
        while (!d.finished()) {
            out.write(buf, 0, d.deflate(buf));
        }
        // end() frees the deflater's native memory right away instead of waiting for finalization.
        d.end();
        return out.toByteArray();
    }

    @Implementation
    protected static byte[] zlibDecompress(byte[] data) throws DataFormatException {
        Inflater i = new Inflater();
        i.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!i.finished()) {
            int n = i.inflate(buf);
            // A zero-byte step that needs more input (truncated data) or a dictionary cannot
            // progress, so the loop stops and returns what was inflated so far instead of
            // spinning; corrupt data throws DataFormatException instead.
            if (n == 0 && (i.needsInput() || i.needsDictionary())) {
                break;
            }
            out.write(buf, 0, n);
        }
        i.end();
        return out.toByteArray();
    }

    private static byte[] aes(int mode, String transform, byte[] key, byte[] data) {
        try {
            // The key is cut or zero-filled to 16 bytes: a 10-byte key gets six zero bytes
            // appended, a 32-byte key keeps its first 16.
            byte[] k = new byte[16];
            System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
            Cipher c = Cipher.getInstance(transform);
            c.init(mode, new SecretKeySpec(k, "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            // Any cipher failure, such as a wrong length without padding or bad padding on
            // decrypt, surfaces as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static byte[] aesEncrypt(byte[] data, byte[] key) {
        // PKCS5 padding always adds 1 to 16 bytes: 20 bytes of input give 32 bytes out, 16 bytes
        // give 32.
        return aes(Cipher.ENCRYPT_MODE, "AES/ECB/PKCS5Padding", key, data);
    }

    @Implementation
    protected static byte[] aesDecrypt(byte[] data, byte[] key) {
        return aes(Cipher.DECRYPT_MODE, "AES/ECB/PKCS5Padding", key, data);
    }

    @Implementation
    protected static byte[] aesEncryptNoPadding(byte[] data) {
        // Empty input is returned as the same array; any other length must be a multiple of 16 or
        // the cipher throws.
        return data.length == 0 ? data : aes(Cipher.ENCRYPT_MODE, "AES/ECB/NoPadding", TEST_KEY, data);
    }

    @Implementation
    protected static byte[] aesDecryptNoPadding(byte[] data) {
        return data.length == 0 ? data : aes(Cipher.DECRYPT_MODE, "AES/ECB/NoPadding", TEST_KEY, data);
    }
}
