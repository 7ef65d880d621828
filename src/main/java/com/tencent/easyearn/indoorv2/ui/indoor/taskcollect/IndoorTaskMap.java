/*
 * Wraps a Tencent map view for the indoor task screens: it configures the map once in the
 * constructor, forwards lifecycle calls to the view, draws POI markers and wires the caller's
 * locate and zoom buttons. It also tracks the indoor building shown. Location updates arrive
 * through mLocationListener, which is registered in onResume and removed in onPause, and they feed
 * both the orientation indicator and the locate button. Indoor level callbacks fill
 * mCurrentIndoorFloorIndex, mCurrentIndoorFloor and mFloorNames and tell an optional
 * OnIndoorStateChangeListener to show or hide its floor display.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.controller.map.OrientationManager;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.PoiMarkerInfo;
import com.tencent.easyearn.indoorv2.model.PoiMapHelper;
import com.tencent.map.geolocation.TencentLocation;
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
 * 室内任务交简单地图类型交互工具类
 */
public class IndoorTaskMap {

    private Context mContext;

    public TencentMap mTencentMap;
    private MapView mMapView;
    private UiSettings mUiSettings;
    private Projection mProjection;
    private OrientationManager mOrientationManager;
    private View mLocateView;
    private View mZoomInView;
    private View mZoomOutView;

    /**
     * When true, level changes rebuild the floor list and notify the listener. When mShopID is
     * also non-empty, a building with another id is handled like leaving the building.
     */
    public boolean mMapIndoorState;
    public String mShopID;
    public String mShopName;

    private OnIndoorStateChangeListener mOnIndoorStateChangeListener;
    /**
     * Stays -1 until a level is activated; it is passed to the listener as a string, for example
     * "2".
     */
    public int mCurrentIndoorFloorIndex = -1;
    public String mCurrentIndoorFloor;

    private CameraPosition cPosition;
    public List<String> mFloorNames = new ArrayList<String>();

    /**
     * 定位
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            // Each fix redraws the orientation indicator and is stored for the locate button,
            // which does nothing until the first fix arrives.
            mOrientationManager.refreshOrientation(mTencentMap, tencentLocation);
            mCurrentLocation = tencentLocation;
            if (mOrientationManager.mDirection != null) {
                mOrientationManager.mDirection.setClickable(false);
            }

        }

        @Override
        public void onLocationStateChange(int i) {
            switch (i) {
                case 14:// 系统不允许此程序使用GPS定位服务
                    ToastUtil.toastStr(mContext.getString(R.string.GPS_not_allowed));
                    break;
            }
        }

        @Override
        public void onLocationGetError(int i) {

        }

    };
    private TencentLocation mCurrentLocation;

    public IndoorTaskMap(Context context, MapView mapView) {
        this.mContext = context;
        this.mMapView = mapView;
        init();
    }

    public void onResume() {
        if (null != mMapView) {
            mMapView.onResume();
        }
        // Paired with the unregister in onPause, so no updates reach the listener while the screen
        // is paused.
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
    }

    public void onPause() {
        if (null != mMapView) {
            mMapView.onPause();
        }
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    public void onStart() {
        if (null != mMapView) {
            mMapView.onStart();
        }
    }

    public void onStop() {
        if (null != mMapView) {
            mMapView.onStop();
        }
    }

    public void onRestart() {
        if (null != mMapView) {
            mMapView.onRestart();
        }
    }

    public void onDestroy() {
        if (null != mMapView) {
            mMapView.onDestroy();
        }
    }

    /**
     * mDirection is nulled together with the overlays, so the location listener's null check skips
     * it.
     */
    public void clearMarker() {
        mTencentMap.clearAllOverlays();
        mOrientationManager.mDirection = null;
    }

    public void addMark(PoiMarkerInfo markerInfo, LatLng selectPoiLatLng) {
        PoiMarkerInfo transNewMarker = markerInfo;
        // Only the marker at the selected position gets a selected icon: poiType PARKING_MARKET
        // uses the shop icon and any other type uses the parking icon. A copy is built so the
        // caller's markerInfo is left unchanged.
        if (markerInfo.latLng.equals(selectPoiLatLng)) {
            int resid = transNewMarker.poiType == IndoorTaskCollectData.PARKING_MARKET ? R.mipmap.indoor_ic_shop_selected
                    : R.mipmap.indoor_ic_parking_selected;
            transNewMarker = new PoiMarkerInfo(markerInfo.markerId, markerInfo.latLng, resid,
                    markerInfo.zIndex, markerInfo.poiType);
        }

        Marker marker = mTencentMap.addMarker(PoiMapHelper.createIndoorMarker(transNewMarker));
        // The tag keeps the caller's markerInfo, not the copy, so code reading the tag gets the
        // original info.
        marker.setTag(markerInfo);
        // Anchoring at the bottom centre puts the pin's tip on the POI's coordinate.
        marker.setAnchor(0.5f, 1.0f);
        marker.setZIndex(transNewMarker.zIndex);
        if (!TextUtils.isEmpty(transNewMarker.title)) {
            marker.setTitle(transNewMarker.title);
        }
    }

