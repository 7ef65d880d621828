/*
 * Shows one subway task on a map, with a bottom card for accepting, cancelling or running it and
 * the user's live location. onCreate reads the task from the intent. It then asks the server for
 * either the full detail (locked and accepted) or a brief summary. Each answer is written into
 * mDetailItem, refreshes the card, redraws the overlay through mDrawer and moves the camera.
 * Accepting from the card sets isNeedCallBack, so finishSelf returns the task's source id with
 * RESULT_OK. The location listener is only registered between onResume and onPause, and every map
 * lifecycle call is forwarded to mMapView.
 */
package com.tencent.easyearn.subway.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.controller.SubwayTaskOperator;
import com.tencent.easyearn.subway.map.OnTaskOperateListener;
import com.tencent.easyearn.subway.map.SubwayCardView;
import com.tencent.easyearn.subway.map.SubwayDetailDrawer;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.map.OrientationManager;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.getSubwayEntrancesBriefRsp;
import iShare.getSubwayEntrancesDetailRsp;
import iShare.subwayEntrancesDetail;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 小七地铁详情页
 */
public class SubwayDetailActivity extends BaseActivity {

    private static final String TAG = SubwayDetailActivity.class.getSimpleName();

    private MapView mMapView;
    private TencentMap mTencentMap;
    private TitleBar mTitleBar;
    private OrientationManager mOrientManager;
    /**
     * Replaced in initIntent by the task from the intent. Later network answers update this same
     * object rather than swapping it.
     */
    private SubwayDetailItem mDetailItem = new SubwayDetailItem();
    private SubwayCardView mTaskInfoView;       // 底部信息浮层
    /**
     * Null until the first location update arrives. The locate button does nothing until then.
     */
    private TencentLocation mLocation;
    private Context mContext;
    private SubwayDetailDrawer mDrawer;
    /**
     * Set only after the user accepts the task here. It decides whether finishSelf hands a result
     * back to the caller.
     */
    public boolean isNeedCallBack = false;      // 是否需要回调任务列表
    /**
     * Collects both network requests so onDestroy can cancel them together.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subway_activity_detail);
        mContext = this;
        mDrawer = new SubwayDetailDrawer(mContext);
        // initIntent must run first: the title, map camera and card all read mDetailItem. Its
        // requests are observed on the main thread, so their answers cannot arrive before onCreate
        // returns and the map and card below exist.
        initIntent();
        initTitle();
        initMapView();
        initTaskInfoView();
        // Created here because the location listener uses it. That listener is only registered
        // later, in onResume.
        mOrientManager = new OrientationManager(mContext, BaseOrientationManager.ScreenOrientation.VERTICAL);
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
        // Registered on every resume and removed on every pause, so updates only reach the page
        // while it is in the foreground.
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
        if (mMapView!= null) {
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
            mMapView = null;
        }
        // Removes whatever the drawer has put on the map before the page goes away.
        mDrawer.clear();
        // Requests still running are cancelled, so no answer draws on the destroyed page.
        mSubscriptions.unsubscribe();
    }

    private void initIntent() {
        String from = getIntent().getStringExtra("from");
        // A launch marked "H5" passes the task as a string to parse. Any other launch passes a
        // parcelable under "task_info".
        if ("H5".equals(from)) {
            mDetailItem = SubwayDetailItem.copyData(getIntent().getStringExtra("data"));
        } else {
            mDetailItem = getIntent().getParcelableExtra("task_info");
        }
        // 已加锁且已接单时查详情，否则查简要信息
        if(mDetailItem.getLock() ==1 && mDetailItem.getAccept() == 1)
        {
            getDetailInfo();
        }
        else{
            // The brief answer only fills the task type, entrance count and collected count. The
            // card and overlay are then redrawn, and the camera is centred on the task at zoom 16.
            mSubscriptions.add(SubwayTaskOperator.getSubwayBrief(mDetailItem.getSourceId(), mDetailItem.getPid()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<getSubwayEntrancesBriefRsp>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only printed. The card keeps the values that came with
                            // the intent.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(getSubwayEntrancesBriefRsp getSubwayEntrancesBriefRsp) {
                            if(getSubwayEntrancesBriefRsp!=null) {
                                mDetailItem.setTaskType(getSubwayEntrancesBriefRsp.task_type);
                                mDetailItem.setEntranceNum(getSubwayEntrancesBriefRsp.entrances_num);
                                mDetailItem.setCollectNum(getSubwayEntrancesBriefRsp.collect_num);
                                mTaskInfoView.refreshInfo(mDetailItem);
                                mDrawer.clear();
                                mDrawer.draw(mTencentMap, mDetailItem);
                                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDetailItem.getPos(),16.0F));
                            }
                        }
                    }));

        }
    }

    private void initTitle() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // Uses the name from the intent data, so initIntent must already have run.
        mTitleBar.setTitle(mDetailItem.getName())
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishSelf();
                    }
                });
    }

    private void initTaskInfoView() {
        OnTaskOperateListener listener = new OnTaskOperateListener() {
            // After acceptance the order id from the card is stored before getDetailInfo. Without
            // it, getDetailInfo would still see -1 and return without asking.
            @Override
            public void onTaskAccept(long orderId) {
                // 接单之后要从网络获取信息
                isNeedCallBack = true;
                mDetailItem.setState(1);
                mDetailItem.setOrderId(orderId);
                getDetailInfo();
            }

            @Override
            public void onTaskCancel() {
                // Cancel and execute only change the local state (2 and 3). No request is sent and
                // nothing is redrawn.
                mDetailItem.setState(2);
            }

            @Override
            public void onTaskExecute() {
                mDetailItem.setState(3);
            }

            @Override
            public void onCardBack() {

            }
        };
        mTaskInfoView = (SubwayCardView) findViewById(R.id.bottom_view);
        mTaskInfoView.hideClose();
        mTaskInfoView.setOnTaskOperateListener(listener);
        // Fills the card from the intent data straight away. The network answers later call
        // refreshInfo again with the updated item.
        mTaskInfoView.initTask(mDetailItem);
        mTaskInfoView.refreshInfo(mDetailItem);
    }

    private void initMapView() {
        mMapView = (MapView) findViewById(R.id.mapview);
        mTencentMap = mMapView.getMap();
        // 设置地图样式
        mTencentMap.setMapStyle(3);
        mTencentMap.setBuildingEnable(false);
        UiSettings uiSettings = mTencentMap.getUiSettings();
        // 不显示缩放控件
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        // 调整logo大小和位置
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
        // 将【我点】移动到中心
        if(mDetailItem!=null && mDetailItem.getPos() !=null) {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDetailItem.getPos(), 16.0F));
        }
    }

    /**
     * 获取页面信息
     */
    private void getDetailInfo() {
        // An order id of -1 means no order exists, so there is no detail to fetch and no loading
        // dialog is shown.
        if (null == mDetailItem || mDetailItem.getOrderId() == -1) {
            return;
        }
        // The dialog is closed in onCompleted or in onError. This also covers a null answer, which
        // returns from onNext early.
        final TransparentLoadingDialog loadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
        loadingDialog.show();
        mSubscriptions.add(SubwayTaskOperator.getSubwayDetail(mDetailItem.getSourceId(),mDetailItem.getOrderId(),mDetailItem.getPid()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<getSubwayEntrancesDetailRsp>() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(getSubwayEntrancesDetailRsp getSubwayEntrancesDetailRsp) {
                        if (null == getSubwayEntrancesDetailRsp) {
                            return;
                        }
                        // The detail answer replaces the item's info, including its entrance list,
                        // before the card and overlay are rebuilt from it.
                        mDetailItem.updateInfo(getSubwayEntrancesDetailRsp);
                        mTaskInfoView.refreshInfo(mDetailItem);
                        mDrawer.clear();
                        mDrawer.draw(mTencentMap, mDetailItem);
                        // 将【我点】和搜集的小七结果放到一个屏幕下
                        List<LatLng> list = new ArrayList<LatLng>();
                        list.add(mDetailItem.getPos());
                        if(mDetailItem.entrances!=null && mDetailItem.entrances.size() > 0){
                            for(subwayEntrancesDetail detail : mDetailItem.entrances){
                                // Entrances whose latitude or longitude is zero or below are left
                                // out of the camera fit.
                                if(detail.lat > 0 && detail.lng > 0) {
                                    list.add(new LatLng(detail.lat, detail.lng));
                                }
                            }
                        }
                        if(list.size() > 1) {
                            MapUtil.moveCameraWithEdge(mTencentMap, list, 3,3,3,3);
                        }
                        else {
                            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDetailItem.getPos(), 16.0F));
                        }
                    }
                }));
    }

    /**
     * Handles the zoom-in, zoom-out and locate buttons by view id. Other views are ignored.
     */
    public void onUserClick(View v) {
        if (v.getId() == R.id.addBtn) {// 地图放大
            mTencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (v.getId() == R.id.deleteBtn) {// 地图缩小
            mTencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (v.getId() == R.id.locationBtn) {// 屏幕移向用户当前位置
            if (mLocation != null) {
                // Moves to the last known fix without changing the zoom.
                mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through finishSelf, like the title bar's back button, so the result is
        // set either way.
        finishSelf();
    }

    public void finishSelf() {
        if (isNeedCallBack){
            Intent intent = new Intent();
            // The caller receives the source id of the task whose state changed here.
            intent.putExtra("task_id", mDetailItem.getSourceId());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void showGPSTurnGuideDialog() {
        final  NotificationDialog gpsDialog = new NotificationDialog(mContext);
        gpsDialog.setText(R.string.gps_disable, R.string.goto_setting,R.string.leave_task);
        // The dialog cannot be dismissed by back or by touching outside, so the user must pick one
        // of its two buttons.
        gpsDialog.setCancelable(false);
        gpsDialog.setCanceledOnTouchOutside(false);
        gpsDialog.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.confirm) {
                    // Opens the system location settings. The page stays open underneath, so it
                    // can pick up location once the user returns.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    gpsDialog.dismiss();
                } else if (id == R.id.cancel) {
                    // Leaving only closes the dialog. The page itself stays open.
                    gpsDialog.dismiss();
                }
            }
        });
        gpsDialog.show();
    }

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {
            // The orientation manager is given every new fix, and the fix is kept for the locate
            // button.
            mOrientManager.refreshOrientation(mTencentMap, location);
            mLocation = location;
        }

        @Override
        public void onLocationStateChange(int state) {
            // State 13 opens the dialog that leads to location settings. State 14 shows a short
            // toast. Every other state is ignored.
            switch (state) {
                case 13:
                    showGPSTurnGuideDialog();
                    break;
                case 14:
                    ToastUtil.toastStr(getResources().getString(R.string.GPS_not_allowed), Toast.LENGTH_SHORT);
                    break;
            }
        }

        @Override
        public void onLocationGetError(int error) {

        }
    };


    private void checkPhonePermission() {
        // Asks for the main permissions only when they are missing. Nothing in this class waits
        // for the answer.
        if (!PermissionObject.hasMainPagePermissions()) {
            PermissionObject.applyMainPermission(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
