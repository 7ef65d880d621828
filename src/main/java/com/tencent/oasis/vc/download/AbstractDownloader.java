/*
 * Keeps the listener list and the last reported percentage shared by every downloader, and gives
 * subclasses notify methods that fan each event out to all registered listeners. Subclasses supply
 * submit, resume and pause, and call notifyProgress, notifyError and notifyFinish as a download
 * moves along.
 */
package com.tencent.oasis.vc.download;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDownloader implements IDownloader {
    /**
     * Starts at 0, so a first progress report of 0% is not sent to listeners; only changes from
     * the last sent value go out.
     */
    private int lastPercentage;
    private List<DownloadListener> downloadListeners;

    AbstractDownloader() {
        lastPercentage = 0;
        downloadListeners = new ArrayList<>();
    }

    @Override
    public void addListener(DownloadListener listener) {
        downloadListeners.add(listener);
    }

    @Override
    public void removeListener(DownloadListener listener) {
        downloadListeners.remove(listener);
    }

    void notifyFinish(DownloadTask task, int code) {
        for (DownloadListener listener : downloadListeners) {
            listener.onDownloadFinish(task, code);
        }
    }

    void notifyError(DownloadTask task, int code) {
        for (DownloadListener listener : downloadListeners) {
            listener.onDownloadError(task, code);
        }
    }

    /**
     * Turns bytes into a whole percentage, e.g. offset 512 of length 2048 gives (512/2048)*100 =
     * 25. Listeners hear a value only when it differs from the last one sent, so many small writes
     * inside the same percent raise a single callback.
     */
    void notifyProgress(DownloadTask task, long offset, long length) {
        // With no listeners nothing is computed and lastPercentage is left as it was.
        if (downloadListeners.size() < 1) {
            return;
        }

        int percentage;
        // A zero length means the total is not known, so -1 is reported once instead of dividing
        // by zero.
        if (length == 0) {
            percentage = -1;
        } else {
            percentage = (int) ((1f * offset / length) * 100);
        }

        if (percentage != lastPercentage) {
            for (DownloadListener listener : downloadListeners) {
                listener.onDownloadProgress(task, percentage);
            }
            lastPercentage = percentage;
        }
    }

    @Override
    public abstract int submit(DownloadTask task);

    @Override
    public abstract void resume();

    @Override
    public abstract void pause();
}
