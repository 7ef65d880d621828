/*
 * Scrambles text into bytes: UTF-8 encoding, then each byte XORed with a repeating KEY byte and
 * with its own index.
 */
package app.beacon;

import java.nio.charset.StandardCharsets;

/**
 * Obfuscates log text before it is written: each byte XORed with a rolling key.
 */
public final class ByteEncryptor {
    private static final byte[] KEY = "txloc".getBytes(StandardCharsets.UTF_8);

    private ByteEncryptor() {
    }

    public static byte[] encrypt(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            // For example, byte 300 is mixed with KEY[300 % KEY.length] and with 300 & 0xff, which
            // is 44. Running the same loop over the output restores the original bytes.
            data[i] = (byte) (data[i] ^ KEY[i % KEY.length] ^ (i & 0xff));
        }
        return data;
    }
}
