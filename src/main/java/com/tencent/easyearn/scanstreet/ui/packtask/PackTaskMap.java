/*
 * Wraps a MapView for the pack-task screen. It configures the map once, draws a pack's streets as
 * tagged polylines, collected pictures as markers and one route line, and reports taps on streets
 * and markers to a PackTaskMapListener. The owner must forward its lifecycle calls to the matching
 * *Map methods. resumeMap and pauseMap also register and unregister the location listener, which
 * keeps the latest fix and moves the orientation marker. Zoom and locate buttons come from the
 * owner through setters and are wired to the map here.
 */
package com.tencent.easyearn.scanstreet.ui.packtask;

import android.content.Context;
import android.view.View;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.poi.ui.map.OrientationManager;
import com.tencent.easyearn.poi.utils.LatlngUtil;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.model.StreetMapHelper;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import ralsaRix.roadPicture;
import ralsaRix.streetOrderInPacket;

import java.util.ArrayList;
import java.util.List;

public class PackTaskMap {
    private Context context;
    private MapView mapView;
    private TencentMap map;
    private PackTaskMapListener listener;
    private OrientationManager orientationManager;
    /**
     * Latest fix from the location listener; stays null until the first update, and until then the
     * locate button does nothing.
     */
    private TencentLocation location;
    /**
     * Read fresh from the map before each zoom button step.
     */
    private CameraPosition cameraPosition;

    private View zoomInView;
    private View zoomOutView;
    private View locateView;
    /**
     * Holds only the latest route, because showRoute removes the previous line first.
     */
    private Polyline routePolyline;

