/*
 * Full-screen map page showing one road's collected shots: a marker per picture, the road track, a
 * direction line, and a live current-position marker. onCreate runs initViews to find the map and
 * buttons, then loadShotData to read a ContShotsData from the "EXTRA_KEY_DATA" Intent extra.
 * onResume redraws every overlay from that data and registers the location listener, and onPause
 * removes it. The first fix centers the camera; later fixes recenter it once the position drifts
 * more than 15.0 from the last center. The zoom buttons check the target level against the map's
 * limits before moving the camera.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.poi.ui.map.OrientationManager;
import com.tencent.easyearn.poi.utils.LatlngUtil;
import com.tencent.easyearn.scanstreet.R;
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
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import ralsaRix.roadPicture;

public class CameraTrackActivity extends StreetBaseActivity {
    private MapView mapView;
    private TencentMap tencentMap;
    private CameraPosition cameraPosition;

    private ImageView backButton;
    private TextView titleText;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    private ImageView refreshButton;
    private ImageView locationButton;

    private TencentLocation currentLocation;
    private OrientationManager orientationManager;
    /**
     * Returns false when the requested level is outside the map's min to max range, and the caller
     * then skips the move; otherwise it sets the buttons for that level and returns true. With min
     * 3 and max 20, a request of 21 returns false, 20 disables zoom in, and 10 enables both. Any
     * exception is swallowed and still yields true.
     */
    private boolean updateZoomButtons(float zoomLevel) {
        try {
            float maxZoomLevel = tencentMap.getMaxZoomLevel();
            float minZoomLevel = tencentMap.getMinZoomLevel();

            if (zoomLevel < minZoomLevel || zoomLevel > maxZoomLevel) {
                return false;
            }
            // At an end, only the button pointing past it is disabled; the other button keeps its
            // state until a level strictly inside the range enables both.
            if (zoomLevel == minZoomLevel) {
                zoomOutButton.setEnabled(false);
            } else if (zoomLevel == maxZoomLevel) {
                zoomInButton.setEnabled(false);
            } else {
                zoomOutButton.setEnabled(true);
                zoomInButton.setEnabled(true);
            }
        } catch (Exception e) {

        }
        return true;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            //返回
            if (vId == R.id.backBtn) {
                finish();
                //放大
            } else if (vId == R.id.zoom_in) {
                // The level checked is the zoom of the CameraPosition read in initViews, plus one
                // here and minus one for zoom out.
                if (updateZoomButtons(cameraPosition.zoom+1)) {
                    tencentMap.moveCamera(CameraUpdateFactory.zoomIn());
                }
                //缩小
            } else if (vId == R.id.zoom_out) {
                if (updateZoomButtons(cameraPosition.zoom-1)) {
                    tencentMap.moveCamera(CameraUpdateFactory.zoomOut());
                }
                //定位
            } else if (vId == R.id.location) {
                // Does nothing before the first fix has set currentLocation.
                if (currentLocation != null) {
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLng(
                            new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
                }
            }
        }
    };
    @Override
    protected UIData initUIData() {
        return new ContShotsData();
    }

    private void initViews() {
        mapView = (MapView) findViewById(R.id.scan_street_mapview);
        tencentMap = mapView.getMap();
        // Read once here and used by the zoom button clicks.
        cameraPosition = tencentMap.getCameraPosition();

        backButton = (ImageView) findViewById(R.id.backBtn);
        titleText = (TextView) findViewById(R.id.scan_street_title);
        zoomInButton = (ImageView) findViewById(R.id.zoom_in);
        zoomOutButton = (ImageView) findViewById(R.id.zoom_out);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        locationButton = (ImageView) findViewById(R.id.location);

        backButton.setOnClickListener(clickListener);
        zoomInButton.setOnClickListener(clickListener);
        zoomOutButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        locationButton.setOnClickListener(clickListener);

        orientationManager = new OrientationManager(this, OrientationManager.SCREEN_ORIENTATION.VERTICAL);
        TencentLocationManager.getInstance(this).setCoordinateType(1);
        UiSettings uiSettings = tencentMap.getUiSettings();
        // The built-in zoom and my-location controls are hidden; the layout's own zoom_in,
        // zoom_out and location buttons do those jobs through clickListener.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
    }
    private ContShotsData shotData;

    private void loadShotData() {
        // The extra is put by CameraMapView's map click listener; without it shotData is null and
        // the setText below fails.
        shotData = (ContShotsData) getIntent().getSerializableExtra(
                "EXTRA_KEY_DATA");

        titleText.setText(shotData.mRoadName);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_track);
        initViews();
        // The Intent is kept when the activity is recreated from saved state, so the data is read
        // from it every time; drawOverlays in onResume needs it.
        loadShotData();
    }

    /**
     * Rebuilds the whole overlay set from shotData on each onResume. clear runs first, so repeated
     * calls do not stack markers or lines. Needs shotData, which loadShotData sets in onCreate.
     */
    private void drawOverlays() {
        tencentMap.clear();

        if (currentLocation != null) {
            //清除覆盖物后重新绘制当前位置标记
            orientationManager.marker = null;
            orientationManager.updateMarker(tencentMap, currentLocation);
        }

        if (ListUtil.isNotEmpty(shotData.mPictureList)) {
            for (StreetTaskCollectPicDTO picture : shotData.mPictureList) {

                roadPicture pictureDetail = picture.getEntity();
                // Every picture gets a marker here, including one at zero coordinates.
                MarkerOptions markerOptions = StreetMapHelper.createPositionMarker(new LatLng(pictureDetail.latitude, pictureDetail.longitude));
                tencentMap.addMarker(markerOptions);
            }

        }
        // 画衔接线
        tencentMap.addPolyline(StreetMapHelper.createColoredPolyline(1, LatlngUtil.toLatLngList(shotData.mRoadTrack)));
        // mDirection is drawn as a separate arrow line after the track; both lines are added even
        // when the picture list is empty.
        tencentMap.addPolyline(StreetMapHelper.createArrowPolyline(LatlngUtil.toLatLngList(shotData.mDirection)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mapView is nulled in onDestroy, so these guards keep lifecycle forwarding from reaching
        // a destroyed view.
        if (mapView != null) {
            mapView.onStart();
        }
    }

    private TencentLocation lastCameraLocation = null;
    /**
     * Distance is measured from the last camera center, not from the previous fix. A fix 10 away
     * leaves the camera still, while a later fix 20 away from that same center moves the camera
     * and becomes the new center. Both locations are set by locationListener before it calls here.
     */
    private void recenterIfMoved() {
        double difference = Utils.getDistance(new LatLng(lastCameraLocation.getLatitude(), lastCameraLocation.getLongitude()), new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        if (difference > 15.0) {
            lastCameraLocation = currentLocation;
            tencentMap.animateCamera(CameraUpdateFactory.newLatLng(
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
        }
    }

    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChange(TencentLocation location) {
            // Updates the direction marker on every fix, whether or not the camera moves.
            orientationManager.updateMarker(tencentMap, location);
            // The first fix moves the camera without animation and seeds lastCameraLocation, which
            // recenterIfMoved needs to be non-null.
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
                    ToastUtil.toastStr(CameraTrackActivity.this.getResources().getString(R.string.GPS_not_allowed));
                    break;
            }
        }

        @Override
        public void onLocationStateChange(int event) {

        }
    };
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Overlays are rebuilt on each resume; a currentLocation kept from before a pause lets the
        // position marker reappear before any new fix.
        drawOverlays();
        EasyEarnLocationManager.getInstance().registerListener(locationListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // No fixes arrive while paused; currentLocation keeps its last value for the next
        // drawOverlays.
        EasyEarnLocationManager.getInstance().unregisterListener(locationListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }
}
