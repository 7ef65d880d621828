package com.tencent.easyearn.poibasev2.controller.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Width and height are ignored; every request for a holder gets a fetcher for its full file.
 */
public class EncryptImageLoader implements ModelLoader <ImagePathHolder , InputStream> {
    
    @Override
    public LoadData<InputStream> buildLoadData(ImagePathHolder holder, int i, int i1, Options options) {
        EncryptImageFetcher fetcher = new EncryptImageFetcher(holder);
        // The file path is the cache key of the decrypted image.
        return new LoadData<>(new ObjectKey(fetcher.getId()), fetcher);
    }

    @Override
    public boolean handles(ImagePathHolder holder) {
        return holder.mPath != null;
    }

    public static class Factory implements ModelLoaderFactory<ImagePathHolder, InputStream>{
        @Override
        public ModelLoader<ImagePathHolder, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new EncryptImageLoader();
        }

        @Override
        public void teardown() {
            
        }
    }
}
