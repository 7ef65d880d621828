/*
 * Download callbacks, which DownloadService always calls through its UI handler.
 */
package com.tencent.easyearn.common.logic.update;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void error(Exception e);

    void onDownloading(int amount, int progress);

    void onDownloadSuccess(File file);
}
