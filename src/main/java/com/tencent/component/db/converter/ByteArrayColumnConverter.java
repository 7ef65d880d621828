/*
 * Stores byte arrays in BLOB columns unchanged in both directions; reading casts the column value
 * to byte[], so null stays null.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

public class ByteArrayColumnConverter implements ColumnConverter<byte[]>
{

    @Override
    public byte[] column2Field(Object column)
    {
        return (byte[])column;
    }

    @Override
    public Object field2Column(byte[] field)
    {
        return field;
    }

    @Override
    public ColumnType getColumnType()
    {
        return ColumnType.BLOB;
    }

}
