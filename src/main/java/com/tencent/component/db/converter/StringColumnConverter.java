/*
 * Passes String values straight through to TEXT columns; reading casts the stored object to
 * String, so null stays null.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

public class StringColumnConverter implements ColumnConverter<String>
{
    @Override
    public String column2Field(Object column)
    {
        return (String)column;
    }

    @Override
    public Object field2Column(String field)
    {
        return field;
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.TEXT;
    }
}
