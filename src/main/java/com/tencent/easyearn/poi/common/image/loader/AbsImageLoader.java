/*
 * Bundles the context, local image cache and bitmap optimizer that the concrete loaders use to
 * size, decode and cache bitmaps.
 */
package com.tencent.easyearn.poi.common.image.loader;

import android.content.Context;

import com.tencent.easyearn.poi.common.image.BitmapOptimizer;
import com.tencent.easyearn.poi.common.image.cache.LocalImageCache;

/**
 * 自定义图片加载器基类
 */
public abstract class AbsImageLoader {

    protected Context context;
    protected LocalImageCache imageCache;
    protected BitmapOptimizer optimizer;
}
