/*
 * Shows one block task: its outline on a map, a title bar with the block name, and a bottom panel
 * with task details and accept/cancel actions. onCreate reads the task from the intent, starts the
 * async polygon request and, for locked-and-accepted tasks, the detail request, then builds the
 * views. Both requests deliver on the main thread, so their callbacks run after the views exist.
 * Detail responses update the shared BlockDetailItem and redraw the panel. Map lifecycle calls are
 * forwarded to the MapView, the location listener is registered only while resumed, and all Rx
 * subscriptions are dropped in onDestroy.
 */
package com.tencent.easyearn.district.ui.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.easyearn.district.ui.detail.view.BlockTaskInfoView;
import com.tencent.easyearn.district.ui.detail.view.OnTaskOperateListener;
import com.tencent.easyearn.district.util.cache.BlockManager;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.BMapShowUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.routebase.map.OrientationManager;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;

import iShare.getRegionDetail_rsp;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BlockDetailActivity extends BaseActivity {

    private static final String TAG = BlockDetailActivity.class.getSimpleName();
    private final int initialState = 1;

    /**
     * SCANNABLE hides the bottom task panel; OPERATABLE, the default, shows it.
     */
    public enum OPERATE_TYPE {
        OPERATABLE,
        SCANNABLE
    }

    private MapView mapView;
    private TencentMap tencentMap;
    private Context context;
    private OPERATE_TYPE operateType = OPERATE_TYPE.OPERATABLE;
    /**
     * Replaced in loadIntentData by the intent's parcel; the task callbacks and updateInfo mutate
     * this one instance in place.
     */
    private BlockDetailItem detailItem = new BlockDetailItem();
    private OrientationManager orientationManager;//为了进行罗盘的旋转控制
    private TencentLocation currentLocation;//我的位置
    private BlockTaskInfoView taskInfoView;
    /**
     * Holds both network subscriptions so that onDestroy can cancel them together.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Added in onResume and removed in onPause, so it fires only while the activity is in the
     * foreground; by then onCreate has created orientationManager.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationStateChange(int status) {
        }

        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            orientationManager.autoRefreshOrientation(tencentMap, tencentLocation);
            // Kept for the locate button in onUserClick; it stays null until the first fix
            // arrives.
            currentLocation = tencentLocation;
        }

        @Override
        public void onLocationGetError(int state) {
            // Only codes 13 and 14 are handled: 13 opens the GPS settings dialog, 14 shows a short
            // toast. Other error codes are ignored.
            switch (state) {
                case 13:
                    showGpsDisabledDialog();
                    break;
                case 14:
                    Toast.makeText(context, getResources().getString(R.string.GPS_not_allowed), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Requires the intent to carry a task_info parcel. If page_type is absent, operateType becomes
     * null, and the bottom view stays visible because it is compared only against SCANNABLE.
     */
    private void loadIntentData() {
        operateType = (OPERATE_TYPE) getIntent().getSerializableExtra("page_type");
        detailItem = getIntent().getParcelableExtra("task_info");
        // Only a task whose lock and accept both equal 1 fetches server detail, while every task
        // loads its polygon.
        if (detailItem.getLock() == 1 && detailItem.getAccept() == 1) {
            loadTaskDetail();
        }
        loadBlockPolygon();
    }

    private void initTitleBar() {
        findViewById(R.id.helpBtn).setVisibility(View.GONE);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(detailItem.getBlockName());
    }

    private void initBottomView() {
        // Each callback writes a local state code. Only acceptance reloads the detail, whose
        // response then overwrites state with the server value through updateInfo.
        OnTaskOperateListener onTaskOperateListener = new OnTaskOperateListener() {
            @Override
            public void onTaskAccepted(long time) {
                detailItem.state = 1;
                loadTaskDetail();
            }

            @Override
            public void onTaskCancelled() {
                detailItem.state = 2;

            }

            @Override
            public void onTaskStateChanged() {
                detailItem.state = 3;

            }
        };
        taskInfoView = (BlockTaskInfoView) findViewById(R.id.bottom_view);
        taskInfoView.setVisibility(operateType == OPERATE_TYPE.SCANNABLE ? View.GONE : View.VISIBLE);
        taskInfoView.setOnTaskOperateListener(onTaskOperateListener);
        // showDetail renders the intent data at once; loadTaskDetail calls it again when server
        // detail arrives.
        taskInfoView.bindTask(detailItem);
        taskInfoView.showDetail(detailItem);

    }

    private void initMap() {
        TencentLocationManager.getInstance(context).setCoordinateType(1);
        mapView = (MapView) findViewById(R.id.mapview);
        tencentMap = mapView.getMap();
        UiSettings uiSettings = tencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);

        // Centres on the block position at zoom 13 when one is known. Items built from a
        // MyBlockListItem have no position, so the camera is moved only by the later polygon load.
        if (detailItem != null && detailItem.getPos()!=null) {
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(detailItem.getPos(), 13.0F));
        }
    }

    private void loadTaskDetail() {
        // Skips the request when there is no item or its order id is -1; the default order id of 0
        // still passes.
        if (detailItem == null || detailItem.getOrderID() == -1) {
            return;
        }
        // The loading dialog is dismissed on completion or on error.
        final TransparentLoadingDialog transparentLoadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
        transparentLoadingDialog.show();
        // Fetched on the IO scheduler and delivered on the main thread, because the handler
        // updates views.
        mSubscriptions.add(BlockTaskNetwork.getInstance().getRegionDetail(detailItem.getBlockID(), detailItem.getOrderID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleDetailResponse(UniPacket uniPacket) {
                        int retCode = uniPacket.get("", 1);
                        // A nonzero return code only shows a failure toast; detailItem and the
                        // panel keep their previous contents.
                        if (retCode != 0) {
                            ToastUtil.show("获取详情失败");
                        } else {
                            getRegionDetail_rsp getRegionDetailRsp = (getRegionDetail_rsp) uniPacket.get("respond");
                            // updateInfo overwrites the server-provided fields in place, and the
                            // panel is then redrawn from the same item.
                            detailItem.updateInfo(getRegionDetailRsp);
                            taskInfoView.showDetail(detailItem);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        transparentLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        transparentLoadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is untyped, so each emission is cast to UniPacket here.
                        handleDetailResponse((UniPacket) o);
                    }
                }));
    }

    private void loadBlockPolygon() {
        // Edge points are looked up by block id on the IO scheduler and drawn on the main thread.
        mSubscriptions.add(BlockManager.getInstance().getEdgePoints(detailItem.getBlockID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LatLng[]>() {

                    public void showBlockPolygon(LatLng[] latLngs) {


                        Polygon polygon = BMapShowUtil.showEdge(tencentMap, Arrays.asList(latLngs));
                        // Keeps an edge that arrived with the item. copyData leaves it null, so in
                        // that case the drawn polygon's points fill it in.
                        if (detailItem.edge == null || detailItem.edge.isEmpty()) {
                            detailItem.edge = new ArrayList<>(polygon.getPoints());
                        }
                        MapUtil.moveCameraWithEdge(tencentMap, Arrays.asList(latLngs), 1, 1, 1, 1);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only print a stack trace, and the map is left without an outline.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(LatLng[] o) {
                        showBlockPolygon(o);
                    }
                }));
    }

    /**
     * Neither back press nor an outside touch closes the dialog, so the user must choose a button.
     * Confirm opens the system location settings and closes; cancel only closes.
     */
    private void showGpsDisabledDialog() {
        final NotificationDialog notificationDialog = new NotificationDialog(context);
        notificationDialog.setText(R.string.gps_disable, R.string.goto_setting, R.string.leave_task);
        notificationDialog.setCancelable(false);
        notificationDialog.setCanceledOnTouchOutside(false);
        notificationDialog.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.confirm) {
                    Intent intentSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intentSetting);
                    notificationDialog.dismiss();
                } else if (viewId == R.id.cancel) {
                    notificationDialog.dismiss();
                }
            }
        });
        notificationDialog.show();
    }

    private void requestPhonePermission() {
        // Runtime permission requests apply only from API 23. Request code 1 is matched again in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_detail_activity);
        context = this;
        // loadIntentData runs first because the title, map and bottom view all read detailItem and
        // operateType. Its async results are posted to the main thread, so they arrive after
        // taskInfoView and tencentMap are set.
        loadIntentData();
        initTitleBar();
        initMap();
        initBottomView();
        orientationManager = new OrientationManager(context, BaseOrientationManager.ScreenOrientation.VERTICAL);
        //获取手机权限
        requestPhonePermission();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before teardown stops pending callbacks from touching the destroyed map
        // and views.
        mSubscriptions.unsubscribe();
        super.onDestroy();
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
        EasyEarnLocationManager.getInstance().removeLocationListener(mLocationListener);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested. Denial shows
        // a toast and closes the activity.
        if (grantResults.length >= 1) {
            boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            switch (requestCode) {
                case 1:
                    if (!isGranted) {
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
        EasyEarnLocationManager.getInstance().addLocationListener(mLocationListener);
        // Refreshes server detail on every resume for locked and accepted tasks. On first launch
        // this comes after the request already started in loadIntentData.
        if (detailItem.getLock() == 1 && detailItem.getAccept() == 1) {
            loadTaskDetail();
        }
        super.onResume();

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
     * Dispatches zoom in, zoom out and locate by view id. Locate does nothing until a location has
     * arrived.
     */
    public void onUserClick(View v) {
        if (v.getId() == R.id.addBtn) {
            tencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (v.getId() == R.id.deleteBtn) {
            tencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (v.getId() == R.id.locationBtn) {
            if (currentLocation != null) {
                tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
            }
        }
    }


}
