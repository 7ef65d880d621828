package com.tencent.easyearn.confirm;

public final class BuildConfig {
}
