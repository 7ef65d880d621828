/*
 * Marker interface: a converter of this type, once registered, also serves subclasses and
 * implementors of its field class.
 */
package com.tencent.component.db.converter;

public interface InheritColumnConverter<T> extends ColumnConverter<T>
{

}
