/*
 * Downloads an update APK on a new background thread into the external cache as easyearn.apk and
 * checks it against an expected MD5. A cached file that already matches is reported at once
 * without network access; a mismatching one is deleted and fetched again. Every listener callback
 * is posted to Constants.mUiHandler, in the order start, onDownloading updates, then either
 * onDownloadSuccess or error.
 */
package com.tencent.easyearn.common.logic.update;

import android.util.Log;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService {
    public static final String TAG = "DownloadService";
    private static final int BUFFER_SIZE = 10 * 1024;
    private OnDownloadListener onDownloadListener;
    private int progress = 0;
    /**
     * Set just before success is posted; the finally block reads it to decide whether to post
     * error.
     */
    private boolean isSucces = false;


    public DownloadService(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * Returns immediately. Each call starts its own thread, and every thread writes the same file
     * name.
     */
    protected void startDownload(final String urlStr, final String fileMd5) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apkFile = new File(Constants.APP.getExternalCacheDir(), "easyearn.apk");
                Log.d(TAG, "urlStr-------->" + urlStr + ",  server md5-------->" + fileMd5);
                if (apkFile.exists()) {
                    Log.d(TAG, "download file md5-------->" + Utils.getFileMD5(apkFile) + ",  server md5-------->" + fileMd5);
                    // The comparison ignores case, and a null fileMd5 never matches, so in that
                    // case the cached file is deleted.
                    if (Utils.getFileMD5(apkFile).equalsIgnoreCase(fileMd5)) {
                        Log.d(TAG, "download file md5-------->" + "equal");
                        if (onDownloadListener != null) {
                            isSucces = true;
                            Constants.mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onDownloadListener.onDownloadSuccess(apkFile);
                                }
                            });
                        }
                        // Returning here skips the network entirely; the finally block below is
                        // not involved because its try has not begun.
                        return;
                    } else {
                        Log.d(TAG, "download file md5-------->" + "not equal");
                        apkFile.delete();
                    }
                }

                if (onDownloadListener != null) {
                    Constants.mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadListener.start();
                        }
                    });
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    URL url = new URL(urlStr);
                    long offset = 0L;
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoOutput(false);
                    // Connecting and reading each time out after 60 seconds.
                    conn.setConnectTimeout(1000 * 60);
                    conn.setReadTimeout(1000 * 60);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    conn.connect();

                    // offset is always 0, so amount is just the reported content length.
                    long amount = conn.getContentLength() + offset;
                    long downloadSize = offset;
                    is = conn.getInputStream();

                    fos = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len = 0;
                    int i = 0;
                    while ((len = is.read(buffer)) != -1) {
                        downloadSize += len;
                        fos.write(buffer, 0, len);
                        // Integer percent of bytes received so far; for example, 25600 of 256000
                        // bytes gives 10.
                        progress = (int) (downloadSize * 100 / amount);
                        // A post goes out only when the percent changes, so there is about one
                        // post per percentage point rather than one per buffer.
                        if (progress != i) {
                            Log.d(TAG, "download progress-------->" + progress);
                            if (onDownloadListener != null) {
                                Constants.mUiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads the progress field when the runnable runs, so it
                                        // may report a later value than the one that triggered the
                                        // post. 100 is passed as the amount, which makes the
                                        // values percentages.
                                        onDownloadListener.onDownloading(100, progress);
                                    }
                                });
                            }
                        }
                        i = progress;
                    }
                    Log.d(TAG, "download file md5-------->" + Utils.getFileMD5(apkFile) + ",  server md5-------->" + fileMd5);
                    if (Utils.getFileMD5(apkFile).equalsIgnoreCase(fileMd5)) {
                        Log.d(TAG, "download file md5-------->" + " equal");
                        if (onDownloadListener != null) {
                            isSucces = true;
                            Constants.mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onDownloadListener.onDownloadSuccess(apkFile);
                                }
                            });
                        }
                    } else {
                        // A completed download with the wrong hash is deleted without an
                        // exception, and the finally block then reports error.
                        apkFile.delete();
                    }
                } catch (Exception e) {
                    // Only the message is logged; error is always posted with null rather than
                    // this exception.
                    Log.e(TAG, "download apk file error:" + e.getMessage());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    // Covers both exceptions and hash mismatches, since neither sets the flag.
                    if (!isSucces) {
                        if (onDownloadListener != null) {
                            Constants.mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onDownloadListener.error(null);
                                }
                            });
                        }
                    }
                }

            }
        }).start();

    }
}
