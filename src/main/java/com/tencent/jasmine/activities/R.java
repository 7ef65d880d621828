package com.tencent.jasmine.activities;

public final class R {
    private R() {}
}
