/*
 * A Column that marks the primary key and carries an auto-increment flag. The flag starts false
 * and changes only through setAutoIncrement().
 */
package com.tencent.component.db.table;

import java.lang.reflect.Field;

/**
 * The primary-key column of an entity; it may be filled by SQLite (auto increment).
 */
public class Id extends Column {

    private boolean mAutoIncrement;

    public Id(Field columnField, String name) {
        super(columnField, name);
    }

    public boolean getAutoIncrement() {
        return mAutoIncrement;
    }

    public void setAutoIncrement(boolean autoIncrement) {
        mAutoIncrement = autoIncrement;
    }
}
