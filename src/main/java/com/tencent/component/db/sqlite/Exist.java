/*
 * Builds an existence check for rows that match From's clauses; the statement yields 1 when any
 * row matches and 0 otherwise.
 */
package com.tencent.component.db.sqlite;

/**
 * Exist
 * <p>
 *
 */
public final class Exist extends From<Exist> {

    /**
     * Instantiates a new Exist.
     *
     * @param type the type
     */
    public Exist(Class<?> type) {
        super(type);
    }

    @Override
    public String toSql() {
        // The inner "SELECT 1" query returns a single 0 or 1 row, suitable for a long query.
        return "SELECT EXISTS(SELECT 1 " + super.toSql() + ")";
    }

}
