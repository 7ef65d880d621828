// Stand-in for LiteOrm (litesuits ORM is not served): a small working object store over Android's
// SQLite (android.database.sqlite), written from its callers (the DAL classes and LiteOrmUtil).
// - A class's table is named by @Table (else the simple class name) and holds every non-static
//   field of the class and its superclasses, except @Ignore, transient and @Mapping fields; the
//   column is named by @Column (else the field name). The table is created on first use, and
//   columns that a class has but an older table lacks are added then.
// - @PrimaryKey(BY_MYSELF): the entity sets the key; save() replaces the row with that key.
//   @PrimaryKey(AUTO_INCREMENT): an integer key that SQLite assigns when the field holds 0; the
//   new key is written back into the field.
// - Strings, numbers, booleans, enums and byte[] are stored as such; other Serializable values
//   (lists of strings, JCE structs, maps) are stored as Java-serialized BLOBs.
// - Every value goes to SQLite as a bind argument (typed), never inside the SQL text.
// - The cascade instance also stores and loads @Mapping fields (one entity, or a list of them):
//   the related entities are saved in their own tables and linked to their owner through a
//   mapping table; deleting the owner deletes them too. The single instance ignores @Mapping.
// - Both instances made from one DataBaseConfig share one SQLiteOpenHelper, so one file.
package com.litesuits.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    /** Mapped entities are loaded this many levels deep at most (guards against cycles). */
    private static final int MAX_MAPPING_DEPTH = 8;

    private static final Map<String, SQLiteHelper> HELPERS = new HashMap<>();
    private static final Map<SQLiteHelper, Set<String>> CHECKED_TABLES = new HashMap<>();
    private static final Map<Class<?>, EntityTable> ENTITY_TABLES = new ConcurrentHashMap<>();

    private final DataBaseConfig config;
    private final SQLiteHelper helper;
    private final boolean cascade;

    private LiteOrm(DataBaseConfig config, boolean cascade) {
        this.config = config;
        this.cascade = cascade;
        synchronized (HELPERS) {
            String key = config.context.getDatabasePath(config.dbName).getAbsolutePath();
            SQLiteHelper h = HELPERS.get(key);
            if (h == null) {
                h = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
                HELPERS.put(key, h);
                CHECKED_TABLES.put(h, new HashSet<String>());
            }
            this.helper = h;
        }
    }

    /** An instance that also stores and loads the @Mapping fields. */
    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        return new LiteOrm(config, true);
    }

    /** An instance that stores only each entity's own columns. */
    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config, false);
    }

    // ------------------------------------------------------------------ writes

    /**
     * Inserts the entity, or replaces the row with the same primary key. Returns the row id, or -1
     * when it could not be stored.
     */
    public long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        SQLiteDatabase db = db();
        boolean ok = false;
        db.beginTransaction();
        try {
            long id = saveInTx(db, entity, true, 0);
            db.setTransactionSuccessful();
            ok = true;
            return id;
        } catch (RuntimeException e) {
            Log.e(TAG, "save failed: " + entity.getClass().getName(), e);
            return -1;
        } finally {
            endTransaction(db, ok);
        }
    }

    /** Saves every entity in one transaction; returns how many were stored, or -1 on failure. */
    public <T> int save(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = db();
        boolean ok = false;
        db.beginTransaction();
        try {
            int n = 0;
            for (T entity : collection) {
                if (entity != null && saveInTx(db, entity, true, 0) != -1) {
                    n++;
                }
            }
            db.setTransactionSuccessful();
            ok = true;
            return n;
        } catch (RuntimeException e) {
            Log.e(TAG, "save collection failed", e);
            return -1;
        } finally {
            endTransaction(db, ok);
        }
    }

    /** Inserts a new row; returns its row id, or -1 (for example when the key is already there). */
    public long insert(Object entity) {
        if (entity == null) {
            return -1;
        }
        SQLiteDatabase db = db();
        boolean ok = false;
        db.beginTransaction();
        try {
            long id = saveInTx(db, entity, false, 0);
            db.setTransactionSuccessful();
            ok = true;
            return id;
        } catch (RuntimeException e) {
            Log.e(TAG, "insert failed: " + entity.getClass().getName(), e);
            return -1;
        } finally {
            endTransaction(db, ok);
        }
    }

    /** Rewrites the row with the entity's primary key; returns the number of rows changed. */
    public int update(Object entity) {
        if (entity == null) {
            return 0;
        }
        EntityTable table = table(entity.getClass());
        if (table.key == null) {
            return 0;
        }
        SQLiteDatabase db = db();
        boolean ok = false;
        db.beginTransaction();
        try {
            StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.name)).append(" SET ");
            List<Object> args = new ArrayList<>();
            boolean first = true;
            for (Property p : table.columns) {
                if (p == table.key) {
                    continue;
                }
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(quote(p.column)).append("=?");
                args.add(p.toDbValue(entity));
            }
            if (first) {
                db.setTransactionSuccessful();
                ok = true;
                return 0;
            }
            sql.append(" WHERE ").append(quote(table.key.column)).append("=?");
            args.add(table.key.toDbValue(entity));
            int n = executeUpdateDelete(db, sql.toString(), args);
            if (cascade && n > 0) {
                saveMappings(db, table, entity, 0);
            }
            db.setTransactionSuccessful();
            ok = true;
            return n;
        } catch (RuntimeException e) {
            Log.e(TAG, "update failed: " + entity.getClass().getName(), e);
            return -1;
        } finally {
            endTransaction(db, ok);
        }
    }

    /** Deletes the row with the entity's primary key; returns the number of rows deleted. */
    public int delete(Object entity) {
        if (entity == null) {
            return 0;
        }
        EntityTable table = table(entity.getClass());
        if (table.key == null) {
            return 0;
        }
        SQLiteDatabase db = db();
        boolean ok = false;
        db.beginTransaction();
        try {
            int n = deleteByKey(db, table, table.key.get(entity), 0);
            db.setTransactionSuccessful();
            ok = true;
            return n;
        } finally {
            endTransaction(db, ok);
        }
    }

    /** Deletes the rows that the builder's clause matches; returns how many. */
    public int delete(WhereBuilder where) {
        return deleteWhere(where.getTableClass(), where);
    }

    /** Deletes the rows that the query's clause matches; returns how many. */
    public int delete(QueryBuilder<?> query) {
        return deleteWhere(query.getQueryClass(), query.getWhereBuilder());
    }

    private int deleteWhere(Class<?> claxx, WhereBuilder where) {
        EntityTable table = table(claxx);
        SQLiteDatabase db = db();
        boolean ok = false;
        db.beginTransaction();
        try {
            int n;
            if (cascade && !table.mappings.isEmpty() && table.key != null) {
                // the owners' mapped entities go with them
                List<Object> keys = new ArrayList<>();
                Cursor c = rawQuery(db, "SELECT " + quote(table.key.column) + " FROM " + quote(table.name)
                        + whereSql(where), args(where));
                try {
                    while (c.moveToNext()) {
                        keys.add(table.key.readRaw(c, 0));
                    }
                } finally {
                    c.close();
                }
                n = 0;
                for (Object key : keys) {
                    n += deleteByKey(db, table, key, 0);
                }
            } else {
                n = executeUpdateDelete(db, "DELETE FROM " + quote(table.name) + whereSql(where), args(where));
            }
            db.setTransactionSuccessful();
            ok = true;
            return n;
        } finally {
            endTransaction(db, ok);
        }
    }

    // ------------------------------------------------------------------ reads

    /** Every stored entity of the class. */
    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(QueryBuilder.create(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> query) {
        EntityTable table = table(query.getQueryClass());
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name))
                .append(whereSql(query.getWhereBuilder()));
        String order = query.createOrderString();
        if (!order.isEmpty()) {
            sql.append(" ORDER BY ").append(order);
        }
        return queryRows(db(), table, query.getQueryClass(), sql.toString(), args(query.getWhereBuilder()), 0);
    }

    public <T> T queryById(long id, Class<T> claxx) {
        return queryByKey(id, claxx);
    }

    public <T> T queryById(String id, Class<T> claxx) {
        return queryByKey(id, claxx);
    }

    /** The number of rows the query's clause matches (its order is not used). */
    public long queryCount(QueryBuilder<?> query) {
        EntityTable table = table(query.getQueryClass());
        SQLiteStatement st = db().compileStatement("SELECT COUNT(*) FROM " + quote(table.name)
                + whereSql(query.getWhereBuilder()));
        try {
            bindAll(st, args(query.getWhereBuilder()));
            debug(st.toString());
            return st.simpleQueryForLong();
        } finally {
            st.close();
        }
    }

    private <T> T queryByKey(Object id, Class<T> claxx) {
        if (id == null) {
            return null;
        }
        EntityTable table = table(claxx);
        if (table.key == null) {
            return null;
        }
        ArrayList<T> rows = queryRows(db(), table, claxx, "SELECT * FROM " + quote(table.name) + " WHERE "
                + quote(table.key.column) + "=?", singleArg(id), 0);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ------------------------------------------------------------------ internals

    /**
     * Ends a transaction; when it was rolled back, tables made inside it are gone again, so every
     * table is checked anew on next use.
     */
    private void endTransaction(SQLiteDatabase db, boolean ok) {
        db.endTransaction();
        if (!ok && !db.inTransaction()) {
            Set<String> checked = CHECKED_TABLES.get(helper);
            synchronized (checked) {
                checked.clear();
            }
        }
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private EntityTable table(Class<?> claxx) {
        EntityTable table = ENTITY_TABLES.get(claxx);
        if (table == null) {
            table = new EntityTable(claxx);
            ENTITY_TABLES.put(claxx, table);
        }
        ensureTable(table);
        return table;
    }

    /** Creates the table, or adds the columns it lacks, once per database and class. */
    private void ensureTable(EntityTable table) {
        Set<String> checked = CHECKED_TABLES.get(helper);
        String mark = table.name + "#" + table.type.getName();
        synchronized (checked) {
            if (checked.contains(mark)) {
                return;
            }
            SQLiteDatabase db = db();
            Set<String> existing = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
            try {
                int nameIndex = c.getColumnIndex("name");
                while (c.moveToNext()) {
                    existing.add(c.getString(nameIndex).toLowerCase());
                }
            } finally {
                c.close();
            }
            if (existing.isEmpty()) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
                boolean first = true;
                for (Property p : table.columns) {
                    if (!first) {
                        sql.append(", ");
                    }
                    first = false;
                    sql.append(quote(p.column)).append(' ').append(p.sqlType);
                    if (p == table.key) {
                        sql.append(p.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                    }
                }
                sql.append(')');
                execSQL(db, sql.toString());
            } else {
                for (Property p : table.columns) {
                    if (!existing.contains(p.column.toLowerCase())) {
                        execSQL(db, "ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(p.column) + " " + p.sqlType);
                    }
                }
            }
            checked.add(mark);
        }
    }

    private void ensureMappingTable(SQLiteDatabase db, String name) {
        Set<String> checked = CHECKED_TABLES.get(helper);
        synchronized (checked) {
            if (checked.add(name)) {
                execSQL(db, "CREATE TABLE IF NOT EXISTS " + quote(name) + " (\"key1\" TEXT, \"key2\" TEXT)");
            }
        }
    }

    private long saveInTx(SQLiteDatabase db, Object entity, boolean replace, int depth) {
        EntityTable table = table(entity.getClass());
        boolean assignKey = table.key != null && table.key.autoIncrement && table.key.isUnset(entity);
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Property p : table.columns) {
            if (assignKey && p == table.key) {
                continue;
            }
            if (cols.length() > 0) {
                cols.append(", ");
                marks.append(", ");
            }
            cols.append(quote(p.column));
            marks.append('?');
            args.add(p.toDbValue(entity));
        }
        String sql = (replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + quote(table.name)
                + (cols.length() == 0 ? " DEFAULT VALUES" : " (" + cols + ") VALUES (" + marks + ")");
        SQLiteStatement st = db.compileStatement(sql);
        long rowId;
        try {
            bindAll(st, args);
            debug(sql + " " + args);
            rowId = st.executeInsert();
        } finally {
            st.close();
        }
        if (rowId == -1) {
            return -1;
        }
        if (assignKey) {
            table.key.setFromRowId(entity, rowId);
        }
        if (cascade && depth < MAX_MAPPING_DEPTH) {
            saveMappings(db, table, entity, depth);
        }
        return rowId;
    }

    /** Saves the entity's mapped entities and links them to it, dropping the ones no longer held. */
    private void saveMappings(SQLiteDatabase db, EntityTable table, Object owner, int depth) {
        if (table.mappings.isEmpty() || table.key == null) {
            return;
        }
        String ownerKey = keyString(table.key.get(owner));
        for (MappingProperty m : table.mappings) {
            String mapTable = m.mappingTable(table);
            ensureMappingTable(db, mapTable);
            EntityTable childTable = table(m.elementType);
            Set<String> before = new LinkedHashSet<>(mappedKeys(db, mapTable, ownerKey));
            List<String> after = new ArrayList<>();
            for (Object child : m.elements(owner)) {
                if (child == null) {
                    continue;
                }
                if (saveInTx(db, child, true, depth + 1) != -1 && childTable.key != null) {
                    after.add(keyString(childTable.key.get(child)));
                }
            }
            executeUpdateDelete(db, "DELETE FROM " + quote(mapTable) + " WHERE \"key1\"=?", singleArg(ownerKey));
            for (String childKey : after) {
                SQLiteStatement st = db.compileStatement("INSERT INTO " + quote(mapTable) + " (\"key1\", \"key2\") VALUES (?, ?)");
                try {
                    st.bindString(1, ownerKey);
                    st.bindString(2, childKey);
                    st.executeInsert();
                } finally {
                    st.close();
                }
            }
            before.removeAll(after);
            for (String gone : before) {
                deleteByKey(db, childTable, gone, depth + 1);
            }
        }
    }

    private int deleteByKey(SQLiteDatabase db, EntityTable table, Object key, int depth) {
        if (key == null) {
            return 0;
        }
        if (cascade && depth < MAX_MAPPING_DEPTH && !table.mappings.isEmpty()) {
            String ownerKey = keyString(key);
            for (MappingProperty m : table.mappings) {
                String mapTable = m.mappingTable(table);
                ensureMappingTable(db, mapTable);
                EntityTable childTable = table(m.elementType);
                for (String childKey : mappedKeys(db, mapTable, ownerKey)) {
                    deleteByKey(db, childTable, childKey, depth + 1);
                }
                executeUpdateDelete(db, "DELETE FROM " + quote(mapTable) + " WHERE \"key1\"=?", singleArg(ownerKey));
            }
        }
        return executeUpdateDelete(db, "DELETE FROM " + quote(table.name) + " WHERE " + quote(table.key.column) + "=?",
                singleArg(key));
    }

    private List<String> mappedKeys(SQLiteDatabase db, String mapTable, String ownerKey) {
        List<String> keys = new ArrayList<>();
        Cursor c = rawQuery(db, "SELECT \"key2\" FROM " + quote(mapTable) + " WHERE \"key1\"=? ORDER BY rowid",
                singleArg(ownerKey));
        try {
            while (c.moveToNext()) {
                keys.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return keys;
    }

    private <T> ArrayList<T> queryRows(SQLiteDatabase db, EntityTable table, Class<T> claxx, String sql,
                                       List<Object> args, int depth) {
        ArrayList<T> result = new ArrayList<>();
        Cursor c = rawQuery(db, sql, args);
        try {
            int[] indexes = new int[table.columns.size()];
            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = c.getColumnIndex(table.columns.get(i).column);
            }
            while (c.moveToNext()) {
                T entity = newInstance(claxx);
                for (int i = 0; i < indexes.length; i++) {
                    if (indexes[i] >= 0) {
                        table.columns.get(i).read(c, indexes[i], entity);
                    }
                }
                result.add(entity);
            }
        } finally {
            c.close();
        }
        if (cascade && depth < MAX_MAPPING_DEPTH && !table.mappings.isEmpty() && table.key != null) {
            for (T entity : result) {
                loadMappings(db, table, entity, depth);
            }
        }
        return result;
    }

    private void loadMappings(SQLiteDatabase db, EntityTable table, Object owner, int depth) {
        String ownerKey = keyString(table.key.get(owner));
        for (MappingProperty m : table.mappings) {
            String mapTable = m.mappingTable(table);
            ensureMappingTable(db, mapTable);
            EntityTable childTable = table(m.elementType);
            List<Object> children = new ArrayList<>();
            if (childTable.key != null) {
                for (String childKey : mappedKeys(db, mapTable, ownerKey)) {
                    List<?> rows = queryRows(db, childTable, m.elementType, "SELECT * FROM " + quote(childTable.name)
                            + " WHERE " + quote(childTable.key.column) + "=?", singleArg(childKey), depth + 1);
                    if (!rows.isEmpty()) {
                        children.add(rows.get(0));
                    }
                }
            }
            m.set(owner, children);
        }
    }

    private Cursor rawQuery(SQLiteDatabase db, String sql, final List<Object> args) {
        debug(sql + " " + args);
        return db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, android.database.sqlite.SQLiteCursorDriver driver,
                                    String editTable, android.database.sqlite.SQLiteQuery query) {
                bindAll(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }

    private int executeUpdateDelete(SQLiteDatabase db, String sql, List<Object> args) {
        SQLiteStatement st = db.compileStatement(sql);
        try {
            bindAll(st, args);
            debug(sql + " " + args);
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    private void execSQL(SQLiteDatabase db, String sql) {
        debug(sql);
        db.execSQL(sql);
    }

    private void debug(String msg) {
        if (config.debugged) {
            Log.d(TAG, msg);
        }
    }

    private static String whereSql(WhereBuilder where) {
        return where == null || where.isEmpty() ? "" : " WHERE " + where.createWhereString();
    }

    private static List<Object> args(WhereBuilder where) {
        List<Object> list = new ArrayList<>();
        if (where != null) {
            for (Object o : where.getWhereArgs()) {
                list.add(o);
            }
        }
        return list;
    }

    private static List<Object> singleArg(Object o) {
        List<Object> list = new ArrayList<>(1);
        list.add(o);
        return list;
    }

    private static void bindAll(SQLiteProgram program, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            bind(program, i + 1, args.get(i));
        }
    }

    private static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Boolean) {
            program.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            program.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            program.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            program.bindBlob(index, (byte[]) value);
        } else if (value instanceof Enum) {
            program.bindString(index, ((Enum<?>) value).name());
        } else {
            program.bindString(index, value.toString());
        }
    }

    private static String keyString(Object key) {
        return key == null ? null : String.valueOf(key);
    }

    static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> claxx) {
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            // no no-arg constructor: allocate without one, as Java deserialization does
            try {
                Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
                Field f = unsafeClass.getDeclaredField("theUnsafe");
                f.setAccessible(true);
                Object unsafe = f.get(null);
                return (T) unsafeClass.getMethod("allocateInstance", Class.class).invoke(unsafe, claxx);
            } catch (Exception e2) {
                throw new IllegalStateException("cannot create " + claxx.getName(), e2);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + claxx.getName(), e);
        }
    }

    // ------------------------------------------------------------------ reflection model

    /** One entity class: its table name, stored columns, primary key and @Mapping fields. */
    private static final class EntityTable {
        final Class<?> type;
        final String name;
        final List<Property> columns = new ArrayList<>();
        final List<MappingProperty> mappings = new ArrayList<>();
        Property key;

        EntityTable(Class<?> type) {
            this.type = type;
            Table t = type.getAnnotation(Table.class);
            this.name = t != null && !t.value().isEmpty() ? t.value() : type.getSimpleName();
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            Set<String> seen = new HashSet<>();
            for (Class<?> c : hierarchy) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    Mapping mapping = f.getAnnotation(Mapping.class);
                    if (mapping != null) {
                        mappings.add(new MappingProperty(f, mapping.value()));
                        continue;
                    }
                    String sqlType = sqlType(f.getType());
                    if (sqlType == null) {
                        continue;
                    }
                    Column col = f.getAnnotation(Column.class);
                    String column = col != null && !col.value().isEmpty() ? col.value() : f.getName();
                    if (!seen.add(column.toLowerCase())) {
                        continue;
                    }
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    Property p = new Property(f, column, sqlType,
                            pk != null && pk.value() == AssignType.AUTO_INCREMENT);
                    columns.add(p);
                    if (pk != null && key == null) {
                        key = p;
                    }
                }
            }
        }

        private static String sqlType(Class<?> t) {
            if (t == String.class || t == char.class || t == Character.class || t.isEnum()) {
                return "TEXT";
            }
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                    || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                    || t == Boolean.class) {
                return "INTEGER";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == byte[].class || Serializable.class.isAssignableFrom(t) || t.isInterface()) {
                // interfaces such as List or Map: stored when the value held is Serializable
                return "BLOB";
            }
            return null;
        }
    }

    /** One stored field. */
    private static final class Property {
        final Field field;
        final String column;
        final String sqlType;
        final boolean autoIncrement;

        Property(Field field, String column, String sqlType, boolean autoIncrement) {
            this.field = field;
            this.column = column;
            this.sqlType = sqlType;
            this.autoIncrement = autoIncrement;
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        boolean isUnset(Object entity) {
            Object v = get(entity);
            return v == null || (v instanceof Number && ((Number) v).longValue() == 0);
        }

        void setFromRowId(Object entity, long rowId) {
            Class<?> t = field.getType();
            try {
                if (t == int.class || t == Integer.class) {
                    field.set(entity, (int) rowId);
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, rowId);
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, (short) rowId);
                } else if (t == String.class) {
                    field.set(entity, String.valueOf(rowId));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The value as it goes to SQLite: a String, Number, byte[] or null. */
        Object toDbValue(Object entity) {
            Object v = get(entity);
            if (v == null) {
                return null;
            }
            Class<?> t = field.getType();
            if (v instanceof Boolean) {
                return (Boolean) v ? 1L : 0L;
            }
            if (v instanceof Character) {
                return String.valueOf(v);
            }
            if (v instanceof Enum) {
                return ((Enum<?>) v).name();
            }
            if (v instanceof String || v instanceof Number || v instanceof byte[]) {
                return v;
            }
            if ("BLOB".equals(sqlType) && v instanceof Serializable) {
                return serialize(v);
            }
            return t == String.class ? v.toString() : null;
        }

        /** The column's value as stored, for use as a key in another statement. */
        Object readRaw(Cursor c, int index) {
            if (c.isNull(index)) {
                return null;
            }
            return "TEXT".equals(sqlType) ? c.getString(index) : "REAL".equals(sqlType) ? c.getDouble(index)
                    : "INTEGER".equals(sqlType) ? (Object) c.getLong(index) : c.getString(index);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void read(Cursor c, int index, Object entity) {
            Class<?> t = field.getType();
            boolean isNull = c.isNull(index);
            try {
                if (t.isPrimitive()) {
                    if (isNull) {
                        return; // keep the field's initial value
                    }
                    if (t == int.class) {
                        field.setInt(entity, c.getInt(index));
                    } else if (t == long.class) {
                        field.setLong(entity, c.getLong(index));
                    } else if (t == double.class) {
                        field.setDouble(entity, c.getDouble(index));
                    } else if (t == float.class) {
                        field.setFloat(entity, c.getFloat(index));
                    } else if (t == boolean.class) {
                        field.setBoolean(entity, c.getLong(index) != 0);
                    } else if (t == short.class) {
                        field.setShort(entity, c.getShort(index));
                    } else if (t == byte.class) {
                        field.setByte(entity, (byte) c.getInt(index));
                    } else if (t == char.class) {
                        String s = c.getString(index);
                        field.setChar(entity, s == null || s.isEmpty() ? '\0' : s.charAt(0));
                    }
                    return;
                }
                if (isNull) {
                    field.set(entity, null);
                } else if (t == String.class) {
                    field.set(entity, c.getString(index));
                } else if (t == Integer.class) {
                    field.set(entity, c.getInt(index));
                } else if (t == Long.class) {
                    field.set(entity, c.getLong(index));
                } else if (t == Double.class) {
                    field.set(entity, c.getDouble(index));
                } else if (t == Float.class) {
                    field.set(entity, c.getFloat(index));
                } else if (t == Boolean.class) {
                    field.set(entity, c.getLong(index) != 0);
                } else if (t == Short.class) {
                    field.set(entity, c.getShort(index));
                } else if (t == Byte.class) {
                    field.set(entity, (byte) c.getInt(index));
                } else if (t == Character.class) {
                    String s = c.getString(index);
                    field.set(entity, s == null || s.isEmpty() ? null : s.charAt(0));
                } else if (t.isEnum()) {
                    field.set(entity, Enum.valueOf((Class<Enum>) t, c.getString(index)));
                } else if (t == byte[].class) {
                    field.set(entity, c.getBlob(index));
                } else if (c.getType(index) == Cursor.FIELD_TYPE_BLOB) {
                    Object v = deserialize(c.getBlob(index));
                    if (v == null || t.isInstance(v)) {
                        field.set(entity, v);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static byte[] serialize(Object v) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(v);
                out.close();
                return bytes.toByteArray();
            } catch (Exception e) {
                Log.w(TAG, "cannot serialize " + v.getClass().getName(), e);
                return null;
            }
        }

        private static Object deserialize(byte[] data) {
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
                try {
                    return in.readObject();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot deserialize a stored value", e);
                return null;
            }
        }
    }

    /** One @Mapping field: one entity (OneToOne) or a list of them (OneToMany). */
    private static final class MappingProperty {
        final Field field;
        final Relation relation;
        final Class<?> elementType;

        MappingProperty(Field field, Relation relation) {
            this.field = field;
            this.relation = relation;
            Class<?> element = field.getType();
            if (Collection.class.isAssignableFrom(element)) {
                element = Object.class;
                Type g = field.getGenericType();
                if (g instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) g).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        element = (Class<?>) arg;
                    }
                }
            } else if (element.isArray()) {
                element = element.getComponentType();
            }
            this.elementType = element;
        }

        String mappingTable(EntityTable owner) {
            return "mapping_" + owner.name + "_" + field.getName();
        }

        List<Object> elements(Object owner) {
            List<Object> list = new ArrayList<>();
            Object v;
            try {
                v = field.get(owner);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (v instanceof Collection) {
                list.addAll((Collection<?>) v);
            } else if (v instanceof Object[]) {
                for (Object o : (Object[]) v) {
                    list.add(o);
                }
            } else if (v != null) {
                list.add(v);
            }
            return list;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void set(Object owner, List<Object> children) {
            Class<?> t = field.getType();
            try {
                if (Collection.class.isAssignableFrom(t)) {
                    Collection target;
                    if (!t.isInterface() && !Modifier.isAbstract(t.getModifiers())) {
                        target = (Collection) t.getDeclaredConstructor().newInstance();
                    } else if (Set.class.isAssignableFrom(t)) {
                        target = new LinkedHashSet();
                    } else {
                        target = new ArrayList();
                    }
                    target.addAll(children);
                    field.set(owner, target);
                } else if (t.isArray()) {
                    Object array = java.lang.reflect.Array.newInstance(t.getComponentType(), children.size());
                    for (int i = 0; i < children.size(); i++) {
                        java.lang.reflect.Array.set(array, i, children.get(i));
                    }
                    field.set(owner, array);
                } else {
                    field.set(owner, children.isEmpty() ? null : children.get(0));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot set " + field, e);
            }
        }
    }
}
