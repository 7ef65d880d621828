/*
 * Lists the column names of the error-item table and the SQL type of each one, as declared in each
 * @Column annotation. ErrorItem_Table refers to this interface through its @Table columns.
 */
package com.tencent.routebase.dao.dbdao.logic.table.erroritem;

import com.tencent.easyearn.common.logic.dao.dbbase.Column;
import com.tencent.easyearn.common.logic.dao.dbbase.DatabaseColumn;

public interface ErrorItem_Column extends DatabaseColumn {
    @Column(type = "TEXT")
    String ERROR_MSG = "error_msg";

    @Column(type= "TEXT")
    String GROUP_ID = "group_id";

    @Column(type= "INTEGER")
    String START_INDEX = "start_index";

    @Column(type= "INTEGER")
    String END_INDEX = "end_index";

    /**
     * lat, lng and set_id exist on older databases only through RouteDB's version-3 ALTER step.
     */
    @Column(type= "REAL")
    String LAT = "lat";

    @Column(type= "REAL")
    String LNG = "lng";

    @Column(type= "TEXT")
    String SETID = "set_id";

    /**
     * description and error_links were added to older databases by RouteDB's version-8 step.
     */
    @Column(type= "TEXT")
    String DESCRIPTION = "description";

    @Column(type= "TEXT")
    String ERRORLINKS = "error_links";

    /**
     * Added to older databases by RouteDB's version-10 step. A new column added here also needs an
     * ALTER step there.
     */
    @Column(type = "INTEGER")
    String REPORT_DERECTION = "report_direction";
}
