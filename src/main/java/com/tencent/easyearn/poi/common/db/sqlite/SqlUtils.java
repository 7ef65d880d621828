package com.tencent.easyearn.poi.common.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.tencent.easyearn.poi.common.db.DbContext;
import com.tencent.component.db.converter.ColumnConverter;
import com.tencent.component.db.converter.ColumnConverterFactory;
import com.tencent.easyearn.poi.common.db.table.Column;
import com.tencent.easyearn.poi.common.db.table.Id;
import com.tencent.easyearn.poi.common.db.table.Table;
import com.tencent.component.db.util.DbIOUtils;
import com.tencent.component.db.util.DbListUtils;
import com.tencent.component.db.util.DbLogUtils;
import com.tencent.component.db.util.InsertHelper;

import java.util.List;
import java.util.Map;

/**
 * SqlUtils
 * <p>
 *
 */
public final class SqlUtils {

    private static final String TAG = "SqlUtils";


    /**
     * Constructor特意声明为private,以标识该类不能实例化
     */
    private SqlUtils() {

    }

    /**
     * Convert 游标转实体类集合
     *
     * @param dbContext 数据库上下文
     * @param type      the type
     * @param cursor    the cursor
     * @param <T>       the type parameter
     * @param <L>       the type parameter
     * @return the l
     */
    private static <T, L extends List<T>> L cursor2Entities(DbContext dbContext, Class<?> type, Cursor cursor,
                                                           Class<L> listType) {
        // Rows that fail to convert are logged and skipped, so the list can be shorter than the
        // cursor. Instantiation errors still abort the whole query.
        L list = DbListUtils.newList(listType);

        if (cursor.moveToFirst()) {
            do {
                try {
                    // This needs a public no-argument constructor; otherwise it fails with the
                    // RuntimeException below.
                    Object entity = type.newInstance();
                    fillCursor2Entity(dbContext, cursor, entity);
                    //noinspection unchecked
                    list.add((T) entity);
                } catch (InstantiationException ie) {
                    throw new RuntimeException("Unable to instantiate model " + type.getName()
                            + ": make sure class name exists, is public, and has an empty constructor that is public",
                            ie);
                } catch (IllegalAccessException iae) {
                    throw new RuntimeException("Unable to instantiate model " + type.getName()
                            + ": make sure class name exists, is public, and has an empty constructor that is public",
                            iae);
                } catch (Throwable e) {
                    DbLogUtils.w(TAG, "fail to convert cursor to entity", e);
                }
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Convert 游标转实体类
     *
     * @param dbContext the db context
     * @param type      the type
     * @param cursor    the cursor
     * @param <T>       the type parameter
     * @return the t
     */
    private static <T> T cursor2Entity(DbContext dbContext, Class<?> type, Cursor cursor) {

        // Only the first row is read. The result is null when the cursor is empty or the row fails
        // to convert.
        if (cursor.moveToFirst()) {
            try {
                Object entity = type.newInstance();
                fillCursor2Entity(dbContext, cursor, entity);
                //noinspection unchecked
                return (T) entity;
            } catch (InstantiationException ie) {
                throw new RuntimeException("Unable to instantiate model " + type.getName()
                        + ": make sure class name exists, is public, and has an empty constructor that is public",
                        ie);
            } catch (IllegalAccessException iae) {
                throw new RuntimeException("Unable to instantiate model " + type.getName()
                        + ": make sure class name exists, is public, and has an empty constructor that is public",
                        iae);
            } catch (Throwable e) {
                DbLogUtils.w(TAG, "fail to convert cursor to entity", e);
            }
        }
        return null;
    }

    /**
     * Cursor Column to Entity Field.
     *
     * @param dbContext 数据库上下文
     * @param cursor    游标
     * @param entity    实体类
     * @param column    字段
     */
    private static void cursor2EntityColumn(DbContext dbContext, Cursor cursor, Object entity, Column column) {
        int columnIndex = cursor.getColumnIndex(column.getColumnName());
        // A column missing from the result set leaves the field untouched, which allows partial
        // selects.
        if (columnIndex < 0) {
            return;
        }

        Object value = null;
        // SQL NULL is passed on as a null value, so the column's setter must accept null.
        if (!cursor.isNull(columnIndex)) {
            switch (column.getColumnType()) {
                case INTEGER:
                    value = cursor.getLong(columnIndex);
                    break;
                case REAL:
                    value = cursor.getDouble(columnIndex);
                    break;
                case TEXT:
                    value = cursor.getString(columnIndex);
                    break;
                case BLOB:
                    value = cursor.getBlob(columnIndex);
                    break;
                default:
                    break;
            }
        }
        // This receives Long, Double, String or byte[] according to the declared column type, not
        // the stored type.
        column.setColumn2Entity(dbContext, entity, value);
    }

    /**
     * Conver实体类 to ContentValues
     *
     * @param dbContext 数据库上下文
     * @param entity    实体类
     * @return contentvalues
     */
    private static ContentValues entity2ContentValues(DbContext dbContext, Object entity) {
        ContentValues values = null;
        Id id = Table.get(entity.getClass()).getId();
        Map<String, Column> columnMap = Table.get(entity.getClass()).getColumnMap();

        if (id != null || !columnMap.isEmpty()) {
            // The capacity counts the id plus the columns, for example id plus 3 columns gives 4.
            int size = (id != null ? 1 : 0) + columnMap.size();
            values = new ContentValues(size);

            if (id != null) {
                entityColumn2ContentValues(dbContext, entity, id, values);
            }

            for (Column column : columnMap.values()) {
                entityColumn2ContentValues(dbContext, entity, column, values);
            }
        }

        // The result is null when the type has neither an id nor columns.
        return values;
    }

    /**
     * Entity Column to ContentValues.
     *
     * @param dbContext     数据库上下文
     * @param entity        实体类
     * @param column        字段
     * @param contentValues ContentValues
     */
    private static void entityColumn2ContentValues(DbContext dbContext, Object entity,
                                                   Column column, ContentValues contentValues) {
        String name = column.getColumnName();
        Object value = column.getColumnValue(dbContext, entity);

        // The converted value must match the column type exactly, or the cast throws
        // ClassCastException. A null value stores NULL.
        switch (column.getColumnType()) {
            case INTEGER:
                contentValues.put(name, (Long) value);
                break;
            case REAL:
                contentValues.put(name, (Double) value);
                break;
            case TEXT:
                contentValues.put(name, (String) value);
                break;
            case BLOB:
                contentValues.put(name, (byte[]) value);
                break;
            default:
                break;
        }
    }

    /**
     * 数据库执行语句
     *
     * @param dbContext 数据库上下文
     * @param sql       sql
     * @param args      条件/参数
     */
    public static void execSql(DbContext dbContext, String sql, Object[] args) {
        // A null args array selects the no-binding overload of execSQL.
        if (args == null) {
            dbContext.getDatabase().execSQL(sql);
        } else {
            dbContext.getDatabase().execSQL(sql, SqlUtils.field2Column(args));
        }
    }

    /**
     * Field to Column.
     *
     * @param fields 字段值
     * @return 条件 object [ ]
     * @throws RuntimeException
     */
    private static Object[] field2Column(Object[] fields) {
        // A null or empty array is returned as is; callers rely on null passing through.
        if (fields == null || fields.length == 0) {
            return fields;
        }

        for (int i = 0; i < fields.length; i++) {
            // A null element has no class and throws NullPointerException here.
            Object field = fields[i];

            @SuppressWarnings("unchecked")
            ColumnConverter columnConverter = ColumnConverterFactory.getColumnConverter(field.getClass());
            if (columnConverter != null) {
                // The caller's array is converted in place and then returned.
                fields[i] = columnConverter.field2Column(field);
            } else {
                // Every argument type needs a registered converter; an unknown type fails the
                // whole statement.
                throw new RuntimeException("No proper ColumnConverter for " + field.getClass());
            }
        }
        return fields;
    }

    /**
     * Fill Cursor to Entity.
     *
     * @param dbContext 数据库上下文
     * @param cursor    游标
     * @param entity    实体类
     */
    private static void fillCursor2Entity(DbContext dbContext, Cursor cursor, Object entity) {
        Id id = Table.get(entity.getClass()).getId();
        Map<String, Column> columnMap = Table.get(entity.getClass()).getColumnMap();

        if (id != null || !columnMap.isEmpty()) {
            if (id != null) {
                cursor2EntityColumn(dbContext, cursor, entity, id);
            }

            for (Column column : columnMap.values()) {
                cursor2EntityColumn(dbContext, cursor, entity, column);
            }
        }

    }

    /**
     * Insert with helper long.
     *
     * @param dbContext           数据库上下文
     * @param helper              输入对象
     * @param entity              实体类
     * @param conflictAlgorithm 冲突算法
     * @return the long
     */
    public static long insertWithHelper(DbContext dbContext, InsertHelper helper, Object entity, int conflictAlgorithm) {
        // A null ContentValues (a type with no id and no columns) is passed straight to the
        // helper.
        return helper.insert(entity2ContentValues(dbContext, entity), conflictAlgorithm);
    }

    /**
     * Long query long.
     *
     * @param dbContext 数据库上下文
     * @param sql       sql
     * @param args      the args
     * @return the long
     */
    public static long longQuery(DbContext dbContext, String sql, Object[] args) {
        // Arguments are converted and then stringified, because longForQuery binds only String[].
        return DatabaseUtils.longForQuery(dbContext.getDatabase(), sql, object2String(field2Column(args)));
    }

    /**
     * Convert field object to string.
     *
     * @param outers 字段对象
     * @return the string [ ]
     */
    private static String[] object2String(Object[] outers) {
        String[] inners = null;

        // An empty input returns null, not an empty array, which the query APIs accept as "no
        // bindings".
        if (outers != null && outers.length != 0) {
            inners = new String[outers.length];

            for (int i = 0; i < outers.length; i++) {
                // Values become strings via toString(), so numbers are bound as text.
                inners[i] = outers[i].toString();
            }
        }

        return inners;
    }

    /**
     * Raw query l.
     *
     * @param dbContext 数据库上下文
     * @param sql       sql
     * @param args      the args
     * @param type      the type
     * @param listType  the list type
     * @param <T>       the type parameter
     * @param <L>       the type parameter
     * @return the l
     */
    public static <T, L extends List<T>> L rawQuery(DbContext dbContext, Class<?> type, String sql, Object[] args,
                                                    Class<L> listType) {
        Cursor cursor = dbContext.getDatabase().rawQuery(sql, object2String(field2Column(args)));
        try {
            return cursor2Entities(dbContext, type, cursor, listType);
        } finally {
            // The cursor is closed even if conversion throws, because the list is fully built
            // before return.
            DbIOUtils.closeSilently(cursor);
        }
    }

    /**
     * Raw query first t.
     *
     * @param dbContext 数据库上下文
     * @param sql       sql
     * @param args      the args
     * @param type      the type
     * @param <T>       the type parameter
     * @return the t
     */
    public static <T> T rawQueryFirst(DbContext dbContext, Class<?> type, String sql, Object[] args) {
        Cursor cursor = dbContext.getDatabase().rawQuery(sql, object2String(field2Column(args)));
        try {
            return cursor2Entity(dbContext, type, cursor);
        } finally {
            DbIOUtils.closeSilently(cursor);
        }
    }

}
