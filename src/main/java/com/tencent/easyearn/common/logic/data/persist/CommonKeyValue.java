/*
 * Mapped by ORMLite annotations: key is the id column, so the table holds at most one row per key.
 * The public no-argument constructor lets ORMLite create instances when reading rows.
 */
package com.tencent.easyearn.common.logic.data.persist;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A key-value row of the app's common store (kept through ORMLite by DatabaseHelper).
 */
@DatabaseTable(tableName = "common_key_value")
public class CommonKeyValue {
    @DatabaseField(id = true, columnName = "key")
    private String key;
    @DatabaseField(columnName = "value")
    private String value;

    public CommonKeyValue() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
