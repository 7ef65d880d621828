/*
 * Turns entity fields into column descriptions by reading their annotations. getColumn builds
 * plain and foreign columns, and getId builds the id column. Both skip static, transient and
 * @Transient fields, and getColumn also skips @Id fields, so an id is never described twice. A
 * missing or empty column name in the annotation falls back to the field name.
 */
package com.tencent.component.db.table;

import android.text.TextUtils;

import com.tencent.component.db.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;

final class ColumnUtils {

    /**
     * Field types whose ids may auto-increment, compared by class name.
     */
    private final static HashSet<String> AUTO_INCREMENT_TYPES = new HashSet<String>(4);

    static {
        AUTO_INCREMENT_TYPES.add(int.class.getName());
        AUTO_INCREMENT_TYPES.add(Integer.class.getName());
        AUTO_INCREMENT_TYPES.add(long.class.getName());
        AUTO_INCREMENT_TYPES.add(Long.class.getName());
    }

    private ColumnUtils() {

    }

    public static Column getColumn(final Field field) {
        final int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
            return null;
        }
        if (field.isAnnotationPresent(Transient.class)) {
            return null;
        }

        // Id fields are handled only by getId.
        if (field.isAnnotationPresent(com.tencent.component.db.annotation.Id.class)) {
            return null;
        }

        final com.tencent.component.db.annotation.Column colProxy = field
                .getAnnotation(com.tencent.component.db.annotation.Column.class);
        if (colProxy == null) {
            // A field with no @Column annotation still becomes a plain column named after the
            // field.
            final String name = getColumnName(field, null);
            return new Column(field, name);
        } else {
            final com.tencent.component.db.annotation.Column.Proxy cProxy =
                    new com.tencent.component.db.annotation.Column.Proxy(colProxy);
            Column column = null;
            final String name = getColumnName(field, cProxy);
            // A foreign column is built as Foreign so its constructor can resolve the referenced
            // entity; the auto-save and lazy-load setters may then throw for settings the target
            // does not allow.
            if (cProxy.foreign()) {
                final Foreign cF = new Foreign(field, name, cProxy.foreignColumn());
                cF.setForeignAutoSave(cProxy.foreignAutoSave());
                cF.setForeignLazyLoad(cProxy.foreignLazyLoad());
                column = cF;
            } else {
                column = new Column(field, name);
            }
            // The constraints from the annotation apply to foreign and plain columns alike.
            column.setCheck(cProxy.check());
            column.setNotNull(cProxy.notNull(), cProxy.onNullConflict());
            column.setUnique(cProxy.unique(), cProxy.onUniqueConflict());
            column.setUniqueGroups(cProxy.uniqueGroups(), cProxy.onUniqueGroupsConflict());
            return column;
        }

    }

    private static String getColumnName(final Field field, final com.tencent.component.db.annotation.Column.Proxy cProxy) {
        final String name = cProxy == null ? null : cProxy.column();
        return TextUtils.isEmpty(name) ? field.getName() : name;
    }

    public static Id getId(final Field field) {
        final int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
            return null;
        }

        if (field.isAnnotationPresent(Transient.class)) {
            return null;
        }

        final com.tencent.component.db.annotation.Id idProxy = field
                .getAnnotation(com.tencent.component.db.annotation.Id.class);
        if (idProxy == null) {
            return null;
        }

        final com.tencent.component.db.annotation.Id.Proxy cProxy =
                new com.tencent.component.db.annotation.Id.Proxy(idProxy);
        final String name = getIdName(field, cProxy);
        final Id id = new Id(field, name);
        // An auto-increment request is kept only for int, Integer, long or Long fields; for
        // example, a String id marked auto-increment ends up with auto-increment off.
        id.setAutoIncrement(cProxy.autoIncrement() && AUTO_INCREMENT_TYPES.contains(field.getType().getName()));
        return id;
    }

    private static String getIdName(final Field field, final com.tencent.component.db.annotation.Id.Proxy cProxy) {
        final String name = cProxy.column();
        return TextUtils.isEmpty(name) ? field.getName() : name;
    }

}
