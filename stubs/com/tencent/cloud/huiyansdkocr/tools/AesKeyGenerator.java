// Stand-in for the OCR SDK's session key maker (com.tencent.cloud.huiyansdkocr.tools.AesKeyGenerator).
// Written from its callers, which use the key with JsonDecryptor: a random 16-character key
// (128-bit AES) from SecureRandom, letters and digits.
package com.tencent.cloud.huiyansdkocr.tools;

import java.security.SecureRandom;

public class AesKeyGenerator {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateKey() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }
}
