package com.tencent.easyearn.streetbasev2.controller.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.tencent.easyearn.streetbasev2.utils.ImageUtility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Supplies decrypted bytes for a local file path; the whole file is read into memory.
 */
public class EncryptImageFetcher implements DataFetcher<InputStream> {
    private final String mFilePath;
    private InputStream mInputStream;

    private volatile boolean mIsCanceled;

    public EncryptImageFetcher(ImagePathHolder imagePathHolder) {
        mFilePath = imagePathHolder.mPath;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        // 如果请求已被取消，直接返回
        if (mIsCanceled) {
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
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mInputStream = null;
            }
        }
    }

    /**
     * The file path serves as the cache id, so two holders with the same path share results.
     */
    public String getId() {
        return mFilePath;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
    }
}
