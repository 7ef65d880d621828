/*
 * Backs a file cache bounded by file count and total bytes that evicts the file with the oldest
 * timestamp. ACacheManager keeps the running size and count in atomic counters along with a
 * file-to-timestamp map. putFile registers a newly written file and evicts until both limits fit,
 * and xFileOutputStream calls it from close, so a file is counted only after writing ends.
 */
package com.tencent.easyearn.common.util;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CacheUtils {
    private static Map<String, CacheUtils> instances = new HashMap<String, CacheUtils>();
    private CacheUtils.ACacheManager cacheManager;

    private static class Utils {}

    class xFileOutputStream extends FileOutputStream {
        File file;
        CacheUtils owner;

        public void close() throws IOException {
            super.close();
            owner.cacheManager.putFile(this.file);
        }

        protected xFileOutputStream() {
            super((FileDescriptor) null);
        }
    }

    public class ACacheManager {
        protected File cacheDir;
        AtomicLong cacheSize;
        AtomicInteger cacheCount;
        private long sizeLimit;
        private int countLimit;
        Map<File, Long> lastModifiedMap;

        /**
         * Returns the length of the file with the smallest timestamp, measured before it is
         * deleted, or 0 when the map is empty. The map entry is dropped only if the delete
         * succeeds.
         */
        private long evictOldestFile() {
            if(!this.lastModifiedMap.isEmpty()) {
                File file = null;
                Long oldestTime = null;
                Set<Map.Entry<File, Long>> entrySet = this.lastModifiedMap.entrySet();
                synchronized(this.lastModifiedMap) {
                    for (Map.Entry<File, Long> entry : entrySet) {
                        if(file == null) {
                            file = entry.getKey();
                            oldestTime = entry.getValue();
                        } else {
                            Long lastModify = entry.getValue();
                            if(lastModify < oldestTime) {
                                file = entry.getKey();
                                oldestTime = lastModify;
                            }
                        }
                    }
                }

                long fileSize = this.fileSize(file);
                if(file.delete()) {
                    this.lastModifiedMap.remove(file);
                }

                return fileSize;
            } else {
                return 0L;
            }
        }

        private void putFile(File file) {
            int curCacheCount = this.cacheCount.get();

            // The count is checked first: with countLimit 3 and count 3, one eviction brings count
            // to 2, and adding the new file brings it back to 3.
            while(curCacheCount + 1 > this.countLimit) {
                long evictedSize = this.evictOldestFile();
                this.cacheSize.addAndGet(-evictedSize);
                curCacheCount = this.cacheCount.addAndGet(-1);
            }

            this.cacheCount.addAndGet(1);
            long newFileSize = this.fileSize(file);
            long curCacheSize;
            // Size check: with sizeLimit 100, size 90 and a 30-byte file, evicting a 40-byte
            // oldest file leaves 50, and 50 + 30 fits. The loop also stops when the map is empty,
            // so a file larger than the limit is still added.
            for(curCacheSize = this.cacheSize.get(); curCacheSize + newFileSize > this.sizeLimit && !this.lastModifiedMap.isEmpty(); curCacheSize = this.cacheSize.addAndGet(-this.evictOldestFile())) {
                ;
            }

            this.cacheSize.addAndGet(newFileSize);
            Long currentTime = Long.valueOf(System.currentTimeMillis());
            // Stamping the file and the map with the same time makes it the newest entry and the
            // last in line for eviction.
            file.setLastModified(currentTime.longValue());
            this.lastModifiedMap.put(file, currentTime);
        }

        /**
         * File.length returns 0 for a missing file, so a file deleted outside the cache adds
         * nothing.
         */
        final long fileSize(File file) {
            return file.length();
        }
    }

}
