/*
 * A column that stores a reference to another entity instead of a plain value. The constructor
 * finds the referenced entity type and the referenced column. The type comes from the field's type
 * or, for a List field, from its element type. The column is that entity's id unless a column name
 * is given. Writing stores the referenced column's value taken from the related entity, optionally
 * saving that entity first. Reading queries the referenced table for rows whose referenced column
 * equals the stored value.
 */
package com.tencent.component.db.table;

import android.text.TextUtils;

import com.tencent.component.db.DbContext;
import com.tencent.component.db.DbUtils;
import com.tencent.component.db.converter.ColumnConverter;
import com.tencent.component.db.converter.ColumnConverterFactory;
import com.tencent.component.db.sqlite.Select;
import com.tencent.component.db.util.DbLogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public class Foreign extends Column {

    private static final String TAG = "Foreign";

    /**
     * True for List fields; the row then stores a single value, while reading fills the field with
     * every matching row.
     */
    private final boolean mColumnIsList;
    private final Class<?> mForeignEntityType;
    /**
     * Built from the referenced column's field type, so this column is stored with the same type
     * as the column it points to.
     */
    private final ColumnConverter mForeignConverter;
    private final Column mForeignColumn;
    private final Id mForeignId;

    private boolean mForeignAutoSave;
    private boolean mForeignLazyLoad;

    // -------------------------------------------------------------------------------------------------------------------

    public Foreign(Field columnField, String columnName, String foreignColumn) {
        super(columnField, columnName);

        mColumnIsList = List.class.isAssignableFrom(getColumnField().getType());
        mForeignEntityType = getForeignEntityType(columnField, mColumnIsList);
        mForeignId = TableUtils.getId(mForeignEntityType);
        mForeignColumn = TextUtils.isEmpty(foreignColumn) ? mForeignId : TableUtils.getColumnOrId(
                mForeignEntityType, foreignColumn);
        mForeignConverter = ColumnConverterFactory.getColumnConverter(mForeignColumn.getColumnField().getType());
    }

    private static Class<?> getForeignEntityType(Field columnField, boolean columnIsList) {
        final Class<?> entityType = columnField.getType();
        // For a List field the first generic type argument names the entity type; for example, a
        // List<Author> field resolves to Author.
        return columnIsList ? (Class<?>) ((ParameterizedType) columnField.getGenericType()).getActualTypeArguments()[0]
                : entityType;

    }

    @Override
    public ColumnType getColumnType() {
        // Uses the referenced column's type, not a converter for the field's own type.
        return mForeignConverter.getColumnType();
    }

    /**
     * For a List field only the first element supplies the stored value; an empty or null list
     * stores null. Errors are logged and rethrown.
     */
    @Override
    public Object getColumnValue(DbContext dbContext, Object entity) {
        Object ret = null;
        try {
            Object foreignEntity;
            final Object lstObj = getFieldValue(entity);
            if (mColumnIsList) {
                final List<?> lst = (List<?>) lstObj;
                foreignEntity = lst.size() > 0 ? lst.get(0) : null;
            } else {
                foreignEntity = lstObj;
            }
            if (foreignEntity != null) {
                ret = mForeignColumn.getColumnValue(dbContext, foreignEntity);

                // Auto-save acts only when the referenced entity has no id yet, that is, when it
                // has not been stored.
                if (mForeignAutoSave) {
                    final Object foreignIdValue = mForeignColumn == mForeignId ? ret : mForeignId.getColumnValue(
                            dbContext, foreignEntity);
                    if (foreignIdValue == null) {
                        if (mColumnIsList) {
                            // For a List field the whole list is saved, not only its first
                            // element.
                            DbUtils.get(dbContext.getConfig()).saveOrUpdateAll((List<?>) lstObj);
                        } else {
                            DbUtils.get(dbContext.getConfig()).saveOrUpdate(lstObj);
                        }

                        // get foreign column value again if changed
                        if (mForeignColumn == mForeignId) {
                            // Only an id-based reference is read again, since saving is what fills
                            // in an auto-increment id; any other referenced column keeps the value
                            // read above.
                            ret = mForeignColumn.getColumnValue(dbContext, foreignEntity);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            DbLogUtils.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }
        return ret;
    }

    @Override
    public void setColumn2Entity(DbContext dbContext, Object entity, Object columnValue) {
        // The value stored in this row is matched against the referenced column; a List field gets
        // all matches as the field's list type, and any other field gets the first match.
        super.setField2Entity(
                entity,
                mColumnIsList ? DbUtils.get(dbContext.getConfig()).findAll(
                        new Select(mForeignEntityType).where(mForeignColumn.getColumnName() + "=?", columnValue),
                        (Class) getColumnField().getType()) : DbUtils.get(dbContext.getConfig()).findFirst(
                        new Select(mForeignEntityType).where(mForeignColumn.getColumnName() + "=?", columnValue)));
    }

    // -------------------------------------------------------------------------------------------------------------------

    final public void setForeignAutoSave(boolean foreignAutoSave) {
        // Auto-save decides whether to save by checking for a null id, so it is allowed only when
        // the target has an auto-increment id.
        if (foreignAutoSave && (mForeignId == null || !mForeignId.getAutoIncrement())) {
            throw new IllegalArgumentException(
                    "foreignAutoSave can only be used while the target foreign contains auto increment Id.");
        }
        mForeignAutoSave = foreignAutoSave;
    }

    final public void setForeignLazyLoad(boolean foreignLazyLoad) {
        // Only false is accepted; true always throws.
        if (foreignLazyLoad) {
            throw new IllegalArgumentException("foreignLazyLoad not supported yet!!!");
        }
        mForeignLazyLoad = foreignLazyLoad;
    }

}
