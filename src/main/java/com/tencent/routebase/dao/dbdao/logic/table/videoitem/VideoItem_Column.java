/*
 * Declares the column names of the video item table, with each column's SQL type carried by its
 * @Column annotation. The string constants are the keys the DAO uses in its WHERE clauses and
 * ContentValues, so renaming one changes the column it addresses.
 */
package com.tencent.routebase.dao.dbdao.logic.table.videoitem;

import com.tencent.easyearn.common.logic.dao.dbbase.Column;
import com.tencent.easyearn.common.logic.dao.dbbase.DatabaseColumn;

public interface VideoItem_Column extends DatabaseColumn {

    @Column(type = "TEXT")
    public static final String ORDER_ID = "order_id";

    @Column(type = "TEXT")
    public static final String GROUP_ID = "group_id";

    @Column(type = "TEXT")
    public static final String LOCAL_URL = "local_url";

    @Column(type = "TEXT")
    public static final String CLOUD_URL = "cloud_url";
    @Column(type = "TEXT")
    public static final String SET_ID = "set_id";
    @Column(type = "TEXT")
    public static final String START_TIME = "start_time";
    @Column(type = "TEXT")
    public static final String END_TIME = "end_time";
    @Column(type = "TEXT")
    public static final String DESCRIPTION = "description";
    /**
     * The constant name stands as it is, but the column it names is duration.
     */
    @Column(type = "REAL")
    public static final String DRRATION = "duration";
    @Column(type = "REAL")
    public static final String START_LAT = "start_lat";
    @Column(type = "REAL")
    public static final String START_LNG = "start_lng";
    @Column(type = "REAL")
    public static final String END_LAT = "end_lat";
    @Column(type = "REAL")
    public static final String END_LNG = "end_lng";

    @Column(type = "REAL")
    public static final String DELTA_ANGLE = "delta_angle";
    /**
     * Stored as INTEGER; updateBySetId writes it from the item together with cloud_url.
     */
    @Column(type = "INTEGER")
    public static final String UPLOADED = "uploaded";

}
