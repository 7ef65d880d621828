package com.tencent.component.db.util.security;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digest {
    private static final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private final MessageDigest mDigest;

    public Digest (String algorithm) throws NoSuchAlgorithmException {
        mDigest = MessageDigest.getInstance(algorithm);
    }

    /**
     * Returns null for a null or empty array. Each byte becomes two lowercase hex chars, high
     * nibble first, so the result is twice the input length; for example, 0x3A gives "3a".
     */
    private static String bytes2HexStr(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        
        char[] chs = new char[bytes.length << 1];

        for (int i = 0; i < bytes.length; ++i) {
            byte b = bytes[i];
            chs[(i << 1) + 1] = digits[b & 0x0f];
            // The shift runs on the sign-extended int, but the mask below keeps only the low four
            // bits, so negative bytes still map to 0 to f.
            b = (byte) (b >>> 4);
            chs[i << 1] = digits[b & 0x0f];
        }
        return new String(chs);
    }

    /**
     * Get the hex string representation of the hash value for the given InputStream.
     * <p/>
     * If the InputStream is null, null value will be returned.
     *
     * @param inStream The InputStream
     * @return The hash string value of the given InputStream or null.
     * @throws java.io.IOException
     */
    public String digest(InputStream inStream) throws IOException {


        if (inStream == null) {
            return null;
        }

        try {
            byte[] buf = new byte[1024];
            int len;
            // Reads until read() returns 0 or less. Only -1 marks end of stream, so a stream that
            // returns 0 early is hashed only in part.
            while ((len = inStream.read(buf)) > 0) {
                mDigest.update(buf, 0, len);
            }
            return bytes2HexStr(mDigest.digest());
        } finally {
            // Reset runs even on an IOException, so the shared MessageDigest starts clean on the
            // next call. The instance is still not safe for concurrent callers.
            mDigest.reset();
        }
    }

    /**
     * Get the hex string representation of the hash value for the given String.
     * <p/>
     * If the String is null, null value will be returned.
     *
     * @param src The String to be hashed
     * @return The hash string value of the given String or null.
     */
    public String digest(String src) {

        if (src == null) {
            return null;
        }
        // Uses the platform default charset, so the same text can hash differently on devices with
        // different defaults.
        return bytes2HexStr(digest(src.getBytes()));
    }

    /**
     * Get the byte array representation of the hash value for the given byte array.
     * <p/>
     * If the byte array is null, null value will be returned.
     *
     * @param src The bytes to be hashed
     * @return The byte array representation of the hash value of the given bytes or null.
     */
    public byte[] digest(byte[] src) {

        if (src == null) {
            return null;
        } else {
            try {
                // digest(byte[]) already resets after finishing. The reset below also covers a
                // failure partway through.
                return mDigest.digest(src);
            } finally {
                mDigest.reset();
            }
        }
    }
}
