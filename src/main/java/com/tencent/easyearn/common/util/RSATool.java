/*
 * Wraps the JCA RSA API. Raw key bytes become key objects through KeyFactory, and each is used
 * with a PKCS#1 v1.5 padded Cipher in a single doFinal call. Public keys are expected in X.509
 * SubjectPublicKeyInfo encoding and private keys in PKCS#8. Those are the encodings getEncoded
 * gives in getPublicKey and getPrivateKey, so a pair generated here works with the encrypt and
 * decrypt methods.
 */
package com.tencent.easyearn.common.util;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSATool { 
    public static final String RSA = "RSA"; 
  
    /**
     * With PKCS#1 padding, one doFinal accepts at most the modulus size minus 11 bytes. For
     * example, a 1024-bit key takes up to 117 bytes; longer input makes doFinal throw.
     */
    public static final String TRANSFORMATION = "RSA/None/PKCS1Padding"; 
  
    public static byte[] encryptByPublicKey(byte[] data, byte[] key)  
            throws Exception { 
        // 得到公钥  
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key); 
        KeyFactory kf = KeyFactory.getInstance(RSA); 
        PublicKey keyPublic = kf.generatePublic(x509KeySpec); 
        // 加密数据  
        Cipher cipher = Cipher.getInstance(TRANSFORMATION); 
        cipher.init(Cipher.ENCRYPT_MODE, keyPublic); 
  
        return cipher.doFinal(data); 
    } 
  
    /**
     * The key bytes must be PKCS#8; the data must be a whole ciphertext block made with the
     * matching public key.
     */
    public static byte[] decryptByPrivateKey(byte[] data, byte[] key)  
            throws Exception { 

        // 得到私钥  
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key); 
        KeyFactory kf = KeyFactory.getInstance(RSA); 
        PrivateKey keyPrivate = kf.generatePrivate(pkcs8KeySpec); 
        // 解密数据  
        Cipher cipher = Cipher.getInstance(TRANSFORMATION); 
        cipher.init(Cipher.DECRYPT_MODE, keyPrivate); 
  
        return cipher.doFinal(data); 
    } 
  
    /**
     * keyLength is the modulus size in bits, for example 2048. The generator uses its own default
     * source of randomness.
     */
    public static KeyPair generateRSAKeyPair(int keyLength)  
            throws NoSuchAlgorithmException { 
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(RSA); 
        kpg.initialize(keyLength); 
        return kpg.genKeyPair(); 
    } 
  
    /**
     * Casts to RSAPublicKey, so a pair from another algorithm throws ClassCastException.
     */
    public static byte[] getPublicKey(KeyPair keyPair) { 
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic(); 
        return publicKey.getEncoded(); 
    } 
  
    public static byte[] getPrivateKey(KeyPair keyPair) { 
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate(); 
        return privateKey.getEncoded(); 
    } 
    
    /**
     * Strips the PEM header and footer and Base64-decodes the rest; Base64.DEFAULT accepts the
     * embedded newlines. It then encrypts body and logs the Base64 of the result under the rsatest
     * tag.
     */
    public static void test(String body) throws Exception {
    	String publickey = "-----BEGIN PUBLIC KEY-----\n" +
"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyWISToZKkMjTiuTLxpD4MpKYq\n" +
"gk7GteG7e1cTXlekZiIelQShNvBz7xEZns3DOsJgSK1A7XYS4XAoewHFBU3r17XH\n" +
"tFay7SV+UeANP700Sxcc8Sug0ShNFc0hpn/wGRNI3Ak6RTQaV6CUGhsKIuVIXGSR\n" +
"YPFqTDpnPBH2MqnbxQIDAQAB\n" +
"-----END PUBLIC KEY-----";
        byte[] pubKeyBytes = Base64.decode(
        		publickey.replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", ""), Base64.DEFAULT);
        
        Log.d("rsatest", "加密后的数据："+Base64.encodeToString(RSATool.encryptByPublicKey(body.getBytes(), pubKeyBytes), 
        		Base64.DEFAULT));
    }
}
