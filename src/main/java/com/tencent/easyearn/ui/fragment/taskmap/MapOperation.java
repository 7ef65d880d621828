/*
 * Sets up a Tencent map view and moves its camera. The constructor styles the map, turns off its
 * built-in controls and rotate/tilt gestures, and resets rotation. It then places the camera in
 * one of two ways: it follows the first valid location fix, or it restores the position saved in
 * TaskMap.cameraPosition. Clicks on the location button animate to the current fix at zoom 15,
 * after permission and location-service checks. The host must call onStart after construction to
 * attach the orientation manager to the map, and onStop to detach it.
 */
package com.tencent.easyearn.ui.fragment.taskmap;

import android.view.View;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.util.LocationCheckUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class MapOperation implements View.OnClickListener {

    private static final String TAG = MapOperation.class.getSimpleName();
    private MapView mMapView = null;
    private TencentMap mTencentMap = null;
    private EasyEarnLocationManager locationManager;
    private BaseOrientationManager baseOrientationManager;

    /**
     * The flag decides how the camera is placed first. If true, it waits for a location fix. If
     * false, it jumps to the shared saved camera position. If that position is null, it keeps the
     * camera as initMapView left it.
     */
    public MapOperation(MapView mapView, boolean needsFollowMyLocation) {
        mMapView = mapView;
        initMapView();
        locationManager = EasyEarnLocationManager.getInstance();
        if(needsFollowMyLocation) {
            //定位成功后把镜头移到当前位置
            locationManager.registerListener(locationListener);
        }else {
            if (TaskMap.cameraPosition != null) {
                mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(TaskMap.cameraPosition.target, TaskMap.cameraPosition.zoom));
            }
        }
    }

    private void initMapView() {
        mTencentMap = mMapView.getMap();
        mTencentMap.setMapStyle(3);
        mTencentMap.setBuilding3dEffectEnable(false);
        // Created here but only wired to the map in onStart, so onStart depends on the constructor
        // having run.
        baseOrientationManager = new BaseOrientationManager(null, BaseOrientationManager.ScreenOrientation.VERTICAL);
        UiSettings uiSettings = mTencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setScaleViewPosition(0);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setLogoPosition(0);
        uiSettings.setCompassEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // Puts the camera back to zero rotation so the map starts unrotated, matching the disabled
        // rotate gestures.
        mTencentMap.moveCamera(CameraUpdateFactory.rotateTo(0,0));
    }


    @Override
    public void onClick(View v) {
        // Only the location button is handled. Clicks from any other view are ignored.
        if (v.getId() == R.id.location) {
            // Without permission it only asks for it and returns, so the user must tap again after
            // granting it.
            if (!PermissionObject.hasLocatePermissions()) {
                LocationCheckUtil.requestLocatePermission(ActivityHelper.getCurrentActivity());
                return;
            }
            if (LocationCheckUtil.checkLocationService(ActivityHelper.getCurrentActivity())) {
                TencentLocation currentLocation = locationManager.getCurrentLocation();
                // Before the first fix the location is null and the click has no effect.
                if (currentLocation != null) {
                    // Any exception from the camera animation is printed and swallowed, so a
                    // failed move never ends the click handler abnormally.
                    try {
                        mTencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 15));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Moves the camera instantly, without animation. The null check keeps these calls harmless
     * when no map was obtained.
     */
    public void zoomByValue(float value) {
        if (mTencentMap != null) {
            mTencentMap.moveCamera(CameraUpdateFactory.zoomBy(value));
        }
    }

    public void zoomIn() {
        if (mTencentMap != null) {
            mTencentMap.moveCamera(CameraUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        if (mTencentMap != null) {
            mTencentMap.moveCamera(CameraUpdateFactory.zoomOut());
        }
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChange(final TencentLocation location) {
            // A fix whose latitude or longitude is exactly zero is treated as not yet valid and
            // skipped. The listener stays registered until a usable fix arrives.
            if (location.getLatitude() != 0f && location.getLongitude() != 0f) {
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
                //延时600ms后再移动一次镜头
                Constants.mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
                    }
                },600);
                // Unregistering inside the callback makes this a one-shot. Only the first valid
                // fix recentres the map, and later movement does not drag the camera.
                locationManager.unregisterListener(locationListener);
            }
        }

        // State changes and errors are ignored. If no valid fix ever arrives, the camera is never
        // moved by this listener.
        @Override
        public void onLocationStateChange(int state) {

        }

        @Override
        public void onLocationGetError(int errorCode) {

        }
    };

    /**
     * The calls are chained on the manager, so each setting goes to the same instance that was
     * just attached to the map.
     */
    public void onStart() {
        baseOrientationManager.registerMapListeners(mTencentMap).setAutoGoBackEnable(false).setJustRefreshMarker(true);
    }

    public void onStop() {
        if (baseOrientationManager != null) {
            baseOrientationManager.unregisterMapListeners();
        }
    }

    public void destroy(){

    }
}
