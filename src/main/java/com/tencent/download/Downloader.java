/*
 * Declares the queue-ordering choice and the callback interface through which each URL's download
 * success, failure and progress are reported.
 */
package com.tencent.download;

import com.tencent.download.core.DownloadResult;

public class Downloader {
    public static enum Priority { FIFO, LIFO }

    public static interface DownloadListener {

        void onSuccess(String url, DownloadResult result);

        void onFailure(String url, DownloadResult error);

        void onProgress(String url, long downloaded, float totalLength);
    }
}
