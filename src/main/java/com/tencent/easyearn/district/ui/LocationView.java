/*
 * Draws a rotating arrow marker at the device location on a TencentMap and can keep the camera
 * following it. startLocating registers a listener with EasyEarnLocationManager and stopLocating
 * removes it. Each fix moves or creates the marker and turns it by heading plus camera bearing.
 * When followLocation is set, a gesture listener stamps lastTouchTime on touch-down, scroll and
 * fling. The camera then recentres only once autoMoveInterval milliseconds have passed since that
 * stamp, so a user panning the map is not pulled back at once.
 */
package com.tencent.easyearn.district.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.district.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

public class LocationView {
    private Context context;
    private boolean followLocation;
    private int autoMoveInterval;

    private TencentMap map;

    private Marker marker;
    /**
     * Starts at zero, so the first fix after construction always qualifies for auto-move.
     */
    private long lastTouchTime = 0;

    public LocationView(Context context, TencentMap map, boolean followLocation, int autoMoveInterval) {
        this.context = context;
        this.map = map;
        this.followLocation = followLocation;
        this.autoMoveInterval = autoMoveInterval;
        // The gesture listener is installed only when following; without it lastTouchTime stays 0
        // but is also never read.
        if (this.followLocation) {
            this.map.setTencentMapGestureListener(gestureListener);
        }
    }

    public void startLocating() {
        EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
    }

    public void stopLocating() {
        EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
    }

    public void moveToCurrentLocation() {
        final TencentLocation location = EasyEarnLocationManager.getInstance().getLastLocation();
        // Does nothing until the manager has a fix.
        if (location != null)
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
    }

    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationGetError(int errorCode) {
            // Errors only show a short toast; the error code is not read, and the marker is left
            // where it was.
            Toast.makeText(context, "检测到定位环境存在问题，请检查", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            if (tencentLocation != null) {
                // The marker is created on the first non-null fix and reused for later fixes.
                if (marker == null) {
                    marker = map.addMarker(new MarkerOptions(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()))
                                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_location_arrow)))
                                    .zIndex(2)
                                    .anchor(0.5f, 0.5f)
                    );
                    marker.setInfoWindowEnable(false);
                } else {
                    marker.setPosition(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()));
                }
                float cameraRotation = map.getCameraPosition().bearing;
                // 判断传感器或速度
                float offset = 0;
                // Above speed 4 the movement bearing is used; at 4 or below, the device direction
                // plus 90 degrees is used.
                if (tencentLocation.getSpeed() > 4) {
                    offset = tencentLocation.getBearing();
                } else {
                    offset = (float) (tencentLocation.getDirection() + 90f);
                }
                // The camera bearing is added so the arrow stays aligned on a rotated map, e.g.
                // bearing 30 with camera bearing 10 gives rotation 40.
                marker.setRotation(offset + cameraRotation);
                // With autoMoveInterval 3000, a scroll at time T blocks recentring for fixes
                // before T+3000; the first fix at or after that time moves the camera.
                if (followLocation) {
                    // 自动移动
                    if (System.currentTimeMillis() - lastTouchTime >= autoMoveInterval)
                        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude())));
                }
            }
        }

        @Override
        public void onLocationStateChange(int i) {
        }
    };

    private TencentMapGestureListener gestureListener = new TencentMapGestureListener() {
        @Override
        public boolean onDown(float x, float y) {
            // Touch-down, scroll and fling reset the auto-move timer; up, taps and long presses do
            // not. Every handler returns false, leaving the gesture unconsumed.
            lastTouchTime = System.currentTimeMillis();
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            lastTouchTime = System.currentTimeMillis();
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            lastTouchTime = System.currentTimeMillis();
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {

        }
    };
}
