package com.tencent.easyearn.common.logic.dao.dbbase.orm;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * ORM模块数据读取、写入数据库工具类
 * 
 */
public class ORMUtil {

    /**
     * 单例
     */
    private static ORMUtil instance = new ORMUtil();

    /**
     * 使用Map封装实体类属性字段缓存，提升数据读取、写入速度
     */
    private Map<Class, Map<String, Field>> fieldCache = new HashMap<Class, Map<String, Field>>();

    /**
     * 获取单例
     * 
     * @return 单例
     */
    public static ORMUtil getInstance() {
        return instance;
    }

    /**
     * 根据字段名称、游标、字段类型读取数据库中当前行、当前字段的值
     * 
     * @param colName 字段名称
     * @param cursor 游标
     * @param typeName 字段类型
     * @return 当前行、当前字段的值
     */
    private Object readColumn(String colName, Cursor cursor, String typeName) {

        // 获取指定字段名称的列编号
        int index = cursor.getColumnIndex(colName);

        // 请求当前行、当前字段的值
        Object obj = null;
        // Only these six simple type names are mapped; any other field type yields null, and
        // getColumnIndex returns -1 for an absent column.
        if (typeName.equals("int")) {
            obj = cursor.getInt(index);
        } else if (typeName.equals("long")) {
            obj = cursor.getLong(index);
        } else if (typeName.equals("String")) {
            obj = cursor.getString(index);
        } else if (typeName.equals("double")) {
            obj = cursor.getDouble(index);
        } else if (typeName.equals("float")) {
            obj = cursor.getFloat(index);
        } else if (typeName.equals("byte[]")) {
            obj = cursor.getBlob(index);
        }

        return obj;
    }

    /**
     * 获取实体类所有属性字段的映射关系
     * 
     * @param cls 实体类class
     * @return 实体类所有属性字段的映射关系
     */
    public Map<String, Field> getFieldMap(Class cls) {

        Map<String, Field> map;
        // The cache is a plain HashMap with no locking, so concurrent first calls for one class
        // may build the map twice.
        if (!fieldCache.containsKey(cls)) {

            // 获取实体类所有属性字段
            Field[] array = cls.getFields();
            // getFields returns only public fields, including inherited ones, so non-public
            // annotated fields are never mapped.
            map = new HashMap<String, Field>(array.length);

            // 遍历所有字段，如果是数据库字段，则保存到Map
            for (Field field : array) {
                field.setAccessible(true);
                ORM an = field.getAnnotation(ORM.class);
                if (an != null) {
                    // The map is keyed by column name; two fields with the same column keep only
                    // the last one seen.
                    map.put(an.column(), field);
                }
            }

            // 将实体类所有属性字段的映射关系放入缓存，提升数据读取、写入速度
            fieldCache.put(cls, map);
        } else {
            map = fieldCache.get(cls);
        }

        return map;
    }

    /**
     * 从实体类解析数据映射到到Android平台数据接口ContentValues
     * 
     * @param cls 实体类class
     * @param t 实体类对象
     * @param cv Android平台数据接口ContentValues
     */
    public void toContentValues(Class cls, Object t, ContentValues cv) {

        // 获取实体类所有数据库表格字段映射
        Map<String, Field> map = getFieldMap(cls);

        // 遍历实体类属性，跳过无需写入的属性，设置ContentValues对应值
        for (Entry<String, Field> entry : map.entrySet()) {
            Field field = entry.getValue();
            field.setAccessible(true);
            ORM orm = field.getAnnotation(ORM.class);

            // 跳过无需写入的属性
            if (!orm.writable()) {
                continue;
            }

            try {
                // A null field value throws here and is swallowed, so that column is left out of
                // cv rather than stored as null. A byte array is stored as a blob; every other
                // value is stored as its toString text.
                Object value = field.get(t);
                if (value instanceof byte[]) {
                    cv.put(entry.getKey(), (byte[]) value);
                } else {
                    cv.put(entry.getKey(), value.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 从游标解析数据映射到实体类数据接口
     * 
     * @param cls 实体类class
     * @param t 实体类对象
     * @param cursor 游标
     */
    public void fillFromCursor(Class cls, Object t, Cursor cursor) {

        // 获取实体类所有数据库表格字段映射
        Map<String, Field> map = getFieldMap(cls);

        // 遍历实体类属性，设置属性值
        for (Entry<String, Field> entry : map.entrySet()) {
            Field field = entry.getValue();
            field.setAccessible(true);
            // Reads the column from the cursor's current row; the caller must position the cursor
            // first.
            Object obj = readColumn(entry.getKey(), cursor, entry
                    .getValue().getType().getSimpleName());
            try {
                // A type mismatch or unmapped type is swallowed here. For a primitive field,
                // setting null throws, so the field keeps its old value.
                field.set(t, obj);
            } catch (Exception e) {
            }
        }
    }

}
