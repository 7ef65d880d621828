/*
 * Has runtime retention because BaseDBTable reads it by reflection, copying type() verbatim after
 * the quoted column name.
 */
package com.tencent.easyearn.common.logic.dao.dbbase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a column-name constant of a DatabaseColumn interface: the column's SQL type ("TEXT",
 * "INTEGER", "REAL", "LONG", ...).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String type();
}
