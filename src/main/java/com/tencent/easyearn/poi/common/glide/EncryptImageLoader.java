/*
 * Connects ImagePathHolder models to EncryptImageFetcher so that Glide can decrypt local images.
 * The factory registered in DefaultGlideModule builds the loader, and the loader makes one fetcher
 * per request.
 */
package com.tencent.easyearn.poi.common.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * 解密图片加载器
 */
public class EncryptImageLoader implements ModelLoader<ImagePathHolder, InputStream> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(ImagePathHolder holder, int width, int height) {
        // Width and height are ignored, because the fetcher always reads the whole file.
        return new EncryptImageFetcher(holder);
    }

    public static class Factory implements ModelLoaderFactory<ImagePathHolder, InputStream>{

        @Override
        public ModelLoader<ImagePathHolder, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new EncryptImageLoader();
        }

        @Override
        public void teardown() {

        }
    }

}
