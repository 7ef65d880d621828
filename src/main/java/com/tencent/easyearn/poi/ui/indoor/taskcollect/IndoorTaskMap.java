/*
 * Wraps the map SDK's MapView for the collect screen. In one setup pass it configures the map UI
 * and sets up an orientation marker, which location updates then move. It also tracks the active
 * indoor building's levels in public fields and reports them through OnIndoorStateChangeListener.
 * The host must forward lifecycle calls. resume adds the location listener to
 * EasyEarnLocationManager and pause removes it, so location updates only arrive between those two
 * calls. Zoom and locate buttons are supplied later by the caller, and their click handlers use
 * the last stored location and the live camera position.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.entity.PoiMarkerInfo;
import com.tencent.easyearn.poi.model.PoiMapHelper;
import com.tencent.easyearn.poi.ui.map.OrientationManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorLevel;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：地图
 */
public class IndoorTaskMap {

    public TencentMap tencentMap;
    private TencentLocationManager locationManager;
    private OrientationManager orientationManager;
    private TencentLocation lastLocation;
    private UiSettings uiSettings;
    private Projection projection;

    private View zoomInButton;
    private View zoomOutButton;
    private View locateButton;

    private CameraPosition cameraPosition;

    //手机的定位监听
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            // Each update moves the orientation marker and stores the location that the locate
            // button animates to.
            orientationManager.updateMarker(tencentMap, tencentLocation);
            lastLocation = tencentLocation;

