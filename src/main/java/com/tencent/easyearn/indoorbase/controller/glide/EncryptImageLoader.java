/*
 * Glide model loader that turns an ImagePathHolder into an EncryptImageFetcher; its Factory is
 * what the Glide module registers.
 */
package com.tencent.easyearn.indoorbase.controller.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class EncryptImageLoader implements ModelLoader<ImagePathHolder, InputStream> {


    @Override
    public DataFetcher<InputStream> getResourceFetcher(ImagePathHolder imagePathHolder, int width, int height) {
        // The requested width and height play no part; each request gets a fresh fetcher for the
        // holder's path.
        return new EncryptImageFetcher(imagePathHolder);
    }

    public static class Factory implements ModelLoaderFactory<ImagePathHolder, InputStream> {

        @Override
        public ModelLoader<ImagePathHolder, InputStream> build(Context context, GenericLoaderFactory factories) {
            // The loader holds no state, so a new one per build costs little.
            return new EncryptImageLoader();
        }

        @Override
        public void teardown() {

        }
    }
}
