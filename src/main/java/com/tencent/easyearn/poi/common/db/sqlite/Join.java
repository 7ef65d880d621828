/*
 * Builds one JOIN clause for a From query; it is made within the package together with its From.
 * as sets an alias, and on or using store the condition and return the From so the query chain
 * goes on. toSql renders the type, the table name Table.get gives for the class, the alias and the
 * condition, each followed by a space.
 */
package com.tencent.easyearn.poi.common.db.sqlite;

import com.tencent.easyearn.poi.common.db.table.Table;

/**
 * One JOIN of a query: "[type] JOIN table [AS alias] [ON clause | USING (columns)]"; on and
 * using hand back the query it belongs to.
 */
public final class Join<T extends From<?>> {

    public enum JoinType {
        LEFT, OUTER, INNER, CROSS
    }

    private final T mFrom;
    private final Class<?> mType;
    private final JoinType mJoinType;
    private String mAlias;
    private String mOn;
    private String[] mUsing;

    Join(T from, Class<?> type, JoinType joinType) {
        mFrom = from;
        mType = type;
        mJoinType = joinType;
    }

    public Join<T> as(String alias) {
        mAlias = alias;
        return this;
    }

    public T on(String on) {
        mOn = on;
        return mFrom;
    }

    public T using(String... columns) {
        mUsing = columns;
        return mFrom;
    }

    public String toSql() {
        StringBuilder strBuilder = new StringBuilder();
        // A null type gives a plain "JOIN".
        if (mJoinType != null) {
            strBuilder.append(mJoinType.toString()).append(" ");
        }
        strBuilder.append("JOIN ").append(Table.get(mType).getName()).append(" ");
        if (mAlias != null) {
            strBuilder.append("AS ").append(mAlias).append(" ");
        }
        // ON wins when both were set. For example, LEFT with alias p and on("p.id=o.id") gives
        // "LEFT JOIN <table> AS p ON p.id=o.id ".
        if (mOn != null) {
            strBuilder.append("ON ").append(mOn).append(" ");
        } else if (mUsing != null) {
            strBuilder.append("USING (").append(android.text.TextUtils.join(", ", mUsing)).append(") ");
        }
        return strBuilder.toString();
    }
}
