/*
 * Tracks the device location with one arrow marker like OrientationManager, but on the raster map
 * SDK's TencentMap, Marker and model classes. The marker is added on the first updateMarker call
 * and moved on later ones, and the value passed to it follows the same speed-based choice between
 * bearing and screen-adjusted direction.
 */
package com.tencent.easyearn.poi.ui.map;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tencent.easyearn.poi.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class OrientationManager2 {
    /**
     * A separate enum from OrientationManager's, so the two classes' values are not
     * interchangeable.
     */
    public enum SCREEN_ORIENTATION{
        HORIZONTAL, // 横屏
        VERTICAL; // 竖屏
    }
    private Context context;
    private SCREEN_ORIENTATION orientation;
    /**
     * Null until the first updateMarker call adds it to the map.
     */
    public Marker marker = null;

    public OrientationManager2(Context context, SCREEN_ORIENTATION orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    /**
     * 显示定位箭头以及设置箭头指向
     */
    public void updateMarker(TencentMap tencentMap, TencentLocation location) {

        if (marker == null) {
            // The arrow icon is decoded from the resource each time a new marker is created.
            marker = tencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(context.getResources(), R.mipmap.ic_location_arrow)))
                    .a(0.5f, 0.5f));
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
            marker.a(location.getBearing());
        } else {
            int rotation = (orientation == SCREEN_ORIENTATION.HORIZONTAL ? 90 : 0);
            marker.a((float) (rotation + location.getDirection()));
        }

        if (marker != null) {
            marker.b();
        }
    }
}
