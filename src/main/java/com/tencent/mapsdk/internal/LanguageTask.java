/*
 * GL-queue task that sets the map language in native code as an int code. The call is skipped
 * while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * 语言类
 */

public final class LanguageTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int language;

    public LanguageTask(MapNativeHost host, int language) {
        this.host = host;
        this.language = language;
    }

    @Override
    public final void draw(GL10 gl) {
        if (host.nativeHandle == 0L)
            return;
        host.nativeApi.nativeSetLanguage(host.nativeHandle, language);
    }
}
