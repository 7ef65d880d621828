/*
 * Drives an embedded map inside a ContShotsActivity. It fixes the map at zoom 18 with scale, zoom
 * and scroll gestures turned off, follows the device with a direction marker, and opens
 * CameraTrackActivity when the map is tapped. The host must forward onResume, onPause, onStop and
 * onDestroy, because onResume registers locationListener with EasyEarnLocationManager and onPause
 * unregisters it. Location fixes update currentLocation and lastCameraLocation, which
 * recenterIfMoved and showPicturesAndTrack both read. showPicturesAndTrack wipes every overlay and
 * redraws the position marker, the picture markers and the road track.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect;

import android.app.Activity;
import android.content.Intent;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poi.ui.map.OrientationManager2;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;

import ralsaRix.roadPicture;

import java.util.ArrayList;
import java.util.List;

public class CameraMapView {
    private Activity activity;

    private MapView mapView = null;
    private TencentLocation currentLocation;
    private TencentLocation lastCameraLocation = null;

    private TencentLocationManager locationManager;
    private TencentMap tencentMap;
    private OrientationManager2 orientationManager;

    public CameraMapView(Activity mActivity) {
        activity = mActivity;
        locationManager = TencentLocationManager.getInstance(activity);
        locationManager.setCoordinateType(1);

        // The passed activity must already have inflated a layout with a view_map MapView; a null
        // lookup would fail at getMap.
        mapView = (MapView) mActivity.findViewById(R.id.view_map);
        tencentMap = mapView.getMap();
        tencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent(activity, CameraTrackActivity.class);
                // The cast requires the constructing activity to be a ContShotsActivity whose
                // mUIData is a ContShotsData. CameraTrackActivity reads it back under the same
                // "EXTRA_KEY_DATA" key in loadShotData.
                intent.putExtra("EXTRA_KEY_DATA", (ContShotsData) ((ContShotsActivity) mActivity).mUIData);
                CameraMapView.this.activity.startActivity(intent);
            }
        });
        // With scroll and zoom gestures off, the view moves only through locationListener and
        // recenterIfMoved, and a tap reaches the click listener that opens the track screen.
        UiSettings uiSettings = mapView.getUiSettings();
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);

        orientationManager = new OrientationManager2(activity, OrientationManager2.SCREEN_ORIENTATION.VERTICAL);
        tencentMap.moveCamera(CameraUpdateFactory.zoomTo(18));

        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.b();
                return false;

            }
        });
    }

    /**
     * Compares the last camera center with the newest fix, not with the previous fix, so small
     * steps add up. With fixes 10 and then 20 away from lastCameraLocation, the first leaves the
     * camera alone and the second animates to the new fix and makes it the new reference. Both
     * fields must be non-null; locationListener sets them before calling here.
     */
    private void recenterIfMoved() {
        // Utils.getDistance takes the maps.model LatLng type, so the coordinates are put into that
        // type rather than the raster LatLng used elsewhere in this class.
        double difference = Utils.getDistance(new com.tencent.tencentmap.mapsdk.maps.model.LatLng(lastCameraLocation.getLatitude(), lastCameraLocation.getLongitude()), new com.tencent.tencentmap.mapsdk.maps.model.LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        if (difference > 15.0) {
            lastCameraLocation = currentLocation;
            tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
        }
    }

    public LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChange(TencentLocation location) {
            // The direction marker is updated on every fix, before the camera logic, so it tracks
            // the device even when the camera stays put.
            orientationManager.updateMarker(tencentMap, location);
            // currentLocation is null only until the first fix arrives; that fix jumps the camera
            // without animation and seeds lastCameraLocation so recenterIfMoved has a reference
            // point.
            if (currentLocation == null) {
                // 首次定位，移动地图到当前位置
                lastCameraLocation = location;
                tencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            currentLocation = location;

            //放入缓存供其他逻辑使用

            recenterIfMoved();

        }

        @Override
        public void onLocationGetError(int errType) {
            switch (errType) {
                case 14:
                    //没有gps权限
                    ToastUtil.toastStr(activity.getResources().getString(R.string.GPS_not_allowed));
                    break;
            }
        }

        @Override
        public void onLocationStateChange(int event) {

        }
    };


    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        // Pairs with unregisterListener in onPause, so fixes arrive only while the host is
        // resumed.
        EasyEarnLocationManager.getInstance().registerListener(locationListener);
    }

    /**
     * 在地图上添加位置标记
     */
    public void addPositionMarker(double latitude, double longitude) {
        MarkerOptions markerOptions = new MarkerOptions().a(new LatLng(latitude, longitude));
        Marker positionMarker = tencentMap.addMarker(markerOptions);
        positionMarker.a(BitmapDescriptorFactory.a(R.drawable.scanstreet_map_shot_position_bluepoint));
        positionMarker.b();
    }

    /**
     * 在地图上显示采集的照片位置及道路轨迹
     */
    public void showPicturesAndTrack(List<StreetTaskCollectPicDTO> picList, ArrayList<LatLng> mRoadTrack) {
        // Removes every overlay, the direction marker included, so each call rebuilds the map from
        // the given lists instead of adding to earlier ones.
        tencentMap.clearAllOverlays();
        if (currentLocation != null) {
            //清除覆盖物后重新绘制当前位置标记
            orientationManager.marker = null;
            orientationManager.updateMarker(tencentMap, currentLocation);
        }

        if (ListUtil.isNotEmpty(picList)) {
            for (StreetTaskCollectPicDTO picture : picList) {
                roadPicture pictureDetail = picture.getEntity();
                // A picture with a zero latitude or a zero longitude gets no marker.
                if (pictureDetail.latitude != 0 && pictureDetail.longitude != 0) {
                    addPositionMarker(pictureDetail.latitude, pictureDetail.longitude);
                }
            }
        }

        // A null or empty track adds no polyline, and since overlays were cleared above, no line
        // from an earlier call remains.
        if (ListUtil.isNotEmpty(mRoadTrack)) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.a(mRoadTrack).a(
                    activity.getResources().getColor(R.color.street_polyline_green)).a(11.0f);
            tencentMap.addPolyline(polylineOptions);
        }

    }


    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        EasyEarnLocationManager.getInstance().unregisterListener(locationListener);
    }

    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
            // Clearing mapView makes the null checks in onResume, onPause and onStop skip the map
            // after it is destroyed.
            mapView = null;
        }
    }
}
