/*
 * Wraps native zlib and AES routines from the arithmetic library, and adds Java helpers that
 * encrypt or decrypt only the head of a byte array. getEncryptLength sets the head length: the
 * array length rounded down to a multiple of 16, capped at 1024. This way the no-padding cipher
 * calls receive whole 16-byte AES blocks. The head helpers slice off that prefix, run it through
 * the native call, and copy the result back over the start of the array. Bytes past the head are
 * left as they were. encrypt and decrypt are the null-tolerant entry points.
 */
package com.tencent.routebase.utils;

public class AesZlibUtil {
    /**
     * The most leading bytes the head helpers pass to the cipher. 1024 is itself a multiple of 16.
     */
    private static final int DATA_HEAD_LEN = 1024;

    static {
        // Every native method below resolves against this library, so it is loaded once when the
        // class initializes. If loading fails, class initialization fails and no method here can
        // be used.
        System.loadLibrary("arithmetic");
    }

    /**
     * zlib 压缩
     *
     * @param data 原始数据
     * @return 压缩结果
     */
    public static native byte[] zlibCompress(byte[] data);

    /**
     * zlib 解压
     *
     * @param data 待解压数据
     * @return 解压结果
     */
    public static native byte[] zlibDecompress(byte[] data);

    /**
     * aes 加密
     *
     * @param data  待加密数据
     * @param aesKey 密钥
     * @return 加密结果
     */
    public static native byte[] aesEncrypt(byte[] data, byte[] aesKey);

    /**
     * aes 加密(无padding)
     *
     * @param data 待加密数据
     * @return 加密结果
     */
    public static native byte[] aesEncryptNoPadding(byte[] data);

    /**
     * aes 解密
     *
     * @param data    待解密数据
     * @param aeskKey 解密密钥
     * @return 解密结果
     */
    public static native byte[] aesDecrypt(byte[] data, byte[] aeskKey);

    /**
     * aes 解密(无padding)
     *
     * @param data 待解密数据
     * @return 解密结果
     */
    public static native byte[] aesDecryptNoPadding(byte[] data);

    /**
     * Copies count bytes, starting at begin, into a new array. begin + count must not exceed
     * src.length, and a count of 0 yields an empty array.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {

        byte[] bs = new byte[count];

        for (int i = begin; i < begin + count; i++)

            bs[i - begin] = src[i];

        return bs;

    }

    /**
     * 获取加密的数据长度,最大 DATA_HEAD_LEN
     *
     * @param srcLen 原始数据长度
     * @return 待加密数据长度
     */
    private static int getEncryptLength(final int srcLen) {
        int ret = 0;
        if (srcLen >= DATA_HEAD_LEN) {
            ret = DATA_HEAD_LEN;
        } else {
            // Clearing the low four bits rounds down to a multiple of 16. For example, 1000
            // becomes 992, 31 becomes 16, and anything under 16 becomes 0.
            ret = srcLen & 0xFFFFFFF0;
        }
        return ret;
    }

    /**
     * Changes srcBytes itself and returns that same array, not a copy. A 2000-byte input has only
     * its first 1024 bytes replaced.
     */
    public static byte[] aesEncryptHead(byte[] srcBytes) {
        int encryptLen = getEncryptLength(srcBytes.length);
        byte[] encryptByte = subBytes(srcBytes, 0, encryptLen);
        byte[] encBytes = aesEncryptNoPadding(encryptByte);
        System.arraycopy(encBytes, 0, srcBytes, 0, encBytes.length);

        return srcBytes;
    }

    public static void aesEncryptHeadInPlace(byte[] srcBytes) {
        int encryptLen = getEncryptLength(srcBytes.length);
        byte[] encryptByte = subBytes(srcBytes, 0, encryptLen);
        byte[] encBytes = aesEncryptNoPadding(encryptByte);
        System.arraycopy(encBytes, 0, srcBytes, 0, encBytes.length);
    }

    public static void aesDecryptHeadInPlace(byte[] srcBytes) {
        int encryptLen = getEncryptLength(srcBytes.length);
        byte[] encryptByte = subBytes(srcBytes, 0, encryptLen);
        byte[] decryptBytes = aesDecryptNoPadding(encryptByte);
        System.arraycopy(decryptBytes, 0, srcBytes, 0, decryptBytes.length);
    }

    public static void aesEncryptWithKey(byte[] srcBytes, byte[] key) {
        int encryptLen = getEncryptLength(key.length);
        byte[] keyBytes = subBytes(key, 0, encryptLen);
        byte[] encBytes = aesEncrypt(srcBytes, keyBytes);
        System.arraycopy(encBytes, 0, key, 0, encBytes.length);

    }

    public static void aesDecryptWithKey(byte[] srcBytes, byte[] key) {
        int encryptLen = getEncryptLength(key.length);
        byte[] keyBytes = subBytes(key, 0, encryptLen);
        byte[] decBytes = aesDecrypt(srcBytes, keyBytes);
        System.arraycopy(decBytes, 0, key, 0, decBytes.length);
    }

    /**
     * Builds a new array of the same length rather than writing into srcBytes. It holds the
     * decrypted head followed by the tail as it was. For 1000 bytes, bytes 0 to 991 go through the
     * cipher and bytes 992 to 999 are copied unchanged. Null or empty input returns an empty
     * array.
     */
    public static byte[] aesDecryptHead(byte[] srcBytes) {

        if (srcBytes != null && srcBytes.length > 0) {
            int encLen = getEncryptLength(srcBytes.length);
            byte[] encBytes = subBytes(srcBytes, 0, encLen);
            byte[] leftBytes = subBytes(srcBytes, encLen, srcBytes.length - encLen);
            byte[] decBytes = aesDecryptNoPadding(encBytes);
            byte[] ret = new byte[srcBytes.length];
            System.arraycopy(decBytes, 0, ret, 0, decBytes.length);
            System.arraycopy(leftBytes, 0, ret, decBytes.length, leftBytes.length);
            return ret;
        }

        return new byte[0];
    }

    /**
     * Encrypts the head of the data in place (see {@link #aesEncryptHeadInPlace(byte[])}) and
     * returns the same array.
     */
    public static byte[] encrypt(byte[] data) {
        // Null passes through as null and never reaches the head helper, which would fail when
        // reading its length.
        if (data == null) {
            return null;
        }
        aesEncryptHeadInPlace(data);
        return data;
    }

    /**
     * Decrypts the head of the data in place (see {@link #aesDecryptHeadInPlace(byte[])}) and
     * returns the same array.
     */
    public static byte[] decrypt(byte[] data) {
        // Null passes through here the same way as in encrypt.
        if (data == null) {
            return null;
        }
        aesDecryptHeadInPlace(data);
        return data;
    }

}
