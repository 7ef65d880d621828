/*
 * Describes one mapped database column bound to an entity field, moving values between the two
 * through reflection and a converter chosen from the field's declared type. Reads go through
 * getFieldValue and then the converter's field2Column; writes go through the converter's
 * column2Field and then setField2Entity. Constraint settings (check, not-null, unique, unique
 * groups) are only held here and are filled in by setters after construction.
 */
package com.tencent.easyearn.poi.common.db.table;

import com.tencent.easyearn.poi.common.db.DbContext;
import com.tencent.component.db.annotation.Column.ConflictAction;
import com.tencent.component.db.converter.ColumnConverter;
import com.tencent.component.db.table.ColumnType;
import com.tencent.component.db.converter.ColumnConverterFactory;
import com.tencent.component.db.util.DbLogUtils;

import java.lang.reflect.Field;

public class Column {

	private static final String	TAG				= "Column";
	/**
	 * Made accessible once in the constructor, so private fields can be read and written later.
	 */
	private final Field			mColumnField;
	private final ColumnConverter		mColumnConverter;
	/**
	 * Decides in setColumn2Entity whether a null value can be stored as it is.
	 */
	private final boolean		mIsPrimitive;
	private final String		mColumnName;

	private String				mCheck			= null;
	private boolean				mNotNull		= false;
	private ConflictAction		mNullConflict	= null;
	private boolean				mUnique			= false;
	private ConflictAction		mUniqueConflict	= null;
	private String[]			mUniqueGroups	= null;
	private ConflictAction[]	mUniqueGroupsConflict	= null;

	public Column(Field field, String columnName) {
		mColumnField = field;
		mColumnConverter = ColumnConverterFactory.getColumnConverter(field.getType());
		mIsPrimitive = field.getType().isPrimitive();
		mColumnName = columnName;
		init();
	}

	private void init() {
		try {
			// Any failure is swallowed; a later get or set then fails and is logged instead.
			mColumnField.setAccessible(true);
		} catch (Throwable e) {
		}
	}

	public final String getCheck() {
		return mCheck;
	}

	public final Field getColumnField() {
		return mColumnField;
	}

	public final String getColumnName() {
		return mColumnName;
	}

	public ColumnType getColumnType() {
		return mColumnConverter.getColumnType();
	}

	/**
	 * The context argument is not used here; subclasses such as Foreign need it to reach the
	 * database.
	 */
	public Object getColumnValue(DbContext instance, Object entity) {
		return mColumnConverter.field2Column(getFieldValue(entity));
	}

	/**
	 * Returns null both when the field holds null and when reflection fails, so callers cannot
	 * tell the two apart.
	 */
	public final Object getFieldValue(Object entity) {
		try {
			return mColumnField.get(entity);
		} catch (Throwable e) {
			DbLogUtils.i(TAG, "fail to get field value for " + entity, e);
		}
		return null;
	}

	public final boolean getNotNull() {
		return mNotNull;
	}

	public final ConflictAction getNullConflict() {
		return mNullConflict;
	}

	public final boolean getUnique() {
		return mUnique;
	}

	public final ConflictAction getUniqueConflict() {
		return mUniqueConflict;
	}

	public final String[] getUniqueGroups() {
		return mUniqueGroups;
	}

	public final ConflictAction[] getUniqueGroupsConflict() {
		return mUniqueGroupsConflict;
	}

	public final void setCheck(String check) {
		mCheck = check;
	}

	/**
	 * The cursor argument goes straight to the converter, which extracts the field value from it.
	 */
	public void setColumn2Entity(DbContext instance, Object entity, Object cursor) {
		Object fieldValue = mColumnConverter.column2Field(cursor);
		if (fieldValue != null) {
			setField2Entity(entity, fieldValue);
		} else {
			if (!mIsPrimitive) {
				setField2Entity(entity, null);
			} else {
				// null cannot be assigned to a primitive field, so a boxed zero matching the
				// column's storage type is written: INTEGER gives 0L and REAL gives 0D, while any
				// other type is only logged and the field is left as it was.
				ColumnType columnType = mColumnConverter.getColumnType();
				switch (columnType) {
				case INTEGER:
					setField2Entity(entity, 0L);
					break;
				case REAL:
					setField2Entity(entity, 0D);
					break;
				default:
					DbLogUtils.e(TAG, "wrong type " + columnType + " for field " + mColumnField);
					break;
				}
			}
		}
	}

	/**
	 * Reflection errors are logged at info level and not rethrown, so a failed write leaves the
	 * field unchanged.
	 */
	public final void setField2Entity(Object entity, Object value) {
		try {
			mColumnField.set(entity, value);
		} catch (Throwable e) {
			DbLogUtils.i(TAG, "fail to set field value for " + entity, e);
		}
	}

	public final void setNotNull(boolean notNull, ConflictAction conflictAction) {
		mNotNull = notNull;
		mNullConflict = conflictAction;
	}

	public final void setUnique(boolean unique, ConflictAction conflictAction) {
		mUnique = unique;
		mUniqueConflict = conflictAction;
	}

	public final void setUniqueGroups(String[] uniqueGroups, ConflictAction[] conflictActions) {
		mUniqueGroups = uniqueGroups;
		mUniqueGroupsConflict = conflictActions;
	}

}
