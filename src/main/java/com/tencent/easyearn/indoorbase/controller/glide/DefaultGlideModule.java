/*
 * Tunes Glide's memory settings and adds a loader that reads encrypted images from local paths, on
 * top of the OkHttp network stack inherited from the parent module.
 */
package com.tencent.easyearn.indoorbase.controller.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.request.target.ViewTarget;
import com.tencent.easyearn.indoorbase.R;

import java.io.InputStream;

/**
 * glide  配置
 */
public class DefaultGlideModule extends OkHttpGlideModule{
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide keeps its request on each view under this resource id, leaving the view's plain
        // tag free for app code.
        ViewTarget.setTagId(R.id.glide_tag_id);
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        // Both sizes are 20 percent above Glide's computed defaults; a 10,000,000 byte pool
        // becomes 12,000,000, and the cast drops any fraction.
        int bitmapPoolSize = (int) (calculator.getBitmapPoolSize() * 1.2);
        int memoryCacheSize = (int) (calculator.getMemoryCacheSize() * 1.2);
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize));
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Keeps the parent's OkHttp registration so URL loads still work alongside the
        // ImagePathHolder loader.
        super.registerComponents(context, glide);
        // 自定义加载：按本地路径读取加密图片
        glide.register(ImagePathHolder.class, InputStream.class, new EncryptImageLoader.Factory());
    }
}
