/*
 * Glide DataFetcher that reads a local file through ImageUtility.readEncryptBitmapBytes and serves
 * the returned bytes as an in-memory stream. cleanup closes that stream, and the file path doubles
 * as the fetcher id that Glide uses for caching.
 */
package com.tencent.easyearn.poibasev2.controller.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.tencent.easyearn.poibasev2.utils.ImageUtility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EncryptImageFetcher implements DataFetcher<InputStream> {
    
    private final String mFilePath;
    
    public EncryptImageFetcher(ImagePathHolder imagePathHolder) {
        this.mFilePath = imagePathHolder.mPath;
    }
    
    /**
     * volatile because cancel can be called from a different thread than the one running loadData.
     */
    private volatile boolean mIsCanceled;
    
    private InputStream mInputStream;
    
    @Override
    public InputStream loadData(Priority priority) throws Exception {
        // Cancellation is checked only before the read; once readEncryptBitmapBytes starts, it
        // runs to the end.
        if(mIsCanceled) {
            return null;
        } 
        byte[] bytes = ImageUtility.readEncryptBitmapBytes(mFilePath);
        mInputStream = new ByteArrayInputStream(bytes);
        return mInputStream;
    }

    @Override
    public void cleanup() {
        // The stream is null when loadData was never called or returned early after a cancel.
        if(mInputStream != null) {
            try {
                mInputStream.close();
            } catch(IOException e) {
                e.printStackTrace();
            } finally {
                mInputStream = null;
            }
        }
    }

    @Override
    public String getId() {
        return mFilePath;
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
    }
}
