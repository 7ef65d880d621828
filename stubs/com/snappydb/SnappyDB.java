// Stand-in for SnappyDB (com.snappydb; not served, its LevelDB engine is native). Written from its
// caller (KvDb): new SnappyDB.Builder(context).name(name).build() opens a named store.
// The store here is one SQLite file per name in the app's databases directory
// ("snappydb_<name>"), a table of (key TEXT PRIMARY KEY, value BLOB) kept in key order; values are
// written as bind arguments. Strings are stored as UTF-8 bytes, doubles as their 8 big-endian bytes.
package com.snappydb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SnappyDB implements DB {
    private static final String TABLE = "kv";

    private final Context context;
    private final String fileName;
    private Helper helper;

    private SnappyDB(Context context, String name) {
        this.context = context;
        this.fileName = "snappydb_" + name;
        this.helper = new Helper(context, fileName);
        helper.getWritableDatabase();
    }

    public static class Builder {
        private final Context context;
        private String name = "snappydb";

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public DB build() throws SnappydbException {
            try {
                return new SnappyDB(context, name);
            } catch (RuntimeException e) {
                throw new SnappydbException("cannot open " + name, e);
            }
        }
    }

    @Override
    public synchronized void close() throws SnappydbException {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    @Override
    public synchronized void destroy() throws SnappydbException {
        close();
        context.deleteDatabase(fileName);
    }

    @Override
    public void put(String key, String value) throws SnappydbException {
        if (value == null) {
            throw new SnappydbException("value is null for key " + key);
        }
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void putDouble(String key, double value) throws SnappydbException {
        write(key, ByteBuffer.allocate(8).putDouble(value).array());
    }

    @Override
    public String get(String key) throws SnappydbException {
        return new String(read(key), StandardCharsets.UTF_8);
    }

    @Override
    public double getDouble(String key) throws SnappydbException {
        byte[] bytes = read(key);
        if (bytes.length != 8) {
            throw new SnappydbException("not a double: " + key);
        }
        return ByteBuffer.wrap(bytes).getDouble();
    }

    @Override
    public void del(String key) throws SnappydbException {
        checkKey(key);
        try {
            db().delete(TABLE, "k=?", new String[]{key});
        } catch (RuntimeException e) {
            throw new SnappydbException("cannot delete " + key, e);
        }
    }

    @Override
    public String[] findKeys(String prefix) throws SnappydbException {
        if (prefix == null) {
            throw new SnappydbException("prefix is null");
        }
        // keys in [prefix, prefix + U+FFFF): every key that starts with prefix
        return keys("k>=? AND k<?", new String[]{prefix, prefix + '\uffff'}).toArray(new String[0]);
    }

    @Override
    public KeyIterator allKeysIterator() throws SnappydbException {
        return new KeyIterator(keys(null, null));
    }

    private List<String> keys(String where, String[] args) throws SnappydbException {
        List<String> keys = new ArrayList<>();
        try {
            Cursor c = db().query(TABLE, new String[]{"k"}, where, args, null, null, "k");
            try {
                while (c.moveToNext()) {
                    keys.add(c.getString(0));
                }
            } finally {
                c.close();
            }
        } catch (RuntimeException e) {
            throw new SnappydbException("cannot list keys", e);
        }
        return keys;
    }

    private void write(String key, byte[] value) throws SnappydbException {
        checkKey(key);
        try {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("k", key);
            values.put("v", value);
            db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            throw new SnappydbException("cannot write " + key, e);
        }
    }

    private byte[] read(String key) throws SnappydbException {
        checkKey(key);
        try {
            Cursor c = db().query(TABLE, new String[]{"v"}, "k=?", new String[]{key}, null, null, null);
            try {
                if (!c.moveToFirst()) {
                    throw new SnappydbException("Failed to get a String: NotFound: " + key);
                }
                return c.getBlob(0);
            } finally {
                c.close();
            }
        } catch (RuntimeException e) {
            throw new SnappydbException("cannot read " + key, e);
        }
    }

    private static void checkKey(String key) throws SnappydbException {
        if (key == null || key.isEmpty()) {
            throw new SnappydbException("key is empty");
        }
    }

    private synchronized SQLiteDatabase db() throws SnappydbException {
        if (helper == null) {
            throw new SnappydbException("the store is closed");
        }
        return helper.getWritableDatabase();
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (k TEXT PRIMARY KEY, v BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
