/*
 * Two-way conversion between a field value and its stored column value, plus the column type used.
 */
package com.tencent.component.db.converter;

import com.tencent.component.db.table.ColumnType;

public interface ColumnConverter<T>
{
    public T column2Field(Object column);

    public Object field2Column(T field);

    public ColumnType getColumnType();
}
