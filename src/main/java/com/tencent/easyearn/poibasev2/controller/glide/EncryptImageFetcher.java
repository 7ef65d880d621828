package com.tencent.easyearn.poibasev2.controller.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.tencent.easyearn.poibasev2.utils.ImageUtility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an encrypted local file fully into memory and hands Glide a stream over the decrypted
 * bytes.
 */
public class EncryptImageFetcher implements DataFetcher<InputStream> {
    
    private final String mFilePath;
    
    public EncryptImageFetcher(ImagePathHolder imagePathHolder) {
        this.mFilePath = imagePathHolder.mPath;
    }
    
    /**
     * Volatile because cancel is called from another thread than loadData.
     */
    private volatile boolean mIsCanceled;
    
    private InputStream mInputStream;
    
    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        // A cancel that arrives before loading starts skips the read; a cancel during the read has
        // no effect.
        if(mIsCanceled) {
            callback.onDataReady(null);
            return;
        }
        try {
            byte[] bytes = ImageUtility.readEncryptBitmapBytes(mFilePath);
            if (bytes == null) {
                callback.onLoadFailed(new IOException("cannot read " + mFilePath));
                return;
            }
            mInputStream = new ByteArrayInputStream(bytes);
            callback.onDataReady(mInputStream);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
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

    public String getId() {
        return mFilePath;
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
