/*
 * Shows one POI task on a map with a task card below it, and tells its caller whether the task was
 * accepted. onCreate reads a PoiDetailItem from the intent and sends one of two Rx requests: the
 * full detail request when getLock and getAccept both return 1, or a brief summary request
 * otherwise. Both requests run on the IO scheduler and deliver on the main thread, where the
 * response is merged into mDetailItem, the map is recentred, the card is refreshed and the task is
 * drawn. The card listener changes the same mDetailItem, and finishSelf returns its source id only
 * after an accept. Location updates arrive only between onResume and onPause.
 */
package com.tencent.easyearn.poiv2.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.network.model.POITaskNetwork;
import com.tencent.easyearn.poiv2.ui.render.PoiTaskDrawer;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.map.OrientationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.getPoiBriefRsp;
import iShare.getPoiDetailRsp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Poi详情地图
 */
public class PoiDetailActivity extends BaseActivity {
    private static final String TAG = PoiDetailActivity.class.getSimpleName();

    private Context mContext;
    private MapView mMapView;
    private TencentMap mTencentMap;

    private PoiCardBottomView mTaskInfoView;
    private TencentLocation mLocation;
    private OrientationManager mOrientManager;

    /**
     * This default instance is replaced in initIntent by the parcelable from the intent, so it
     * only lasts until onCreate runs.
     */
    private PoiDetailItem mDetailItem = new PoiDetailItem();
    private PoiTaskDrawer mMapShowOp = new PoiTaskDrawer();
    /**
     * Only onTaskAccept sets this to true, and finishSelf checks it to decide whether to return a
     * result.
     */
    public boolean isNeedCallBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_detail_activity);
        mContext = this;
        // initIntent must run first, because initTitle, initMapView and initTaskInfoView all read
        // mDetailItem. The request it starts later touches mTencentMap and mTaskInfoView in its
        // main-thread callbacks.
        initIntent();
        initTitle();
        initMapView();
        initTaskInfoView();

        // 方向旋转角度
        mOrientManager = new OrientationManager(mContext,
                BaseOrientationManager.ScreenOrientation.VERTICAL);

        checkPhonePermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        // The location listener is registered here and removed in onPause, so mLocation and the
        // map orientation change only while the activity is in the foreground.
        if(mMapView != null) {
            mMapView.onResume();
        }
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(mMapView != null) {
            mMapView.onPause();
        }
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(mMapView != null) {
            mMapView.onRestart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mMapView != null) {
            mMapView.onDestroy();
            // Setting the field to null makes the null checks in the other lifecycle methods skip
            // the destroyed map view.
            mMapView = null;
        }
        mMapShowOp.clear();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // The caller passes the task under the key task_info, and every init step after this reads
        // the item.
        mDetailItem = intent.getParcelableExtra("task_info");

        // 如果是自己加锁的任务，就直接获取详情
        if (mDetailItem.getLock() == 1 && mDetailItem.getAccept() == 1) {
            getDetailInfo();
        } else {
            // 否则获取简绍信息
            getBriefInfo();
        }
    }

    private void initTitle() {
        View helpView = findViewById(R.id.helpBtn);
        helpView.setVisibility(View.GONE);

        // 返回按钮
        View backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });

        TextView titleTx =(TextView)findViewById(R.id.title);
        // The title is set once from the intent item, and later responses do not change it.
        titleTx.setText(mDetailItem.getName());
    }

    /**
     * 初始化Poi信息
     */
    private void initTaskInfoView() {
        // The card reports user actions here. Each one writes a state code to mDetailItem (1 for
        // accept, 2 for cancel, 3 for execute), so the item shared with the network callbacks
        // stays current.
        PoiCardBottomView.OnTaskListener taskListener = new PoiCardBottomView.OnTaskListener() {
            @Override
            public void onTaskAccept(long orderId) {
                // This is the only place that makes finishSelf return a result to the caller.
                isNeedCallBack = true;
                mDetailItem.setState(1);
                mDetailItem.setOrderId(orderId);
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
                finishSelf();
        }
        };
        mTaskInfoView = (PoiCardBottomView)findViewById(R.id.bottom_view);
        mTaskInfoView.setCardListener(taskListener);
        // The first render uses the intent data only. The network callbacks call updateUI again
        // once a response has been merged.
        mTaskInfoView.updateUI(mDetailItem);
    }

    private void initMapView() {
        mMapView = (MapView) findViewById(R.id.mapview);

        // 获取地图对象
        mTencentMap = mMapView.getMap();
        // 获取UI设置工具类
        UiSettings mapSetting = mTencentMap.getUiSettings();
        // 隐藏缩放按钮
        mapSetting.setZoomControlsEnabled(false);
        // 隐藏定位按钮
        mapSetting.setMyLocationButtonEnabled(false);
        // logo大小与位置
        mapSetting.setLogoSize(-3);
        mapSetting.setLogoPosition(0);

        // 地图中心点
         if(mDetailItem != null && mDetailItem.getVectorPos() != null){
             mTencentMap.moveCamera(CameraUpdateFactory
                     .newLatLngZoom(mDetailItem.getVectorPos(), 13));
        }

        // 以下监听地图的变化 缩放 拖动 ....
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
            }
        });
    }

    /**
     * 获取POI详细信息
     */
    private void getDetailInfo() {
        // With an order id of -1, no request is sent and no loading dialog is shown.
        if (mDetailItem == null || mDetailItem.getOrderId() == -1) {
            return;
        }

        // The dialog is dismissed in both onCompleted and onError, so it closes whether the
        // request ends normally or fails.
        final TransparentLoadingDialog loadingDialog
          = new TransparentLoadingDialog(this, R.style.transparentDialog);
        loadingDialog.show();
        // 带着任务Id去请求详细任务信息
        POITaskNetwork.instance().
          getPOITaskDetail(mDetailItem.getPid(), mDetailItem.getSourceId(),
            mDetailItem.getOrderId(), true).
          map(new Func1<UniPacket, getPoiDetailRsp>() {
            @Override
            public getPoiDetailRsp call(UniPacket uni) {
                LogUtil.d(TAG, JsonUtil.objectToJson(uni));
                // The value read under the empty key is treated as an error code. Any nonzero code
                // maps to null, which onNext ignores, so the screen keeps showing the intent data.
                int errorCode = uni.get("", 1);
                if (errorCode != 0) {
                    return null;
                }
                getPoiDetailRsp detailRsp =
                  (getPoiDetailRsp)uni.get(
                    "respond", true, getPoiDetailRsp.class.getClassLoader());
                LogUtil.d(TAG, JsonUtil.objectToJson(detailRsp));
                return detailRsp;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<getPoiDetailRsp>() {
              @Override
              public void onCompleted() {
                  loadingDialog.dismiss();
              }

              @Override
              public void onError(Throwable e) {
                  loadingDialog.dismiss();
              }

              @Override
              public void onNext(getPoiDetailRsp poiDetailRsp) {
                  // Covers the error path of the map step above: nothing is updated and no error
                  // is shown to the user.
                  if (poiDetailRsp == null) {
                      return;
                  }

                  LogUtil.d(TAG, JsonUtil.objectToJson(poiDetailRsp.info_id));
                  LogUtil.d(TAG, JsonUtil.objectToJson(poiDetailRsp.tag));
                  LogUtil.d(TAG, JsonUtil.objectToJson(poiDetailRsp.priority));

                  // 更新任务详情
                  mDetailItem.updateDetailInfo(poiDetailRsp);
                  // 地图居中
                  mTencentMap.animateCamera(
                    CameraUpdateFactory.newLatLng(mDetailItem.getVectorPos()));
                  // 更新任务卡
                  mTaskInfoView.updateUI(mDetailItem);

                  // 绘制任务
                  mMapShowOp.clear();
                  mMapShowOp.draw(mTencentMap, mDetailItem);
              }
          });
    }

    /**
     * 获取POI简略信息
     */
    private void getBriefInfo() {
        // No loading dialog is shown on this path. Failures appear only as toasts from onError or
        // from the error-code check below.
        POITaskNetwork.instance().getPoiBrief(mDetailItem.getSourceId()).
          subscribeOn(Schedulers.io()).
          observeOn(AndroidSchedulers.mainThread()).
          subscribe(new rx.Subscriber<UniPacket>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                  e.printStackTrace();
                  ToastUtil.toastStr("请求线路失败");
              }

              @Override
              public void onNext(UniPacket uniPacket) {
                  LogUtil.d(TAG, "getPoiBriefRsp：" + JsonUtil.objectToJson(uniPacket));

                  int errorCode = uniPacket.get("", 1);
                  if(errorCode != 0) {
                      // For example, error code 5 shows the failure message followed by 5, and the
                      // item, map and card are left unchanged.
                      ToastUtil.toastStr("请求线路失败：" + errorCode);
                      return;
                  }
                  // 解析数据
                  getPoiBriefRsp poiRsp = (getPoiBriefRsp)uniPacket.get(
                    "respond",true, getPoiBriefRsp.class.getClassLoader());
                  LogUtil.d(TAG, "getPoiBriefRsp：" + poiRsp.toString());

                  // The brief response is merged into the shared item before the camera, the card
                  // and the drawer read from it.
                  mDetailItem.updateBriefInfo(poiRsp);
                  LogUtil.d(TAG, "getPoiBriefRsp：" + JsonUtil.objectToJson(mDetailItem));

                  mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(mDetailItem.getVectorPos()));
                  mTaskInfoView.updateUI(mDetailItem);
                  mMapShowOp.draw(mTencentMap, mDetailItem);
              }
          });
    }

    public void onUserClick(View view) {
        if (view.getId() == R.id.addBtn) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (view.getId() == R.id.deleteBtn) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (view.getId() == R.id.locationBtn) {
            //检查定位授权
            if(!PermissionObject.hasLocatePermissions()){
                PermissionObject.applyLocatePermission(mContext);
            }
            if (mLocation != null) {
                mTencentMap.animateCamera(CameraUpdateFactory
                  .newLatLng(new LatLng(mLocation.getLatitude(),
                    mLocation.getLongitude())));
            }
        }
    }


    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {
            // The map orientation is refreshed with the new fix before the fix is stored for the
            // location button.
            mOrientManager.refreshOrientation(mTencentMap, location);
            mLocation = location;
        }

        @Override
        public void onLocationGetError(int errorCode) {
        }

        @Override
        public void onLocationStateChange(int statusCode) {
            // Status 13 opens a GPS dialog that cannot be dismissed by back or outside touch,
            // status 14 shows a toast, and every other code is ignored.
            switch (statusCode) {
                case 13:
                    showGPSTurnGuideDialog();
                    break;
                case 14:
                    ToastUtil.toastStr(mContext.getResources()
                            .getString(R.string.GPS_not_allowed));
                    break;
            }
        }
    };


    /**
     * 物理返回键监听
     */
    @Override
    public void onBackPressed() {
        // The back key is routed through finishSelf so an accepted task still reports its result.
        finishSelf();
    }

    /**
     * 返回页面监听
     */
    public void finishSelf() {
        // When no accept happened, no result is set, so the caller gets Android's default
        // RESULT_CANCELED.
        if(isNeedCallBack){
            Intent intent = new Intent();
            // task_id carries the source id, not the order id stored at accept time.
            intent.putExtra("task_id", mDetailItem.getSourceId());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 显示打开GPS开关的对话框
     */
    private void showGPSTurnGuideDialog(){
        final NotificationDialog gpsDialog = new NotificationDialog(mContext);
        gpsDialog.setText(R.string.gps_disable, R.string.poi_goto_setting,
                R.string.poi_leave_task);
        gpsDialog.setCancelable(false);
        gpsDialog.setCanceledOnTouchOutside(false);
        gpsDialog.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Confirm opens the system location settings and closes the dialog; cancel only
                // closes it.
                if (id == R.id.confirm) {
                    Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    gpsDialog.dismiss();
                } else if (id == R.id.cancel) {
                    gpsDialog.dismiss();
                }
            }
        });
        gpsDialog.show();
    }


    /**
     * 检测地图使用权限
     */
    private void checkPhonePermission() {
        // Permission is requested only when it is missing, and the rest of onCreate continues
        // either way.
        if (!PermissionObject.hasLocatePermissions()) {
            PermissionObject.applyLocatePermission(mContext);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result coming back from a launched activity closes this screen through finishSelf,
        // whatever the request or result code.
        finishSelf();
    }
}
