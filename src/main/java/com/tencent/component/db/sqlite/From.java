/*
 * Base builder for SQLite statements on one entity table; subclasses put a prefix before its
 * output to make SELECT COUNT, DELETE or EXISTS statements. Setters store each clause. where, and,
 * and or grow a single condition string and record bound values in step with its placeholders. The
 * join methods register Join objects that hand control back to this builder through on or using.
 * toSql assembles everything in SQLite's clause order on every call and keeps no rendered state,
 * so a builder can be rendered more than once. getArguments supplies the values to bind with that
 * SQL.
 */
package com.tencent.component.db.sqlite;

import android.text.TextUtils;

import com.tencent.component.db.table.Table;
import com.tencent.component.db.util.DbLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * From origin which is a part of sqlite statement
 * <p>
 *
 */
public abstract class From<T extends From<?>> implements Sqlable {

    private static final String TAG = "From";

    /**
     * Conditions accumulate here; AND or OR joiners are added only after the first clause.
     */
    private final StringBuilder mWhere = new StringBuilder();
    /**
     * Bound values in the order their clauses were added; this must match the "?" placeholders in
     * mWhere.
     */
    private List<Object> mArguments;
    /**
     * Joins are rendered in the order they were added, right after the FROM table.
     */
    private List<Join> mJoins;
    private Class<?> mType;
    private String mAlias;
    /**
     * Each optional clause stays null until its setter runs. A null clause is omitted, and a
     * second call replaces the first value.
     */
    private String mGroupBy;
    private String mHaving;
    private String mLimit;
    private String mOffset;
    private String mOrderBy;

    /**
     * Instantiates a new From.
     *
     * @param type the type
     */
    From(Class<?> type) {
        // The constructor is package-private, so only builders in this package extend From.
        mType = type;
        mJoins = new ArrayList<>();
        // The same list is assigned twice; the second assignment replaces the first.
        mJoins = new ArrayList<>();
        mArguments = new ArrayList<>();
    }

    /**
     * The trailing space on each fragment lets the next fragment append directly; sqlString trims
     * the final one.
     */
    private void addFrom(StringBuilder strBuilder) {
        strBuilder.append("FROM ");
        // The table name is resolved from the entity type each time SQL is built.
        strBuilder.append(Table.get(mType).getName()).append(" ");
        if (mAlias != null) {
            strBuilder.append("AS ");
            strBuilder.append(mAlias);
            strBuilder.append(" ");
        }
    }

    private void addGroupBy(StringBuilder strBuilder) {
        if (mGroupBy != null) {
            strBuilder.append("GROUP BY ");
            strBuilder.append(mGroupBy);
            strBuilder.append(" ");
        }
    }

    private void addHaving(StringBuilder strBuilder) {
        if (mHaving != null) {
            strBuilder.append("HAVING ");
            strBuilder.append(mHaving);
            strBuilder.append(" ");
        }
    }

    private void addJoins(StringBuilder strBuilder) {
        for (Join join : mJoins) {
            // Each Join renders with its own trailing space, so fragments join without extra
            // separators.
            strBuilder.append(join.toSql());
        }
    }

    private void addLimit(StringBuilder strBuilder) {
        // SQLite's grammar allows OFFSET only after LIMIT, so setting an offset needs a limit as
        // well.
        if (mLimit != null) {
            strBuilder.append("LIMIT ");
            strBuilder.append(mLimit);
            strBuilder.append(" ");
        }
    }

    private void addOffset(StringBuilder strBuilder) {
        if (mOffset != null) {
            strBuilder.append("OFFSET ");
            strBuilder.append(mOffset);
            strBuilder.append(" ");
        }
    }

    private void addOrderBy(StringBuilder strBuilder) {
        if (mOrderBy != null) {
            strBuilder.append("ORDER BY ");
            strBuilder.append(mOrderBy);
            strBuilder.append(" ");
        }
    }

    private void addWhere(StringBuilder strBuilder) {
        // An empty builder means no conditions, so no WHERE keyword is emitted.
        if (mWhere.length() > 0) {
            strBuilder.append("WHERE ");
            strBuilder.append(mWhere);
            strBuilder.append(" ");
        }
    }

    /**
     * The cast is unchecked and holds only if each subclass passes itself as T, as in "Count
     * extends From<Count>".
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * In debug builds the statement is logged together with its arguments, for example "FROM t
     * WHERE a=? 5".
     */
    private String sqlString(StringBuilder strBuilder) {
        String queStr = strBuilder.toString().trim();
        if (DbLogUtils.isDebug()) {
            DbLogUtils.v(TAG, queStr + " " + TextUtils.join(",", getArguments()));
        }
        return queStr;
    }

    /**
     * A null array here would throw inside Collections.addAll.
     */
    void addArguments(Object[] arguments) {
        // New values go after the existing ones, matching the placeholder order of clauses added
        // later.
        Collections.addAll(mArguments, arguments);
    }

    /**
     * And t.
     *
     * @param clause the clause
     * @return the t
     */
    @SuppressWarnings("UnusedDeclaration")
    public T and(String clause) {
        // Identical to where(); the clause is joined with AND.
        return where(clause);
    }

    /**
     * And t.
     *
     * @param clause    the clause
     * @param arguments the arguments
     * @return the t
     */
    @SuppressWarnings("UnusedDeclaration")
    public T and(String clause, Object... arguments) {
        // Behaves exactly like where with arguments.
        return where(clause, arguments);
    }

    /**
     * As.
     *
     * @param alias the alias
     * @return the t
     */
    public T as(String alias) {
        // The alias is emitted right after the table name, so columns in later clauses may refer
        // to it.
        mAlias = alias;
        return self();
    }

