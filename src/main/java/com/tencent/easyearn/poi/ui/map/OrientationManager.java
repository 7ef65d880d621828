/*
 * Keeps a single arrow marker on the map that follows the device location and points the way the
 * user moves or faces. The first updateMarker call adds the marker at the fix with the arrow icon
 * centred on the point; later calls only move and rotate that same marker. The screen orientation
 * given at construction decides the offset applied to the compass direction.
 */
package com.tencent.easyearn.poi.ui.map;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tencent.easyearn.poi.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public class OrientationManager {
    public enum SCREEN_ORIENTATION{
        HORIZONTAL, // 横屏
        VERTICAL; // 竖屏
    }
    private Context context;
    private SCREEN_ORIENTATION orientation;
    /**
     * Null until the first updateMarker call; setting it back to null makes the next update add a
     * fresh marker.
     */
    public Marker marker = null;

    public OrientationManager(Context context, SCREEN_ORIENTATION orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    /**
     * 显示定位箭头以及设置箭头指向
     */
    public void updateMarker(TencentMap tencentMap, TencentLocation location) {

        if (marker == null) {
            // The 0.5, 0.5 anchor centres the arrow image on the location, so rotation pivots
            // about the fix.
            marker = tencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(context.getResources(), R.mipmap.ic_location_arrow)))
                    .anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        // 方向
        /**
         * The bearing, in degrees.
         *
         * Bearing is only defined for location providers that also provide speed.
         */
        if (location.getSpeed() > 0) {
            marker.setRotation(location.getBearing());
        } else {
            int rotation = (orientation == SCREEN_ORIENTATION.HORIZONTAL ? 90 : 0);
            marker.setRotation((float) (rotation + location.getDirection()));
        }

        // 是否要展示infoWindow
        if (marker != null) {
            // Disables the marker's info window on every update.
            marker.setInfoWindowEnable(false);
        }
    }
}
