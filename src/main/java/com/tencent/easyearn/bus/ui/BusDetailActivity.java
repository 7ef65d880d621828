/*
 * Shows one bus task on a map with an info card at the bottom. onCreate reads the task from the
 * intent, then loads either the accepted order's detail or only the route track, and the response
 * is drawn on the map. Subtype 35 is drawn by the real-time stop drawer and centred on the task
 * position; other subtypes draw the track with its start and end and fit the camera to it. Every
 * lifecycle call is forwarded to the MapView, and the last location fix is kept for the locate
 * button. Accepting a task on the card sets isNeedCallBack, so leaving the screen returns the
 * task's source id with RESULT_OK.
 */
package com.tencent.easyearn.bus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.map.BusCardView;
import com.tencent.easyearn.bus.map.BusDetailDrawer;
import com.tencent.easyearn.bus.map.BusRTStopDrawer;
import com.tencent.easyearn.bus.map.OnTaskOperateListener;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.map.OrientationManager;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.Point;
import iShare.getBusDetail_rsp;
import iShare.getBusTrack_rsp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusDetailActivity extends BaseActivity {

    private static final String TAG = BusDetailActivity.class.getSimpleName();
    private Context mContext;

    private TitleBar         mTitleBar;
    private BusCardView      mTaskInfoView;
    private MapView          mMapView;
    private TencentMap       mTencentMap;
    private OrientationManager mOrientManager;
    private TencentLocation  mLocation;

    /**
     * Draws the track line with start and end markers for tasks that are not subtype 35.
     */
    private BusDetailDrawer mDrawer = new BusDetailDrawer();
    /**
     * Draws stops around the task position for subtype 35 tasks.
     */
    private BusRTStopDrawer mRTDrawer = new BusRTStopDrawer();

    private BusDetailItem mDetailItem = new BusDetailItem();
    /**
     * Set only when a task is accepted on the card; finishSelf reads it to decide whether to send
     * a result.
     */
    public boolean isNeedCallBack = false;

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {
            // Only runs while registered, between onResume and onPause, so mOrientManager, created
            // in onCreate, is already set.
            mOrientManager.refreshOrientation(mTencentMap, location);
            // Kept so the locate button can centre on the latest fix.
            mLocation = location;
        }

        @Override
        public void onLocationStateChange(int state) {
            switch (state) {
                // GPS switched off
                case 13:
                    showGPSTurnGuideDialog();
                    break;
                // GPS not allowed
                case 14:
                    String notAllowedInfo = getResources().getString(R.string.GPS_not_allowed);
                    ToastUtil.toastStr(notAllowedInfo, Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onLocationGetError(int errorCode) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity_detail);

        mContext = this;

        // Must run first, because initTitle, initMapView and initTaskInfoView all read
        // mDetailItem. Its network callbacks are delivered through the main-thread scheduler after
        // onCreate returns, so mTencentMap and mTaskInfoView are assigned by the time they are
        // used.
        initIntent();
        initTitle();
        initMapView();
        initTaskInfoView();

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
        // Location updates reach the map only while the screen is in the foreground.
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
            // Nulling the map makes the null guards in the other lifecycle methods skip it after
            // destruction.
            mMapView = null;
        }
        mDrawer.clear();
    }


    private void initIntent() {
        // The launching intent must carry a BusDetailItem under "task_info", because the item is
        // dereferenced on the next line.
        mDetailItem = getIntent().getParcelableExtra("task_info");
        // A task that is both locked and accepted (both flags equal 1) loads the full order
        // detail. Any other task fetches only the route track and stop count.
        if (mDetailItem.getLock() == 1 && mDetailItem.getAccept() == 1) {
            // 获取取单详情
            getDetailInfo();
        } else {
            // 获取轨迹
            BusTaskOperator.getBusTrack(mDetailItem.getSourceId(), mDetailItem.getPid()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<getBusTrack_rsp>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(getBusTrack_rsp rsp) {
                            if (rsp != null) {
                                List<LatLng> list = new ArrayList<LatLng>();
                                for (Point p : rsp.getTrack()) {
                                    // Point keeps longitude in x and latitude in y, so LatLng
                                    // takes (y, x).
                                    list.add(new LatLng(p.y, p.x));
                                }
                                mDetailItem.setSiteNum(rsp.sitenum);
                                mDetailItem.setRouteType(rsp.attr_type);
                                mDetailItem.setStart(new LatLng(rsp.getStart_state().y, rsp.getStart_state().x));
                                mDetailItem.setEnd(new LatLng(rsp.getEnd_state().y, rsp.getEnd_state().x));

                                // A route of type 3 with no track points gets a two-point line
                                // from start to end. This way the drawer and the camera fit still
                                // have points to work with.
                                if (mDetailItem.getRouteType() == 3
                                        && list.isEmpty()) {
                                    list.add(mDetailItem.getStart());
                                    list.add(mDetailItem.getEnd());
                                }
                                mDetailItem.setTrack(list);

                                // The card is refreshed before drawing, so the stop count and
                                // route type show even if drawing fails.
                                mTaskInfoView.refreshInfo(mDetailItem);

                                if (mDetailItem.getSubType() == 35) {
                                    mRTDrawer.clear();
                                    mRTDrawer.draw(mTencentMap, mDetailItem);
                                    MapUtil.moveCameraWithPoint(mTencentMap, mDetailItem.getPos(), 1, 1, 2, 1);
                                } else {
                                    mDrawer.draw(mTencentMap, mDetailItem.getTrack(), mDetailItem.getStart(), mDetailItem.getEnd());
                                    MapUtil.moveCameraWithEdge(mTencentMap, mDetailItem.getTrack(), 1, 1, 2, 1);
                                }
                            }
                        }
                    });
        }
    }

    private void initTitle() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title comes from the intent's item, not from a later response.
        mTitleBar.setTitle(mDetailItem.getName())
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishSelf();
                    }
                });
    }

    private void initTaskInfoView() {
        OnTaskOperateListener operateListener = new OnTaskOperateListener() {
            @Override
            public void onTaskAccept(long orderId) {
                // The state and order id are stored before getDetailInfo runs, because it skips
                // the request when the order id is -1 and sends that id in the query.
                isNeedCallBack = true;
                mDetailItem.setState(1);
                mDetailItem.setOrderId(orderId);
                getDetailInfo();
            }

            @Override
            public void onTaskCancel() {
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

        mTaskInfoView = (BusCardView) findViewById(R.id.bottom_view);
        // This card hides its close control, so it can only be left through the title bar or the
        // back key.
        mTaskInfoView.hideClose();
        mTaskInfoView.setOnTaskOperateListener(operateListener);
        mTaskInfoView.initTask(mDetailItem);
        mTaskInfoView.refreshInfo(mDetailItem);
    }

    private void initMapView() {
        mMapView = (MapView) findViewById(R.id.mapview);
        mTencentMap = mMapView.getMap();
        UiSettings uiSettings = mTencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
        if (mDetailItem != null && mDetailItem.getPos() != null) {
            // Gives an initial view at zoom 13 on the task position until a response redraws and
            // refits the camera.
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDetailItem.getPos(), 13));
        }
    }

    private void getDetailInfo() {
        // An order id of -1 skips the request entirely, and no dialog is shown.
        if (mDetailItem != null && mDetailItem.getOrderId() != -1) {
            // The dialog is dismissed on completion or error. If onNext receives null it returns
            // early, and the dialog is still dismissed when onCompleted follows.
            final TransparentLoadingDialog loadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
            loadingDialog.show();
            BusTaskOperator.getDetail(mDetailItem.getSourceId(), mDetailItem.getOrderId(), mDetailItem.getPid()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<getBusDetail_rsp>() {

                        @Override
                        public void onCompleted() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onNext(getBusDetail_rsp rsp) {
                            if (rsp == null) {
                                return;
                            }
                            // The response is merged into the existing item, so fields set
                            // earlier, such as the state and order id, stay unless updateInfo
                            // overwrites them.
                            mDetailItem.updateInfo(rsp);
                            mTaskInfoView.refreshInfo(mDetailItem);

                            if (mDetailItem.getSubType() == 35) {
                                // For subtype 35, the item is passed to FlowJavaTool before the
                                // stops are drawn.
                                FlowJavaTool.insertStation(mDetailItem);
                                FlowJavaTool.insertBusLineList(mDetailItem);

                                mRTDrawer.clear();
                                mRTDrawer.draw(mTencentMap, mDetailItem);
                                MapUtil.moveCameraWithPoint(mTencentMap, mDetailItem.getPos(), 1, 1, 2, 1);
                            } else {
                                // The previous drawing is cleared first, so a second call after
                                // accepting does not stack overlays.
                                mDrawer.clear();
                                mDrawer.draw(mTencentMap, mDetailItem.getTrack(), mDetailItem.getStart(), mDetailItem.getEnd());
                                MapUtil.moveCameraWithEdge(mTencentMap, mDetailItem.getTrack(), 1, 1, 2, 1);
                            }
                        }
                    });
        }

    }

    /**
     * Handles the zoom-in, zoom-out and locate buttons. The locate button does nothing until a
     * first location has arrived.
     */
    public void onUserClick(View view) {
        if (view.getId() == R.id.addBtn) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (view.getId() == R.id.deleteBtn) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (view.getId() == R.id.locationBtn) {
            if (mLocation != null) {
                mTencentMap.animateCamera((CameraUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()))));
            }
        }
    }

    /**
     * The back key goes through finishSelf, so an accepted task still reports its result.
     */
    @Override
    public void onBackPressed() {
        finishSelf();
    }

    public void finishSelf() {
        if (isNeedCallBack) {
            Intent intent = new Intent();
            intent.putExtra("task_id", mDetailItem.getSourceId());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private void showGPSTurnGuideDialog() {
        final NotificationDialog gpsDialog = new NotificationDialog(mContext);
        gpsDialog.setText(R.string.gps_disable, R.string.goto_setting, R.string.leave_task);
        // The dialog cannot be closed by the back key or by touching outside it, so the user must
        // press one of its two buttons.
        gpsDialog.setCancelable(false);
        gpsDialog.setCanceledOnTouchOutside(false);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.confirm) {
                    //引导用户到设置中去进行设置
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    gpsDialog.dismiss();
                } else if (id == R.id.cancel) {
                    gpsDialog.dismiss();
                }


            }
        };

        gpsDialog.setOnBtnClickListener(clickListener);
        gpsDialog.show();
    }


    private void checkPhonePermission() {
        if (!PermissionObject.hasLocatePermissions()) {
            // Only asks for location permission here; the grant result is not handled in this
            // class.
            PermissionObject.applyLocatePermission(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A successful return for request code 104 makes the card reload its task state.
                case 104:
                    mTaskInfoView.refreshTaskState();
                    break;
            }
        }
    }
}
