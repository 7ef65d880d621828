/*
 * Draws the user's heading on a Tencent map as one arrow marker that is reused across location
 * updates. The first refreshOrientation call creates the marker and later calls only move it. Each
 * call rotates the marker to the location's direction, with a 90 degree offset when the screen is
 * HORIZONTAL.
 */
package com.tencent.easyearn.indoorbase.controller.map;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tencent.easyearn.indoorbase.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public class OrientationManager {
    /**
     * Null until the first refreshOrientation call, then the one marker that later calls reuse.
     */
    public Marker mDirection = null;
    private ScreenOrientation mScreenOritation;
    private Context mContext;

    public OrientationManager(Context context, ScreenOrientation orientation) {
        mContext = context;
        mScreenOritation = orientation;
    }

    public void refreshOrientation(TencentMap tencentMap, TencentLocation location) {
        if (mDirection == null) {
            // Anchoring at (0.5, 0.5) centres the arrow icon on the position, so turning it spins
            // it in place rather than around a corner.
            mDirection = tencentMap.addMarker(
                    new MarkerOptions()
                            .position(new LatLng(location.getLatitude(), location.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_location_arrow)))
                            .anchor(0.5f, 0.5f));
        } else {
            mDirection.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        // Adds 90 degrees in landscape so the arrow lines up with the rotated screen, e.g.
        // direction 30 in HORIZONTAL gives rotation 120, in VERTICAL 30.
        mDirection.setRotation((float) (location.getDirection() + (mScreenOritation == ScreenOrientation.HORIZONTAL ? 90 : 0)));
        if (mDirection != null) {
            // Turns off the info window so tapping the arrow shows no popup.
            mDirection.setInfoWindowEnable(false);
        }
    }

    /**
     * 屏幕方向。判定标准位手机顶部。手机竖直放置时手机顶部在上，此时为“VERTICAL”；当手机顶部偏向左（右）侧时，为横屏，以此作为判定标准。
     */
    public enum ScreenOrientation {
        HORIZONTAL, VERTICAL
    }
}
