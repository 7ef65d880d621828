/*
 * Supplies Glide with an InputStream over the bytes that ImageUtility.readEncryptBitmapBytes
 * returns for one local file path, which also serves as the fetch id.
 */
package com.tencent.easyearn.indoorbase.controller.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.tencent.easyearn.indoorbase.utils.ImageUtility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EncryptImageFetcher implements DataFetcher<InputStream> {

    private final String mFilePath;

    private InputStream mInputStream;

    // 避免脏读问题，必须保证修改后多线程可见
    private volatile boolean mIsCanceled;

    public EncryptImageFetcher(ImagePathHolder pathHolder) {
        mFilePath = pathHolder.mPath;
    }


    @Override
    public InputStream loadData(Priority priority) throws Exception {
        // A cancel that lands before loading begins skips the file read and hands Glide null.
        if(mIsCanceled) {
            return null;
        }
        // The whole file is read into memory before the stream is built.
        byte[] bytes = ImageUtility.readEncryptBitmapBytes(mFilePath);
        mInputStream = new ByteArrayInputStream(bytes);
        return mInputStream;

    }

    @Override
    public void cleanup() {
        // The null check lets Glide call cleanup even when loading was cancelled or failed before
        // a stream existed.
        if(mInputStream != null) {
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
        // Glide uses this id in its cache key, so two holders with the same path share cached
        // results.
        return mFilePath;
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
    }

}
