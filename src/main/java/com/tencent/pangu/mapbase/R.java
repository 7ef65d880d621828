package com.tencent.pangu.mapbase;

public final class R {
    private R() {}
}
