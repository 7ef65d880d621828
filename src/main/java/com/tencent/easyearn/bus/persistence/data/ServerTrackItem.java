/*
 * Stores one track point of an order as an ORMLite row, holding latitude, longitude, the owning
 * order id and the point's index. Instances are assembled through the nested Builder. getLatLng
 * turns the stored pair back into a map LatLng.
 */
package com.tencent.easyearn.bus.persistence.data;

import com.j256.ormlite.field.DatabaseField;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class ServerTrackItem implements TrackItemColumn {
    /**
     * ORMLite fills this id when the row is inserted. Items made by the Builder carry 0 until
     * then.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long mId;
    @DatabaseField(columnName = "lat")
    private double mLat;
    @DatabaseField(columnName = "lng")
    private double mLng;
    @DatabaseField(columnName = "order_id")
    private long mOrderId = 0;
    @DatabaseField(columnName = "index")
    private int mIndex;

    public LatLng getLatLng() {
        return new LatLng(mLat, mLng);
    }

    public static class Builder {
        private long orderId = 0;
        /**
         * The index stays -1 unless setIndex is called.
         */
        private int index = -1;
        private double lat = 0;
        private double lng = 0;

        public Builder setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        /**
         * latLng must not be null, because its latitude and longitude are read directly.
         */
        public Builder setLatLng(LatLng latLng) {
            this.lat = latLng.latitude;
            this.lng = latLng.longitude;
            return this;
        }

        public ServerTrackItem build() {
            ServerTrackItem result = new ServerTrackItem();
            result.mOrderId = orderId;
            result.mIndex = index;
            result.mLat = lat;
            result.mLng = lng;
            return result;
        }
    }
}
