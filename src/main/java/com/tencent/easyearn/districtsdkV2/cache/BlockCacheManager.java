/*
 * Stores one serialized BlockCache per block as a file in a directory under the app cache dir, and
 * names the file by the block id. loadCache reads the file with Java object serialization and
 * saveCache writes it the same way. deletePkgCache removes the same file by a task id, so block
 * ids and task ids must follow one naming. All three methods synchronize on the single instance,
 * so a load never overlaps a save made through this class.
 */
package com.tencent.easyearn.districtsdkV2.cache;

import com.tencent.easyearn.common.logic.ContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one cache file per block under the app cache directory (the district/util/cache version's
 * layout: the file is named by the block code). Blocks are the district tasks, so the task id
 * names the same file and deletePkgCache(taskId) drops it when a task is released or cleared.
 */
public class BlockCacheManager {

    /**
     * Absolute path that always ends in the separator, so an id is appended directly to form the
     * file path.
     */
    private final String cacheDir;

    private BlockCacheManager() {
        // Runs once, when get() is first called, so the app context must be available by then.
        File dir = new File(ContextHolder.getAppContext().getCacheDir(), "district_block");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cacheDir = dir.getAbsolutePath() + File.separator;
    }

    /**
     * The JVM initializes Holder only on the first get(), which builds the single instance exactly
     * once without explicit locking.
     */
    private static class Holder {
        static BlockCacheManager instance = new BlockCacheManager();
    }

    public static BlockCacheManager get() {
        return Holder.instance;
    }

    /**
     * Null when there is no file for this block or it cannot be read; callers treat null as a
     * cache miss.
     */
    public synchronized BlockCache loadCache(String blockId) {
        if (blockId == null) {
            return null;
        }
        File f = new File(cacheDir + blockId);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            Object o = in.readObject();
            // A readable file that holds some other type counts as a miss, but it stays on disk,
            // unlike an unreadable one.
            return o instanceof BlockCache ? (BlockCache) o : null;
        } catch (Exception e) {
            // A damaged file is dropped so the next request goes to the network and rewrites it.
            e.printStackTrace();
            f.delete();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Overwrites any earlier file for the block. On any failure it deletes the partly written file
     * and returns false, so loadCache finds no entry rather than a damaged one.
     */
    public synchronized boolean saveCache(BlockCache cache) {
        if (cache == null || cache.getBlockId() == null) {
            return false;
        }
        File f = new File(cacheDir + cache.getBlockId());
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(f));
            out.writeObject(cache);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            f.delete();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Removes the cached data of one task (block); nothing happens when there is none.
     */
    public synchronized void deletePkgCache(String taskId) {
        if (taskId == null) {
            return;
        }
        File f = new File(cacheDir + taskId);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Errors from close are swallowed, so a failing close never replaces the result or exception
     * of the caller's try block.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
