package com.tencent.easyearn.route;

public final class BuildConfig {
}
