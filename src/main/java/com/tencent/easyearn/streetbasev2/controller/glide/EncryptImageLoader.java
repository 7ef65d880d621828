package com.tencent.easyearn.streetbasev2.controller.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Maps ImagePathHolder models to EncryptImageFetcher; width and height are ignored.
 */
public class EncryptImageLoader implements ModelLoader<ImagePathHolder, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ImagePathHolder imagePathHolder,
            int width, int height, @NonNull Options options) {
        EncryptImageFetcher fetcher = new EncryptImageFetcher(imagePathHolder);
        // The file path serves as the cache id, so two holders with the same path share results.
        return new LoadData<>(new ObjectKey(fetcher.getId()), fetcher);
    }

    @Override
    public boolean handles(@NonNull ImagePathHolder imagePathHolder) {
        return imagePathHolder.mPath != null;
    }

    /**
     * The factory for {@link EncryptImageLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<ImagePathHolder, InputStream> {

        /**
         * Stateless, so a new loader each time needs no teardown.
         */
        @NonNull
        @Override
        public ModelLoader<ImagePathHolder, InputStream> build(
                @NonNull MultiModelLoaderFactory multiFactory) {
            return new EncryptImageLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
