/*
 * Callbacks a downloader uses to report a task's errors, percent progress and finish codes.
 */
package com.tencent.oasis.vc.download;

public interface DownloadListener {
    void onDownloadError(DownloadTask task, int errorCode);
    void onDownloadProgress(DownloadTask task, int progress);
    void onDownloadFinish(DownloadTask task, int code);
}
