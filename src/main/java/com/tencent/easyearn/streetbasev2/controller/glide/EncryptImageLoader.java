/*
 * Model loader that the factory creates for ImagePathHolder models; each request gets a new
 * EncryptImageFetcher for the holder's path.
 */
package com.tencent.easyearn.streetbasev2.controller.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class EncryptImageLoader implements ModelLoader<ImagePathHolder, InputStream> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(
            ImagePathHolder imagePathHolder, int width, int height) {
        // The requested width and height are ignored; the fetcher always reads the whole file.
        return new EncryptImageFetcher(imagePathHolder);
    }

    /**
     * The factory for {@link EncryptImageLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<ImagePathHolder, InputStream> {

        @Override
        public ModelLoader<ImagePathHolder, InputStream> build(
                Context context, GenericLoaderFactory factories) {
            // The factory holds no state, so teardown has nothing to release.
            return new EncryptImageLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
