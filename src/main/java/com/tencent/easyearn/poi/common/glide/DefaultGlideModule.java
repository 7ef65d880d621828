/*
 * Configures Glide for the app. It keeps the OkHttp network stack from its parent module,
 * registers a loader that reads ImagePathHolder models as InputStreams through EncryptImageLoader,
 * and raises the default memory cache sizes. Glide calls registerComponents and applyOptions
 * itself while it builds its singleton.
 */
package com.tencent.easyearn.poi.common.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.request.target.ViewTarget;
import com.tencent.easyearn.poi.R;

import java.io.InputStream;

public class DefaultGlideModule extends OkHttpGlideModule{

    @Override
    public void registerComponents(Context context, Glide glide) {
        super.registerComponents(context, glide);
        // ImagePathHolder models go to EncryptImageLoader.Factory; GlideUtil picks this route for
        // local files when encryption is on.
        glide.register(ImagePathHolder.class, InputStream.class, new EncryptImageLoader.Factory());
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide stores its request on views under this id instead of the plain view tag, so setTag
        // stays free for app code.
        ViewTarget.setTagId(R.id.glide_tag_id);
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        // Both sizes are 1.2 times the device defaults, so a 10 MB default pool becomes 12 MB; the
        // int cast drops any fraction.
        int defaultBitmapPoolSize = (int) (calculator.getBitmapPoolSize() * 1.2);
        int defaultMemoryCacheSize = (int) (calculator.getMemoryCacheSize()* 1.2);

        builder.setBitmapPool(new LruBitmapPool(defaultBitmapPoolSize));

        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));
    }
}
