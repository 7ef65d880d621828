// Stand-in for LiteOrm's WhereBuilder (litesuits ORM is not served): a WHERE clause for one entity
// class, built from fragments with '?' placeholders and their values. Written from its callers.
// The values are always passed to SQLite as bind arguments, never written into the SQL text.
// Fragments are joined with AND unless or() comes between them; each fragment is put in
// parentheses, so "a=? OR b=?" inside one fragment stays together.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WhereBuilder {
    static final String AND = " AND ";
    static final String OR = " OR ";

    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();
    private String pendingConnector;

    protected WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public static WhereBuilder create(Class<?> tableClass, String where, Object[] whereArgs) {
        return new WhereBuilder(tableClass).where(where, whereArgs);
    }

    /** Adds a fragment such as "orderId=?" with its values (AND, or the connector set just before). */
    public WhereBuilder where(String fragment, Object... args) {
        // This stub appends the fragment in parentheses after any clause already built; LiteOrm's
        // WhereBuilder.where replaces the whole clause and its arguments.
        append(null, fragment, args);
        return this;
    }

    /** The next fragment is joined with OR. */
    public WhereBuilder or() {
        connect(OR);
        return this;
    }

    /** Joins the fragment with OR. */
    public WhereBuilder or(String fragment, Object... args) {
        append(OR, fragment, args);
        return this;
    }

    void connect(String connector) {
        if (where.length() > 0) {
            pendingConnector = connector;
        }
    }

    void append(String connector, String fragment, Object... args) {
        if (fragment == null || fragment.trim().isEmpty()) {
            return;
        }
        if (where.length() > 0) {
            String join = connector != null ? connector : (pendingConnector != null ? pendingConnector : AND);
            where.append(join);
        }
        pendingConnector = null;
        where.append('(').append(fragment).append(')');
        if (args != null) {
            whereArgs.addAll(Arrays.asList(args));
        }
    }

    void append(String connector, WhereBuilder other) {
        if (other == null || other.isEmpty()) {
            return;
        }
        append(connector, other.createWhereString(), other.getWhereArgs());
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public boolean isEmpty() {
        return where.length() == 0;
    }

    /** The clause without the WHERE keyword, "" when nothing was added. */
    public String createWhereString() {
        return where.toString();
    }

    public Object[] getWhereArgs() {
        return whereArgs.toArray();
    }

    List<Object> argList() {
        return Collections.unmodifiableList(whereArgs);
    }

    @Override
    public String toString() {
        return "WhereBuilder{" + tableClass.getSimpleName() + ": " + where + " " + whereArgs + "}";
    }
}
