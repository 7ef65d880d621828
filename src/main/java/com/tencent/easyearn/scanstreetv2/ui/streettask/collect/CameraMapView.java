/*
 * Wraps the map that is embedded in a host activity's layout and shows the capture position, the
 * photo points and the road track in a small preview. The constructor finds the map and its click
 * overlay and turns off zoom and scroll gestures, so only code moves the camera. It also creates
 * the orientation manager. initMap centres the camera and draws the overlays. The host must
 * forward its lifecycle calls, which attach and detach the orientation and location listeners.
 * Each location fix recentres the camera. A tap on the overlay opens CameraTrackActivity with a
 * copy of the shared data.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.collect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.routebase.map.OrientationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 车道采集地图View
 */
public class CameraMapView {
    /**
     * 轨迹线条宽度
     */
    public static final float ROAD_TRACK_WIDTH = 11f;

    /**
     * Set to null in onDestroy, so every lifecycle forward checks it before use.
     */
    private MapView mMapView;
    private TencentMap mTencentMap;

    private View mMapClick;

    private Activity mContext;

    /**
     * Shared with the host activity; the click handler sends a clone of it and never this object.
     */
    private ContShotsData mData;

    private TencentLocationManager mLocationManager;

    /**
     * Null until the first fix reaches mLocationListener, so initMap skips the orientation refresh
     * before then.
     */
    private TencentLocation mCurrentLocation;
    /**
     * Copy of the last non-empty track handed to initMap; while it is empty, moveMap does nothing.
     */
    private List<LatLng> pointTracks = new ArrayList<>();
    /**
     * The position the camera was last centred on for moveMap; it is seeded by the first fix.
     */
    private TencentLocation mPreviousLocation = null;

    /**
     * The activity's layout must contain view_map and view_map_click, because both are looked up
     * here without a null check.
     */
    public CameraMapView(Activity context, ContShotsData data) {
        mMapView = null;
        mContext = context;
        mData = data;
        mMapView = (MapView) context.findViewById(R.id.view_map);
        mMapClick = context.findViewById(R.id.view_map_click);
        mTencentMap = mMapView.getMap();
        mMapClick.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                Intent intent = new Intent(mContext, CameraTrackActivity.class);
                // clone builds new lists, so clearing the copy's photos leaves mData intact;
                // CameraTrackActivity reloads the photos from the database in bindData.
                ContShotsData intentData = mData.clone();
                intentData.mCollectPics.clear();
                intent.putExtra(CameraTrackActivity.EXTRA_KEY_DATA, intentData);
                mContext.startActivity(intent);
            }
        });

        // 交互设置
        UiSettings uiSettings = mTencentMap.getUiSettings();
        // 比例尺
        uiSettings.setScaleViewEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // With zoom and scroll gestures off, the camera only moves through initMap and the
        // location listener.
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        // 腾讯logo
        float logoScale = 0.7F;
        uiSettings.setLogoScale(logoScale);
        // Must exist before onStart registers its map listeners and before any fix arrives.
        mOrientationManager = new OrientationManager(mContext, BaseOrientationManager.ScreenOrientation.VERTICAL);
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 点击地图覆盖物不弹出窗口
                marker.hideInfoWindow();
                return false;
            }
        });
    }

    /**
     * Jumps to the location manager's current fix at zoom 16, then adds a marker for each photo
     * and one orange polyline for the track. Nothing here removes overlays, so each call adds to
     * what is already drawn.
     */
    public void initMap(List<StreetTaskCollectPicDTO> collectPics, final ArrayList<LatLng> tracks) {
        mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude()), 16));
        if (mCurrentLocation != null) {
            mOrientationManager.refreshOrientation(mTencentMap, mCurrentLocation);
        }
        // 绘制拍照点
        if (ListUtil.isNotEmpty(collectPics)) {
            for (StreetTaskCollectPicDTO collectPic : collectPics) {
                // A photo is skipped when either coordinate is exactly 0.0; for example, (0.0,
                // 113.9) is not drawn.
                if (collectPic.latitude != 0.0 && collectPic.longitude != 0.0) {
                    addMarker(collectPic.latitude, collectPic.longitude);
                }
            }
        }
        // 绘制轨迹线
        if (ListUtil.isNotEmpty(tracks)) {
            // Replaces the previous track copy, so moveMap works from the latest track.
            pointTracks.clear();
            pointTracks.addAll(tracks);
            mTencentMap.addPolyline(new PolylineOptions()
                    .addAll(tracks)
                    .color(mContext.getResources().getColor(R.color.street_polyline_orange))
                    .width(ROAD_TRACK_WIDTH));
        }
    }

    /**
     * 添加地图上的点标记
     *
     * @param latitude
     * @param longitude
     */
    public void addMarker(double latitude, double longitude){
        Marker marker = mTencentMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude)));
        // addMarker's result is checked for null before the icon is set.
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.street_map_shot_position_bluepoint));
            marker.hideInfoWindow();
        }
    }

    public void onStart() {
        if (mMapView != null) {
            mMapView.onStart();
        }
        // Paired with unregisterMapListeners in onStop.
        mOrientationManager.registerMapListeners(mTencentMap);
    }

    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Registered in onResume and removed in onPause, so fixes are handled only while the host
        // is in the foreground.
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
    }

    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
    }


    public void onStop() {
        if (mMapView != null) {
            mMapView.onStop();
        }
        mOrientationManager.unregisterMapListeners();
    }

    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    public OrientationManager mOrientationManager;

    /**
     * For each fix, the listener refreshes the orientation, moves the camera onto the fix and
     * stores it as current, then lets moveMap decide on a further animated recentre.
     */
    public LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            mOrientationManager.refreshOrientation(mTencentMap, tencentLocation);
            // The first fix seeds mPreviousLocation, so both locations are non-null by the time
            // moveMap reads them.
            if (mCurrentLocation == null) {
                mPreviousLocation = tencentLocation;
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude())));
            }
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude())));
            mCurrentLocation = tencentLocation;

            moveMap();
        }

        @Override
        public void onLocationGetError(int i) {
        }

        @Override
        public void onLocationStateChange(int i) {
            switch (i) {
                // State code 14 shows the GPS_not_allowed toast; every other code is ignored.
                case 14:
                    ToastUtil.toastStr(mContext.getResources().getString(R.string.GPS_not_allowed));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs only once a track exists. It measures from the last anchor, not from the previous fix,
     * so small steps add up. For example, fixes 10 and then 20 from the anchor: the first does
     * nothing, and the second exceeds 15, animates the camera and becomes the new anchor.
     */
    private void moveMap() {
        if (pointTracks.size() > 0) {
            // 判断是否需要移动中心点
            double distance = Utils.gps2m(new LatLng(mPreviousLocation.getLatitude(), mPreviousLocation.getLongitude()),
                    new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(pointTracks);
            // 移动距离大于15
            if (distance > 15) {
                // 把mCurrentLocation设置为中心点
                mPreviousLocation = mCurrentLocation;
                mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude())));
            }
        }
    }
}
