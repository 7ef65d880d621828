/*
 * Turns an entity's Schema body into a full CREATE TABLE statement by adding only the leading
 * keywords, so all column and constraint rules live in Schema.
 */
package com.tencent.component.db.sqlite;

/**
 * Create
 * <p>
 */
public final class Create extends Schema {

    /**
     * Instantiates a new Create.
     *
     * @param type the type
     */
    public Create(Class<?> type) {
        super(type);
    }

    @Override
    public String toSql() {
        // The parent renders "name (columns...)", and IF NOT EXISTS makes repeated creation a
        // no-op.
        return "CREATE TABLE IF NOT EXISTS " + super.toSql();
    }

}
