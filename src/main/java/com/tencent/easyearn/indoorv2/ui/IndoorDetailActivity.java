/*
 * Shows one indoor building on a map, with a task card below it. onCreate reads the building from
 * the intent, then starts one of two requests chosen by its lock and accept flags: the floor
 * detail or the brief. Both requests run on an io thread and report on the main thread. There they
 * update mDetailItem, move the camera, refresh the card and draw the building with PoiTaskDrawer.
 * Card actions change the item's state, and finishSelf returns the sourceId as a result only once
 * a task has been accepted here. Location updates arrive between onResume and onPause and feed the
 * map orientation and the locate button.
 */
package com.tencent.easyearn.indoorv2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.ui.map.IndoorTaskCardView;
import com.tencent.easyearn.indoorv2.ui.render.PoiTaskDrawer;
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

import iShare.getIndoorBriefRsp;
import iShare.getIndoorDetailRsp;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IndoorDetailActivity extends BaseActivity {

    private static final String TAG = IndoorDetailActivity.class.getSimpleName();
    private static final int PERMISSION_CODE = 2;

    private Context mContext;
    /**
     * Set to true only when the card reports an accepted task; finishSelf then returns a result to
     * the caller.
     */
    public boolean isNeedCallBack = false;
    private MapView mMapView;
    private IndoorTaskCardView mTaskInfoView;
    /**
     * Created in onCreate; the location listener uses it to turn the map with each fix.
     */
    private OrientationManager mOrientManager;

    /**
     * Starts non-null. initIntent replaces it with the item the intent carries, and keeps this
     * empty item when an intent not from H5 has no "task_info".
     */
    private IndoorDetailItem mDetailItem = new IndoorDetailItem();
    private TencentLocation mLocation;
    /**
     * Draws the building on mTencentMap. The detail reply clears it before drawing, and onDestroy
     * clears it.
     */
    private PoiTaskDrawer mMapShowOp = new PoiTaskDrawer();
    /**
     * Both subscriptions are held so onDestroy can unsubscribe, which keeps a late reply from
     * reaching the released map and card.
     */
    private Subscription mDetailSubscription;
    private Subscription mBriefSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indoor_poi_detail_activity);
        this.mContext = this;

        // initIntent starts a request that uses the map and card before they are set up below. Its
        // reply is observed on the main thread, so the callbacks run only after onCreate returns,
        // and by then both views exist.
        initIntent();
        // initTitle reads the building name from mDetailItem, so it must follow initIntent.
        initTitle();
        initMapView();
        initTaskInfoView();
        mOrientManager = new OrientationManager(mContext, BaseOrientationManager.ScreenOrientation.VERTICAL);

        checkPhonePermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle callback forwards to the MapView, which is null only after onDestroy.
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        // The listener is registered here and removed in onPause, so location changes reach this
        // screen only while it is in the foreground.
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
        if (mDetailSubscription != null) {
            mDetailSubscription.unsubscribe();
        }
        if (mBriefSubscription != null) {
            mBriefSubscription.unsubscribe();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            // Nulled so that any later lifecycle call skips the map.
            mMapView = null;
        }
        mMapShowOp.clear();
    }

    //获取intent携带的poi对象
    private void initIntent(){
        // An H5 launch builds the item from the "data" string. Other launches use the parcelable
        // "task_info" when it is present.
        if ("H5".equals(getIntent().getStringExtra("from")) ) {
            //H5入口
            String data = getIntent().getStringExtra("data");
            mDetailItem = IndoorDetailItem.copyData(data);
        } else if (getIntent().hasExtra("task_info")) {
            mDetailItem = getIntent().getParcelableExtra("task_info");
        }
        // Only a building with both lock and accept equal to 1 loads the floor detail. Anything
        // else loads the brief.
        if(mDetailItem != null && mDetailItem.getLock() == 1 && mDetailItem.getAccept() == 1) {
            // 楼宇已经领取 需要显示楼层地图
            getDetailInfo();
        } else {
            // 显示楼宇信息，不用楼层地图
            getBriefInfo();
        }

    }

    //初始化标题栏
    private void initTitle(){
        //隐藏帮助按钮
        findViewById(com.tencent.easyearn.indoorv2.R.id.helpBtn).setVisibility(View.GONE);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });
        TextView mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(mDetailItem.getName());
    }

    //初始化任务操作界面
    private void initTaskInfoView(){
        mTaskInfoView = (IndoorTaskCardView) findViewById(R.id.bottom_view);
        // The card callbacks only record state on mDetailItem. Only accept also sets
        // isNeedCallBack and stores the new orderId; e.g. accepting order 88 leaves state 1 and
        // orderId 88.
        mTaskInfoView.setListener(new IndoorTaskCardView.OnTaskOperateListener() {
            @Override
            public void onTaskAccept(long orderId) {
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
        });
        // The first draw uses the intent's data; the detail or brief reply calls updateUI again
        // with the fuller item.
        mTaskInfoView.updateUI(mDetailItem);
    }

    //初始化地图
    private void initMapView(){
        mMapView = (MapView) findViewById(R.id.mapview);
        mTencentMap = mMapView.getMap();
        // Turns on the SDK's indoor map layer for this map.
        mTencentMap.setIndoorEnabled(true);
        UiSettings mUiTTL = mTencentMap.getUiSettings();
        mUiTTL.setZoomControlsEnabled(false);
        mUiTTL.setMyLocationButtonEnabled(false);//定位按钮
        mUiTTL.setLogoSize(-3);
        mUiTTL.setLogoPosition(0);
        // 初始化坐标
        if(mDetailItem != null && mDetailItem.getVectorPos() != null) {
            // The camera centers on the building at zoom 13 only when the item has a position.
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDetailItem.getVectorPos(), 13f));
        }
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {

            }
        });
    }

    // 获取楼宇详细信息
    private void getDetailInfo() {
        // Without an item, or with orderId -1, no request is made and no loading dialog appears.
        if (mDetailItem == null || mDetailItem.getOrderId() == -1) {
            return;
        }

        // The dialog stays up until the request completes or fails; both paths dismiss it.
        final TransparentLoadingDialog dialog = new TransparentLoadingDialog(this,
                R.style.transparentDialog);
        dialog.show();

        mDetailSubscription = IndoorTaskNetwork.instance()
                .getIndoorTaskDetail(mDetailItem.getPid(), mDetailItem.getSourceId(),
                        mDetailItem.getOrderId(), true)
                .map(new Func1<UniPacket, getIndoorDetailRsp>() {
                    @Override
                    public getIndoorDetailRsp call(UniPacket packet) {
                        // A nonzero return code becomes null rather than an error. onNext then
                        // skips it, and onCompleted still closes the dialog.
                        int ret_code = packet.get("", 1);
                        if (ret_code != 0) {
                            return null;
                        }
                        // The reply is unpacked from the "respond" key using the response class's
                        // loader.
                        return (getIndoorDetailRsp) packet.get("respond", true,
                                getIndoorDetailRsp.class.getClassLoader());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<getIndoorDetailRsp>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        // Errors are reported to FeedBack under the INDOOR module, and the user
                        // sees no message here, unlike in getBriefInfo.
                        FeedBack.INSTANCE.report(e, Module.INDOOR, "getIndoorDetail");
                    }

                    @Override
                    public void onNext(getIndoorDetailRsp rsp) {
                        if(rsp == null) return;
                        // The reply is merged into mDetailItem first, so the camera, card and
                        // drawer all read the updated item.
                        mDetailItem.updateInfo(rsp);
                        // 刷新地图 详情界面
                        mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(mDetailItem.getVectorPos()));
                        mTaskInfoView.updateUI(mDetailItem);
                        // Clearing first removes the earlier drawing before the new one is added.
                        mMapShowOp.clear();
                        mMapShowOp.draw(mTencentMap, mDetailItem);
                    }
                });
    }

    // 获取楼宇概要信息
    private void getBriefInfo() {
        // The brief needs only the sourceId and shows no loading dialog.
        mBriefSubscription = IndoorTaskNetwork.instance().getIndoorBrief(mDetailItem.getSourceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.toastStr("请求线路失败");
                        FeedBack.INSTANCE.report(e, Module.INDOOR, "getIndoorBrief");
                    }

                    @Override
                    public void onNext(UniPacket packet) {
                        // A nonzero return code is shown as a toast that includes the code, e.g. 5
                        // gives "请求线路失败：5", and nothing is updated.
                        int ret_code = packet.get("", 1);
                        if (ret_code != 0) {
                            ToastUtil.toastStr("请求线路失败：" + ret_code);
                            return;
                        }
                        getIndoorBriefRsp rsp = (getIndoorBriefRsp) packet.get("respond", true, getIndoorBriefRsp.class.getClassLoader());
                        // Only the POI count is taken from the brief; the item's other fields stay
                        // as the intent gave them.
                        mDetailItem.setPoiCount(rsp.getPoi_count());
                        // 刷新地图 详情界面
                        mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(mDetailItem.getVectorPos()));
                        mTaskInfoView.updateUI(mDetailItem);
                        // Unlike the detail path, the drawer is not cleared here; this request
                        // runs only from initIntent, once per onCreate.
                        mMapShowOp.draw(mTencentMap, mDetailItem);

                    }
                });
    }

    //用户操作
    public void onUserClick(View view){
        // The zoom buttons step the camera in or out. The locate button does nothing until the
        // listener has stored a first fix.
        if (view.getId() == R.id.addBtn) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (view.getId() == R.id.deleteBtn) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (view.getId() == R.id.locationBtn) {
            if(mLocation != null) {
                mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishSelf, so an accepted task is still reported to the caller.
        finishSelf();
    }

    public void finishSelf(){
        // The result carries the building's sourceId as "task_id" with RESULT_OK. Without an
        // accept on this screen, no result is set.
        if (isNeedCallBack)  {
            Intent intent = new Intent();
            intent.putExtra("task_id", mDetailItem.getSourceId());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private TencentMap mTencentMap;

    private LocationListener mLocationListener = new LocationListener(){

        @Override
        public void onLocationChange(TencentLocation location) {
            // Turns the map to match the new fix, then keeps the fix for the locate button.
            mOrientManager.refreshOrientation(mTencentMap, location);
            mLocation = location;
        }

        @Override
        public void onLocationStateChange(int state) {
            // Only states 13 and 14 are handled: 13 opens the GPS guide dialog and 14 shows a
            // short toast. Other states are ignored.
            switch (state) {
                case 13:
                    //GPS关闭导航
                    showGPSTurnGuideDialog();
                    break;
                case 14:
                    ToastUtil.toastStr(IndoorDetailActivity.this.getResources().getString(R.string.GPS_not_allowed), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLocationGetError(int error) {
        }
    };

    private void showGPSTurnGuideDialog() {
        final NotificationDialog gpsDialog = new NotificationDialog(mContext);
        gpsDialog.setText(R.string.gps_disable, R.string.goto_setting, R.string.leave_task);
        // Back and outside touches cannot close the dialog, so only its two buttons do. Confirm
        // also opens the system location settings.
        gpsDialog.setCancelable(false);
        gpsDialog.setCanceledOnTouchOutside(false);
        gpsDialog.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if(i == R.id.confirm) {
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    IndoorDetailActivity.this.startActivity(intent); // 跳转到设置页面

                    gpsDialog.dismiss();

                } else if(i == R.id.cancel) {
                    gpsDialog.dismiss();

                }
            }
        });
        gpsDialog.show();

    }

    private void checkPhonePermission() {
        //检验主界面所需权限
        if (!PermissionObject.hasMainPagePermissions()) {
            PermissionObject.applyMainPermission(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result returned here closes this screen through finishSelf, whatever its request or
        // result code.
        finishSelf();
    }
}
