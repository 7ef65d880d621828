/*
 * Builds a SQL SELECT statement as text. The constructors fix the column list, and distinct() or
 * all() picks the quantifier. toSql() writes "SELECT", then the quantifier, then the columns or
 * "*", then whatever the From parent renders for the given type. distinct(), all() and the
 * inherited From methods all return this same builder, so they can be chained in any order before
 * toSql().
 */
package com.tencent.component.db.sqlite;

import android.text.TextUtils;

/**
 * Select
 * <p>
 *
 */
public final class Select extends From<Select> {

    /**
     * Null until a column constructor sets it. The String... constructor keeps the array it was
     * given, so if a caller passes an array and changes it later, toSql() shows the change.
     */
    private String[] mColumns;
    private boolean mDistinct = false;
    private boolean mAll = false;

    public Select(Class<?> type) {
        super(type);
    }

    public Select(Class<?> type, String... columnName) {
        super(type);
        mColumns = columnName;
    }

    public Select(Class<?> type, Column... columns) {
        super(type);
        mColumns = new String[columns.length];
        for (int i = 0, n = columns.length; i < n; i++) {
            // Each column becomes "name AS alias", for example "t.id AS tid".
            mColumns[i] = columns[i].name + " AS " + columns[i].alias;
        }
    }

    /**
     * DISTINCT and ALL are mutually exclusive; the last call wins.
     */
    public Select distinct() {
        mDistinct = true;
        mAll = false;
        return this;
    }

    public Select all() {
        mDistinct = false;
        mAll = true;
        return this;
    }

    @Override
    public String toSql() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("SELECT ");
        if (mDistinct) {
            strBuilder.append("DISTINCT ");
        } else if (mAll) {
            strBuilder.append("ALL ");
        }
        // With no columns, or an empty array, the query selects "*".
        if (mColumns != null && mColumns.length > 0) {
            // TextUtils.join puts ", " between the entries, e.g. {"a", "b AS c"} gives "a, b AS c
            // ".
            strBuilder.append(TextUtils.join(", ", mColumns) + " ");
        } else {
            strBuilder.append("* ");
        }
        strBuilder.append(super.toSql());
        return strBuilder.toString();
    }

    public static class Column {
        String name;
        String alias;

        public Column(String name, String alias) {
            this.name = name;
            this.alias = alias;
        }
    }

}
