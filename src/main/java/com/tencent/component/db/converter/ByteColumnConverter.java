/*
 * Stores Byte fields as Long in INTEGER columns; reading narrows with byteValue, keeping the low
 * eight bits, so 300L reads back as 44. Null passes through.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

public class ByteColumnConverter implements ColumnConverter<Byte>
{
    @Override
    public Byte column2Field(Object column)
    {
        return column == null ? null : ((Long)column).byteValue();
    }

    @Override
    public Object field2Column(Byte field)
    {
        return field == null ? null : field.longValue();
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.INTEGER;
    }

}
