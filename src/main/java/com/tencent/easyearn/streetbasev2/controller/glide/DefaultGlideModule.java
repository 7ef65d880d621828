/*
 * Glide module that builds on the OkHttp module's networking. It sets the decode format and cache
 * sizes, and it routes ImagePathHolder models to the encrypted-file loader.
 */
package com.tencent.easyearn.streetbasev2.controller.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.request.target.ViewTarget;
import com.tencent.easyearn.streetbasev2.R;

import java.io.InputStream;

public class DefaultGlideModule extends OkHttpGlideModule {

    @Override public void applyOptions(Context context, GlideBuilder builder) {
        // Glide stores its request on views under this id, which leaves the view's plain tag free
        // for other code.
        ViewTarget.setTagId(R.id.street_glide_tag_id);

        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888); //解码保存，用更多内存换取更好的体验

        // 设置内存缓存大小为自定义计算得到内存缓存大小的1.2倍
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        // Scales Glide's computed defaults by 1.2 and truncates: a 10,000,000-byte pool becomes
        // 12,000,000 bytes.
        int cacheSize1 = (int) (calculator.getBitmapPoolSize() * 1.2);
        int cacheSize2 = (int) (calculator.getMemoryCacheSize() * 1.2);
        builder.setBitmapPool(new LruBitmapPool(cacheSize1));
        builder.setMemoryCache(new LruResourceCache(cacheSize2));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        super.registerComponents(context, glide);
        // Loads of an ImagePathHolder then go through EncryptImageLoader and EncryptImageFetcher
        // as an InputStream.
        glide.register(ImagePathHolder.class, InputStream.class, new EncryptImageLoader.Factory());
    }
}
