/*
 * Persists a configured route station as an ORMLite row that can also go through Java
 * serialization. A row holds a generated station id, order id, route id, station name and
 * coordinates. The nested Builder copies its values into a fresh instance, and the table assigns
 * the station id when the row is inserted. Readers use the getters, and getLatLng rebuilds the
 * position as a LatLng.
 */
package com.tencent.easyearn.bus.persistence.data;

import com.j256.ormlite.field.DatabaseField;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

public class StationConfigItem implements StationItemColumn,Serializable {
    @DatabaseField(generatedId = true, columnName = "station_id")
    private long mStationId;

    @DatabaseField( columnName = "order_id")
    private long mOrderId = 0;
    @DatabaseField( columnName = "route_id")
    private long mRouteId = 0;
    /**
     * The Builder has no route-name setter, so built items keep this empty string.
     */
    @DatabaseField(columnName = "route_name")
    private String mRouteName="";
    @DatabaseField(columnName = "name")
    private String mStationName = "";
    /**
     * Coordinates are 0 on a bare instance but -1 when made by the Builder without setting them.
     */
    @DatabaseField(columnName = "lat")
    private double mStationLat;
    @DatabaseField(columnName = "lng")
    private double mStationLng;

    public long getStationId() {
        return mStationId;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public String getStationName(){
        return mStationName;
    }

    public long getRouteId(){
        return mRouteId;
    }


    /**
     * Returns a new LatLng on each call, so changing it does not write back into this item.
     */
    public LatLng getLatLng() {
        return new LatLng(mStationLat, mStationLng);
    }

    public static  class Builder{
        private long orderId = 0;
        private long routeId = 0;
        private String stationName="";
        private double stationLat=-1;
        private double stationLng=-1;

        public Builder setOrderId(long orderId){
            this.orderId = orderId;
            return this;
        }

        public Builder setRouteId(long routeId){
            this.routeId = routeId;
            return  this;
        }

        public Builder setStationName(String stationName){
            this.stationName = stationName;
            return  this;
        }

        public Builder setStationLat(double stationLat){
            this.stationLat = stationLat;
            return this;
        }

        public Builder setStationLng(double stationLng){
            this.stationLng = stationLng;
            return  this;
        }

        /**
         * The station id is left unset here, because it comes from the generated column.
         */
        public StationConfigItem build() {
            StationConfigItem stationConfigItem = new StationConfigItem();
            stationConfigItem.mOrderId = orderId;
            stationConfigItem.mRouteId = routeId;
            stationConfigItem.mStationName = stationName;
            stationConfigItem.mStationLat = stationLat;
            stationConfigItem.mStationLng = stationLng;
            return  stationConfigItem;
        }
    }
}
