/*
 * Stores Short fields as Long in INTEGER columns and narrows on reading with shortValue, keeping
 * the low 16 bits, so 65537L reads back as 1; null passes through.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

public class ShortColumnConverter implements ColumnConverter<Short>
{
    @Override
    public Short column2Field(Object column)
    {
        return column == null ? null : ((Long)column).shortValue();
    }

    @Override
    public Object field2Column(Short field)
    {
        return field == null ? null : field.longValue();
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.INTEGER;
    }
}
