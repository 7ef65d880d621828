/*
 * Runs the capture-preparation screen for one task package: a map, a live camera preview and a
 * button that starts or resumes recording for that package. onCreate looks up the package data
 * source from the intent key, builds the views, map and camera surface, asks for storage
 * permission and creates the system status monitor. Pressing the button shows a one-time notice,
 * then sends a start or resume request on a background thread. On success it opens the recording
 * screen with the same intent, and the result from that screen closes this one. onResume and
 * onPause attach and detach the camera, the location listener, the orientation listener and the
 * monitor, so all of these are active only while the screen is in the foreground.
 */
package com.tencent.easyearn.confirm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.ConfirmDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.collect.datasource.PackageDataSourceHolder;
import com.tencent.easyearn.confirm.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.confirm.collect.ui.RRouteRecordActivity;
import com.tencent.easyearn.confirm.logic.LocationErrorManager;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.confirm.ui.record.CameraManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.routebase.monitor.SysStatusMonitorActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.rspInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RouteAdjustActivity extends BaseActivity {
    private MapView mapView = null;
    private TencentMap map;
    private UiSettings uiSettings;
    private BaseOrientationManager orientationManager;
    /**
     * Holds the activity itself; onCreate sets it before any init method runs, and the listener,
     * permission code and monitor all use it.
     */
    private Context context;

    /**
     * Looked up from the shared holder by the key passed in the intent; every button action reads
     * the package through this field.
     */
    IPackageDataSource packageDataSource;

    private TextView takePhotoButton;

    private SurfaceHolder surfaceHolder;
    private SysStatusMonitorActivity statusMonitor;

    private TencentLocationManager locationManager;
    /**
     * Added in onResume and removed in onPause, so it reports only while the screen is visible;
     * position updates are ignored and only errors produce a toast and a report.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {

        }
        @Override
        public void onLocationGetError(int errorCode) {
            Toast.makeText(context, "检测到定位环境存在问题，请检查", Toast.LENGTH_SHORT).show();
            LocationErrorManager.reportLocationError(context, errorCode, null);
        }
        @Override
        public void onLocationStateChange(int status) {
        }
    };

    private void initDataSource() {
        // The same intent is later forwarded unchanged to the recording screen, so this key
        // travels with it.
        String key = getIntent().getStringExtra("KEY_PACKAGE_ID");
        packageDataSource = PackageDataSourceHolder.getInstance().getSource(key);

        // finish() only marks the activity to close, so onCreate still runs the remaining setup
        // after this return.
        if (packageDataSource == null) {
            ToastUtil.show(getString(R.string.wrong_data));
            finish();
            return;
        }
    }

    private void initSurface() {
        final SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.setZOrderMediaOverlay(false);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        // The camera follows the surface: it opens when the surface is created, is configured on
        // each size or format change and is released when the surface is destroyed.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
                CameraManager.getInstance().configureCamera();
            }

            @Override
            public void surfaceCreated(SurfaceHolder surfaceholder) {
                CameraManager.getInstance().openCamera(surfaceView.getHolder());
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceholder) {
                CameraManager.getInstance().releaseCamera();
            }
        });
    }

    private void initMap() {
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(1);

        map = mapView.getMap();
        uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
        map.moveCamera(CameraUpdateFactory.zoomTo(15));
        orientationManager = new BaseOrientationManager(null, BaseOrientationManager.ScreenOrientation.HORIZONTAL);

        // The last position is stored as floats with a default of 0, so a latitude of exactly 0 is
        // read as "nothing saved" and only the zoom is applied; for example, a saved 39.9/116.4
        // centres the map there at zoom 15.
        double lat = PreferenceData.getFloat(this, "lastLat", 0.0f);
        double lng = PreferenceData.getFloat(this, "lastLng", 0.0f);
        if (lat == 0.0) {
            map.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
        else {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15));
        }
    }

    /**
     * Matches the case 1 branch in onRequestPermissionsResult.
     */
    private final int requestCode = 1;
    private void requestStoragePermission() {
        // Below API 23 permissions are granted at install time, so the request is only made on 23
        // and above when write access is still missing.
        if (Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission(this.context,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One permission is requested, so only the first result matters; an empty result array, as
        // when the request is interrupted, leaves the activity open.
        if (grantResults.length >= 1) {
            boolean success = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            switch (requestCode) {
                case 1:
                    if (!success) {
                        Toast.makeText(this.context, "路拍通无法获得存储权限，请授予权限后重新执行",
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
            }
        }
    }

    void initViews() {
        mapView = (MapView) findViewById(R.id.mapview);
        takePhotoButton = (TextView) findViewById(R.id.takePhoto);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag defaults to true and is cleared before the dialog opens, so the notice
                // appears once even if the user closes it without confirming.
                boolean firstRecord = PreferenceData.getBoolean(RouteAdjustActivity.this, "confirm_first_record", true);
                if (firstRecord) {
                    PreferenceData.putBoolean(RouteAdjustActivity.this, "confirm_first_record", false);
                    showConfirmDialog();
                } else {
                    dispatchTaskAction();
                }
            }
        });
    }

    private void showConfirmDialog() {
        final String tips = "开始采集后,行驶至任务路段,任务将自动采集;\n" +
                "已采集的任务不可再次采集;\n" +
                "涉密区域/道路禁止进入,与涉密区域直接相连的道路禁止拍摄;";
        final ConfirmDialog dialog = new ConfirmDialog(this, tips);
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dispatchTaskAction();
            }
        });
        dialog.show();
    }

    /**
     * 根据任务包状态开始或恢复采集
     */
    private void dispatchTaskAction() {
        boolean dispatched = false;
        // Level 1 sends the start-record request, levels 3 and 5 send the resume request, and
        // level 6 does nothing.
        switch (packageDataSource.getBasicPackage().getLevel()) {
            case 1:
                pausePackage();
                dispatched = true;
                break;
            case 3:
            case 5:
                resumePackage();
                dispatched = true;
                break;
            case 6:
                dispatched = true;
                break;
        }
        // Any other level falls through here; for example, level 2 with a package that is not
        // ready sends the resume request, and a ready package does nothing.
        if (!dispatched) {
            if (!packageDataSource.getBasicPackage().isReady()) {
                resumePackage();
            }
        }
    }

    private void pausePackage() {
        Bundle bundle = new Bundle();
        bundle.putString("task_id", packageDataSource.getBasicPackage().getName());
        bundle.putLong("order_id", this.packageDataSource.getBasicPackage().getTimestamp());
        // The request runs on an IO thread and the response is handled on the main thread, where
        // the button and toasts can be touched.
        Observable.just(bundle)
                .map(new Func1<Bundle, UniPacket>() {
                    @Override
                    public UniPacket call(Bundle bundle) {
                        return ConfirmNetworkHelper.getInstance().startRecordPkg(bundle);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UniPacket>() {
                    @Override
                    public void call(UniPacket packet) {
                        rspInfo msg = (rspInfo)packet.get("rspMsg");
                        // A result code of 0 opens the recording screen; a negative code shows the
                        // server message if there is one, and a positive code is only logged; both
                        // failure cases make the button clickable again.
                        int resultCode = (int)packet.get("", 1);
                        if (resultCode != 0) {
                            Log.d("network", "executePkg packet errCode:" + packet.get(""));
                            if ((int) packet.get("", 1) < 0) {
                                if (msg != null) {
                                    ToastUtil.show(msg.getMsg());
                                }
                            } else {
                                Log.d("network", "executePkg packet errCode:" + packet.get("") +
                                        ";packet errMsg:" + packet.get("rspMsg"));
                            }
                            takePhotoButton.setClickable(true);
                        } else {
                            openRouteRecord();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("network", "executePkg error:" + throwable);
                        ToastUtil.show("网络异常，请重试");
                        // A network or parsing error also re-enables the button so the user can
                        // retry.
                        takePhotoButton.setClickable(true);
                    }
                });
        // The callbacks are posted to the main thread and can only run after this method returns,
        // so disabling here always happens before any callback re-enables the button, which blocks
        // double submission.
        takePhotoButton.setClickable(false);
    }

    /**
     * Builds the same task and order bundle as pausePackage and handles the response in the same
     * way, but sends the resume request instead.
     */
    private void resumePackage() {
        Bundle bundle = new Bundle();
        bundle.putString("task_id", packageDataSource.getBasicPackage().getName());
        bundle.putLong("order_id", this.packageDataSource.getBasicPackage().getTimestamp());
        Observable.just(bundle)
                .map(new Func1<Bundle, UniPacket>() {
                    @Override
                    public UniPacket call(Bundle bundle) {
                        return ConfirmNetworkHelper.getInstance().resumeRecordPkg(bundle);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UniPacket>() {
                    @Override
                    public void call(UniPacket packet) {
                        rspInfo msg = (rspInfo)packet.get("rspMsg");
                        int resultCode = (int)packet.get("", 1);
                        if (resultCode != 0) {
                            Log.d("network", "resumePkg packet errCode:" + packet.get(""));
                            if ((int) packet.get("", 1) < 0) {
                                if (msg != null) {
                                    ToastUtil.show(msg.getMsg());
                                }
                            } else {
                                Log.d("network", "resumePkg packet errCode:" + packet.get("") +
                                        ";packet errMsg:" + packet.get("rspMsg"));
                            }
                            takePhotoButton.setClickable(true);
                        } else {
                            openRouteRecord();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("network", "resumePkg error:" + throwable);
                        ToastUtil.show("网络异常，请重试");
                        takePhotoButton.setClickable(true);
                    }
                });
        takePhotoButton.setClickable(false);
    }

    private void openRouteRecord() {
        // Reuses the incoming intent so its extras, including the package key, reach the recording
        // screen; the request code is matched in onActivityResult.
        Intent intent = getIntent();
        intent.setClass(context, RRouteRecordActivity.class);
        startActivityForResult(intent, Constants.TASK_EXECUTE_REQUEST);
    }

    public void startMonitor() {
        // Created once in onCreate; onResume starts it and onPause stops it, so it must exist
        // before the first onResume.
        statusMonitor = new SysStatusMonitorActivity(context, 1000);
        statusMonitor.setOneModuleMonitorRestart(SysStatusMonitorActivity.MonitorEventType.BAT_5_MODULE);
        statusMonitor.setOneModuleMonitorRestart(SysStatusMonitorActivity.MonitorEventType.DISK_100_MODULE);
        statusMonitor.setCallback(new SysStatusMonitorActivity.Callback() {
            @Override
            public void work() {
                // Portrait events grey out and disable the capture button, and landscape events
                // restore its style and enable it, so capture can only start in landscape.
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

    /**
     * 从录制页面返回后同步退出页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The OK result is passed back to the caller only for the recording request; on any other
        // result this screen still closes.
        if (requestCode == Constants.TASK_EXECUTE_REQUEST && resultCode == Constants.TASK_EXECUTE_OK) {
            setResult(Constants.TASK_EXECUTE_OK);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.route_activity_adjust);
        this.context = this;

        // Order matters: initViews must assign mapView before initMap reads it, and startMonitor
        // must create the monitor before onResume starts it.
        initDataSource();

        initViews();
        initMap();
        initSurface();

        requestStoragePermission();

        startMonitor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key gets no special handling and always goes to the default behaviour.
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                }

                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mapView != null) {
            mapView.onPause();
        }
        // The camera is released on every pause, even if the surface stays alive, so onResume has
        // to reopen it.
        CameraManager.getInstance().releaseCamera();
        EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
        orientationManager.unregisterMapListeners();

        stopMonitor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mapView != null) {
            mapView.onResume();
        }
        // On the first resume the surface is usually not valid yet, and surfaceCreated opens the
        // camera instead; on later resumes the surface is still valid, so the camera is reopened
        // and configured here.
        if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
            CameraManager.getInstance().openCamera(surfaceHolder);
            CameraManager.getInstance().configureCamera();
        }
        EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
        // The orientation listeners and the map's location source are attached again on each
        // resume, matching the removal in onPause.
        orientationManager.registerMapListeners(map);
        map.setLocationSource(EasyEarnLocationManager.getInstance());
        statusMonitor.startMonitor();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mapView != null) {
            mapView.onStop();
        }
    }

}
