/*
 * Stores a Character as its code unit in an INTEGER column, e.g. 'A' becomes 65L, and reads back
 * through intValue and a char cast, keeping the low 16 bits.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

public class CharColumnConverter implements ColumnConverter<Character>
{
    @Override
    public Character column2Field(Object column)
    {
        return column == null ? null : (char)((Long)column).intValue();
    }

    @Override
    public Object field2Column(Character field)
    {
        return field == null ? null : (long)field;
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.INTEGER;
    }

}