    public void setLocateView(View view) {
        mLocateView = view;
        // 定位按钮
        mLocateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentLocation != null) {
                    mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude())));
                }
            }
        });
    }

    public void setZoomView(View zoomInView, View zoomOutView) {
        mZoomInView = zoomInView;
        //zoomin
        mZoomInView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Zoom in the map.
                cPosition = mTencentMap.getCameraPosition();

                // The step is checked against the map's limits before moving; for example, if the
                // maximum were 20, zooming in from 20 is refused while 19 moves to 20.
                if (checkZoom(cPosition.zoom + 1)) {
                    mTencentMap.moveCamera(CameraUpdateFactory.zoomIn());
                }
            }
        });

        mZoomOutView = zoomOutView;
        //zoomout
        mZoomOutView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Zoom out the map.
                cPosition = mTencentMap.getCameraPosition();

                if (checkZoom(cPosition.zoom - 1)) {
                    mTencentMap.moveCamera(CameraUpdateFactory.zoomOut());
                }
            }
        });
    }

    /**
     * Jumps without animation, unlike the locate button, which animates the camera.
     */
    public void moveCamera(LatLng center, int zoom) {
        mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
    }

    /**
     * 内部初始化
     */
    private void init() {
        // Runs once from the constructor; mTencentMap is set here and used by every other method,
        // so the map view passed in must already be inflated.
        mTencentMap = mMapView.getMap();
        mUiSettings = mTencentMap.getUiSettings();
        mProjection = mTencentMap.getProjection();
        cPosition = mTencentMap.getCameraPosition();

        //设置室内图开
        mTencentMap.setIndoorEnabled(true);
        //设置缩放控件
        mUiSettings.setZoomControlsEnabled(false);
        //设置定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        //设置logo位置
        mUiSettings.setLogoSize(-3);
        mUiSettings.setLogoPosition(0);
        //设置室内图控件
        mUiSettings.setIndoorLevelPickerEnabled(false);
        //设置方向
        mOrientationManager = new OrientationManager(mContext, OrientationManager.ScreenOrientation.VERTICAL);

        mTencentMap.setOnIndoorStateChangeListener(new TencentMap.OnIndoorStateChangeListener() {
            @Override
            public boolean onIndoorBuildingFocused() {
                return false;
            }

            @Override
            public boolean onIndoorLevelActivated(IndoorBuilding indoorBuilding) {
                // A null building is ignored and all floor state is kept.
                if (indoorBuilding == null) {
                    return true;
                }

                // While tied to a shop, activating another building clears the floor names and the
                // current floor and hides the floor display, but keeps the old index.
                if (mMapIndoorState && !TextUtils.isEmpty(mShopID) && !mShopID.equals(indoorBuilding.getBuidlingId())) {
                    mFloorNames.clear();
                    mCurrentIndoorFloor = null;
                    if (null != mOnIndoorStateChangeListener) {
                        mOnIndoorStateChangeListener.hideIndoorFloor();
                    }
                    return true;
                }

                // The floor is recorded even outside indoor mode, so mCurrentIndoorFloor stays
                // current. An active index outside getLevels() leaves the floor name null.
                mCurrentIndoorFloorIndex = indoorBuilding.getActiveLevelIndex();
                List<IndoorLevel> levels = indoorBuilding.getLevels();
                mCurrentIndoorFloor = levels != null && mCurrentIndoorFloorIndex >= 0 && mCurrentIndoorFloorIndex < levels.size()
                        && levels.get(mCurrentIndoorFloorIndex) != null ? levels.get(mCurrentIndoorFloorIndex).getName() : null;
                LogUtils.d("luclv", "mCurrentIndoorFloorIndex:" + mCurrentIndoorFloorIndex + "--mCurrentIndoorFloor:" + mCurrentIndoorFloor);

                LogUtils.d("luclv", "building:" + JsonUtil.objectToJson(indoorBuilding));
                // Outside indoor mode the floor is tracked, but the list and listener are left
                // untouched.
                if (!mMapIndoorState) {
                    return true;
                }

                mFloorNames.clear();
                List<IndoorLevel> indoorFloors = indoorBuilding.getLevels();
                // An empty level list leaves mFloorNames empty, and the listener is not told.
                if (ListUtil.isEmpty(indoorFloors)) {
                    return true;
                }

                // Null levels are skipped, so positions in mFloorNames can differ from level
                // indexes. With levels B1, null, F1 and active index 2, the floor is F1, the list
                // is B1, F1 and the listener gets "2".
                for (IndoorLevel indoorFloor : indoorFloors) {
                    if (null == indoorFloor) {
                        continue;
                    }
                    mFloorNames.add(indoorFloor.getName());
                }

                if (null != mOnIndoorStateChangeListener) {
                    mOnIndoorStateChangeListener.showIndoorFloor(mCurrentIndoorFloor, String.valueOf(mCurrentIndoorFloorIndex));
                }
                return true;
            }

            @Override
            public boolean onIndoorBuildingDeactivated() {
                // Leaving a building clears the names and the current floor but not
                // mCurrentIndoorFloorIndex.
                mFloorNames.clear();
                mCurrentIndoorFloor = null;
                if (null != mOnIndoorStateChangeListener) {
                    mOnIndoorStateChangeListener.hideIndoorFloor();
                }
                return true;
            }
        });
    }


    /**
     * 室内图状态监听
     */
    public interface OnIndoorStateChangeListener {
        /**
         * floorName may be null when the active index lies outside the level list; floorIndex is
         * the decimal form of that index.
         */
        void showIndoorFloor(String floorName, String floorIndex);

        void hideIndoorFloor();
    }

    public void setOnIndoorStateChangeListener(OnIndoorStateChangeListener onIndoorStateChangeListener) {
        mOnIndoorStateChangeListener = onIndoorStateChangeListener;
    }

    /**
     * checkZoom:(地图缩放范围检测). <br/>
     *
     * @param zoom
     * @return
     */
    private boolean checkZoom(float zoom) {
        // Defaults to allowing the zoom, so if reading the limits throws, the step still goes
        // ahead.
        boolean success = true;
        try {
            float minumZoom = mTencentMap.getMinZoomLevel();
            float maximumZoom = mTencentMap.getMaxZoomLevel();
            // Both limits are inclusive: a target equal to the minimum or maximum passes.
            if (zoom < minumZoom || zoom > maximumZoom) {
                success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

}
