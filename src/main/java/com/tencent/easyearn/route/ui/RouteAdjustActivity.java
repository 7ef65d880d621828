/*
 * Shows a camera preview with a map of a task's tracks, and before collection starts it runs two
 * server requests and then asks the user to confirm. The capture button disables itself and sends
 * request 10 with the task's number, id and order id. A successful reply chains request 27 with
 * the same fields plus type 0, and the AES key from that reply goes to a confirmation dialog,
 * which launches NewlyConfirmedActivity with it. A system status monitor is created in onCreate,
 * started on resume and stopped on pause, and it enables the button only in landscape. Camera, map
 * and location handling follow the activity lifecycle.
 */
package com.tencent.easyearn.route.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.ConfirmDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.LocationErrorManager;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.ui.ex.NewlyConfirmedActivity;
import com.tencent.easyearn.confirm.ui.record.CameraManager;
import com.tencent.easyearn.util.PolyLineColors;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.routebase.monitor.SysStatusMonitorActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import iShare.Point;
import iShare.rspInfo;
import iShare.rspTaskGetAesKey;

import java.util.ArrayList;
import java.util.List;

public class RouteAdjustActivity extends BaseActivity {

    private Context context;

    private MapView mapView = null;

    private TencentMap map;

    private UiSettings uiSettings;

    private TencentLocationManager locationManager;

    private BaseOrientationManager orientationManager;

    private SurfaceHolder surfaceHolder;

    private TextView takePhotoButton;

    /**
     * Created in startMonitor during onCreate, started in onResume and stopped in onPause. Its
     * callback reads the current event type to toggle the capture button.
     */
    private SysStatusMonitorActivity statusMonitor;   //监听器

    /**
     * Set by loadTaskTrack from the launching intent's task_info extra. requestRouteData and the
     * network callback read its task number, id and order id from here.
     */
    RouteTaskDetailItem taskDetail;

    private final int fixedValue = 1;

    /**
     * Only errors are acted on: a toast is shown and the error code is reported. The listener is
     * added in onResume and removed in onPause.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
        }

        @Override
        public void onLocationGetError(int error) {
            Toast.makeText(RouteAdjustActivity.this.context, "检测到定位环境存在问题，请检查", Toast.LENGTH_SHORT).show();
            LocationErrorManager.reportLocationError(context, error, null);
        }

        @Override
        public void onLocationStateChange(int state) {

        }
    };


    /**
     * Sends the numbered requests. It is created in onCreate before initViews, so a button click
     * always finds it set.
     */
    RouteRetrieveData retrieveData;

    /**
     * Opens the camera when the preview surface is created, reconfigures it on every surface
     * change and releases it when the surface is destroyed.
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
     * A saved latitude of exactly 0 (the default) counts as no saved position, so the camera only
     * zooms. loadTaskTrack runs last because it draws on the map assigned at the top.
     */
    private void initMap() {
        map = mapView.getMap();
        uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        map.moveCamera(CameraUpdateFactory.zoomTo(15.0f));

        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        double lat = PreferenceData.getFloat(this, "lastLat", 0.0f);
        double lng = PreferenceData.getFloat(this, "lastLng", 0.0f);
        if (lat == 0.0) {
            map.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
        } else {
            LatLng l = new LatLng(lat, lng);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(l, 15.0f));
        }

        orientationManager = new BaseOrientationManager(null, BaseOrientationManager.ScreenOrientation.HORIZONTAL);

