/*
 * Shows one block on a Tencent map with a bottom task card, and lets the user act on that block's
 * task. The block item comes from the launch intent and is then filled in by network responses.
 * Each onResume calls fetchDataAndDraw, which loads either the full detail or only the block
 * outline. Each response updates the shared mDetailItem, refreshes the card and redraws through
 * mMapShowOp. A location listener, active between onResume and onPause, keeps the compass
 * orientation and the last fix used by the location button. finishSelf returns the block id to the
 * caller only after a task has been accepted.
 */
package com.tencent.easyearn.districtsdkV2.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.easyearn.districtsdkV2.cache.BlockManager;
import com.tencent.easyearn.districtsdkV2.entity.BlockDetailItem;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.BMapShowOp;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.Converter;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.setting.ShowSetting;
import com.tencent.easyearn.districtsdkV2.ui.detail.view.BlockTaskInfoView;
import com.tencent.easyearn.districtsdkV2.ui.detail.view.OnTaskOperateListener;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.map.OrientationManager;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.getRegionDetail_rsp;
import iShare.getRegionEdge_rsp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlockDetailActivity extends BaseActivity {
    private static final String TAG = BlockDetailActivity.class.getSimpleName();

    /**
     * initIntent overwrites this before any other init step reads it. The task listener and both
     * fetch paths mutate it afterwards, and finishSelf reads it.
     */
    private BlockDetailItem mDetailItem = new BlockDetailItem();

    /**
     * Takes the map and item through update(), then draws according to each ShowSetting passed to
     * show(). The camera handler also calls show() with a viewport setting, and onDestroy clears
     * it.
     */
    private BMapShowOp mMapShowOp = new BMapShowOp();  //地图展示层

    private Context mContext;

    private TencentMap mTencentMap;
    private MapView mMapView;
    private BlockTaskInfoView mTaskInfoView;
    private OrientationManager mOrientManager;
    /**
     * Last fix from the listener. It stays null until the first callback, and the location button
     * does nothing while it is null.
     */
    private TencentLocation mLocation;

    private RelativeLayout operateView;
    private TextView tvCancel;
    private TextView tvResume;
    private TextView tvRecollect;

    /**
     * Set only by onTaskAccept; it makes finishSelf attach a result.
     */
    public boolean isNeedCallBack = false;

    /**
     * Kept so a new detail request can cancel the previous one, and so onDestroy can stop a late
     * response from touching views.
     */
    private Subscription mDetailSubscription;
    private TransparentLoadingDialog mLoadingDialog;

    /**
     * Registered in onResume and unregistered in onPause, so callbacks arrive only while the
     * activity is in the foreground.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {
            // mOrientManager is created in onCreate, before onResume first registers this
            // listener, so it is set by the time this runs.
            mOrientManager.refreshOrientation(mTencentMap, location);
            mLocation = location;
        }

        @Override
        public void onLocationStateChange(int state) {
            // Every other state is ignored.
            switch (state) {
                case 13: // GPS 已关闭
                    showGPSTurnGuideDialog();
                    break;
                case 14: // GPS 不允许使用
                    ToastUtil.toastStr(getResources().getString(R.string.GPS_not_allowed),
                            Toast.LENGTH_SHORT);
                    break;
            }
        }

        @Override
        public void onLocationGetError(int error) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.district_block_detail_activity);
        mContext = this;
        // initIntent must run first, because initTitle, initMapView and initTaskInfoView all read
        // mDetailItem.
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

        if (null != mMapView) {
            mMapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        if (null != mMapView) {
            mMapView.onResume();
        }

        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);

        super.onResume();

        // Runs on every resume, including returns from the settings and permission screens, so the
        // block data is fetched again each time the activity comes forward.
        fetchDataAndDraw();
    }

    @Override
    protected void onPause() {
        if (null != mMapView) {
            mMapView.onPause();
        }

        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (null != mMapView) {
            mMapView.onStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != mMapView) {
            mMapView.onRestart();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before teardown keeps a pending detail response from refreshing the card or
        // the map after destruction.
        if (mDetailSubscription != null) mDetailSubscription.unsubscribe();
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
        super.onDestroy();

        if (null != mMapView) {
            mMapView.onDestroy();
            mMapView = null;
        }

        // Cleared last, after the map view is destroyed.
        mMapShowOp.clear();
    }

    private void initIntent() {
        // There are two launch paths. When the "from" extra is "H5", the "data" string is parsed
        // by BlockDetailItem.copyData; otherwise the "task_info" parcelable is used.
        if ("H5".equals(getIntent().getStringExtra("from"))) {
            String data = getIntent().getStringExtra("data");
            mDetailItem = BlockDetailItem.copyData(data);
        } else {
            mDetailItem = ((BlockDetailItem) getIntent().getParcelableExtra("task_info"));
        }

    }

    private void initTitle() {
        View rightBtn = findViewById(R.id.helpBtn);
        rightBtn.setVisibility(View.GONE);

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });

        ((TextView) findViewById(R.id.title)).setText(mDetailItem.getBlockName());
    }

    private void initTaskInfoView() {
        OnTaskOperateListener listener = new OnTaskOperateListener() {
            @Override
            public void onTaskAccept(long taskId) {
                // Accepting marks the result as needed, records state 1, then reloads the full
                // detail so the map and card reflect the accepted order.
                isNeedCallBack = true;
                mDetailItem.setState(1);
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
            public void onResumeClick() {
                // Swaps the card for the operate overlay. Each overlay button, and a tap on the
                // overlay itself, swaps back; resume and recollect first forward their action to
                // the card.
                mTaskInfoView.setVisibility(View.GONE);
                operateView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCardViewClose() {
            }
        };

        mTaskInfoView = ((BlockTaskInfoView) findViewById(R.id.bottom_view));
        mTaskInfoView.setOnTaskOperateListener(listener);
        // init and refreshTaskInfo both receive the intent item here. Later fetches call
        // refreshTaskInfo again once fields such as length, POI count and edges are filled in.
        mTaskInfoView.init(mDetailItem);
        mTaskInfoView.refreshTaskInfo(mDetailItem);

        operateView = (RelativeLayout) findViewById(R.id.block_operate);
        tvCancel = (TextView) findViewById(R.id.block_operate_cancel);
        tvResume = (TextView) findViewById(R.id.block_operate_collect);
        tvRecollect = (TextView) findViewById(R.id.block_operate_recollect);

        operateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTaskInfoView.setVisibility(View.VISIBLE);
                operateView.setVisibility(View.GONE);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTaskInfoView.setVisibility(View.VISIBLE);
                operateView.setVisibility(View.GONE);
            }
        });
        tvResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTaskInfoView.resumeTask();
                mTaskInfoView.setVisibility(View.VISIBLE);
                operateView.setVisibility(View.GONE);
            }
        });
        tvRecollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTaskInfoView.recollect();
                mTaskInfoView.setVisibility(View.VISIBLE);
                operateView.setVisibility(View.GONE);
            }
        });
    }


    private void initMapView() {
        mMapView = (MapView) findViewById(R.id.mapview);

        mTencentMap = mMapView.getMap();

        UiSettings uiSettings = mTencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
        // The camera starts at the item position at zoom 13 only when a position exists; otherwise
        // the map keeps its default view.
        if (null != mDetailItem && null != mDetailItem.getPos()) {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDetailItem.getPos(), 13));
        }

        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                //  按可视区域刷新显示
                List<LatLng> latLngList = ProjectionUtil.screenBoundingBox(mMapView, 0.2f);
                // The first two bounding-box points are used as opposite corners. The radius is
                // half of MapUtil.gps2m between them, and the centre is their plain midpoint. For
                // example, corners (39.0, 116.0) and (40.0, 117.0) give a centre of (39.5, 116.5).
                LatLng pos1 = latLngList.get(0);
                LatLng pos2 = latLngList.get(1);
                double r = MapUtil.gps2m(pos1, pos2) / 2.0D;
                LatLng center = new LatLng((pos1.latitude + pos2.latitude) / 2.0D, (pos1.longitude + pos2.longitude) / 2.0D);
                ShowSetting setting = new ShowSetting(ShowSetting.TYPE.DETAIL_SHOW, center, r);
                mMapShowOp.show(setting);
            }
        });
    }

    private void fetchDataAndDraw() {
        // The full detail is requested only when getLock() and getAccept() both equal 1. Every
        // other combination loads only the block outline.
        if (mDetailItem.getLock() == 1
                && mDetailItem.getAccept() == 1) {
            getDetailInfo();
        } else {
            BlockManager.get()
                    .getBlockEdgeList(mDetailItem.getBlockId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<getRegionEdge_rsp>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(getRegionEdge_rsp edge_rsp) {

                            List<List<LatLng>> edgeList;
                            // A non-empty single edge becomes a list holding one polygon.
                            // Otherwise multi_edge is converted, which may give several polygons.
                            if (null != edge_rsp.getEdge() && edge_rsp.getEdge().size() > 0) {
                                edgeList = new ArrayList<>();
                                List<LatLng> list = Converter.pointList2LatLngList(edge_rsp.getEdge());

                                edgeList.add(list);
                            } else {
                                edgeList = Converter.convertEdgeList(edge_rsp.getMulti_edge());

                            }
                            // The item is updated before the card refresh and map update, so both
                            // see the new edges, length and POI count.
                            mDetailItem.setEdgeList(edgeList);
                            mDetailItem.setLen(edge_rsp.len);
                            mDetailItem.setPoi_num(edge_rsp.poi_num);

                            mTaskInfoView.refreshTaskInfo(mDetailItem);
                            mMapShowOp.update(mTencentMap, mDetailItem);
                            // The outline path draws with DETAIL_EDGE, while the detail path below
                            // uses a different show type.
                            mMapShowOp.show(new ShowSetting(ShowSetting.TYPE.DETAIL_EDGE));
                        }
                    });
        }
    }

    private void getDetailInfo() {

        // Nothing is requested when the item is null or the order id is -1. In that case
        // onTaskAccept changes only the state and the result flag.
        if (null != mDetailItem && -1 != mDetailItem.getOrderId()) {
            // Cancelling the previous request and dismissing its dialog first keeps at most one
            // detail request and one loading dialog alive.
            if (mDetailSubscription != null) mDetailSubscription.unsubscribe();
            if (mLoadingDialog != null) mLoadingDialog.dismiss();
            // The local final copy lets each subscriber dismiss its own dialog even after
            // mLoadingDialog has been replaced by a newer request.
            final TransparentLoadingDialog loadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
            mLoadingDialog = loadingDialog;
            loadingDialog.show();

            mDetailSubscription = BlockManager.get().getDetail(mDetailItem.getBlockId(), mDetailItem.getOrderId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<getRegionDetail_rsp>() {
                        @Override
                        public void onCompleted() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onNext(getRegionDetail_rsp detail_rsp) {
                            // A null response is skipped; the dialog is still dismissed in
                            // onCompleted.
                            if (null == detail_rsp) {
                                return;
                            }

                            mDetailItem.updateInfo(detail_rsp);
                            mTaskInfoView.refreshTaskInfo(mDetailItem);
                            mMapShowOp.update(mTencentMap, mDetailItem);
                            mMapShowOp.show(new ShowSetting(ShowSetting.TYPE.DETAIL_ALL_PKG_WITHOUT_POS_AND_DISTANCE));
                        }
                    });
        }
    }

    public void onUserClick(View v) {
        // Dispatches on view id to zoom in, zoom out or recentre. Any other id is ignored.
        if (v.getId() == R.id.addBtn) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (v.getId() == R.id.deleteBtn) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (v.getId() == R.id.locationBtn) {
            // Before the first location callback there is no fix to centre on, so the tap does
            // nothing.
            if (null == mLocation) {
                return;
            }

            mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
        }

    }

    @Override
    public void onBackPressed() {
        // Routing back through finishSelf makes the system back key and the title back button
        // return the same result.
        finishSelf();

    }

    public void finishSelf() {
        // Without an accepted task no result is set, so the caller receives the default
        // RESULT_CANCELED with no data.
        if (isNeedCallBack) {
            Intent intent = new Intent();
            intent.putExtra("task_id", mDetailItem.getBlockId());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void showGPSTurnGuideDialog() {
        final NotificationDialog gpsDialog = new NotificationDialog(mContext);
        gpsDialog.setText(R.string.gps_disable, R.string.goto_setting, R.string.leave_task);
        // Back and outside taps cannot close the dialog; only its two buttons do. Confirm also
        // opens the system location settings.
        gpsDialog.setCancelable(false);
        gpsDialog.setCanceledOnTouchOutside(false);
        gpsDialog.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.confirm) {//去设置
                    // Returning from settings triggers onResume, which fetches the data again.
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    startActivity(intent);
                    gpsDialog.dismiss();
                } else if (id == R.id.cancel) {
                    gpsDialog.dismiss();
                }
            }
        });
        gpsDialog.show();
    }

    private void checkPhonePermission() {
        // Asks for the main permissions only when PermissionObject reports they are not all held.
        if (!PermissionObject.hasMainPagePermissions()) {
            PermissionObject.applyMainPermission(this);
        }
    }

}
