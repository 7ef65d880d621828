/*
 * Four storage classes, each read from a Cursor with one getter and stored into ContentValues with
 * one put type.
 */
package com.tencent.component.db.table;

/**
 * SQLite storage class of a column, as the converters report it and the schema writes it.
 */
public enum ColumnType {
    INTEGER, REAL, TEXT, BLOB
}
