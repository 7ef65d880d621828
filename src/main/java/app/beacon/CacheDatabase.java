/*
 * Persists plain record objects to SQLite by reflection and reads them back. db() lazily opens one
 * shared helper, and ensureTable builds a table from the record class's fields the first time the
 * process touches it. insert and query both walk the field list from fields(), so column names
 * agree. Every public call catches all errors, logs them through Logger2 and returns -1, a partial
 * list or false instead of throwing.
 */
package app.beacon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * SQLite store of plain record objects: a table has one column per instance field of the record
 * class (named like the field) plus an "_id" key, and is created on first use. Rows map back to
 * records through the class's no-argument constructor.
 */
public final class CacheDatabase {
    private static final String DB_NAME = "tencent_location_cache.db";
    /**
     * Created on the first db() call from AppContext, which must already hold a context by then.
     */
    private static Helper helper;
    /**
     * Tables this process has already created or confirmed, so ensureTable sends its CREATE
     * statement only once per table name.
     */
    private static final Set<String> knownTables = new HashSet<>();

    private CacheDatabase() {
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        /**
         * Nothing is created here; tables appear lazily through ensureTable when a record class is
         * first stored or queried.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Synchronized so two threads cannot each build a Helper; every call returns the one helper's
     * writable database.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(AppContext.get());
        }
        return helper.getWritableDatabase();
    }

    /**
     * Walks from the class up through its superclasses, subclass fields first, keeping only
     * instance fields that are not transient or synthetic; setAccessible lets private fields be
     * read and written.
     */
    private static List<Field> fields(Class<?> clz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }

    /**
     * Integral primitives, boolean, Integer, Long and Boolean map to INTEGER, and the float and
     * double kinds map to REAL. Anything else, including Short, Byte, char and String, maps to
     * TEXT.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so its columns stay those
     * present when it was first created, even if the record class changes later.
     */
    private static synchronized void ensureTable(SQLiteDatabase db, String table, Class<?> clz) {
        if (knownTables.contains(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(clz)) {
            // For a class with fields int level and String name this builds CREATE TABLE t (_id
            // INTEGER PRIMARY KEY AUTOINCREMENT, level INTEGER, name TEXT).
            sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        knownTables.add(table);
    }

    /**
     * Inserts record; returns the new row id, or -1 on failure.
     */
    public static <T> int insert(String table, Class<T> clz, T record) {
        try {
            SQLiteDatabase db = db();
            ensureTable(db, table, clz);
            ContentValues values = new ContentValues();
            for (Field f : fields(clz)) {
                // Null values become SQL NULL, and booleans are stored as 1 or 0 so that query can
                // read them back with getInt(...) != 0.
                Object v = f.get(record);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else {
                    // Any other type is stored through String.valueOf, so enums and other objects
                    // go in as their toString text.
                    values.put(f.getName(), String.valueOf(v));
                }
            }
            // The long row id is narrowed to int; SQLiteDatabase.insert itself reports a failed
            // insert as -1.
            return (int) db.insert(table, null, values);
        } catch (Throwable t) {
            Logger2.error("CacheDatabase", "insert error.", t);
            return -1;
        }
    }

    /**
     * Records matching the selection, in orderBy order; columns is accepted for callers that only
     * need some columns, the full record is always read.
     */
    public static <T> List<T> query(String table, String[] columns, Class<T> clz, String selection, String[] args, String orderBy) {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = db();
            ensureTable(db, table, clz);
            // A null projection reads every column, so the columns argument plays no part in the
            // result.
            cursor = db.query(table, null, selection, args, null, null, orderBy);
            // Records need a no-argument constructor, which may be private. Without one, the
            // exception is caught and an empty list is returned.
            Constructor<T> constructor = clz.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(clz);
            while (cursor.moveToNext()) {
                T record = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    // A field with no matching column, or with a NULL value, keeps whatever the
                    // constructor set.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) {
                        f.set(record, cursor.getInt(index));
                    } else if (t == long.class || t == Long.class) {
                        f.set(record, cursor.getLong(index));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(record, cursor.getInt(index) != 0);
                    } else if (t == float.class || t == Float.class) {
                        f.set(record, cursor.getFloat(index));
                    } else if (t == double.class || t == Double.class) {
                        f.set(record, cursor.getDouble(index));
                    } else if (t == String.class) {
                        // Field types other than these, such as enums, short or byte, are not
                        // filled and keep their constructor values.
                        f.set(record, cursor.getString(index));
                    }
                }
                result.add(record);
            }
        } catch (Throwable t) {
            Logger2.error("CacheDatabase", "query error.", t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * True when at least one row was deleted.
     */
    public static boolean delete(String table, String where, String[] args) {
        try {
            // There is no ensureTable call here, so deleting from a table not yet created fails,
            // is logged and yields false.
            return db().delete(table, where, args) > 0;
        } catch (Throwable t) {
            Logger2.error("CacheDatabase", "delete error.", t);
            return false;
        }
    }
}
