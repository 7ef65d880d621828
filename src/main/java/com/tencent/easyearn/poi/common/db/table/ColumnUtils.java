/*
 * Turns reflected entity fields into column descriptors: getColumn builds a Column or a Foreign
 * for persisted fields, and getId builds the Id for the field annotated as id. Because getColumn
 * also skips id fields, a field never becomes both. Names come from the annotation and fall back
 * to the field's own name.
 */
package com.tencent.easyearn.poi.common.db.table;

import android.text.TextUtils;

import com.tencent.component.db.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;

final class ColumnUtils {

	/**
	 * Type names for which auto increment is honoured: int, Integer, long and Long.
	 */
	private static final HashSet<String>	AUTO_INCREMENT_TYPES	= new HashSet<String>(4);

	static {
		AUTO_INCREMENT_TYPES.add(int.class.getName());
		AUTO_INCREMENT_TYPES.add(Integer.class.getName());
		AUTO_INCREMENT_TYPES.add(long.class.getName());
		AUTO_INCREMENT_TYPES.add(Long.class.getName());
	}

	private ColumnUtils() {
	}

	/**
	 * 获得有效的字段。排除静态、transient、标记为@Transient 或 @Id 的字段
	 */
	public static Column getColumn(Field field) {

		// Skipped fields give null, while a field with no Column annotation still becomes a plain
		// Column named after the field.
		int modifiers = field.getModifiers();
		if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
			return null;
		}

		if (field.isAnnotationPresent(Transient.class)) {
			return null;
		}

		if (field.isAnnotationPresent(com.tencent.component.db.annotation.Id.class)) {
			return null;// ignore id
		}

		com.tencent.component.db.annotation.Column column = field
				.getAnnotation(com.tencent.component.db.annotation.Column.class);
		if (null != column) {
			// define column
			com.tencent.component.db.annotation.Column.Proxy proxy = new com.tencent.component.db.annotation.Column.Proxy(
					column);
			String columnName = getColumnName(field, proxy);

			Column columnInstance = null;
			// Building a Foreign resolves the referenced entity and its column at once, and
			// setForeignAutoSave throws if that entity lacks an auto-increment id.
			if (proxy.foreign()) {
				Foreign foreign = new Foreign(field, columnName, proxy.foreignColumn());
				foreign.setForeignAutoSave(proxy.foreignAutoSave());
				foreign.setForeignLazyLoad(proxy.foreignLazyLoad());
				columnInstance = foreign;
			} else {
				columnInstance = new Column(field, columnName);
			}

			// Every annotation attribute is copied, including empty or default ones.
			columnInstance.setCheck(proxy.check());

			columnInstance.setNotNull(proxy.notNull(), proxy.onNullConflict());
			columnInstance.setUnique(proxy.unique(), proxy.onUniqueConflict());
			columnInstance.setUniqueGroups(proxy.uniqueGroups(),
					proxy.onUniqueGroupsConflict());

			return columnInstance;
		} else {
			return new Column(field, getColumnName(field, null));
		}
	}

	private static String getColumnName(Field field,
			com.tencent.component.db.annotation.Column.Proxy proxy) {
		String columnName = proxy != null ? proxy.column() : null;
		// A null or empty annotation name falls back to the field name, so field "title" with
		// column "" maps to "title".
		if (TextUtils.isEmpty(columnName)) {
			columnName = field.getName();
		}
		return columnName;
	}

	public static Id getId(Field field) {
		int modifiers = field.getModifiers();
		if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
			return null;
		}

		if (field.isAnnotationPresent(Transient.class)) {
			return null;
		}

		com.tencent.component.db.annotation.Id id = field
				.getAnnotation(com.tencent.component.db.annotation.Id.class);
		if (null == id) {
			return null;
		}

		com.tencent.component.db.annotation.Id.Proxy proxy = new com.tencent.component.db.annotation.Id.Proxy(
				id);
		String idName = getIdName(field, proxy);

		Id instance = new Id(field, idName);
		// Auto increment is dropped without notice for other types; a String id annotated with
		// autoIncrement ends up with it false.
		instance.setAutoIncrement(proxy.autoIncrement()
				&& AUTO_INCREMENT_TYPES.contains(field.getType().getName()));

		return instance;
	}

	private static String getIdName(Field field,
			com.tencent.component.db.annotation.Id.Proxy proxy) {
		String name = proxy.column();
		if (TextUtils.isEmpty(name)) {
			name = field.getName();
		}
		return name;
	}
}
