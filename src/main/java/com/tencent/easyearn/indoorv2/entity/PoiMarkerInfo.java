package com.tencent.easyearn.indoorv2.entity;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * POI标注信息
 */
public class PoiMarkerInfo {

    public String markerId;
    public LatLng latLng;
    public int zIndex;
    public String title;
    public int resId;

    public static final int SHOP = 0;
    public static final int PARKING = 1;
    // 用于区分：停车场，商户信息
    public int poiType;

    /**
     * With this constructor poiType stays at 0, which equals SHOP.
     */
    public PoiMarkerInfo(String markerId, LatLng latLng, int resId) {
        this.markerId = markerId;
        this.latLng = latLng;
        this.resId = resId;
        this.zIndex = 0;
    }

    /**
     * For the collection map: a POI still to collect sits above the greyed ones (zIndex 1 against
     * 0), and the parking flag picks PARKING or SHOP.
     */
    public PoiMarkerInfo(String markerId, LatLng latLng, int resId, boolean toCollect, boolean isParking) {
        this(markerId, latLng, resId, toCollect ? 1 : 0, isParking ? PARKING : SHOP);
    }

    public PoiMarkerInfo(String markerId, LatLng latLng, int resId, int zIndex, int poiType) {
        this.markerId = markerId;
        this.latLng = latLng;
        this.resId = resId;
        this.zIndex = zIndex;
        this.poiType = poiType;
    }

}
