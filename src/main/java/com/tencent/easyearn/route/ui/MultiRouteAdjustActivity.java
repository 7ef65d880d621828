/*
 * Shows a camera preview beside a small map that draws one task's track, and hands the launching
 * intent on to RouteRecordActivity when the capture button is tapped. onCreate finds the views,
 * then sizes the map and draws the track from the intent's task_info extra, then ties the camera
 * to the preview surface and asks for storage permission. Camera, map and location listening
 * follow the lifecycle: onPause releases the camera and detaches listeners, and onResume
 * reattaches them. Whatever the recording screen returns, this screen finishes, and it passes
 * TASK_EXECUTE_OK back to its own caller when that was the result.
 */
package com.tencent.easyearn.route.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.LocationErrorManager;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.confirm.ui.record.CameraManager;
import com.tencent.easyearn.route.ui.record.RouteRecordActivity;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.routebase.monitor.SysStatusMonitorActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import iShare.Point;

import java.util.ArrayList;
import java.util.List;

public class MultiRouteAdjustActivity extends Activity  {

    private Context context;

    private MapView mapView = null;

    private TencentMap map;

    private UiSettings uiSettings;

    private TencentLocationManager locationManager;

    private BaseOrientationManager orientationManager;

    private SurfaceHolder surfaceHolder;

    private TextView takePhotoButton;

    SysStatusMonitorActivity statusMonitor;   //监听器

    /**
     * Width-to-height ratio of the map box; initMap multiplies the map height by it to get the
     * width.
     */
    private double aspectRatio = (double) 16 / 9;

    private View bottomLine;
    private View rightLine;

    private final int fixedValue = 1;

    /**
     * Only location errors are acted on: the user gets a toast and the error code is reported,
     * while position and state changes are ignored here. The listener is added in onResume and
     * removed in onPause.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
        }

        @Override
        public void onLocationGetError(int error) {
            Toast.makeText(MultiRouteAdjustActivity.this.context, "检测到定位环境存在问题，请检查", Toast.LENGTH_SHORT).show();
            LocationErrorManager.reportLocationError(context, error, null);
        }

        @Override
        public void onLocationStateChange(int state) {

        }
    };

    /**
     * Ties the camera to the preview surface's lifetime. The camera is opened when the surface is
     * created, reconfigured on every size or format change, and released when the surface is
     * destroyed. Keep-screen-on on the holder keeps the display lit while the preview shows.
     */
    private void initSurface() {
        final SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.setZOrderMediaOverlay(false);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                CameraManager.getInstance().openCamera(surfaceView.getHolder());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                CameraManager.getInstance().configureCamera();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                CameraManager.getInstance().releaseCamera();
            }
        });
    }

    /**
     * Sizes the map to a 16:9 box whose height is the screen height divided by 2.8, and places the
     * two divider views along its bottom and right edges. For a 1080-pixel-high screen, the map is
     * 385 px high and 684 px wide (385 × 16/9, truncated). The bottom line then sits 385 px from
     * the top and is 684 px plus 1 dp wide, and the right line is 385 px high at left margin 684.
     */
    private void initMap() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams mapLp = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
        mapLp.height = (int) (dm.heightPixels/2.8);
        mapLp.width = (int) (mapLp.height*aspectRatio);
        mapView.setLayoutParams(mapLp);

        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        bottomParams.topMargin = (int) (dm.heightPixels/2.8);
        bottomParams.width = (int) (mapLp.height*aspectRatio + DensityUtil.dip2px(1.0f));
        bottomLine.setLayoutParams(bottomParams);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightLine.getLayoutParams();
        rightParams.height = (int) (dm.heightPixels/2.8);
        rightParams.leftMargin = (int) (mapLp.height*aspectRatio);
        rightLine.setLayoutParams(rightParams);
        map = mapView.getMap();
        uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        map.moveCamera(CameraUpdateFactory.zoomTo(15.0f));

        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        // The last saved position is read as floats with 0 as the default. A latitude of exactly 0
        // is taken as nothing saved, so the camera only zooms instead of also centring.
        double lat = PreferenceData.getFloat(this, "lastLat", 0.0f);
        double lng = PreferenceData.getFloat(this, "lastLng", 0.0f);
        if (lat == 0.0) {
            map.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
        } else {
            LatLng l = new LatLng(lat, lng);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(l, 15.0f));
        }

        // Created here, and onResume and onPause call it without a null check, so they depend on
        // onCreate having run initMap first.
        orientationManager = new BaseOrientationManager(null, BaseOrientationManager.ScreenOrientation.HORIZONTAL);

        // The task comes from the task_info extra of the launching intent. Each track point keeps
        // latitude in y and longitude in x, so the order is swapped when building each LatLng.
        RouteTaskDetailItem taskDetail = (RouteTaskDetailItem) getIntent().getSerializableExtra("task_info");
        List<LatLng> sourceData = new ArrayList<>();
        for (int i = 0; i < taskDetail.getTrack().size(); i++) {
            Point p = taskDetail.getTrack().get(i);
            sourceData.add(new LatLng(p.y, p.x));
        }
        PolylineOptions polylineOptions = new PolylineOptions().addAll(sourceData)
                .color(getResources().getColor(R.color.task_line)).width(11.0f);
        map.addPolyline(polylineOptions);
    }

    /**
     * Only API 23 and above need the runtime request. Request code 1 must match the case handled
     * in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored. A denial for
        // request code 1 closes the screen after the toast.
        if(grantResults.length >= 1) {
            boolean b = grantResults[0] == PackageManager.PERMISSION_GRANTED ? true : false;
            switch (requestCode) {
                case 1:
                    if (!b) {
                        Toast.makeText(context, "企鹅汇图无法获得存储权限，请授予权限后重新执行", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * The click reuses the very intent that started this screen, extras included, so
     * RouteRecordActivity receives the same task_info.
     */
    void initViews() {
        mapView = (MapView) findViewById(R.id.mapview);
        takePhotoButton = (TextView) findViewById(R.id.takePhoto);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = getIntent();
                intent.setClass(context, RouteRecordActivity.class);
                startActivityForResult(intent, Constants.TASK_EXECUTE_REQUEST);
            }
        });
        bottomLine = findViewById(R.id.line_bottom);
        rightLine = findViewById(R.id.line_right);
    }

    /**
     * Finishes on any returned result, not only on success. TASK_EXECUTE_OK is passed on so the
     * caller sees the same outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.TASK_EXECUTE_REQUEST && resultCode == Constants.TASK_EXECUTE_OK) {
            setResult(Constants.TASK_EXECUTE_OK);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters here. Views must be found before initMap reads mapView and the divider
        // lines, and context must be set before initMap and requestStoragePermission use it.
        setContentView(R.layout.multi_route_activity_adjust);
        context = this;
        initViews();
        initMap();
        initSurface();
        requestStoragePermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (statusMonitor != null) {
            statusMonitor.stopMonitor();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the camera while paused and stops location and orientation updates until onResume
     * registers them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        CameraManager.getInstance().releaseCamera();
        EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
        orientationManager.unregisterMapListeners();

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // The surface can outlive a pause, so reopen the camera here when it is still valid.
        if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
            CameraManager.getInstance().openCamera(surfaceHolder);
            CameraManager.getInstance().configureCamera();
        }
        // Re-adds the location listener removed in onPause and makes the shared location manager
        // the map's location source before the orientation listeners are registered on the map.
        EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
        map.setLocationSource(EasyEarnLocationManager.getInstance());
         orientationManager.registerMapListeners(map);
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }
}
