/*
 * ORMLite entity stored in the MatchLocation table. Each row pairs a raw position with its matched
 * position, along with the route id, index, link and road attributes of the match.
 * MatchLocationRepo writes these rows.
 */
package com.tencent.easyearn.common.logic.location.persist;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MatchLocation")
public class LocalMatchLocation {

    @DatabaseField(generatedId = true, columnName = "mid")
    public long mid;

    @DatabaseField(columnName = "time_stamp")
    public long timestamp;

    @DatabaseField(columnName = "origin_lat")
    public double originLat;

    @DatabaseField(columnName = "origin_lng")
    public double originLng;

    @DatabaseField(columnName = "match_lat")
    public double matchLat;

    @DatabaseField(columnName = "match_lng")
    public double matchLng;

    @DatabaseField(columnName = "match_id")
    public String matchRouteId;

    @DatabaseField(columnName = "match_index")
    public int mMatchedIndex;

    /**
     * Unlike the other columns, this one is named linkId in camel case.
     */
    @DatabaseField(columnName = "linkId")
    public long mLinkId;

    /**
     * Road kind and function class start at -1 rather than 0, so a row where they were never
     * filled in stores -1.
     */
    @DatabaseField(columnName = "road_kind")
    public int mRoadKind = -1;

    @DatabaseField(columnName = "func_class")
    public int mFuncClass = -1;

    @DatabaseField(columnName = "road_kind_conf")
    public int mRoadKindConf;

    @DatabaseField(columnName = "road_dir")
    public float mRoadDir;

    @DatabaseField(columnName = "status")
    public int matchStatus;

    @DatabaseField(columnName = "group_id")
    public String groupId;

}
