/*
 * Wraps a SnappyDB key-value store whose name is fixed when the object is constructed. init must
 * succeed before anything is stored. Until then, each read returns a default ("", 0, null or an
 * empty list) and each write is silently dropped. Objects are kept as Gson JSON strings and
 * rebuilt by class on read. Most failures are swallowed or only logged, so callers cannot tell a
 * missing key from a failed read.
 */
package com.tencent.easyearn.common.logic.data.persist;

import android.content.Context;

import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.KeyIterator;
import com.snappydb.SnappyDB;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对key-value数据库的封装
 *
 */
public class KvDb {
    private static final Logger logger = LoggerFactory.getLogger(KvDb.class);
    private final String name;
    private DB mDB;

    /**
     * Only records the store name. No storage is opened until init.
     */
    protected KvDb(String dbName) {
        this.name = dbName;
    }

    public void init(Context context) {
        // After a successful open, later calls do nothing. After a failed open, mDB stays null and
        // the next call tries again.
        if (mDB != null) {
            return;
        }
        try {
            mDB = new SnappyDB.Builder(context).name(name).build();
        } catch (Exception e) {
            logger.error("Fail to init db:" + name, e);
        }
    }

    public void close() {
        if (mDB == null) {
            return;
        }
        try {
            mDB.close();
        } catch (SnappydbException e) {
            logger.error("Fail to close db:" + name, e);
        }
    }

    public void destory() {
        if (mDB == null) {
            return;
        }
        try {
            mDB.destroy();
        } catch (SnappydbException e) {
            logger.error("Fail to destroy db:" + name, e);
        }
    }

    public void put(String key, String value) {
        if (mDB == null) {
            return;
        }
        try {
            mDB.put(key, value);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Builds a new Gson on each call and stores the JSON text. get(key, clazz) reverses this. A
     * String argument binds to put(String, String) instead, so plain strings are stored as they
     * are, without JSON quoting.
     */
    public <T> void put(String key, T value) {
        if (mDB == null) {
            return;
        }
        Gson gson = new Gson();
        String temp = gson.toJson(value);
        try {
            mDB.put(key, temp);
        } catch (Throwable e) {
            // ignore
        }
    }

    public void putDouble(String key, double value) {
        if (mDB == null) {
            return;
        }
        try {
            mDB.putDouble(key, value);
        } catch (Throwable e) {
        }
    }

    public double getDouble(String key) {
        if (mDB == null) {
            return 0;
        }
        try {
            // Returns 0 both when the store is closed and when the read throws, for example on a
            // missing key, so a stored 0 looks the same as a failure.
            return mDB.getDouble(key);
        } catch (Throwable e) {
            return 0;
        }
    }

    public String get(String key) {
        if (mDB == null) {
            return "";
        }
        try {
            return mDB.get(key);
        } catch (Throwable e) {
            // An empty string also stands for a closed store or a failed read, such as a missing
            // key.
            return "";
        }
    }

    public <T> T get(String key, Class<T> clazz) {
        if (mDB == null) {
            return null;
        }
        try {
            String json = mDB.get(key);
            Gson gson = new Gson();
            return gson.fromJson(json, clazz);
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean deleteKey(String key) {
        if (mDB == null) {
            return false;
        }
        try {
            // An exception from del is only printed, so the method returns true whenever the store
            // is open, even if the delete failed.
            mDB.del(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return true;
    }

    public List<String> getKeysByPrefix(String prefix) {
        if (mDB == null) {
            return null;
        }
        try {
            // Returns the keys that begin with prefix. Null means the store is not open or the
            // lookup failed.
            return Arrays.asList(mDB.findKeys(prefix));
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<String> getAllData() {
        List<String> result = new ArrayList<String>();
        if (mDB == null) {
            return result;
        }
        try {
            KeyIterator iterator = mDB.allKeysIterator();
            while (iterator.hasNext()) {
                // next(1) fetches a batch of at most one key, so the loop reads keys one at a time
                // until hasNext turns false.
                String key = iterator.next(1)[0];
                result.add(key);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return result;
    }
}
