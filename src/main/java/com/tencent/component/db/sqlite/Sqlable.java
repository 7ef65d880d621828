package com.tencent.component.db.sqlite;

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
