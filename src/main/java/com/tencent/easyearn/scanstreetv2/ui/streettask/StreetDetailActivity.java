/*
 * Shows one street task's route on a map with an info card below it, starting from the
 * StreetDetailItem passed in the Intent. Tasks that are both locked and accepted fetch full
 * details through getDetailInfo; other tasks fetch only the track. Both paths store results in
 * mDetailItem, fit the camera to the track and redraw it through StreetDetailDrawer. A successful
 * accept from the card reloads the details and sets isNeedCallBack, so finishSelf returns the task
 * id. The MapView is passed each lifecycle call, and location updates are received only between
 * onResume and onPause.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.entity.StreetDetailItem;
import com.tencent.easyearn.scanstreetv2.framework.StreetTaskOperator;
import com.tencent.easyearn.scanstreetv2.ui.StreetBottomCardView;
import com.tencent.easyearn.scanstreetv2.ui.render.StreetDetailDrawer;
import com.tencent.easyearn.scanstreetv2.utils.ScanStreetUtil;
import com.tencent.easyearn.streetbasev2.repository.StreetTaskNetwork;
import com.tencent.easyearn.streetbasev2.utils.LatlngUtil;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.map.OrientationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

import iShare.getStreetDetailRsp;
import iShare.getStreetTrackRsp;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 任务子列表详情页面
 */

