/*
 * Rebuilds a cache manager's totals from disk. It lists the cache directory, sums file lengths,
 * counts files and records each file's last-modified time in the shared map, then publishes size
 * and count to the atomic counters. When listFiles returns null, nothing is changed.
 */
package com.tencent.easyearn.common.util;

import java.io.File;

class CacheScanTask implements Runnable {
    CacheUtils.ACacheManager cacheManager;

    public void run() {
        File[] files = this.cacheManager.cacheDir.listFiles();
        if(files != null) {
            int size = 0;
            int count = 0;
            int length = files.length;

            for(int i = 0; i < length; ++i) {
                File file = files[i];
                size = (int)(size + this.cacheManager.fileSize(file));
                ++count;
                this.cacheManager.lastModifiedMap.put(file, Long.valueOf(file.lastModified()));
            }

            this.cacheManager.cacheSize.set(size);
            this.cacheManager.cacheCount.set(count);
        }

    }
}
