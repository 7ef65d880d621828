/*
 * Glide data fetcher that reads an encrypted local image through ImageUtility and gives Glide the
 * returned bytes as an in-memory stream. Glide calls loadData and then cleanup. cancel only sets a
 * flag, which loadData checks before it reads.
 */
package com.tencent.easyearn.streetbasev2.controller.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.tencent.easyearn.streetbasev2.utils.ImageUtility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EncryptImageFetcher implements DataFetcher<InputStream> {
    private final String mFilePath;
    private InputStream mInputStream;

    /**
     * volatile because Glide may call cancel() and loadData() on different threads.
     */
    private volatile boolean mIsCanceled;

    public EncryptImageFetcher(ImagePathHolder imagePathHolder) {
        mFilePath = imagePathHolder.mPath;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        // 如果请求已被取消，直接返回
        if (mIsCanceled) return null;

        byte[] bytes = ImageUtility.readEncryptBitmapBytes(mFilePath);
        mInputStream = new ByteArrayInputStream(bytes);
        return mInputStream;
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

    @Override
    public String getId() {
        // Glide uses this id in its cache keys, so requests for the same path share cached
        // results.
        return mFilePath;
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
    }
}
