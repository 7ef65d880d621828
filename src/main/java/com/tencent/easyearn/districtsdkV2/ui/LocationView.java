/*
 * Draws the device's position as an arrow marker on a TencentMap and, when auto-follow is on,
 * recentres the camera on each location fix. start registers a listener with the shared
 * EasyEarnLocationManager and stop removes it; between the two, each non-null fix moves and
 * rotates the marker. Map gestures record a timestamp, and following pauses until the given
 * interval has passed since the last one.
 */
package com.tencent.easyearn.districtsdkV2.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

public class LocationView {

    private Context mContext;
    private TencentMap mTencentMap;

    private boolean mAutoFollow;
    /**
     * Pause in milliseconds after the last gesture before the camera follows again.
     */
    private int mAutoFollowInterval;

    /**
     * Created on the first fix, then only moved and rotated.
     */
    private Marker mDirection;

    /**
     * 最近一次地图手势操作的时间戳，单位 ms，用于暂停自动跟随
     */
    private long mActionStamp = 0;

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {
            if (location == null) {
                return;
            }

            if (mDirection == null) {
                mDirection = mTencentMap
                        .addMarker(new MarkerOptions(new LatLng(location.getLatitude(),
                                        location.getLongitude()))
                                .icon(BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory.decodeResource(
                                                mContext.getResources(), R.mipmap.ic_location_arrow)))
                                .zIndex(4).anchor(0.5f, 0.5f));
                mDirection.setInfoWindowEnable(false);
            } else {
                mDirection.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }

            // The marker's rotation adds the camera bearing to the heading. Example: speed 3,
            // direction 10, camera bearing 30 gives 10 + 90 + 30 = 130; at speed 5 the fix's own
            // bearing replaces direction + 90.
            float mapAngle = mTencentMap.getCameraPosition().bearing;
            // 速度较快时使用行进方向，否则使用设备朝向
            float rotateAngle = location.getSpeed() > 4 ? location.getBearing()
                    : (float) (location.getDirection() + 90);
            mDirection.setRotation(rotateAngle + mapAngle);
            if (!mAutoFollow) {
                return;
            }
            // Example with interval 5000: a scroll at time T makes a fix at T+3000 skip the camera
            // move, while a fix at T+6000 recentres. Before any gesture, mActionStamp is 0 and the
            // difference is far above any practical interval.
            if (System.currentTimeMillis() - mActionStamp < mAutoFollowInterval) {
                return;
            }
            // Zoom is reset to 16 on each followed fix, overriding any zoom the user set.
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 16.0f));
        }

        @Override
        public void onLocationGetError(int reason) {
            // Shown on each reported error.
            ToastUtil.toastStr("检测到定位环境存在问题，请检查", Toast.LENGTH_SHORT);
        }

        @Override
        public void onLocationStateChange(int type) {
        }
    };

    private TencentMapGestureListener mMapGestureListener = new TencentMapGestureListener() {
        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDown(float x, float y) {
            // Down, scroll and fling restart the pause; taps, double taps and long presses leave
            // it untouched.
            mActionStamp = System.currentTimeMillis();
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            mActionStamp = System.currentTimeMillis();
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            mActionStamp = System.currentTimeMillis();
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

    public LocationView(Context mContext, TencentMap map, boolean autoFollow, int interval) {
        this.mContext = mContext;
        this.mTencentMap = map;
        this.mAutoFollow = autoFollow;
        this.mAutoFollowInterval = interval;
        // The gesture listener is set only when following, since the timestamp is read only on
        // that path.
        if (this.mAutoFollow) {
            mTencentMap.setTencentMapGestureListener(mMapGestureListener);
        }
    }

    public void start() {
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
    }

    public void stop() {
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    /**
     * Recentres once on the manager's current location, keeping the current zoom and ignoring both
     * the follow flag and the gesture pause; does nothing when no location is available.
     */
    public void requestFollow() {
        TencentLocation tencentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (tencentLocation != null) {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(tencentLocation.getLatitude(),
                    tencentLocation.getLongitude())));
        }
    }

    /**
     * Lets callers pause following as a gesture would; passing the current time delays the next
     * follow by the full interval.
     */
    public void setActionStamp(long stamp) {
        mActionStamp = stamp;
    }

    public void setDirection(Marker direction) {
        // Passing null removes the current arrow from the map, so the next fix draws a new one; a
        // non-null marker becomes the one later fixes move and rotate.
        if (direction == null && mDirection != null) {
            mDirection.remove();
        }

        this.mDirection = direction;
    }

}
