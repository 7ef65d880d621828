/*
 * Collects the assignments and conditions of an UPDATE and renders them as "SET ... WHERE ...",
 * with the arguments in placeholder order. Subclasses pass their own type as T, so the chained
 * calls return the subclass.
 */
package com.tencent.easyearn.poi.common.db.sqlite;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "SET column=?, ... WHERE ..." part of an update; the values of the SET part come first
 * in the arguments, then those of the WHERE part.
 */
public abstract class Set<T extends Set<?>> implements Sqlable {

    private final List<String> mSets = new ArrayList<>();
    private final List<Object> mSetArguments = new ArrayList<>();
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mWhereArguments = new ArrayList<>();

    /**
     * field[0] is the column name, field[1] the rest of the assignment (e.g. "=?").
     */
    public T set(String[] field, Object value) {
        // The two parts are joined as given, so field[1] must carry the operator and placeholder.
        // For example, {"name", "=?"} gives "name=?".
        mSets.add(field[0] + field[1]);
        mSetArguments.add(value);
        return self();
    }

    public T where(String clause) {
        // Every later clause is joined with AND: where("a=?") then where("b=?") gives "a=? AND
        // b=?".
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append(clause);
        return self();
    }

    public T where(String clause, Object... arguments) {
        where(clause);
        Collections.addAll(mWhereArguments, arguments);
        return self();
    }

    public Object[] getArguments() {
        // SET values come first, then WHERE values, matching the order of their ? marks in toSql.
        // For example, set({"name","=?"}, "x").where("id=?", 5) gives ["x", 5].
        List<Object> arguments = new ArrayList<>(mSetArguments);
        arguments.addAll(mWhereArguments);
        return arguments.toArray();
    }

    @Override
    public String toSql() {
        StringBuilder strBuilder = new StringBuilder("SET ");
        strBuilder.append(TextUtils.join(", ", mSets)).append(" ");
        if (mWhere.length() > 0) {
            strBuilder.append("WHERE ").append(mWhere).append(" ");
        }
        // trim drops the trailing space, so the example above renders "SET name=? WHERE id=?".
        return strBuilder.toString().trim();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
