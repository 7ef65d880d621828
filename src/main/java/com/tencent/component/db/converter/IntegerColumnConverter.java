/*
 * Stores Integer fields as Long in INTEGER columns and narrows on reading with intValue, keeping
 * the low 32 bits, so 4294967297L reads back as 1; null passes through.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

public class IntegerColumnConverter implements ColumnConverter<Integer>
{
    @Override
    public Integer column2Field(Object column)
    {
        return column == null ? null : ((Long)column).intValue();
    }

    @Override
    public Object field2Column(Integer field)
    {
        return field == null ? null : field.longValue();
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.INTEGER;
    }
}
