/*
 * Read at runtime from a BaseDB class; each listed table class needs a constructor taking a
 * BaseDB, since DAOFactoryImpl builds tables through it.
 */
package com.tencent.easyearn.common.logic.dao.dbbase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a BaseDB: the tables the database holds; they are created with it and their DAOs become
 * available from DAOFactoryImpl once the database is opened.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    Class<? extends BaseDBTable>[] tables();
}
