/*
 * Stores a java.sql.Date as epoch milliseconds from getTime in an INTEGER column, and builds a new
 * java.sql.Date from that Long on reading; null passes through both ways.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

import java.sql.Date;

public class SqlDateColumnConverter implements ColumnConverter<Date>
{

    @Override
    public Date column2Field(Object column)
    {
        return column == null ? null : new Date((Long)column);
    }

    @Override
    public Object field2Column(Date field)
    {
        return field == null ? null : field.getTime();
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.INTEGER;
    }

}