        loadTaskTrack();
    }

    /**
     * Draws one polyline per track, 20 px wide in the opaque ARGB colour 0xFF00A14B, swapping each
     * point's y and x into latitude and longitude. Collect type 0 adds the arrow texture so the
     * direction of travel shows, and any other type gets a plain line. An empty track list draws
     * nothing.
     */
    private void drawTracks() {
        for (int i = 0; i < taskDetail.getTracks().size(); i++) {
            List<LatLng> sourceData = new ArrayList<>();
            List<Point> track = taskDetail.getTracks().get(i);
            for (int j = 0; j < track.size(); j++) {
                Point p = track.get(j);
                sourceData.add(new LatLng(p.y, p.x));
            }
            if(taskDetail.getCollectType()==0)
            {
                PolylineOptions polylineOptions = new PolylineOptions().addAll(sourceData)
                        .color(0xFF00A14B)
                        .arrowTexture(BitmapDescriptorFactory.fromResource(
                                PolyLineColors.ARROW_TEXTURE))
                        .arrow(true)
                        .width(20.0f);
                map.addPolyline(polylineOptions);
            }else{
                PolylineOptions polylineOptions = new PolylineOptions().addAll(sourceData)
                        .color(0xFF00A14B)
                        .width(20.0f);
                map.addPolyline(polylineOptions);
            }
        }
    }

    /**
     * Only API 23 and above need the runtime request. Request code 1 must match the case in
     * onRequestPermissionsResult.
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
        // An interrupted request gives an empty array and is ignored. A denial for code 1 closes
        // the screen after the toast.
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
     * Starts the two-step chain. The button, made unclickable by the click, stays that way until a
     * failure path turns it back on.
     */
    private void requestRouteData() {
        Bundle bundle = new Bundle();
        bundle.putString("task_num", taskDetail.getTaskNo());
        bundle.putLong("task_id", taskDetail.getTaskId());
        bundle.putLong("order_id", taskDetail.getOrderId());
        retrieveData.sendRequest(10, networkCallback, bundle);
    }

    /**
     * parseResponse stores hint and aesKey in this callback's own fields, and onResult reads them.
     * What onResult shows therefore depends on parseResponse having run for the same response
     * first.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        String msg = "";
        String hint = "";

        String aesKey;

        @Override
        public void onNetworkFailed(int requestCode) {
            takePhotoButton.setClickable(true);
            Toast.makeText(ContextHolder.getAppContext(), R.string.network_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public Boolean parseResponse(UniPacket packet, int requestCode) {
            // Any exception while parsing, such as a packet of an unexpected type, makes the
            // result false.
            Boolean success = false;
            try {
                // A return code of 0 means success for every request code. Only request 27 carries
                // a payload to keep.
                int retCode = (Integer) (packet.get(""));
                if (retCode == 0) {
                    success = true;
                    switch (requestCode) {
                        case 10:
                            break;
                        case 27:
                            rspTaskGetAesKey rspTaskGetAesKey = (rspTaskGetAesKey) packet.get("respond");
                            aesKey = rspTaskGetAesKey.getAes_key();
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (requestCode) {
                        case 10:
                            rspInfo rspInfo = (rspInfo) packet.get("rspMsg");
                            // For a failed request 10, the debug message is trimmed and split on
                            // '|', so "a|b" gives msg "a" and hint "b". A message without '|'
                            // makes strings[1] throw, and the catch then returns false with hint
                            // keeping its earlier value.
                            String[] strings = rspInfo.getDebug_msg().trim().split("\\|");
                            msg = strings[0];
                            hint = strings[1];
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }

        @Override
        public void onResult(boolean success, int requestCode) {
            // Both handled failures turn the capture button back on so the user can retry. Request
            // 10 shows the server's hint as the toast.
            if (!success) {
                switch (requestCode) {
                    case 10:
                        takePhotoButton.setClickable(true);
                        ToastUtil.show(hint);
                        break;
                    case 27:
                        takePhotoButton.setClickable(true);
                        Toast.makeText(ContextHolder.getAppContext(), "无法获取到文件密码，请稍后执行", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                // Success of 10 leads on to 27, and success of 27 opens the dialog with the key,
                // so the button stays unclickable across the whole chain.
                switch (requestCode) {
                    case 10:
                        Bundle bundle = new Bundle();
                        bundle.putString("task_num", taskDetail.getTaskNo());
                        bundle.putLong("task_id", taskDetail.getTaskId());
                        bundle.putLong("order_id", taskDetail.getOrderId());
                        bundle.putInt("type", 0);
                        retrieveData.sendRequest(27, networkCallback, bundle);
                        break;
                    case 27:
                        showConfirmDialog(aesKey);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    void initViews() {
        mapView = (MapView) findViewById(R.id.mapview);
        takePhotoButton = (TextView) findViewById(R.id.takePhoto);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoButton.setClickable(false);
                requestRouteData();
            }
        });
    }

    /**
     * Clears the map first so that calling this again does not draw a second copy of the
     * polylines.
     */
    public void loadTaskTrack() {
        map.clear();
        taskDetail = (RouteTaskDetailItem) getIntent().getSerializableExtra("task_info");
        drawTracks();
    }

    /**
     * Builds the monitor with the value 1000 and calls setOneModuleMonitorRestart for two event
     * types. In the callback, portrait greys and disables the button and landscape restores its
     * background and enables it, while other event types leave it as it is. Enabled, set here, and
     * clickable, set by the network flow, are separate flags, so both must be on for a tap to
     * work.
     */
    public void startMonitor() {
        statusMonitor = new SysStatusMonitorActivity(context, 1000);
        statusMonitor.setOneModuleMonitorRestart(SysStatusMonitorActivity.MonitorEventType.BAT_5_MODULE);
        statusMonitor.setOneModuleMonitorRestart(SysStatusMonitorActivity.MonitorEventType.DISK_100_MODULE);

        statusMonitor.setCallback(new SysStatusMonitorActivity.Callback() {            //这是回调接口,可根据EventType来做各种展示
            @Override
            public void work() {
                if (statusMonitor.getMonitorEventType() == SysStatusMonitorActivity.MonitorEventType.SCREEN_PORTRAIT_MODULE) {
                    takePhotoButton.setBackgroundColor(Color.GRAY);
                    takePhotoButton.setEnabled(false);
                } else if (statusMonitor.getMonitorEventType() == SysStatusMonitorActivity.MonitorEventType.SCREEN_LANDSCAPE_MODULE) {
                    takePhotoButton.setBackgroundResource(R.drawable.route_blue_btn_bg);
                    takePhotoButton.setEnabled(true);
                }
            }
        });
    }

    public void stopMonitor() {
        if (statusMonitor != null) {
            statusMonitor.stopMonitor();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Finishes on any returned result. TASK_EXECUTE_OK from the launched screen is passed on to
     * this screen's caller.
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
        // Order matters here. context and retrieveData are set before the views, initViews runs
        // before initMap reads mapView, and startMonitor creates the monitor before onResume calls
        // startMonitor on it.
        setContentView(R.layout.route_activity_adjust);
        context = this;
        retrieveData = new RouteRetrieveData(context);
        initViews();
        initMap();
        initSurface();
        requestStoragePermission();
        startMonitor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Releases the camera and stops location, orientation and status monitoring until onResume
     * starts them again.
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
        stopMonitor();
    }


    /**
     * The surface can persist across a pause, so the camera is reopened here when the surface is
     * still valid. The location listener, the map's location source, the monitor and the
     * orientation listeners all come back as well.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
            CameraManager.getInstance().openCamera(surfaceHolder);
            CameraManager.getInstance().configureCamera();
        }
        EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
        map.setLocationSource(EasyEarnLocationManager.getInstance());
        statusMonitor.startMonitor();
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

    /**
     * Shows the collection rules. On confirm, the dialog closes and the AES key is added to the
     * launching intent as the aesseed extra, so NewlyConfirmedActivity gets it together with
     * task_info. Its result comes back through onActivityResult, which then finishes this screen.
     */
    private void showConfirmDialog(final String aesSeed) {
        final ConfirmDialog dialog = new ConfirmDialog(this, "开始采集后,行驶至任务路段,任务将自动采集;\n已采集的任务不可再次采集;\n涉密区域/道路禁止进入,与涉密区域直接相连的道路禁止拍摄;");
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截返回键
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        return true;
                    default:
                        return false;
                }
            }
        });
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Intent intent = getIntent();
                intent.putExtra("aesseed", aesSeed);
                intent.setClass(context, NewlyConfirmedActivity.class);
                startActivityForResult(intent, Constants.TASK_EXECUTE_REQUEST);
            }
        });
        dialog.show();

    }

}
