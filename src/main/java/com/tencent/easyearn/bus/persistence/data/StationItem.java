/*
 * Models one station of a route as an ORMLite row that can also be serialized. A row holds task,
 * order and route identifiers, the current and original names, a comment and comment option, the
 * station type, coordinates and a collection state. A coordinate of -1 marks the position as not
 * yet set: isPosConfirmed tests for it, and clearLatLng and clearContent return to it. Items are
 * made by the nested Builder and then changed in place by the setters. The static getStationType
 * picks first, middle or end from a station's index in the list.
 */
package com.tencent.easyearn.bus.persistence.data;

import com.j256.ormlite.field.DatabaseField;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

public class StationItem implements StationItemColumn,Serializable {

    /**
     * 初始状态
     */
    public static final int STATE_START = 0;
    /**
     * 站点名称合法，但是还没采集完成
     */
    public static final int STATE_ACCEPTABLE = 1;
    /**
     * 站点已经采集完成
     */
    public static final int STATE_COMPLETE = 2;

    public static final int TYPE_STATION_FIRST = 0; // 起点站
    public static final int TYPE_STATION_END = 1; // 终点站
    public static final int TYPE_STATION_MID = 2; // 中间站点

    @DatabaseField(generatedId = true, columnName = "station_id")
    private long mStationId;

    @DatabaseField( columnName = "task_id")
    private String mTaskId;
    @DatabaseField( columnName = "order_id")
    private long mOrderId = 0;
    @DatabaseField( columnName = "route_id")
    private long mRouteId = 0;
    @DatabaseField(columnName = "route_name")
    private String mRouteName;
    @DatabaseField(columnName = "name")
    private String mStationName;
    /**
     * Kept apart from mStationName, so setStationName and clearContent can change the shown name
     * while this one stays as built.
     */
    @DatabaseField(columnName = "original_name")
    private String mStationOriginalName;
    @DatabaseField(columnName = "comment_option")
    private String mCommentOption = "";
    @DatabaseField(columnName = "comment")
    private String mStationComment = "";
    @DatabaseField(columnName = "type")
    private int mStationType; // 0:起点 1:终点 2:中间
    @DatabaseField(columnName = "lat")
    private double mStationLat;
    @DatabaseField(columnName = "lng")
    private double mStationLng;
    /**
     * Holds one of the STATE_ values. Neither the setter nor the Builder checks the range.
     */
    @DatabaseField(columnName = "collect_state")
    private int mCollectState;

    public long getStationId() {
        return mStationId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public long getOrderId() {
        return mOrderId;
    }

    /**
     * 站点类型
     * 0:起点 1:终点 2:中间
     * @return
     */
    public int getStationType() {
        return mStationType;
    }
    public double getStationLat(){
        return mStationLat;
    }
    public double getStationLng(){
        return mStationLng;
    }

    public String getStationComment(){
        return mStationComment;
    }
    public String getRouteName(){
        return mRouteName;
    }

    public String getStationName(){
        return mStationName;
    }
    /**
     * Joins the id and name with " , ". For example, id 12 and name A give "12 , A", and a null
     * name prints as "null".
     */
    public String getStationInfo(){
        return mStationId + " , "
                + mStationName ;
    }
    public String getStationOriginalName(){
        return  mStationOriginalName;
    }
    public long getRouteId(){
        return mRouteId;
    }
    public int getCollectState(){
        return mCollectState;
    }

    public void  setCollectState(int state){
        mCollectState = state;
    }

    public void setStationType(int type){
        mStationType = type;
    }

    public void setStationName(String stationName){
        mStationName = stationName;
    }

    public void setComment(String stationComment){
        mStationComment = stationComment;
    }

    public String getCommentOption(){
        return mCommentOption;
    }

    public void setCommentOption(String commentOption){
        mCommentOption =commentOption;
    }

    /**
     * A null argument is ignored and leaves the previous coordinates in place.
     */
    public void setLatLng(LatLng latLng){
        if(latLng != null){
            mStationLat = latLng.latitude;
            mStationLng = latLng.longitude;
        }
    }

    /**
     * Both coordinates must differ from -1. If either one is still -1, the position counts as
     * unconfirmed.
     */
    public boolean isPosConfirmed(){
        return  (mStationLat != -1) && (mStationLng != -1);
    }

    public void clearLatLng(){
        mStationLat = -1;
        mStationLng = -1;
    }

    /**
     * Resets the name, comment, coordinates and state to their start values. The ids, type,
     * original name and comment option are kept.
     */
    public void clearContent() {
        clearLatLng();
        mStationName = "";
        mStationComment = "";
        mCollectState = STATE_START;
    }

    /**
     * Compares the current name with a fixed marker text. Calling equals on the literal means a
     * null name gives false instead of throwing.
     */
    public boolean isStopCancled() {
        return "站点已取消".equals(mStationName);
    }

    /**
     * The defaults give a station of type 0 (first), state 0 (STATE_START) and coordinates of -1,
     * so a station built without a position fails isPosConfirmed. The comment option is not set
     * here and keeps its empty default.
     */
    public static class Builder{
        private String taskId = "";
        private long orderId = 0;
        private long routeId = 0;
        private String routeName="";
        private String stationName="";
        private String stationOriginalName="";
        private int stationType=0;
        private double stationLat=-1;
        private double stationLng=-1;
        private String comment = "";
        private int collectState = 0;

        public Builder setTaskId(String taskId){
            this.taskId = taskId;
            return this;
        }
        public Builder setOrderId(long orderId){
            this.orderId = orderId;
            return this;
        }

        public Builder setRouteId(long routeId){
            this.routeId = routeId;
            return  this;
        }

        public Builder setRouteName(String routeName){
            this.routeName = routeName;
            return  this;
        }

        public Builder setStationName(String stationName){
            this.stationName = stationName;
            return  this;
        }

        public Builder setStationOriginalName(String stationOriginalName){
            this.stationOriginalName = stationOriginalName;
            return this;
        }

        public Builder setStationType(int stationType){
            this.stationType = stationType;
            return this;
        }

        public Builder setStationLat(double stationLat){
            this.stationLat = stationLat;
            return this;
        }

        public Builder setStationLng(double stationLng){
            this.stationLng = stationLng;
            return  this;
        }

        public Builder setComment(String comment){
            this.comment = comment;
            return  this;
        }

        public Builder setCollectState(int state){
            this.collectState = state;
            return  this;
        }

        /**
         * The station id is left for the generated column to fill on insert.
         */
        public StationItem build(){
            StationItem station = new StationItem();
            station.mTaskId = this.taskId;
            station.mOrderId = this.orderId;
            station.mRouteId = this.routeId;
            station.mRouteName = this.routeName;
            station.mStationName = this.stationName;
            station.mStationOriginalName = this.stationOriginalName;
            station.mStationType = this.stationType;
            station.mStationLat = this.stationLat;
            station.mStationLng = this.stationLng;
            station.mStationComment = this.comment;
            station.mCollectState = this.collectState;

            return station;
        }
    }

    /**
     * Index 0 always gives TYPE_STATION_FIRST, because that test runs before the end test. Any
     * index at or past stationCount - 1 gives TYPE_STATION_END, and the rest are middle stations.
     * With 5 stations, index 0 is first, 1 to 3 are middle and 4 is end. With 1 station, index 0
     * is first, not end.
     */
    public static int getStationType(int stationCount, int index){
        int type = TYPE_STATION_MID;
        if (index == 0) {
            type = TYPE_STATION_FIRST;
        } else if (index >= stationCount - 1) {
            type = TYPE_STATION_END;
        }
        return type;
    }
}
