/*
 * Counts bytes as they leave a buffered stream and reports the running fraction of an expected
 * total to a listener. Both read methods add to bytesRead only the data actually returned to the
 * caller, and onRead does the reporting on the thread that reads. The count follows what the
 * caller has read, not what the buffer has fetched ahead.
 */
package com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered stream that reports how much of an expected total has been read, for a download
 * progress bar.
 */
public class InputStreamWrapper extends BufferedInputStream {
    protected long totalLength;
    protected long bytesRead;
    protected InputStreamProgressListener progressListener;

    /**
     * @param totalLength expected size in bytes; zero or less means unknown and no progress is
     *                    reported
     */
    public InputStreamWrapper(InputStream delegate, int bufferSize, long totalLength) {
        super(delegate, bufferSize);
        this.totalLength = totalLength;
        this.bytesRead = 0;
    }

    public void setProgressListener(InputStreamProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public synchronized int read() throws IOException {
        int b = super.read();
        // -1 marks the end of the stream and is not counted.
        if (b >= 0) {
            onRead(1);
        }
        return b;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        // A result of 0 or -1 (end of stream) adds nothing and reports nothing.
        if (n > 0) {
            onRead(n);
        }
        return n;
    }

    private void onRead(int n) {
        bytesRead += n;
        if (progressListener != null && totalLength > 0) {
            // The fraction is capped at 1, so a stream longer than expected never reports more
            // than full; e.g. 150 bytes read of 100 expected reports 1.0 with progress 150 and
            // total 100.
            progressListener.onProgress(Math.min(1f, bytesRead * 1.0f / totalLength), bytesRead, totalLength);
        }
    }

    public interface InputStreamProgressListener {
        /**
         * @param percentage the fraction read, 0 to 1
         */
        void onProgress(float percentage, long progress, long total);
    }
}
