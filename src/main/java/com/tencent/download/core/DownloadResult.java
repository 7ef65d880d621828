/*
 * Holds the outcome of one download of a URL: a state code, an error holder, stats, progress and
 * file details, plus save path, MIME type and ETag strings. The constructor gives every field a
 * non-null default before checking the URL, so the string getters return empty strings rather than
 * null until a setter replaces them. The nested holders are created once per result and returned
 * by reference, so callers update them in place.
 */
package com.tencent.download.core;

import android.text.TextUtils;

import com.tencent.download.module.stats.report.model.DownloadStats;

/**
 * 下载结果
 *
 */
public final class DownloadResult {
    public final static class Progress {
        public long downloaded;
        public long total;
        public long elapsed;

        /**
         * Package-private constructors mean only code in this package, such as DownloadResult
         * itself, can create these holders.
         */
        Progress() {}
    }

    public final static class FileInfo2 {
        public String localPath;

        public long fileSize;

        public String url;

        public boolean finished;

        public long startTime;
        public long endTime;

        FileInfo2() {}
    }

    private Preconditions error;

    private int state;

    private DownloadStats stats;

    private Progress progress;

    private FileInfo2 fileInfo;

    private String url;

    private String savePath;

    private String mimeType;

    private String etag;

    public DownloadResult(String url) {
        this.state = 0;
        this.stats = new DownloadStats();
        this.progress = new Progress();
        this.fileInfo = new FileInfo2();
        this.error = null;
        this.savePath = "";
        this.mimeType = "";
        this.etag = "";
        this.url = "";

        // The URL is checked for null or empty through Preconditions.assertTrue before it is
        // stored.
        Preconditions.assertTrue(!TextUtils.isEmpty(url));
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setError(Preconditions error) {
        this.error = error;
    }

    public final void setSavePath(String path) {
        this.savePath = path;
    }

    public final String getSavePath() {
        return this.savePath;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final void setEtag(String etag) {
        this.etag = etag;
    }

    public final DownloadStats getStats() {
        return this.stats;
    }

    public final Progress getProgress() {
        return this.progress;
    }

    public final FileInfo2 getFileInfo() {
        return this.fileInfo;
    }
}