    /**
     * Cross join join.
     *
     * @param type the type
     * @return the join
     */
    public Join<T> crossJoin(Class<?> type) {
        // The join is registered before it is returned, so it is rendered even if on or using is
        // never called. on and using return this builder for further chaining.
        Join<T> join = new Join<>(self(), type, Join.JoinType.CROSS);
        mJoins.add(join);
        return join;
    }

    /**
     * Get arguments object [ ].
     *
     * @return the object [ ]
     */
    public Object[] getArguments() {
        // toArray gives a new array, so later where or or calls do not change an array already
        // taken.
        return mArguments.toArray();
    }

    /**
     * Get the entity type of To table
     *
     * @return the type
     */
    public Class<?> getType() {
        return mType;
    }

    /**
     * Group by.
     *
     * @param column the column
     * @return the t
     */
    public T groupBy(String column) {
        // Replaces any earlier group-by value; the text is inserted verbatim.
        mGroupBy = column;
        return self();
    }

    /**
     * Having.
     *
     * @param clause the clause
     * @return the t
     */
    public T having(String clause) {
        // The clause text is inserted verbatim and adds no bound arguments.
        mHaving = clause;
        return self();
    }

    /**
     * Inner join join.
     *
     * @param type the type
     * @return the join
     */
    public Join<T> innerJoin(Class<?> type) {
        Join<T> join = new Join<>(self(), type, Join.JoinType.INNER);
        mJoins.add(join);
        return join;
    }

    /**
     * Join join.
     *
     * @param type the type
     * @return the join
     */
    public Join<T> join(Class<?> type) {
        // A null join type is passed, and it is left to Join to render it.
        Join<T> join = new Join<>(self(), type, null);
        mJoins.add(join);
        return join;
    }

    /**
     * Left join join.
     *
     * @param type the type
     * @return the join
     */
    public Join<T> leftJoin(Class<?> type) {
        Join<T> join = new Join<>(self(), type, Join.JoinType.LEFT);
        mJoins.add(join);
        return join;
    }

    /**
     * Limit.
     *
     * @param limit the limit
     * @return the t
     */
    @SuppressWarnings("UnusedDeclaration")
    public T limit(int limit) {
        // Example: limit(20) stores "20".
        return limit(String.valueOf(limit));
    }

    /**
     * Limit.
     *
     * @param limit the limit
     * @return the t
     */
    public T limit(String limit) {
        // The string is inserted into the SQL verbatim, so it may hold an expression or a "?"
        // placeholder.
        mLimit = limit;
        return self();
    }

    /**
     * Offset.
     *
     * @param offset the offset
     * @return the t
     */
    @SuppressWarnings("UnusedDeclaration")
    public T offset(int offset) {
        return offset(String.valueOf(offset));
    }

    /**
     * Offset.
     *
     * @param offset the offset
     * @return the t
     */
    public T offset(String offset) {
        // Stored and inserted verbatim, like limit.
        mOffset = offset;
        return self();
    }

    /**
     * Or t.
     *
     * @param clause the clause
     * @return the t
     */
    public T or(String clause) {
        // OR is appended without parentheses, so "a AND b OR c" follows SQLite precedence: (a AND
        // b) OR c.
        if (mWhere.length() > 0) {
            mWhere.append(" OR ");
        }
        mWhere.append(clause);
        return self();
    }

    /**
     * Or t.
     *
     * @param clause    the clause
     * @param arguments the arguments
     * @return the t
     */
    public T or(String clause, Object... arguments) {
        // Arguments are appended after the clause, keeping placeholder order aligned with
        // mArguments.
        this.or(clause).addArguments(arguments);
        return self();
    }

    /**
     * Order by.
     *
     * @param order the order
     * @return the t
     */
    public T orderBy(String order) {
        // The order text is inserted verbatim, for example "date DESC".
        mOrderBy = order;
        return self();
    }

    /**
     * Outer join join.
     *
     * @param type the type
     * @return the join
     */
    public Join<T> outerJoin(Class<?> type) {
        Join<T> join = new Join<>(self(), type, Join.JoinType.OUTER);
        mJoins.add(join);
        return join;
    }

    @Override
    public String toSql() {
        StringBuilder strBuilder = new StringBuilder();

        // These calls fix SQLite's clause order: FROM, joins, WHERE, GROUP BY, HAVING, ORDER BY,
        // LIMIT, OFFSET; reordering them would render SQL that SQLite rejects. Example:
        // where("a=?", 5).orderBy("b").limit(10) renders "FROM t WHERE a=? ORDER BY b LIMIT 10"
        // with arguments [5].
        this.addFrom(strBuilder);
        this.addJoins(strBuilder);
        this.addWhere(strBuilder);
        this.addGroupBy(strBuilder);
        this.addHaving(strBuilder);
        this.addOrderBy(strBuilder);
        this.addLimit(strBuilder);
        this.addOffset(strBuilder);

        return sqlString(strBuilder);
    }

    /**
     * Where.
     *
     * @param clause the clause
     * @return the t
     */
    public T where(String clause) {
        // The first clause gets no joiner; later ones are joined with AND and are not grouped.
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append(clause);
        return self();
    }

    /**
     * Where.
     *
     * @param clause    the clause
     * @param arguments the arguments
     * @return the t
     */
    public T where(String clause, Object... arguments) {
        // The number of arguments is not checked against the clause's "?" placeholders, so they
        // must match by hand or the bound values shift.
        this.where(clause).addArguments(arguments);
        return self();
    }

}
