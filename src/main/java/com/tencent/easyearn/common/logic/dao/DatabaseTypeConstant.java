/*
 * SQL column type names and key constraints as text, for composing table definitions.
 */
package com.tencent.easyearn.common.logic.dao;

/**
 * 创建表字段类型常量
 */

public interface DatabaseTypeConstant {

    String INT = "INTEGER";
    String LONG = "LONG";
    String BLOB = "BLOB";
    String DOUBLE = "REAL";
    String TEXT = "TEXT";
    String CHAR = "CHAR";

    String PRIMARY = "PRIMARY KEY";
    String UNIQUE = "UNIQUE";
}
