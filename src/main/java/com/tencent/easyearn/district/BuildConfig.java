package com.tencent.easyearn.district;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
