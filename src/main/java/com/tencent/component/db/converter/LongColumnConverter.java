/*
 * Passes Long values straight through to INTEGER columns; reading casts the stored object to Long,
 * so null stays null and a non-Long value throws ClassCastException.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

public class LongColumnConverter implements ColumnConverter<Long>
{
    @Override
    public Long column2Field(Object column)
    {
        return (Long)column;
    }

    @Override
    public Object field2Column(Long field)
    {
        return field;
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.INTEGER;
    }
}
