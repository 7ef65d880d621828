/*
 * Builds the DROP TABLE statement for an entity class. Unlike the From-based builders it has no
 * clauses or arguments. It stores only the type and resolves the table name when toSql runs.
 */
package com.tencent.component.db.sqlite;

import com.tencent.component.db.table.Table;

/**
 * Drop
 * <p>
 */
public final class Drop implements Sqlable {

    private Class<?> mType;

    /**
     * Instantiates a new Drop.
     *
     * @param type the type
     */
    public Drop(Class<?> type) {
        mType = type;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public Class<?> getType() {
        return mType;
    }

    @Override
    public String toSql() {
        // IF EXISTS lets this run when the table is absent; the name comes from the table metadata
        // for the entity type.
        return "DROP TABLE IF EXISTS " + Table.get(mType).getName();
    }

}
