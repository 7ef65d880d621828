/*
 * Builds an UPDATE statement for an entity class on top of the Set builder. Given an entity, the
 * constructors read the Table metadata and add one "column=?" assignment per column, id first,
 * using each field's current value. Given only a type, the assignments come from set() calls.
 * toSql() writes the type's table name followed by the parent's SET and WHERE text, and
 * getArguments() supplies the values for binding in the same order.
 */
package com.tencent.component.db.sqlite;

import com.tencent.component.db.table.Column;
import com.tencent.component.db.table.Id;
import com.tencent.component.db.table.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

/**
 * Update
 * <p>
 *
 */
public final class Update extends Set<Update> {

    /**
     * The class whose Table gives the table name and column metadata; for an entity this is its
     * runtime class.
     */
    private Class<?> mType;
    private Object mEntity;

    public Update(Class<?> type) {
        mType = type;
    }

    /**
     * The listed names limit which columns go into SET; none means all columns.
     */
    public Update(Object entity, String... columnNames) {
        mType = entity.getClass();
        mEntity = entity;
        initEntitySet(columnNames);
    }

    public Update(Object entity) {
        mType = entity.getClass();
        mEntity = entity;
        initEntitySet(null);
    }

    /**
     * Init entity set.
     *
     * @param columns the columns to update, or all columns if null or empty
     */
    private void initEntitySet(String[] columns) {
        // The type-only constructor skips initialisation, so the caller adds SET pairs manually.
        if (null == mEntity) {
            return;
        }

        Id id = Table.get(mType).getId();
        Map<String, Column> columnMap = Table.get(mType).getColumnMap();
        if (id == null && columnMap.isEmpty()) {
            return;
        }

        HashSet<String> columnSet = null;
        // A null or empty filter means all columns. For example, the names {"name"} on an entity
        // with an id and columns name and age give only "name=?", with name's value as the single
        // SET argument.
        if (null != columns && columns.length > 0) {
            columnSet = new HashSet<String>(columns.length);
            Collections.addAll(columnSet, columns);
        }

        // The same two-element array is reused for each set() call, so set() must copy its
        // contents rather than keep the array.
        String field[] = new String[2];
        // The id is included in SET unless a column filter leaves it out.
        if (id != null && (columnSet == null || columnSet.contains(id.getColumnName()))) {
            field[0] = id.getColumnName();
            field[1] = "=?";
            this.set(field, id.getFieldValue(mEntity));
        }

        for (Column column : columnMap.values()) {
            if (columnSet == null || columnSet.contains(column.getColumnName())) {
                field[0] = column.getColumnName();
                field[1] = "=?";
                this.set(field, column.getFieldValue(mEntity));
            }
        }
    }

    public Class<?> getType() {
        return mType;
    }

    @Override
    public String toSql() {
        StringBuilder strBuilder = new StringBuilder("UPDATE ");

        strBuilder.append(Table.get(mType).getName());
        // The parent renders the SET list and any further clauses after the table name.
        strBuilder.append(" ").append(super.toSql());

        return strBuilder.toString();
    }

}
