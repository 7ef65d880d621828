/*
 * ORMLite entity for the FreqLocation table, where each public field maps to the named column.
 * FusionDB creates the table and provides the DAO that FreqLocationRepo writes through.
 */
package com.tencent.easyearn.common.logic.location.persist;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FreqLocation")
public class FreqLocation {
    /**
     * generatedId means the database assigns fid when the row is inserted, and ORMLite writes the
     * new value back into the object.
     */
    @DatabaseField(generatedId = true, columnName = "fid")
    public long fid;

    @DatabaseField(columnName = "time_stamp")
    public long timestamp;

    @DatabaseField(columnName = "tick_time")
    public long tickTime;

    @DatabaseField(columnName = "lat")
    public double lat;

    @DatabaseField(columnName = "lng")
    public double lng;

    @DatabaseField(columnName = "altitude")
    public double altitude;

    @DatabaseField(columnName = "acc")
    public float acc;

    @DatabaseField(columnName = "speed")
    public float speed;

    @DatabaseField(columnName = "yaw")
    public float yaw;

    @DatabaseField(columnName = "status")
    public int status;

    @DatabaseField(columnName = "qx")
    public double qx;

    @DatabaseField(columnName = "qy")
    public double qy;

    @DatabaseField(columnName = "qz")
    public double qz;

    @DatabaseField(columnName = "qw")
    public double qw;

    /**
     * This is the same group_id column that MatchLocation and OriginLocation rows carry.
     */
    @DatabaseField(columnName = "group_id")
    public String groupId;
}
