package com.tencent.easyearn.scanstreet;

public final class BuildConfig {
}
