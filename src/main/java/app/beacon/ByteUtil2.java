/*
 * Renders a byte array as two lower-case hex characters per byte, high nibble first; null gives an
 * empty string.
 */
package app.beacon;

/**
 * Lower-case hex text of bytes.
 */
public final class ByteUtil2 {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteUtil2() {
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops sign extension, so byte -1 yields index 15 twice and
            // prints "ff".
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
