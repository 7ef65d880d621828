package com.tencent.easyearn.poi.common.db.sqlite;

/**
 * Sqlable
 * <p>
 *
 */
public interface Sqlable {

    /**
     * To sql string.
     *
     * @return the string
     */
    String toSql();

}
