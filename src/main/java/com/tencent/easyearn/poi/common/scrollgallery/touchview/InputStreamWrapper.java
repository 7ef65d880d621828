package com.tencent.easyearn.poi.common.scrollgallery.touchview;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The type Input stream wrapper.
 */
public class InputStreamWrapper extends BufferedInputStream {
    /**
     * Expected total size. It is used only as the divisor for the reported fraction.
     */
    protected long totalLength;
    protected long bytesRead;
    protected InputStreamProgressListener progressListener;

    /**
     * Instantiates a new Input stream wrapper.
     *
     * @param delegate
     *            the delegate
     * @param bufferSize
     *            the buffer size
     * @param totalLength
     *            the total length
     */
    public InputStreamWrapper(InputStream delegate, int bufferSize,
                              long totalLength) {
        super(delegate, bufferSize);
        this.totalLength = totalLength;
        this.bytesRead = 0;
    }

    /**
     * Sets progress listener.
     *
     * @param progressListener
     *            the progress listener
     */
    public void setProgressListener(InputStreamProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    // a very simple implementation of reporting progress to the listener
    @Override
    public synchronized int read(byte[] buffer, int offset, int length)
            throws IOException {
        // Progress counts the requested length before the read happens, not the bytes returned.
        // Only this read overload reports progress.
        this.bytesRead += length;
        if (this.progressListener != null) {

            // The first value is a fraction, not a percent: 250 of 1000 gives 0.25. A totalLength
            // of 0 gives Infinity or NaN, since this is float division.
            this.progressListener.onProgress(
                    this.bytesRead * 1.0f / this.totalLength, this.bytesRead,
                    this.totalLength);
        }
        return super.read(buffer, offset, length);
    }


    /**
     * The interface Input stream progress listener.
     */
    public interface InputStreamProgressListener {
        /**
         * On progress.
         *
         * @param percentage
         *            the percentage
         * @param progress
         *            the progress
         * @param total
         *            the total
         */
        void onProgress(float percentage, long progress, long total);
    }
}
