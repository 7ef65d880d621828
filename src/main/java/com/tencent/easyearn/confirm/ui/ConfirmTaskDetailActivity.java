/*
 * Shows one task package on a Tencent map and lets the user zoom, recenter on their location, view
 * photos and accept or cancel the task from a bottom view. onCreate fills a PackageSource from the
 * intent extras first, because the title, error markers and bottom view all read its basic
 * package. Each onResume registers the location listener and reloads the map. When sequence and
 * rank are both 1 it loads the full package; otherwise it loads only the outline. Both loads fetch
 * on an IO thread and draw on the main thread behind a transparent loading dialog. Accept and
 * cancel callbacks change the rank and redraw, and finish() reports name, sequence and rank back
 * to the caller.
 */
package com.tencent.easyearn.confirm.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationConstant;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.confirm.collect.datasource.pkg.PackageDataRepository;
import com.tencent.easyearn.confirm.collect.datasource.pkg.PackageSource;
import com.tencent.easyearn.confirm.collect.process.impl.draw.PreviewDrawer;
import com.tencent.easyearn.confirm.model.PkgBriefItem;
import com.tencent.easyearn.confirm.ui.component.ErrorMarkerShow;
import com.tencent.easyearn.confirm.ui.component.task_info_view.OnTaskOperateListener;
import com.tencent.easyearn.confirm.ui.component.task_info_view.RouteTaskInfoView;
import com.tencent.easyearn.confirm.ui.record.OrientationManager;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.routebase.component.image_view.ImageViewActivity;
import com.tencent.routebase.ui.OutlineDrawer;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ConfirmTaskDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 1;
    /**
     * 指示 UI 操作状态
     */
    private OPERATE_TYPE operateType = OPERATE_TYPE.OPERATABLE;
    /**
     * Set only by onActivityResult when the execute screen returns TASK_EXECUTE_OK; it gives that
     * code top priority in finish().
     */
    private boolean taskFinished = false;

    /**
     * Updated on every settled camera change and compared in isZoomLargeEnough; the starting value
     * 13 is below the threshold, so error markers start hidden.
     */
    private float mapZoomLevel = 13;
    private ErrorMarkerShow errorMarkerShow;
    private Context context;
    /**
     * 查看图片
     */
    private LinearLayout reviewImageLayout;
    private TextView titleView;
    private LinearLayout addBtnLayout, deleteBtnLayout, locationBtnLayout;
    /**
     * 填充给底部组件的数据
     */
    private IPackageDataSource packageDataSource;

    /**
     * 和罗经方向相关的接口
     */
    private OrientationManager orientationManager;
    private ImageView userBtnView;

    /**
     * Holds the subscription from the latest loadTaskPackage call and is replaced on each call.
     */
    Subscription dataSubscription;

    /**
     * 地图
     */
    private MapView mapView = null;
    private TencentMap tencentMap;
    private UiSettings uiSettings;
    /**
     * Last fix from locationListener; while it is null the location button does nothing.
     */
    private TencentLocation myLocation;
    private TencentLocationManager locationManager;
    private NotificationDialog gpsDialog;

    /**
     * A missing page_type extra leaves operateType null, which initTaskInfoView treats like
     * OPERATABLE; any exception here is printed and swallowed, so the screen still opens with
     * whatever the source already held.
     */
    private void loadIntentExtras() {
        try {
            operateType = (OPERATE_TYPE) getIntent().getSerializableExtra("page_type");
            PkgBriefItem briefPackage = (PkgBriefItem) getIntent().getSerializableExtra("task_info");
            packageDataSource.updateFromBrief(briefPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 初始化 title
     */

    private void initTitleBar() {
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        userBtnView = (ImageView) findViewById(R.id.userBtn);

        // The help button is hidden, but its listener is still attached, so making it visible is
        // enough to enable it.
        userBtnView.setVisibility(View.GONE);
        userBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到帮助中心
                Intent intent=new Intent();
                intent.setClass(context, WebHelpCenterActivity.class);
                // Only a relative path is passed; WebHelpCenterActivity receives it under
                // EXTRA_URL.
                intent.putExtra(WebHelpCenterActivity.EXTRA_URL,"/helper/roadCollectionPhoto.html");
                startActivity(intent);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish(), so the back button also sets the activity
                // result.
                ConfirmTaskDetailActivity.this.finish();
            }
        });
    }


    private void initViews() {
        reviewImageLayout = (LinearLayout) findViewById(R.id.reviewImage);
        addBtnLayout = (LinearLayout) findViewById(R.id.addBtn);
        deleteBtnLayout = (LinearLayout) findViewById(R.id.deleteBtn);
        locationBtnLayout = (LinearLayout) findViewById(R.id.locationBtn);
        titleView = (TextView) findViewById(R.id.title);

        reviewImageLayout.setOnClickListener(this);
        addBtnLayout.setOnClickListener(this);
        deleteBtnLayout.setOnClickListener(this);
        locationBtnLayout.setOnClickListener(this);
        // Reads the basic package, so loadIntentExtras must have run before this.
        titleView.setText(packageDataSource.getBasicPackage().getDescription());
        // The image review entry is hidden when the package's sequence or rank is 0.
        if (packageDataSource.getBasicPackage().getSequence() == 0 || packageDataSource.getBasicPackage().getRank() == 0 ||
                (packageDataSource.getBasicPackage().getRank() == 1 && packageDataSource.getBasicPackage().getRank() == 5)) {
            reviewImageLayout.setVisibility(View.GONE);
        }

    }


    /**
     * 初始化底部领取任务状态的 view
     */
    RouteTaskInfoView taskInfoView;

    /**
     * Bottom-view callbacks change the shared basic package and then redraw the map so it matches
     * the new state.
     */
    private void initTaskInfoView() {
        OnTaskOperateListener taskOperateListener = new OnTaskOperateListener() {
            @Override
            public void onRouteStart() {

            }

            // The returned id is stored as the package timestamp and the rank becomes 1. The full
            // package is then loaded, and its onNext rebinds the bottom view to the loaded source.
            @Override
            public void onTaskAccepted(long _taskId) {
                packageDataSource.getBasicPackage().setTimestamp(_taskId);
                packageDataSource.getBasicPackage().setRank(1);
                loadTaskPackage();
            }

            // Rank 2 marks the task as cancelled. The map is cleared before only the outline is
            // drawn again, so the full package's lines and previews don't remain.
            @Override
            public void onTaskCancelled() {
                packageDataSource.getBasicPackage().setRank(2);
                if (reviewImageLayout.getVisibility() == View.VISIBLE) {
                    reviewImageLayout.setVisibility(View.GONE);
                }
                tencentMap.clear();
                loadPackageOutline();
            }

        };
        taskInfoView = (RouteTaskInfoView) findViewById(R.id.bottom_view);
        // Packages opened by scanning get no bottom view, so they cannot be accepted or cancelled
        // here.
        taskInfoView.setVisibility(operateType == OPERATE_TYPE.SCANNABLE ? View.GONE : View.VISIBLE);
        taskInfoView.setOnTaskOperateListener(taskOperateListener);
        taskInfoView.bindData(packageDataSource);
    }


    /**
     * 完成和地图相关设定,包括初始化地图，设置缩放按钮，添加标记物等
     */
    private void initMap() {
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(1);
        mapView = (MapView) findViewById(R.id.mapview);
        tencentMap = mapView.getMap();
        uiSettings = tencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        //去掉系统的定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);

        // With a last known location the camera centres there at zoom 11. Without one it only
        // zooms to 13 and stays where it is. A latitude of exactly 0 counts as no location.
        TencentLocation location = EasyEarnLocationManager.getInstance().getLastLocation();
        double tencent_Lat = location == null ? 0 : location.getLatitude();
        double tencent_log = location == null ? 0 : location.getLongitude();
        if (tencent_Lat == 0) {
            tencentMap.moveCamera(CameraUpdateFactory.zoomTo(13F));
        } else {
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tencent_Lat, tencent_log), 11F));
        }
        // Created before the camera listener below, which forwards each settled camera position to
        // it.
        previewDrawer = new PreviewDrawer(tencentMap);
        tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // After each pan or zoom settles, the zoom is saved and markers are shown or hidden;
            // for example, zoom 15 shows them and 13 hides them.
            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                LogUtils.log("zoomlevel", cameraPosition.zoom + "");
                mapZoomLevel = cameraPosition.zoom;
                //每次 zoom 地图的 level 发生改变，控制错误标记
                errorMarkerShow.showMarkers(isZoomLargeEnough());
                if (previewDrawer != null) {
                    previewDrawer.updateCamera(cameraPosition);
                }
            }
        });

        // Must exist before onResume, which calls showMarkers on it; it is keyed by the package
        // timestamp taken from the intent.
        errorMarkerShow = new ErrorMarkerShow(tencentMap, packageDataSource.getBasicPackage().getTimestamp());
    }

    /**
     * The dialog is built on first use and reused afterwards. It cannot be dismissed by back or an
     * outside tap, so the user must choose to open the system location settings or leave.
     */
    private void showGpsDisabledDialog() {
        if (gpsDialog == null) {
            gpsDialog = new NotificationDialog(context);
            gpsDialog.setText(R.string.gps_disable, R.string.goto_setting, R.string.leave_task);
            gpsDialog.setCancelable(false);
            gpsDialog.setCanceledOnTouchOutside(false);
            gpsDialog.setOnBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    if (id == R.id.confirm) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        gpsDialog.dismiss();
                    } else if (id == R.id.cancel) {
                        gpsDialog.dismiss();
                    }
                }
            });
        }
        gpsDialog.show();
    }

    /**
     * Registered in onResume and unregistered in onPause, so it receives updates only while this
     * screen is in the foreground.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {

            // Refreshes the compass orientation drawn on the map and keeps the fix for the
            // location button.
            orientationManager.refreshOrientation(tencentMap, location);
            myLocation = location;

        }

        @Override
        public void onLocationStateChange(int s) {
        }

        @Override
        public void onLocationGetError(int s) {
            // 13: GPS 已关闭，14: 没有定位权限
            switch (s) {
                case LocationConstant.GPS_CLOSED:
                    showGpsDisabledDialog();
                    break;
                case LocationConstant.GPS_PERMIT_NOT_ALLOWED:
                    Toast.makeText(context, getResources().getString(R.string.GPS_not_allowed), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private boolean isZoomLargeEnough() {
        // Strictly greater than: a zoom exactly at the threshold still hides the markers.
        return mapZoomLevel > 14.694;
    }

    private PreviewDrawer previewDrawer;


    private TransparentLoadingDialog loadingDialog;

    /**
     * 根据状态确定用加载覆盖物，还是任务的规划路线来加载
     */
    private void refreshLoadingState() {
        if ((packageDataSource.getBasicPackage().getSequence() == 1 && packageDataSource.getBasicPackage().getRank() == 1)) {
            dismissLoadingDialog();
            loadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
            loadingDialog.show();
            loadTaskPackage();
        } else {
            loadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
            loadingDialog.show();
            loadPackageOutline();
        }
    }


    /**
     * Does nothing when no dialog has been created yet or it is already hidden.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 申请手机状态权限
     */
    private void requestPhonePermission() {
        // Runtime permission requests exist only from API 23; earlier versions grant the
        // permission at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
            }
        }
    }


    /**
     * Fetches the package by name and timestamp. doOnNext draws the writable package path, fits
     * the camera to it and shows link previews. onNext then rebinds the bottom view to the loaded
     * source. Both success and error dismiss the dialog and notify loadingFinishListener.
     */
    private void loadTaskPackage() {
        //调用接口获取资料包内容并画到地图上
        dataSubscription = packageDataSource.loadPackage(packageDataSource.getBasicPackage().getName(), packageDataSource.getBasicPackage().getTimestamp())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<PackageSource>() {
                    @Override
                    public void call(final PackageSource packageSource) {
                        new OutlineDrawer().draw(tencentMap, packageSource.getWritablePackage().getPath());
                        // The first padding argument is half of the other three; for example, 40
                        // dp at density 3 gives 120 px, so that side gets 60 px.
                        int padding = DensityUtil.dip2px(40f);
                        tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(
                                new LatLngBounds.Builder().include(packageSource.getWritablePackage().getPath()).build(),
                                (int) (padding * 0.5), padding, padding, padding));
                        //展示确证
                        List list = packageSource.getReadablePackage().queryLinks(5);
                        previewDrawer.show(list, null);
                    }

                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSafeSubscriber<PackageSource>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(final Throwable _throwable) {
                        super.onError(_throwable);
                        dismissLoadingDialog();
                        if (loadingFinishListener != null) {
                            loadingFinishListener.onFinished();
                        }
                    }

                    @Override
                    public void onNext(PackageSource task) {
                        taskInfoView.bindData(task);
                        dismissLoadingDialog();
                        if (loadingFinishListener != null) {
                            loadingFinishListener.onFinished();
                        }
                    }
                });
    }

    /**
     * Fetches only the package edge and draws it as an outline. Unlike loadTaskPackage, it neither
     * rebinds the bottom view nor notifies loadingFinishListener.
     */
    private void loadPackageOutline() {
        //调用接口获取资料包边界并画到地图上
        PackageDataRepository.getInstance().
                getEdge(packageDataSource.getBasicPackage().getName())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {

                    @Override
                    public void call(final String edge) {
                        List<LatLng> points = new ArrayList<>();
                        // The edge is longitude,latitude pairs split by semicolons; for example,
                        // "113.9,22.5;114.0,22.6" yields two points.
                        String[] lines = edge.split(";");
                        for (int i = 0; i < lines.length; i++) {
                            String[] latLng = lines[i].split(",");
                            // Index 1 is taken as latitude and index 0 as longitude. A malformed
                            // pair throws inside doOnNext, and the exception reaches onError
                            // below.
                            points.add(new LatLng(Double.parseDouble(latLng[1]), Double.parseDouble(latLng[0])));
                        }

                        new OutlineDrawer().draw(tencentMap, points);
                        int padding = DensityUtil.dip2px(40f);
                        tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(
                                new LatLngBounds.Builder().include(points).build(),
                                (int) (padding * 0.5), padding, padding, padding));
                    }

                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSafeSubscriber<String>() {
                    // The dialog is dismissed on completion and on error.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(final Throwable _throwable) {
                        super.onError(_throwable);
                        _throwable.printStackTrace();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(String edge) {
                    }
                });
    }

    /**
     * Called after loadTaskPackage ends, whether it succeeded or failed.
     */
    LoadingFinishListener loadingFinishListener;

    public void setLoadingFinishListener(LoadingFinishListener loadingFinishListener) {
        this.loadingFinishListener = loadingFinishListener;
    }

    public interface LoadingFinishListener {
        void onFinished();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("task_id", packageDataSource.getBasicPackage().getName());
        intent.putExtra("lock", packageDataSource.getBasicPackage().getSequence());
        intent.putExtra("accept", packageDataSource.getBasicPackage().getRank());
        if (taskFinished) {
            setResult(Constants.TASK_EXECUTE_OK, intent);
        } else if (taskInfoView != null && taskInfoView.isOperated()) {
            setResult(Constants.TASK_ACCEPT_OR_CANCEL, intent);
        } else {
            setResult(Constants.TASK_NO_CHANGE);
        }

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //针对是否 finish 掉来讲
        switch (requestCode) {
            case Constants.TASK_EXECUTE_REQUEST:
                Log.d("PackageDetailActivity", "task finish,resultCode is " + resultCode);
                if (resultCode == Constants.TASK_EXECUTE_OK) {
                    taskFinished = true;
                }
                break;
            default:
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addBtn) {
            tencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (id == R.id.deleteBtn) {
            tencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (id == R.id.locationBtn) {
            if (myLocation != null) {
                tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
            }
        } else if (id == R.id.reviewImage) {
            Intent intent = new Intent(ConfirmTaskDetailActivity.this, ImageViewActivity.class);
            // Photos are looked up in a folder named after the package, under the app's SD card
            // root.
            intent.putExtra("photoFilesPath", SDcardUtil.getRootDir(ContextHolder.getInstance().getContext()) + "/" + packageDataSource.getBasicPackage().getName());
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_activity_review);
        context = ConfirmTaskDetailActivity.this;

        packageDataSource = new PackageSource();
        loadIntentExtras();
        initTitleBar();
        initViews();
        initMap();
        initTaskInfoView();
        orientationManager = new OrientationManager(context, BaseOrientationManager.ScreenOrientation.VERTICAL);
        requestPhonePermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView is nulled so that any later lifecycle call skips it.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        // Unregistering keeps location callbacks from reaching this screen while it is paused.
        EasyEarnLocationManager.getInstance().unregisterListener(locationListener);
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int grantResult = 0;
        if (grantResults.length >= 1) {
            grantResult = grantResults[0];
            boolean granted = grantResult == PackageManager.PERMISSION_GRANTED;
            switch (requestCode) {
                case permissionRequestCode:
                    if (!granted) {
                        Toast.makeText(context, "企鹅汇图无法获得相关权限，请授予权限后重新执行", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                default:
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mapView != null) {
            mapView.onRestart();
        }
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        EasyEarnLocationManager.getInstance().registerListener(locationListener);
        refreshLoadingState();
        super.onResume();
        errorMarkerShow.showMarkers(isZoomLargeEnough());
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

    public enum OPERATE_TYPE {
        /**
         * Default state: the bottom view is shown and the task can be accepted or cancelled.
         */
        OPERATABLE,//可操作的
        /**
         * Set from the page_type extra; it hides the bottom task view.
         */
        SCANNABLE,//扫码进入，不可进行操作
    }
}
