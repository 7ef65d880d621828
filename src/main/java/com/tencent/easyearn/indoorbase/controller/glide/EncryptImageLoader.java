package com.tencent.easyearn.indoorbase.controller.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class EncryptImageLoader implements ModelLoader<ImagePathHolder, InputStream> {


    @Override
    public LoadData<InputStream> buildLoadData(ImagePathHolder imagePathHolder, int width, int height, Options options) {
        // The requested width and height are not used. Each request gets its own fetcher.
        EncryptImageFetcher fetcher = new EncryptImageFetcher(imagePathHolder);
        return new LoadData<>(new ObjectKey(fetcher.getId()), fetcher);
    }

    @Override
    public boolean handles(ImagePathHolder imagePathHolder) {
        return imagePathHolder.mPath != null;
    }

    /**
     * The factory keeps no state, so every build returns a fresh, independent loader.
     */
    public static class Factory implements ModelLoaderFactory<ImagePathHolder, InputStream> {

        @Override
        public ModelLoader<ImagePathHolder, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new EncryptImageLoader();
        }

        @Override
        public void teardown() {

        }
    }
}
