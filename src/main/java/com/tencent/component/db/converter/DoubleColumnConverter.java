/*
 * Passes Double values straight through to REAL columns; reading casts the stored object to
 * Double, so a null column stays null.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

public class DoubleColumnConverter implements ColumnConverter<Double>
{
    @Override
    public Double column2Field(Object column)
    {
        return (Double)column;
    }

    @Override
    public Object field2Column(Double field)
    {
        return field;
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.REAL;
    }

}
