/*
 * Replaces SecretLib's static initializer and getPublicKey, so the key comes from the static field
 * publicKey and not from a native library. A test sets publicKey before the app first asks; each
 * call returns whatever the field holds at that moment.
 */
package com.tencent.easyearn.testsupport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side stand-in for SecretLib (libsecret-lib.so, which hides the token endpoint's public key, is
 * not part of this tree): skips System.loadLibrary and hands out the key the test sets, which is
 * the replacement server's (ReplacementServer.tokenPublicKey()). Register with
 * @Config(shadows = ShadowSecretLib.class) and set publicKey before the app first asks.
 */
@Implements(className = "com.tencent.easyearn.SecretLib", isInAndroidSdk = false)
public class ShadowSecretLib {
    /**
     * Volatile so a value set on the test thread is seen by the app's threads.
     */
    public static volatile String publicKey = "";

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected static String getPublicKey() {
        return publicKey;
    }
}
