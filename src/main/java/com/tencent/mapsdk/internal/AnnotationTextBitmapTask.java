/*
 * Asks native code to render the stored AnnocationText into an AnnocationTextResult and returns it
 * as the callback result. While host.nativeHandle is 0 the result is null and no native call is
 * made.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.AnnocationText;
import com.tencent.map.lib.models.AnnocationTextResult;
import com.tencent.map.tools.CallbackRunnable;

/**
 * 注释文本位图类
 */

public final class AnnotationTextBitmapTask implements CallbackRunnable {
    final MapNativeHost host;
    final AnnocationText text;

    public AnnotationTextBitmapTask(MapNativeHost host, AnnocationText text) {
        this.host = host;
        this.text = text;
    }

    private AnnocationTextResult createTextBitmap() {
        return 0L == host.nativeHandle ? null : host.nativeApi.nativeCreateAnnotationTextBitmap(host.nativeHandle, text);
    }

    @Override
    public final Object run() {
        // The handle is checked at run time, so a task built while a handle was set still yields
        // null if the handle has since become 0.
        return 0L == host.nativeHandle ? null : host.nativeApi.nativeCreateAnnotationTextBitmap(host.nativeHandle, text);
    }
}
