/*
 * ORMLite entity for the OriginLocation table, holding one raw location fix per row. Each row
 * records the fix's time, provider, position, motion and quality values, tagged with a group id,
 * and OriginLocationRepo inserts the rows.
 */
package com.tencent.easyearn.common.logic.location.persist;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "OriginLocation")
public class OriginLocation {

    @DatabaseField(generatedId = true, columnName = "oid")
    public long oid;

    @DatabaseField(columnName = "time_stamp")
    public long timeStamp;

    @DatabaseField(columnName = "gps_time")
    public long gpsTime;

    @DatabaseField(columnName = "provider")
    public String provider;

    @DatabaseField(columnName = "lat")
    public double lat;

    @DatabaseField(columnName = "lng")
    public double lng;

    @DatabaseField(columnName = "altitude")
    public double altitude;

    @DatabaseField(columnName = "direction")
    public double direction;

    @DatabaseField(columnName = "accuracy")
    public double accuracy;

    @DatabaseField(columnName = "speed")
    public double speed;

    /**
     * The bearing field is stored in the column named angle, separate from the direction column.
     */
    @DatabaseField(columnName = "angle")
    public float bearing;

    @DatabaseField(columnName = "deltaAngle")
    public float deltaAngle;

    @DatabaseField(columnName = "deltaSpeed")
    public float deltaSpeed;

    /**
     * This is a boxed Integer, so unlike the primitive fields it can be stored as NULL when unset.
     */
    @DatabaseField(columnName = "gpsQuality")
    public Integer gpsQuality;

    @DatabaseField(columnName = "group_id")
    public String groupID;
}