            // Repeated after every update so the marker never takes clicks.
            if (orientationManager.marker != null) {
                orientationManager.marker.setClickable(false);
            }
        }

        @Override
        public void onLocationStateChange(int i) {

        }

        @Override
        public void onLocationGetError(int i) {
            // Only error code 14 shows a toast. Every other code is ignored.
            switch (i) {
                case 14:
                    ToastUtil.show(context.getString(R.string.GPS_not_allowed));
                    break;
                default:
                    break;
            }
        }
    };

    private Context context;
    public MapView mapView;

    private OnIndoorStateChangeListener stateListener;
    public String currentLevelName;
    /**
     * Stays -1 until a building level is activated.
     */
    public int currentLevelIndex = -1;
    public List<String> levelNames = new ArrayList<>();

    public IndoorTaskMap(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        initMap();
    }

    /**
     * 缩放等级是否超过最大最小级别
     */
    private boolean isZoomAllowed(float targetZoomLevel) {
        // Allows the zoom only while the target stays within the map's limits. With a maximum of
        // 20, zoom 19 plus 1 passes, but 20 plus 1 is refused. If reading the limits throws, the
        // zoom is allowed.
        try {
            if (targetZoomLevel < tencentMap.getMinZoomLevel()
                    || targetZoomLevel > tencentMap.getMaxZoomLevel()) {
                return false;
            }
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(1);

        tencentMap = mapView.getMap();
        uiSettings = tencentMap.getUiSettings();
        projection = tencentMap.getProjection();

        // This snapshot is replaced on every zoom click, so it reflects the camera only at those
        // moments.
        cameraPosition = tencentMap.getCameraPosition();
        // 隐藏缩放控件
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        // 设置logo图标
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);

        // 初始化方向管理
        orientationManager = new OrientationManager(context, OrientationManager.SCREEN_ORIENTATION.VERTICAL);

        tencentMap.setOnIndoorStateChangeListener(new TencentMap.OnIndoorStateChangeListener() {
            @Override
            public boolean onIndoorLevelActivated(IndoorBuilding indoorBuilding) {
                if (indoorBuilding != null) {
                    // The name is reset first. It stays null when the active index is negative,
                    // out of range or points to a null level.
                    currentLevelIndex = indoorBuilding.getActiveLevelIndex();
                    currentLevelName = null;

                    levelNames.clear();

                    List<IndoorLevel> levels = indoorBuilding.getLevels();
                    // With no levels, levelNames stays empty and the state listener is not called.
                    // Otherwise every non-null level name is collected, and the listener gets the
                    // current name, which may be null.
                    if (!ListUtil.isEmpty(levels)) {
                        if (currentLevelIndex >= 0 && currentLevelIndex < levels.size()
                                && levels.get(currentLevelIndex) != null) {
                            currentLevelName = levels.get(currentLevelIndex).getName();
                        }
                        for (IndoorLevel level : levels) {
                            if (level != null) {
                                levelNames.add(level.getName());
                            }
                        }

                        if (stateListener != null) {
                            stateListener.onLevelChanged(currentLevelName);
                        }
                    }
                }
                // Every callback here returns false.
                return false;
            }

            @Override
            public boolean onIndoorBuildingFocused() {
                return false;
            }

            @Override
            public boolean onIndoorBuildingDeactivated() {
                // Clears the level state before telling the listener, so it reads an empty list.
                // currentLevelIndex keeps its last value.
                levelNames.clear();
                currentLevelName = null;

                if (stateListener != null) {
                    stateListener.onBuildingDeactivated();
                }
                return false;
            }
        });
    }

    //--------------------------------------------------------------------------
    // 生命周期处理
    //--------------------------------------------------------------------------
    public void resume() {
        // The location listener is added on each resume and removed on each pause, so it is
        // registered only once while the screen is visible.
        if (mapView != null) {
            mapView.onResume();
        }

        EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
    }

    public void pause() {
        if (mapView != null) {
            mapView.onPause();
        }

        EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
    }

    public void start() {
        if (mapView != null) {
            mapView.onStart();
        }
    }

    public void stop() {
        if (mapView != null) {
            mapView.onStop();
        }
    }

    public void destroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }


    /**
     * Description：设置定位按钮
     *
     * @param locateButton
     */
    public void setLocateButton(View locateButton) {
        this.locateButton = locateButton;
        this.locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before the first location fix. After that, it animates the camera
                // to the last fix while keeping the zoom.
                if (lastLocation != null) {
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
                }
            }
        });
    }

    /**
     * 设置缩放按钮
     */
    public void setZoomButtons(View zoomInButton, View zoomOutButton) {
        this.zoomInButton = zoomInButton;
        this.zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is read again on every click because gestures may have changed the
                // zoom since the last read.
                cameraPosition = tencentMap.getCameraPosition();
                //如果要放大的level超过地图最大级别, 则不允许放大
                if (isZoomAllowed(cameraPosition.zoom + 1)) {
                    tencentMap.moveCamera(CameraUpdateFactory.zoomIn());
                }

            }
        });
        this.zoomOutButton = zoomOutButton;
        this.zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPosition = tencentMap.getCameraPosition();
                //如果要缩小的level低于地图最小级别, 则不允许缩小
                if (isZoomAllowed(cameraPosition.zoom - 1)) {
                    tencentMap.moveCamera(CameraUpdateFactory.zoomOut());
                }
            }
        });
    }

    public void addPoiMarker(PoiMarkerInfo poi) {
        // The marker's tag is the POI name. The anchor at 0.5, 1 puts the bottom centre of the
        // icon on the point. markerStatus becomes the z-index, so a higher status draws above a
        // lower one. A title is set only for a non-empty name.
        Marker marker = tencentMap.addMarker(PoiMapHelper.createMarkerFromInfo(poi));
        marker.setTag(poi.name);
        marker.setAnchor(0.5f, 1f);
        marker.setZIndex(poi.markerStatus);
        if (!TextUtils.isEmpty(poi.name)) marker.setTitle(poi.name);
    }

    public interface OnIndoorStateChangeListener {
        void onLevelChanged(String floor);

        void onBuildingDeactivated();
    }

    public void setIndoorStateListener(OnIndoorStateChangeListener listener) {
        this.stateListener = listener;
    }

    public void moveCameraTo(LatLng point, int zoom) {
        // Jumps without animation, unlike the locate button.
        tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, zoom));
    }

    public void clearMap() {
        // clear removes every marker, the orientation marker included, so the stale reference is
        // dropped as well.
        tencentMap.clear();
        orientationManager.marker = null;
    }
}
