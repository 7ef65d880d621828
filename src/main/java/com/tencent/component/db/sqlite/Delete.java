/*
 * Builds a DELETE statement for an entity table from From's clauses; with no where() call, every
 * row matches.
 */
package com.tencent.component.db.sqlite;

/**
 * Delete
 * <p>
 */
public final class Delete extends From<Delete> {

    /**
     * Instantiates a new Delete.
     *
     * @param type the type
     */
    public Delete(Class<?> type) {
        super(type);
    }

    @Override
    public String toSql() {
        // The parent starts with "FROM", so this yields "DELETE FROM table ...".
        return "DELETE " + super.toSql();
    }

}
