/*
 * Entity stored in table_info that holds, per entity table name, the version and schema text last
 * applied. Because name is unique, each table has at most one row; one constructor makes an empty
 * instance and the other a filled one.
 */
package com.tencent.component.db;

import com.tencent.component.db.annotation.Column;
import com.tencent.component.db.annotation.Table;

/**
 * One row per entity table: the version and schema it was last prepared with, which DbUtils
 * compares against the entity class.
 */
@Table(name = "table_info", version = 1)
public final class TableInfo {

    @Column(column = "name", unique = true)
    String name;

    @Column(column = "version")
    int version;

    @Column(column = "schema")
    String schema;

    public TableInfo() {
    }

    public TableInfo(String name, int version, String schema) {
        this.name = name;
        this.version = version;
        this.schema = schema;
    }
}
