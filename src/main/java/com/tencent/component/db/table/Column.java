/*
 * Describes one table column bound to an entity field, and moves values between that field and
 * their stored form. The constructor picks a converter from the field's declared type and makes
 * the field accessible. getColumnValue reads the field and converts the value for storage, while
 * setColumn2Entity converts a stored value back and writes it into the entity. Constraint settings
 * (check, not null, unique, unique groups) are only held here, and setters fill them in after
 * construction. Reflection failures are logged rather than thrown, so a failed read yields null
 * and a failed write leaves the field as it was.
 */
package com.tencent.component.db.table;

import com.tencent.component.db.DbContext;
import com.tencent.component.db.annotation.Column.ConflictAction;
import com.tencent.component.db.converter.ColumnConverter;
import com.tencent.component.db.converter.ColumnConverterFactory;
import com.tencent.component.db.util.DbLogUtils;

import java.lang.reflect.Field;

public class Column {
    private static final String TAG = "Column";

    // -------------------------------------------------------------------------------------------------------------------
    // DB Table Constraints, fields

    private final Field mColumnField;
    /**
     * Chosen once from the field's type; it fixes both the column's SQL type and how values are
     * converted in each direction.
     */
    private final ColumnConverter mColumnConverter;
    /**
     * Primitive fields cannot hold null, so setColumn2Entity checks this to decide what to write
     * when the stored value is null.
     */
    private final boolean mIsPrimitive;
    private final String mColumnName;
    // "CHECK"
    private String mCheck = null;
    // "NOT NULL ON CONFLICT action"
    private boolean mNotNull = false;
    private ConflictAction mNullConflict = null;
    // "UNIQUE ON CONFLICT action"
    private boolean mUnique = false;
    private ConflictAction mUniqueConflict = null;
    // "UNIQUE (columnName,...,columnName) ON CONFLICT action"
    private String[] mUniqueGroups = null;
    /**
     * Parallel to mUniqueGroups: entry i is the conflict action for group i, and TableUtils
     * rejects arrays of different lengths.
     */
    private ConflictAction[] mUniqueGroupsConflict = null;

    // -------------------------------------------------------------------------------------------------------------------
    // constructors

    public Column(Field columnField, String name) {
        mColumnField = columnField;
        mColumnConverter = ColumnConverterFactory.getColumnConverter(columnField.getType());
        mIsPrimitive = columnField.getType().isPrimitive();
        mColumnName = name;

        // Runs last, so the field is accessible before anything is read or written through it.
        init();
    }

    private void init() {
        try {
            // Lets private fields be read and written; a failure here is ignored and later shows
            // up as logged errors in getFieldValue and setField2Entity.
            mColumnField.setAccessible(true);
        } catch (Throwable e) {
        }
    }

    // -------------------------------------------------------------------------------------------------------------------
    // 3rd APIs

    public final String getCheck() {
        return mCheck;
    }

    final public Field getColumnField() {
        return mColumnField;
    }

    final public String getColumnName() {
        return mColumnName;
    }

    public ColumnType getColumnType() {
        return mColumnConverter.getColumnType();
    }

    /**
     * The context is not used here; Foreign overrides this method and needs it to save referenced
     * entities.
     */
    public Object getColumnValue(DbContext dbContext, Object entity) {
        return mColumnConverter.field2Column(getFieldValue(entity));
    }

    final public Object getFieldValue(Object entity) {
        try {
            return mColumnField.get(entity);
        } catch (Throwable e) {
            DbLogUtils.i(TAG, "fail to get field value for " + entity, e);
            // Null is returned both for a field that holds null and for a failed read, so callers
            // cannot tell the two apart.
            return null;
        }
    }

    final public boolean getNotNull() {
        return mNotNull;
    }

    final public ConflictAction getNullConflict() {
        return mNullConflict;
    }

    final public boolean getUnique() {
        return mUnique;
    }

    final public ConflictAction getUniqueConflict() {
        return mUniqueConflict;
    }

    final public String[] getUniqueGroups() {
        return mUniqueGroups;
    }

    final public ConflictAction[] getUniqueGroupsConflict() {
        return mUniqueGroupsConflict;
    }

    final public void setCheck(String check) {
        mCheck = check;
    }

    public void setColumn2Entity(DbContext dbContext, Object entity, Object columnValue) {
        final Object fieldValue = mColumnConverter.column2Field(columnValue);
        if (fieldValue != null) {
            setField2Entity(entity, fieldValue);
        } else {
            // A reference-typed field can simply take null.
            if (!mIsPrimitive) {
                setField2Entity(entity, null);
            } else {
                // A primitive field gets a zero instead: 0L for INTEGER columns and 0D for REAL
                // ones; any other column type is only logged, and the field keeps its value.
                final ColumnType cType = mColumnConverter.getColumnType();
                switch (cType) {
                    case INTEGER:
                        setField2Entity(entity, 0L);
                        break;
                    case REAL:
                        setField2Entity(entity, 0D);
                        break;
                    default:
                        DbLogUtils.e(TAG, "wrong type " + cType + " for field " + mColumnField);
                        break;
                }
            }
        }
    }

    final public void setField2Entity(Object entity, Object fieldValue) {
        try {
            mColumnField.set(entity, fieldValue);
        } catch (Throwable e) {
            // Failures, such as a value the field's type cannot take, are logged and not thrown.
            DbLogUtils.i(TAG, "fail to set field value for " + entity, e);
        }
    }

    final public void setNotNull(boolean notNull, final ConflictAction nullConflict) {
        mNotNull = notNull;
        mNullConflict = nullConflict;
    }

    final public void setUnique(boolean unique, ConflictAction uniqueConflict) {
        mUnique = unique;
        mUniqueConflict = uniqueConflict;
    }

    /**
     * Both arrays are kept as given; their lengths are checked only when TableUtils builds the
     * table's unique group map.
     */
    final public void setUniqueGroups(String[] uniqueGroups, final ConflictAction[] conflictActions) {
        mUniqueGroups = uniqueGroups;
        mUniqueGroupsConflict = conflictActions;
    }

}
