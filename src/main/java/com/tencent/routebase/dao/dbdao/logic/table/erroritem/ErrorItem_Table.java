/*
 * Ties the error_item_table name, its column interface and ErrorItemDAO together through @Table.
 * RouteDB lists this class and builds its CREATE TABLE statement in mayInit.
 */
package com.tencent.routebase.dao.dbdao.logic.table.erroritem;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDB;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.Table;

@Table(
        name = "error_item_table",
        columns = ErrorItem_Column.class,
        dao = ErrorItemDAO.class
)
public class ErrorItem_Table extends BaseDBTable {
    /**
     * Must match the annotation name and the table name written in RouteDB's ALTER statements.
     */
    public static final String TABLE_NAME = "error_item_table";

    public ErrorItem_Table(BaseDB database) {
        super(database);
    }
}
