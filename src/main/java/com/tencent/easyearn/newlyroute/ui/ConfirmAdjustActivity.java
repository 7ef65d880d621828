/*
 * Screen shown before a route-collection task starts: a map and a live camera preview let the user
 * check the device's position, and a confirm button leads into recording. onCreate looks up the
 * task package by the intent's package id, then builds the views, map, status monitor and camera.
 * The monitor enables the button only in landscape. A tap shows a rules dialog for the first three
 * taps, then goes straight on. go() picks begin or resume from the package state. start() frees
 * the camera and opens the record screen for the package type; any result from that screen
 * finishes this one.
 */
package com.tencent.easyearn.newlyroute.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.AppInfoUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.collect.datasource.PackageDataSourceHolder;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.newlyroute.collect.ui.NewlyRouteRecordActivity;
import com.tencent.easyearn.newlyroute.collect.ui.RRouteRecordActivity;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.jasmine.camera.CameraConst;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.camerasupport.CameraTextureView;
import com.tencent.routebase.monitor.SysStatusMonitorActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;

import telbelio.Common;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmAdjustActivity extends BaseActivity {

    /**
     * Extra key for the data source's fast-error-report flag, passed to the record screen.
     */
    public static final String INTENT_KEY_IS_HIGH_WAY = "intent_key_is_high_way";

    private Context mContext;
    private TencentMap mTencentMap;
    private MapView mMapView = null;
    private UiSettings mUiSettings;
    private BaseOrientationManager baseOrientationManager;

    private SysStatusMonitorActivity mSysMonitor;

    private TextView mConfirmBtn;

    /**
     * Set in getIntentData; read by the dialog, go() and start() to get the package state, ids,
     * type and fast-error-report flag.
     */
    IPackageDataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            // 设置导航栏为黑色
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.route_confirm_activity_adjust);
        mContext = this;

        // Order matters: initView must run before initMap and initCamera, which use mMapView and
        // mCameraView.
        getIntentData();
        initView();
        initMap();
        initSysMonitor();
        initCamera();
    }

    private void getIntentData(){
        // Resolves the package from the shared holder by the id passed as the "KEY_PACKAGE_ID"
        // extra; an unknown id yields null.
        dataSource = PackageDataSourceHolder.instance().get(getIntent().getStringExtra("KEY_PACKAGE_ID"));
        if(dataSource == null){
            ToastUtil.toastStr(getString(R.string.wrong_data));
            finish();
        }
    }

    void initView() {
        mMapView = (MapView) findViewById(R.id.mapview);
        mConfirmBtn = (TextView) findViewById(R.id.takePhoto);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts confirm taps across launches in preferences. The stored value is read,
                // and the pre-increment saves the new value. For example, 0 becomes 1 and the
                // dialog shows. Once 3 is stored, every later tap skips the dialog.
                int small = PreferenceData.getInt(ConfirmAdjustActivity.this, "newly_route_first_record", 0);
                if (small < 3) {
                    PreferenceData.putInt(ConfirmAdjustActivity.this, "newly_route_first_record", ++small);
                    showConfirmDialog();
                } else {
                    go();
                }
            }
        });
        // Looked up here because initCamera, which runs after initMap, needs this view.
        mCameraView = (CameraTextureView) findViewById(R.id.camera_texture_view);
    }

    private void initMap() {
        mTencentMap = mMapView.getMap();
        mUiSettings = mTencentMap.getUiSettings();
        mUiSettings.setIndoorLevelPickerEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        // Hides the map logo and keeps the map at zoom 15; the orientation manager below is
        // attached to the map only between onResume and onPause.
        mUiSettings.setLogoSize(-3);
        mUiSettings.setLogoPosition(0);
        mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(15.f));
        baseOrientationManager = new BaseOrientationManager(null, BaseOrientationManager.ScreenOrientation.HORIZONTAL)
                .setAutoGoBackEnable(true).setAutoGoBackInterval(3).setJustRefreshMarker(true);
    }

    public void initSysMonitor() {
        // Two checks are switched off, so this callback only reacts to the event types still
        // monitored, such as screen orientation.
        mSysMonitor = new SysStatusMonitorActivity(mContext, 1000);
        // 停止电池和磁盘模块的监测
        mSysMonitor.setOneModuleMonitorStop(SysStatusMonitorActivity.MonitorEventType.BAT_5_MODULE);
        mSysMonitor.setOneModuleMonitorStop(SysStatusMonitorActivity.MonitorEventType.DISK_100_MODULE);
        mSysMonitor.setCallback(new SysStatusMonitorActivity.Callback() {
            @Override
            public void work() {
                // Portrait disables the button and greys it out, except in test-debug builds.
                // Landscape turns it blue and enables it, so a normal build can only start
                // collecting in landscape.
                if (mSysMonitor.getMonitorEventType() == SysStatusMonitorActivity.MonitorEventType.SCREEN_PORTRAIT_MODULE) {
                    if (AppInfoUtil.isTestDebug()) {
                        mConfirmBtn.setBackgroundResource(R.drawable.route_blue_btn_bg);
                        mConfirmBtn.setEnabled(true);
                    } else {
                        mConfirmBtn.setBackgroundColor(Color.GRAY);
                        mConfirmBtn.setEnabled(false);
                    }
                } else if (mSysMonitor.getMonitorEventType() == SysStatusMonitorActivity.MonitorEventType.SCREEN_LANDSCAPE_MODULE) {
                    mConfirmBtn.setBackgroundResource(R.drawable.route_blue_btn_bg);
                    mConfirmBtn.setEnabled(true);
                }
            }
        });
    }

    public void deInitSysMonitor() {
        if (mSysMonitor != null) {
            mSysMonitor.stopMonitor();
        }
    }

    private Camera mCamera;
    private CameraTextureView mCameraView;

    public void initCamera(){
        // The preview shows in mCameraView. start() releases and clears mCamera, and onStart
        // rebuilds it when it is null.
        mCameraView.edge(false);
        mCameraView.autoSwitch(false);
        CameraOptions options = new CameraOptions()
                .activity(this)
                .textureView(mCameraView.getTextureView())
                .photoSize(CameraConst.DEFAULT_CAPTURE_SIZE)
                .apiType(1);
        mCamera = new Camera(options);
        mCamera.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the record screen closes this one, whatever the request or result code,
        // so the user returns past the confirmation step.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mMapView) {
            mMapView.onStart();
        }
        // After start() has released the camera, coming back to this screen needs a new preview.
        if(mCamera == null){
            initCamera();
        }
        mCameraView.maxmize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mMapView) {
            mMapView.onResume();
        }
        // Listener, orientation manager and location source are attached here and removed in
        // onPause, so location updates reach the map only while the screen is in front.
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
        baseOrientationManager.registerMapListeners(mTencentMap);
        mTencentMap.setLocationSource(EasyEarnLocationManager.getInstance());
        if (mSysMonitor != null)
            mSysMonitor.startMonitor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mMapView) {
            mMapView.onPause();
        }
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
        baseOrientationManager.unregisterMapListeners();
        // Stops the monitor; onResume starts it again.
        deInitSysMonitor();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mMapView) {
            mMapView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        // Releases the camera only if start() has not already released it.
        if(mCamera != null) mCamera.release();
    }

    /**
     * Only location errors are acted on, with a toast; location and state changes are ignored
     * here.
     */
    private LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChange(TencentLocation location) {
        }

        @Override
        public void onLocationStateChange(int state) {
        }

        @Override
        public void onLocationGetError(int errorCode) {
            ToastUtil.toastStr("检测到定位环境存在问题，请检查");
        }
    };

    private void showConfirmDialog(){
        CommonDialog dialog = new CommonDialog(this, "");
        String convertAddr = this.getString(R.string.route_base_rule);

        if(dataSource.isEnableFastErrorReport()){
            // The last six characters, the "了解快速报错" link text, are coloured blue by the span
            // below, since its start is sp.length() - 6.
            Spannable sp = new SpannableString( convertAddr +"本任务支持快速报错，可在不便操作报错的路段使用;\n\n"+ "了解快速报错");
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#0088FF")), sp.length() - 6,sp.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            dialog.desText.setText(sp);
            // The whole description text is clickable, not just the coloured part. It opens the
            // help centre at the fast-error-report page.
            dialog.desText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ConfirmAdjustActivity.this,WebHelpCenterActivity.class);
                    intent.putExtra(WebHelpCenterActivity.URL,"/helper/roadUpdate/rapiderror.html");
                    startActivity(intent);
                }
            });
        } else {
            dialog.desText.setText(convertAddr);
        }
        dialog.setBtnString("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collection begins only through this button; dismissing the dialog any other way
                // does not call go().
                dialog.dismiss();
                go();
            }
        });
        dialog.show();
    }

    private void go(){
        // 未匹配到已知状态时，若任务包未完成则继续采集
        boolean handled = true;
        // States 1, 3, 5 and 6 are handled directly: 1 begins a new recording, 3 and 5 resume, and
        // 6 does nothing. Any other state resumes only if the package is not complete. For
        // example, state 2 with an incomplete package resumes, and state 6 never does.
        switch (dataSource.getBasicPackage().getPackageState()) {
            case 1:
                beginRecord();
                break;
            case 3:
            case 5:
                resumeRecord();
                break;
            case 6:
                break;
            default:
                handled = false;
                break;
        }
        if(!handled && !dataSource.getBasicPackage().isPackageComplete()){
            resumeRecord();
        }
    }

    /**
     * Asks the server to start recording on an IO thread and handles the reply on the main thread.
     * start() runs only after a SUCCESS reply. An error or non-success code shows a toast, reports
     * the failure and makes the button clickable again.
     */
    private void beginRecord() {
        NewlyRouteTaskLifeCycleRepository.instance().startRecord(
                dataSource.getBasicPackage().getPackageId(),
                dataSource.getBasicPackage().getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Common.RspInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.toastStr("开始采集异常");
                        mConfirmBtn.setClickable(true);
                        FeedBack.INSTANCE.report(e, com.tencent.easyearn.util.feedback.Module.ROUTE, "start_record");
                    }

                    @Override
                    public void onNext(Common.RspInfo rspInfo) {
                        if (rspInfo.getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                            ToastUtil.toastStr("开始采集失败，服务端返回值:" + rspInfo.getCode());
                            mConfirmBtn.setClickable(true);
                            FeedBack.INSTANCE.report(rspInfo, com.tencent.easyearn.util.feedback.Module.ROUTE, "start_record");
                        } else {
                            start();
                        }
                    }
                });

        // Runs right after subscribing, before any reply is delivered, because the callbacks are
        // posted to the main thread. Repeat taps are blocked until the request fails or the screen
        // moves on.
        mConfirmBtn.setClickable(false);
    }

    /**
     * Unlike beginRecord, collection starts at once without waiting for the server. A failed
     * resume only shows a toast and reports it, and the button stays unclickable.
     */
    private void resumeRecord() {
        NewlyRouteTaskLifeCycleRepository.instance().resumeRecord(
                dataSource.getBasicPackage().getPackageId(),
                dataSource.getBasicPackage().getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Common.RspInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        FeedBack.INSTANCE.report(e, com.tencent.easyearn.util.feedback.Module.ROUTE, "restart_task");
                    }

                    @Override
                    public void onNext(Common.RspInfo rspInfo) {
                        if (rspInfo.getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                            ToastUtil.toastStr("继续采集失败，服务端返回值:" + rspInfo.getCode());
                            FeedBack.INSTANCE.report(rspInfo, com.tencent.easyearn.util.feedback.Module.ROUTE, "restart_task");
                        }
                    }
                });
        mConfirmBtn.setClickable(false);
        start();
    }

    private void start(){
        // The camera is released before the record screen opens, so this preview no longer holds
        // it.
        if(mCamera != null){
            mCamera.release();
            mCamera = null;
        }

        // Collection is tied to the package's order id before the record screen opens.
        MosaicAPI.INSTANCE.startCollect(dataSource.getBasicPackage().getOrderId());

        // Package types 1 and 4 open NewlyRouteRecordActivity, and every other type opens
        // RRouteRecordActivity.
        if (dataSource.getBasicPackage().getPackageType() == 1 ||
                dataSource.getBasicPackage().getPackageType() == 4) {
            // Reuses this screen's own intent, so its extras, including the package id, carry over
            // to the record screen along with the fast-error-report flag.
            Intent intent = getIntent();
            intent.setClass(mContext, NewlyRouteRecordActivity.class);
            intent.putExtra(INTENT_KEY_IS_HIGH_WAY, dataSource.isEnableFastErrorReport());
            // The result comes back to onActivityResult, which finishes this screen.
            startActivityForResult(intent,Constants.TASK_EXECUTE_REQUEST);
        } else {
            Intent intent = getIntent();
            intent.setClass(mContext, RRouteRecordActivity.class);
            intent.putExtra(INTENT_KEY_IS_HIGH_WAY, dataSource.isEnableFastErrorReport());
            startActivityForResult(intent,Constants.TASK_EXECUTE_REQUEST);
        }
    }
}