    public PackTaskMap(Context ctx, MapView mv) {
        context = ctx;
        mapView = mv;
        map = mapView.getMap();

        TencentLocationManager.getInstance(context).setCoordinateType(1);
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
        cameraPosition = map.getCameraPosition();

        /* 方向指针 */
        orientationManager = new OrientationManager(context, OrientationManager.SCREEN_ORIENTATION.VERTICAL);

        // Tapping a marker centres the camera on it and tells the listener; returning true
        // consumes the tap.
        map.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                if (listener != null) {
                    listener.onMarkerSelected(marker);
                }
                return true;
            }
        });

        map.setOnPolylineClickListener(new TencentMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline line, LatLng latLng) {
                // Only polylines tagged with a street by addStreetPolylines are reported. The
                // route line and other untagged lines are ignored.
                if (line.getTag() == null || !(line.getTag() instanceof streetOrderInPacket)) {
                    return;
                }
                streetOrderInPacket streetTask = ((streetOrderInPacket) line.getTag());
                if (listener != null) {
                    listener.onStreetSelected(streetTask);
                }
            }
        });
    }

    /**
     * 地图状态
     */
    public void resumeMap() {
        // Starts location updates along with the map; pauseMap unregisters them, so the two calls
        // must be paired.
        if (mapView != null) {
            mapView.onResume();
        }
        EasyEarnLocationManager.getInstance().registerListener(locationListener);
    }

    public void restartMap() {
        if (mapView != null) {
            mapView.onRestart();
        }
    }

    public void startMap() {
        if (mapView != null) {
            mapView.onStart();
        }
    }

    public void pauseMap() {
        if (mapView != null) {
            mapView.onPause();
        }
        EasyEarnLocationManager.getInstance().unregisterListener(locationListener);
    }

    public void stopMap() {
        if (mapView != null) {
            mapView.onStop();
        }
    }

    public void destroyMap() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    private LocationListener locationListener =new LocationListener() {

        @Override
        public void onLocationChange(TencentLocation location) {
            // Moves the orientation marker and stores the fix for the locate button.
            orientationManager.updateMarker(map, location);
            PackTaskMap.this.location = location;
        }

        @Override
        public void onLocationStateChange(int state) {
        }

        @Override
        public void onLocationGetError(int errorNo) {
            switch (errorNo){
                // Only error code 14 shows the GPS toast; every other error is ignored.
                case 14:
                    ToastUtil.show(context.getString(R.string.GPS_not_allowed));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 底部缩放级别按钮状态
     */
    private boolean updateZoomButtons(float zoom) {
        // Takes the zoom the camera would reach and returns whether the step may run. It returns
        // false outside the map's min and max. At exactly the min it disables zoom-out, at exactly
        // the max it disables zoom-in, and between them it enables both. E.g. with max 20 at zoom
        // 19, zoom-in checks 20, disables zoom-in and still returns true, so the last step runs.
        // Any exception also lets the step run.
        try{
            if (zoom < map.getMinZoomLevel() || zoom > map.getMaxZoomLevel()) return false;
            // min map level
            if (zoom == map.getMinZoomLevel()) {
                zoomOutView.setEnabled(false);
                // max map level
            } else if (zoom == map.getMaxZoomLevel()) {
                zoomInView.setEnabled(false);
            } else {
                zoomOutView.setEnabled(true);
                zoomInView.setEnabled(true);
            }
        }catch (Exception e){
            return true;
        }
        return true;
    }

    /**
     * 地图
     */
    private void addStreetPolylines(ArrayList<streetOrderInPacket> streets) {
        // Each line is coloured by the street's submit state and tagged with the street, so a tap
        // can be mapped back to it.
        for (streetOrderInPacket streetTask : streets) {
            PolylineOptions polylineOptions = StreetMapHelper.createColoredPolyline(streetTask.getIsCanSubmit(), LatlngUtil.toLatLngList(streetTask.getVpointlist()));
            Polyline polyline = map.addPolyline(polylineOptions);
            polyline.setTag(streetTask);
        }
    }

    /**
     * 初始化
     */
    public void setLocateButton(View view) {
        locateView = view;
        locateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (location != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                }
            }
        });
    }

    /**
     * Each step first passes the target zoom to updateZoomButtons, then moves the camera without
     * animation.
     */
    public void setZoomButtons(View inBtn, View outBtn) {
        zoomInView = inBtn;
        zoomInView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                cameraPosition = map.getCameraPosition();
                if (updateZoomButtons(cameraPosition.zoom + 1)) {
                    map.moveCamera(CameraUpdateFactory.zoomIn());
                }
            }
        });
        zoomOutView = outBtn;
        zoomOutView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                cameraPosition = map.getCameraPosition();
                if (updateZoomButtons(cameraPosition.zoom - 1)) {
                    map.moveCamera(CameraUpdateFactory.zoomOut());
                }
            }
        });
    }

    public void setListener(PackTaskMapListener l) {
        listener = l;
    }

    /**
     * 摄像机操作
     */
    public void moveCameraTo(LatLng latLng, int zoom) {
        // A zoom of 0 only pans and keeps the current level; any other value pans and sets that
        // level, e.g. 16 gives level 16.
        if (zoom == 0) {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    /**
     * 显示路段
     */
    public void showStreets(ArrayList<streetOrderInPacket> streets) {
        // Clearing removes every overlay, including the orientation marker, so its stale reference
        // is dropped here.
        map.clear();
        orientationManager.marker = null;
        addStreetPolylines(streets);
    }

    public void showPictures(List<StreetTaskCollectPicDTO> pictures) {
        // Adds markers without clearing earlier ones, so repeated calls stack markers unless
        // showStreets cleared the map in between.
        for (StreetTaskCollectPicDTO collectPic : pictures) {
            roadPicture p = collectPic.getEntity();
            map.addMarker(StreetMapHelper.createPositionMarker(new LatLng(p.latitude, p.longitude)));
        }
    }

    public void showRoute(ArrayList<LatLng> route) {
        if (routePolyline != null) {
            routePolyline.remove();
        }
        routePolyline = map.addPolyline(StreetMapHelper.createArrowPolyline(route));
    }

    /**
     * Street taps come only from tagged polylines; marker taps come from any marker.
     */
    public interface PackTaskMapListener {
        void onStreetSelected(streetOrderInPacket street);
        void onMarkerSelected(Marker marker);
    }
}
