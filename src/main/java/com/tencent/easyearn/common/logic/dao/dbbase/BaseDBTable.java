/*
 * Reads a table's description from the @Table annotation on the concrete subclass each time it is
 * asked. It turns the annotated constants of the chosen columns interface into a CREATE TABLE
 * statement. getTableName and getDAOClass both go through table(), so a subclass without @Table
 * fails on the first such call, not at construction.
 */
package com.tencent.easyearn.common.logic.dao.dbbase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * One table of a BaseDB, described by the @Table annotation on the subclass: its name, its
 * columns and its DAO class.
 */
public abstract class BaseDBTable {
    protected final BaseDB mDatabase;

    public BaseDBTable(BaseDB database) {
        this.mDatabase = database;
    }

    private Table table() {
        Table table = getClass().getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalStateException(getClass().getName() + " has no @Table annotation");
        }
        return table;
    }

    public BaseDB getDatabase() {
        return mDatabase;
    }

    public String getTableName() {
        return table().name();
    }

    public Class<? extends BaseDAO> getDAOClass() {
        return table().dao();
    }

    private Class<? extends DatabaseColumn> getColumnsClass() {
        Table table = table();
        // columns wins when set, otherwise column is used; with neither set the result is
        // DatabaseColumn itself, which has no fields, so the statement lists no columns.
        return table.columns() != DatabaseColumn.class ? table.columns() : table.column();
    }

    /**
     * The CREATE TABLE statement: one column per @Column constant of the columns interface, in
     * declaration order.
     */
    public String getCreateTableString() {
        StringBuilder sb = new StringBuilder("CREATE TABLE \"").append(getTableName()).append("\" (");
        boolean first = true;
        for (Field field : getColumnsClass().getFields()) {
            Column column = field.getAnnotation(Column.class);
            // Interface constants are implicitly public static final, so every String constant
            // with @Column passes this filter.
            if (column == null || !Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                continue;
            }
            String name;
            try {
                name = (String) field.get(null);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (!first) {
                sb.append(',');
            }
            // Example: NAME = "name" with @Column(type = "TEXT") adds "name" TEXT, and two such
            // columns give CREATE TABLE "t" ("name" TEXT,"age" INTEGER);.
            sb.append('"').append(name).append("\" ").append(column.type());
            first = false;
        }
        return sb.append(");").toString();
    }
}
