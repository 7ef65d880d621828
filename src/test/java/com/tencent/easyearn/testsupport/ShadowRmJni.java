package com.tencent.easyearn.testsupport;

import org.robolectric.annotation.Implements;

/**
 * Test-side stand-in for the route-matching engine's JNI entry points (its native library is not
 * part of this tree): naming the class here makes Robolectric instrument it, so each native call
 * returns its default value (no match handle, no version) instead of throwing UnsatisfiedLinkError.
 * Register with @Config(shadows = ShadowRmJni.class).
 */
@Implements(className = "com.tencent.map.geolocation.routematch.jni.RmJni", isInAndroidSdk = false)
public class ShadowRmJni {
}
