/*
 * ModelLoader that hands each ImagePathHolder to a new EncryptImageFetcher and ignores the
 * requested width and height. Its Factory, registered in DefaultGlideModule, builds a fresh loader
 * each time and has nothing to release in teardown.
 */
package com.tencent.easyearn.poibasev2.controller.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class EncryptImageLoader implements ModelLoader <ImagePathHolder , InputStream> {
    
    @Override
    public DataFetcher<InputStream> getResourceFetcher(ImagePathHolder holder, int i, int i1) {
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
