/*
 * Supplies image data for a local path by reading and decrypting the whole file into memory and
 * exposing it as a stream. Glide calls loadData, then cleanup once it is done with the data.
 * cancel may come from another thread, so the flag is volatile.
 */
package com.tencent.easyearn.poi.common.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.tencent.easyearn.poi.ui.poicamera.utils.ImageUtility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 解密图片加载
 */
public class EncryptImageFetcher implements DataFetcher<InputStream> {

    private final String path;

    private volatile boolean cancelled;

    private InputStream stream;

    public EncryptImageFetcher(ImagePathHolder holder) {
        this.path = holder.path;
    }

    /**
     * Returns null if cancel ran first; otherwise the decrypted bytes are wrapped and kept in
     * stream so that cleanup can close them.
     */
    public InputStream openStream(Priority priority) {
        InputStream inputStream = null;
        if (cancelled) {
            inputStream = null;
        } else {
            byte[] bytes = ImageUtility.readDecryptedFile(path);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            stream = bais;
            inputStream = stream;
        }
        return inputStream;
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            } finally {
                // The field is cleared even if close fails, so a second cleanup call does nothing.
                stream = null;
            }
        }
    }

    @Override
    public InputStream loadData(Priority priority) {
        return openStream(priority);
    }

    @Override
    public String getId() {
        // The path is the id Glide uses for this data, so holders with the same path share cached
        // results.
        return path;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
