// Stand-in for LiteOrm's QueryBuilder (litesuits ORM is not served): a SELECT over one entity
// class: its WHERE clause (a WhereBuilder, values passed as bind arguments) and its ORDER BY.
// Written from its callers. Column names given to whereEquals/orderBy are quoted as identifiers.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class QueryBuilder<T> {
    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private final Class<T> queryClass;
    private final WhereBuilder whereBuilder;
    private final List<String> orders = new ArrayList<>();

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        this.whereBuilder = WhereBuilder.create(queryClass);
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    /** Adds a fragment such as "orderId=?" (joined with AND, or the connector set just before). */
    public QueryBuilder<T> where(String fragment, Object... args) {
        whereBuilder.append(null, fragment, args);
        return this;
    }

    /** Adds a whole WhereBuilder's clause as one fragment. */
    public QueryBuilder<T> where(WhereBuilder builder) {
        whereBuilder.append(null, builder);
        return this;
    }

    public QueryBuilder<T> whereAnd(String fragment, Object... args) {
        whereBuilder.append(WhereBuilder.AND, fragment, args);
        return this;
    }

    public QueryBuilder<T> whereOr(String fragment, Object... args) {
        whereBuilder.append(WhereBuilder.OR, fragment, args);
        return this;
    }

    /** The next fragment is joined with AND. */
    public QueryBuilder<T> whereAppendAnd() {
        whereBuilder.connect(WhereBuilder.AND);
        return this;
    }

    public QueryBuilder<T> whereAppend(String fragment, Object... args) {
        whereBuilder.append(null, fragment, args);
        return this;
    }

    /** column = value. */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        whereBuilder.append(null, quote(column) + "=?", value);
        return this;
    }

    /** Orders by this column, ascending, replacing any order set before. */
    public QueryBuilder<T> orderBy(String column) {
        // LiteOrm's orderBy stores the given text as the whole order clause, with nothing added;
        // this stub quotes the column and always appends ASC.
        orders.clear();
        orders.add(quote(column) + " ASC");
        return this;
    }

    /** Adds this column, descending, after the orders set before. */
    public QueryBuilder<T> appendOrderDescBy(String column) {
        orders.add(quote(column) + " DESC");
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    /** "a ASC, b DESC", or "" when no order was set. */
    public String createOrderString() {
        return String.join(", ", orders);
    }

    /**
     * This stub wraps a bare column name in double quotes before it goes into the SQL; LiteOrm's
     * QueryBuilder writes column names into the SQL as given, unquoted.
     */
    static String quote(String column) {
        String c = column.trim();
        return IDENTIFIER.matcher(c).matches() ? "\"" + c + "\"" : c;
    }

    @Override
    public String toString() {
        return "QueryBuilder{" + whereBuilder + " order " + orders + "}";
    }
}