public class StreetDetailActivity extends BaseActivity{
    private static final String TAG = StreetDetailActivity.class.getSimpleName();
    private MapView mMapView;
    private TencentMap mTencentMap;
    /**
     * Replaced in initIntent by the Parcelable from the Intent; the network callbacks then update
     * that same object in place.
     */
    private StreetDetailItem mDetailItem = new StreetDetailItem();
    private TencentLocation mLocation;
    private StreetDetailDrawer mMapShowOp = new StreetDetailDrawer();
    private StreetBottomCardView mTaskInfoView;
    /**
     * Set only after a successful accept; finishSelf then returns RESULT_OK with the task id so
     * the calling screen knows to refresh.
     */
    public boolean isNeedCallBack = false;
    private OrientationManager mOrientManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setStatusBarColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.street_detail_activity);
        // initIntent runs first because initTitle and initMapView read mDetailItem. Its network
        // results arrive later through the main-thread scheduler, after the map and card views
        // below have been set up.
        initIntent();
        initTitle();
        initMapView();
        initTaskInfoView();
        mOrientManager = new OrientationManager(this, BaseOrientationManager.ScreenOrientation.VERTICAL);
        checkPhonePermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Registered here and removed in onPause, so mLocation and the map orientation only change
        // while the screen is in the foreground.
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mMapView != null) {
            mMapView.onRestart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            // Nulling the view makes the null checks in later lifecycle calls skip it.
            mMapView = null;
        }
        // Takes the route and arrow polylines off the map.
        mMapShowOp.clear();
    }

    private void initIntent(){
        mDetailItem = getIntent().getParcelableExtra("task_info");
        // 已锁定且已接取的任务直接拉取详情，否则只拉取路线
        if (mDetailItem.getLock() == 1 && mDetailItem.getAccept() == 1) {
            getDetailInfo();
        } else {
            // Loads only the route and its direction track, keyed by the task's source id, on the
            // io scheduler.
            StreetTaskNetwork.instance().getStreetTrack(mDetailItem.getSourceId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UniPacket>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtil.toastStr("请求线路失败");
                            FeedBack.INSTANCE.report(e, Module.STREET,"getStreetTrack");
                        }

                        @Override
                        public void onNext(UniPacket uniPacket) {
                            // A non-zero return code shows a toast with that code and leaves the
                            // map and card as they are.
                            int retCode = (int) uniPacket.get("", 1);
                            if (retCode != 0) {
                                ToastUtil.toastStr("请求线路失败：" + retCode);
                                return;
                            }
                            getStreetTrackRsp rsp = (getStreetTrackRsp) uniPacket.get("respond", true , getStreetTrackRsp.class.getClassLoader());
                            // Route, task type and direction track are copied into mDetailItem so
                            // the card binding and later redraws after camera moves use them.
                            mDetailItem.setTrack(rsp.tracks);
                            mDetailItem.setTaskType(rsp.task_type);
                            mDetailItem.setDirectionTrack(rsp.tracks_angle);
                            mTaskInfoView.bindStreetData(mDetailItem);
                            // Building the bounds and moving the camera sit in a try block, so a
                            // failure there only skips the camera fit; the route is still drawn
                            // below.
                            try {
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                builder.include(LatlngUtil.pointsToLatLngs(mDetailItem.getTrack()));
                                // 20 dp of padding on every side keeps the route's end points away
                                // from the screen edges.
                                int padding = DensityUtil.dip2px(20);
                                mTencentMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding, padding, padding, padding));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mMapShowOp.draw(mTencentMap, mDetailItem.getTrack(), mDetailItem.getDirectionTrack());
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    private void initTitle(){
        // The help button hides itself and opens the test screen with the current task item.
        findViewById(R.id.helpBtn).setOnClickListener((View view)->{
            findViewById(R.id.helpBtn).setVisibility(View.GONE);
            ScanStreetUtil.startTestActivity(StreetDetailActivity.this, mDetailItem);
        });

        findViewById(R.id.backBtn).setOnClickListener((View view)->{
            finishSelf();
        });
        ((TextView) findViewById(R.id.title)).setText(mDetailItem.getName());
        ApiConfig.isUseDebugApi();
        // The help button starts hidden, so only code that shows it again makes its click listener
        // reachable.
        findViewById(R.id.helpBtn).setVisibility(View.GONE);
    }

    private void initTaskInfoView() {
        mTaskInfoView = findViewById(R.id.bottom_view);
        mTaskInfoView.setTaskAcceptCallback(new StreetBottomCardView.TaskAcceptCallback() {

            @Override
            public void onAcceptClick() {

            }

            @Override
            public void onAcceptResult(boolean isOk, StreetTaskOperator.OperateResult result) {
                // Requires both the success flag and a non-null result; the state change and the
                // detail reload happen only then.
                if (isOk && result != null) {
                    isNeedCallBack = true;
                    mDetailItem.setState(1);
                    getDetailInfo();
                }
            }

            @Override
            public void onCloseClick() {

            }

            @Override
            public void onTaskExecute() {
                // Records the executing state on the shared item, so later card bindings see it.
                mDetailItem.setState(3);
            }
        });
        // Binds the Intent data right away, so the card shows content before any network reply.
        mTaskInfoView.bindStreetData(mDetailItem);
        mTaskInfoView.hidenCloseBtn();
    }

    private void initMapView(){
        mMapView =  findViewById(R.id.mapview);
        mTencentMap = mMapView.getMap();
        UiSettings uiSettings = mTencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
        // Opens at the task's position at zoom 13 when one is given; otherwise the map keeps its
        // default camera.
        if (mDetailItem != null && mDetailItem.getVectorPos() != null) {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDetailItem.getVectorPos(), 13));
        }
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                List<LatLng> bbox = ProjectionUtil.screenBoundingBox(mMapView, 0.2f);
                LatLng northEast = bbox.get(0);
                LatLng southWest = bbox.get(1);
                // Every time the camera settles, the route is removed and drawn again from
                // mDetailItem; before any track has loaded, draw receives a null route and adds
                // nothing.
                mMapShowOp.clear();
                mMapShowOp.draw(mTencentMap, mDetailItem.getTrack(), mDetailItem.getDirectionTrack());
            }
        });
    }

    private void getDetailInfo(){
        // An order id of -1 skips the request, so the loading dialog is never shown.
        if (mDetailItem == null || mDetailItem.getOrderId() == -1) {
            return;
        }
        // The dialog is dismissed in both onCompleted and onError, so it closes whether the
        // request ends normally or fails.
        TransparentLoadingDialog dialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
        dialog.show();
        StreetTaskNetwork.instance().getStreetDetail(mDetailItem.getPid(), mDetailItem.getSourceId(), mDetailItem.getOrderId(), true)
                .map(new Func1<UniPacket, getStreetDetailRsp>() {
                    @Override
                    public getStreetDetailRsp call(UniPacket uniPacket) {
                        // This mapping runs on the io thread; a non-zero return code turns into
                        // null, which onNext ignores.
                        int retCode = (int) uniPacket.get("", 1);
                        if (retCode != 0) {
                            return null;
                        }
                        return (getStreetDetailRsp) uniPacket.get("respond", true , getStreetDetailRsp.class.getClassLoader());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<getStreetDetailRsp>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        FeedBack.INSTANCE.report(e, Module.STREET, "getStreetDetail");
                    }

                    @Override
                    public void onNext(getStreetDetailRsp rsp) {
                        if (rsp == null) {
                            return;
                        }
                        // updateInfo merges the response into the item that the card, the camera
                        // fit and the drawer read next.
                        mDetailItem.updateInfo(rsp);
                        try {
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            builder.include(LatlngUtil.pointsToLatLngs(mDetailItem.getTrack()));
                            int padding = DensityUtil.dip2px(20);
                            mTencentMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding, padding, padding, padding));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mTaskInfoView.bindStreetData(mDetailItem);
                        // Clearing before drawing removes any route drawn by the track-only path
                        // or by an earlier camera change.
                        mMapShowOp.clear();
                        mMapShowOp.draw(mTencentMap, mDetailItem.getTrack(), mDetailItem.getDirectionTrack());
                    }
                });
    }

    public void onUserClick(View view){
        if (view.getId() == R.id.addBtn) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (view.getId() == R.id.deleteBtn){
            mTencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (view.getId() == R.id.locationBtn) {
            // The locate button does nothing until the listener has delivered a first location.
            if (mLocation != null) {
                mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    public void finishSelf(){
        // Without a successful accept the activity finishes with whatever result was set before,
        // or none.
        if (isNeedCallBack) {
            Intent intent = new Intent();
            intent.putExtra("task_id", mDetailItem.getSourceId());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private LocationListener mLocationListener =  new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {
            // Turns the map toward the device orientation for each new fix; the same fix is kept
            // for the locate button.
            mOrientManager.refreshOrientation(mTencentMap, location);
            mLocation = location;
        }

        @Override
        public void onLocationStateChange(int state) {
            switch (state) {
                case 13://展示开启位置信息的弹窗
                    showGPSTurnGuideDialog();
                    break;
                // Only these two states get a response; every other state is ignored.
                case 14:
                    ToastUtil.toastStr(getResources().getString(R.string.GPS_not_allowed));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLocationGetError(int pError) {

        }
    };

    private void showGPSTurnGuideDialog() {
        NotificationDialog notificationDialog = new NotificationDialog(this);
        notificationDialog.setText(R.string.gps_disable, R.string.goto_setting, R.string.leave_task);
        // Back presses and touches outside cannot close the dialog, so it closes only through one
        // of its two buttons.
        notificationDialog.setCancelable(false);
        notificationDialog.setCanceledOnTouchOutside(false);
        notificationDialog.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.confirm) {
                    // Opens the system location settings screen and closes the dialog.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    notificationDialog.dismiss();
                } else if (id == R.id.cancel) {//放弃任务
                    // Only closes the dialog; the activity stays open.
                    notificationDialog.dismiss();
                }
            }
        });
        notificationDialog.show();
    }

    private void checkPhonePermission() {
        // Requests the main-page permissions only when they are not all granted yet.
        if (!PermissionObject.hasMainPagePermissions()) {
            PermissionObject.applyMainPermission(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a child screen sets code 407 with the child's data and then finishes
        // this screen. When an accept has succeeded, finishSelf calls setResult again and replaces
        // this with RESULT_OK and the task id.
        setResult(407, data);
        finishSelf();
    }
}
