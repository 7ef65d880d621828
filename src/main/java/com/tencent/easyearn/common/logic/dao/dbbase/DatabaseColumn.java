package com.tencent.easyearn.common.logic.dao.dbbase;

/**
 * Marks the interface listing a table's columns: each String constant annotated with @Column is a
 * column name, the annotation giving its SQL type.
 */
public interface DatabaseColumn {
}
