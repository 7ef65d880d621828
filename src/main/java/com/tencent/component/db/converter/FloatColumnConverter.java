/*
 * Widens Float fields to Double for REAL columns and narrows the stored Double back with
 * floatValue, so any extra double precision in the column is lost on reading; null passes through.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

public class FloatColumnConverter implements ColumnConverter<Float>
{
    @Override
    public Float column2Field(Object column)
    {
        return column == null ? null : ((Double)column).floatValue();
    }

    @Override
    public Object field2Column(Float field)
    {
        return field == null ? null : field.doubleValue();
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.REAL;
    }
}
