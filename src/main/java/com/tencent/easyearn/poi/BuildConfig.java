package com.tencent.easyearn.poi;

public final class BuildConfig {
}
