/*
 * Keeps one map marker that shows the device's position and heading on a TencentMap. Each
 * refreshOrientation call creates the marker on first use or moves it on later calls. It then
 * rotates the marker to the location's direction, adding 90 degrees when the screen is horizontal.
 */
package com.tencent.easyearn.streetbasev2.controller.map;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tencent.easyearn.streetbasev2.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public class OrientationManager {
    public enum ScreenOrientation{
        HORIZONTAL, VERTICAL
    }
    /**
     * Null until the first refreshOrientation call adds the marker to the map.
     */
    public Marker mDirection;
    private ScreenOrientation mScreenOritation;
    private Context mContext;
    public OrientationManager(Context context, ScreenOrientation screenOrientation){
        mDirection = null;
        mContext = context;
        mScreenOritation = screenOrientation;
    }

    public void refreshOrientation(TencentMap tencentMap, TencentLocation tencentLocation){
        if (mDirection == null) {
            // The anchor (0.5, 0.5) centres the arrow icon on the location, and z-index 3 draws it
            // above overlays with a lower z-index.
            mDirection = tencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_location_arrow)))
                    .zIndex(3f)
                    .anchor(0.5f, 0.5f));
        }else{
            mDirection.setPosition(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()));
        }
        // For a direction of 45 degrees the rotation is 135 in HORIZONTAL and 45 in VERTICAL.
        mDirection.setRotation((float) ((mScreenOritation == ScreenOrientation.HORIZONTAL ? 90 : 0) + tencentLocation.getDirection()));
        if(mDirection != null){
            // Turns off the info window so none opens for this marker.
            mDirection.setInfoWindowEnable(false);
        }
    }
}
