/*
 * Maps Boolean fields to INTEGER columns as 1L or 0L, and reads any non-zero Long back as true,
 * e.g. 2L gives true; null passes through both ways.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

public class BooleanColumnConverter implements ColumnConverter<Boolean>
{

    @Override
    public Boolean column2Field(Object column)
    {
        return column == null ? null : ((Long)column) != 0L;
    }

    @Override
    public Object field2Column(Boolean field)
    {
        return field == null ? null : field ? 1L : 0L;
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.INTEGER;
    }
}
