/*
 * Loads the native secret-lib library once, at class initialization, and exposes its getPublicKey
 * function.
 */
package com.tencent.easyearn;

public class SecretLib {
    static {
        System.loadLibrary("secret-lib");
    }

    public static native String getPublicKey();
}
