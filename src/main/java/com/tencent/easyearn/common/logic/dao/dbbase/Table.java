/*
 * Read at runtime by BaseDBTable. When both columns and column are given, columns wins. The dao
 * class needs a constructor taking a BaseDBTable.
 */
package com.tencent.easyearn.common.logic.dao.dbbase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a BaseDBTable: the table's name, the interface listing its columns (given as columns or
 * column) and the DAO class that reads and writes it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();

    Class<? extends DatabaseColumn> columns() default DatabaseColumn.class;

    Class<? extends DatabaseColumn> column() default DatabaseColumn.class;

    Class<? extends BaseDAO> dao();
}
