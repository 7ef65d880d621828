/*
 * Sets Glide-wide options and components: views are tagged with a dedicated resource id, bitmaps
 * decode as ARGB_8888, and the memory cache and bitmap pool are sized 20% above Glide's computed
 * defaults. It also registers a loader that turns ImagePathHolder models into InputStreams through
 * EncryptImageLoader, alongside what the OkHttp integration module registers.
 */
package com.tencent.easyearn.poibasev2.controller.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.request.target.ViewTarget;
import com.easyearn.poibasev2.R;

import java.io.InputStream;

public class DefaultGlideModule extends OkHttpGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder){
        // Glide keeps its request on each view under this id rather than the plain view tag,
        // leaving setTag free for app code.
        ViewTarget.setTagId(R.id.glide_tag_id);
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        // Scaled by 1.2 and truncated to int; for example, a computed 10,000,000-byte cache
        // becomes 12,000,000 bytes.
        int memoryCacheSize = (int)(calculator.getMemoryCacheSize() * 1.2);
        int bitmapPoolSize = (int)(calculator.getBitmapPoolSize() * 1.2);
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize));
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

    }
    
    //处理加密图片
    @Override
    public void registerComponents(Context context , Glide glide){
        // super runs first so the OkHttp network loader stays registered next to the
        // ImagePathHolder loader.
        super.registerComponents(context, glide);
        glide.register(ImagePathHolder.class , InputStream.class , new EncryptImageLoader.Factory());
    }
    
}
