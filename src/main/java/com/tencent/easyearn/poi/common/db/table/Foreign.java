/*
 * Maps a field that refers to another entity, either a single object or a List of them, by storing
 * the value of one column of the referenced entity. Writing takes that value from the referenced
 * object (the first element for lists) and may first save referenced objects that have no id yet.
 * Reading selects the referenced rows whose column equals the stored value. The referenced entity,
 * its id and the referenced column are resolved once in the constructor.
 */
package com.tencent.easyearn.poi.common.db.table;

import android.text.TextUtils;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.common.db.DbContext;
import com.tencent.easyearn.poi.common.db.DbUtils;
import com.tencent.component.db.converter.ColumnConverter;
import com.tencent.component.db.converter.ColumnConverterFactory;
import com.tencent.component.db.table.ColumnType;
import com.tencent.easyearn.poi.common.db.sqlite.Select;
import com.tencent.component.db.util.DbLogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class Foreign extends Column {

	private static final String	TAG					= "Foreign";
	private final Class<?>		mForeignEntityType;
	private final Id			mForeignId;
	private final ColumnConverter		mForeignConverter;
	private final Column		mForeignColumn;
	private final boolean		mColumnIsList;

	private boolean				mForeignAutoSave;
	private boolean				mForeignLazyLoad;

	public Foreign(Field field, String columnName, String foreignColumn) {
		super(field, columnName);

		mColumnIsList = List.class.isAssignableFrom(getColumnField().getType());
		mForeignEntityType = getForeignEntityType(field, mColumnIsList);
		mForeignId = TableUtils.getId(mForeignEntityType);

		// An empty foreignColumn references the target's id; otherwise the named column or id is
		// looked up and must exist on the target.
		mForeignColumn = TextUtils.isEmpty(foreignColumn) ? mForeignId : TableUtils
				.getColumnOrId(mForeignEntityType, foreignColumn);
		mForeignConverter = ColumnConverterFactory.getColumnConverter(mForeignColumn.getColumnField().getType());
	}

	private static Class<?> getForeignEntityType(Field field, boolean columnIsList) {
		Class<?> entityType;
		// The field must be declared with a concrete class as type argument, such as List<Poi>, or
		// the casts fail.
		if (columnIsList) {
			Type fieldType = field.getGenericType();
			ParameterizedType parameterizedType = (ParameterizedType) fieldType;
			entityType = (Class<?>) parameterizedType.getActualTypeArguments()[0];
		} else {
			entityType = field.getType();
		}
		return entityType;
	}

	@Override
	public ColumnType getColumnType() {
		// Reports the referenced column's storage type rather than this field's, because the
		// stored value comes from that column.
		return mForeignConverter.getColumnType();
	}

	@Override
	public Object getColumnValue(DbContext instance, Object entity) {
		Object fieldValueList = getFieldValue(entity);
		Object fieldValue = null;
		Object  idValue = null;

		try {
			// Only the first list element supplies the stored value; a null or empty list stores
			// null.
			fieldValue = mColumnIsList ? (((ListUtil.isEmpty((List<?>) fieldValueList)) ? null
					: ((List<Object>) fieldValueList).get(0)))
					: fieldValueList;
			if (fieldValue != null) {
				idValue = mForeignColumn.getColumnValue(instance, fieldValue);
				if (mForeignAutoSave) {
					// auto save
					boolean foreignIdChecked = (mForeignColumn == mForeignId);
					Object foreignIdValue = foreignIdChecked ? idValue : mForeignId.getColumnValue(
							instance, fieldValue);
					// A null id means the referenced object is not saved yet; for lists the whole
					// list is saved, not only its first element.
					if (foreignIdValue == null) {
						if (mColumnIsList) {
							DbUtils.get(instance.getConfig()).saveOrUpdateAll(
									(List<?>) fieldValueList);
						} else {
							DbUtils.get(instance.getConfig()).saveOrUpdate(fieldValueList);
						}

						// The save has now set the generated id, so it is read again; a value from
						// a non-id referenced column was read before the save and is kept.
						if (foreignIdChecked) {
							idValue = mForeignColumn.getColumnValue(instance, fieldValue);
						}
					}
				}
			}
		} catch (Throwable e) {
			DbLogUtils.e(TAG, e.getMessage(), e);
			// Any failure, including one during the save, is wrapped and rethrown, so the entity
			// write stops.
			throw new RuntimeException(e);
		}

		return idValue;
	}

	@Override
	public void setColumn2Entity(DbContext instance, Object entity, Object cursor) {
		// The stored value arrives as the cursor argument and is bound to "column=?"; list fields
		// get every match, single fields the first.
		Object fieldValue = mColumnIsList
				? DbUtils.get(instance.getConfig())
						.findAll(
								new Select(mForeignEntityType).where(
										mForeignColumn.getColumnName() + "=?", cursor),
								(Class) getColumnField().getType())
				: DbUtils.get(instance.getConfig())
						.findFirst(
								new Select(mForeignEntityType).where(
										mForeignColumn.getColumnName() + "=?", cursor));
		super.setField2Entity(entity, fieldValue);
	}

	public final void setForeignAutoSave(boolean foreignAutoSave) {
		// Auto save relies on the database assigning the id, so it is refused unless the target
		// has an auto-increment id.
		if (foreignAutoSave && (mForeignId == null || !mForeignId.getAutoIncrement())) {
			throw new IllegalArgumentException(
					"foreignAutoSave can only be used while the target foreign contains auto increment Id.");
		}
		mForeignAutoSave = foreignAutoSave;
	}

	public final void setForeignLazyLoad(boolean foreignLazyLoad) {
		// Lazy loading is rejected when requested, so the flag always stays false.
		if (foreignLazyLoad) {
			throw new IllegalArgumentException("foreignLazyLoad not supported yet!!!");
		}
		mForeignLazyLoad = false;
	}
}
