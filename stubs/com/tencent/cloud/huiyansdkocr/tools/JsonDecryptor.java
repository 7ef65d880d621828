// Stand-in for the OCR SDK's payload cipher (com.tencent.cloud.huiyansdkocr.tools.JsonDecryptor).
// Written from its callers: encrypt(json, key) seals a JSON text with the session key from
// AesKeyGenerator and decrypt(text, type, key) opens a reply and maps its JSON onto type (Gson).
// The format here: AES/CBC/PKCS5Padding with the UTF-8 key bytes as key and a random 16-byte IV
// put in front of the cipher text, the whole Base64 (NO_WRAP) encoded.
package com.tencent.cloud.huiyansdkocr.tools;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class JsonDecryptor {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final JsonDecryptor INSTANCE = new JsonDecryptor();

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    public static JsonDecryptor getInstance() {
        return INSTANCE;
    }

    public String encrypt(String json, String key) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public <T> T decrypt(String text, Class<T> type, String key) throws Exception {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        if (in.length < 17) {
            throw new IllegalArgumentException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(in, 0, 16));
        byte[] plain = cipher.doFinal(in, 16, in.length - 16);
        return gson.fromJson(new String(plain, StandardCharsets.UTF_8), type);
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            throw new IllegalArgumentException("AES key must be 16, 24 or 32 bytes");
        }
        return new SecretKeySpec(bytes, "AES");
    }
}
