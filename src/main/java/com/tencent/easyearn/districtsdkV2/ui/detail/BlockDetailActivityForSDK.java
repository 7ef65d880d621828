/*
 * Shows the details of one block: its name in the title, its task card at the bottom, and its
 * overlays on a map. The block item arrives as the "task_info" intent parcel and is shared by the
 * title, the card, the map overlays and the fetch. On each resume the block's detail is fetched
 * again on an IO thread, and the response updates the item, the card, the title and the overlays.
 * When a camera move finishes, overlays are redrawn around the visible area. Location updates turn
 * the orientation marker and store the last fix for the location button, and accepting a task
 * makes the screen return the block id as its result.
 */
package com.tencent.easyearn.districtsdkV2.ui.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.easyearn.districtsdkV2.cache.BlockManager;
import com.tencent.easyearn.districtsdkV2.entity.BlockDetailItem;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.BMapShowOp;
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

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlockDetailActivityForSDK extends BaseActivity {

    private static final String TAG = BlockDetailActivity.class.getSimpleName();

    private Context mContext;

    /**
     * Replaced in onCreate by the intent parcel. Task callbacks and each fetch response then
     * change it.
     */
    private BlockDetailItem mDetailItem = new BlockDetailItem();

    private TencentMap mTencentMap;
    private MapView mMapView;

    /**
     * Draws block overlays: update() hands it the map and item, and show() picks what to draw from
     * a ShowSetting. It is cleared in onPause.
     */
    private BMapShowOp mMapShowOp = new BMapShowOp();

    private BlockTaskInfoView mTaskInfoView;

    /**
     * Set only by onTaskAccept. finishSelf reads it to decide whether to return a result.
     */
    public boolean isNeedCallBack = false;

    /**
     * Last location fix, null until the first callback. The location button does nothing while it
     * is null.
     */
    private TencentLocation mLocation;

    /**
     * Registered in onResume and unregistered in onPause, so callbacks only arrive while the
     * screen is in the foreground.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {
            // mOrientManager is created in onCreate, and registration happens later in onResume,
            // so it is set by the time this runs.
            mOrientManager.refreshOrientation(mTencentMap, location);
            mLocation = location;
        }

        @Override
        public void onLocationStateChange(int state) {
            // State 14 shows a toast and 13 opens the settings dialog. 11 and any other state are
            // ignored.
            switch (state) {
                case 14:
                    ToastUtil.toastStr(getResources().getString(R.string.GPS_not_allowed), Toast.LENGTH_SHORT);
                    break;
                case 13:
                    showGPSTurnGuideDialog();
                    break;
                case 11:
                default:
                    break;
            }
        }

        @Override
        public void onLocationGetError(int error) {

        }
    };

    private OrientationManager mOrientManager;

    /**
     * Request code for the phone-state request, matched again in onRequestPermissionsResult.
     */
    private final int READ_PHONE_NUM = 1;

    /**
     * The latest detail fetch and its loading dialog, kept so a new fetch or onDestroy can cancel
     * the earlier ones.
     */
    private Subscription mDetailSubscription;
    private TransparentLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the init methods below call findViewById.
        setContentView(R.layout.district_block_detail_activity);

        mContext = this;
        // Must run first, because initTitle, initMapView and initTaskInfoView all read
        // mDetailItem.
        getIntentData();
        initTitle();
        initMapView();
        initTaskInfoView();

        mOrientManager = new OrientationManager(mContext, BaseOrientationManager.ScreenOrientation.VERTICAL);

        checkPhonePermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMapView != null)
            mMapView.onStart();
    }

    @Override
    protected void onResume() {
        if (mMapView != null)
            mMapView.onResume();

        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);

        // Refetching on every resume redraws the overlays cleared in onPause and picks up changes
        // made while another screen was open.
        getDetailInfo();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();

        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);

        // Removes overlays while paused. The fetch started by the next onResume draws them again.
        mMapShowOp.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapView != null)
            mMapView.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mMapView != null)
            mMapView.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops onNext from touching views after destroy, and dismissing the dialog
        // keeps its window from outliving the activity.
        if (mDetailSubscription != null) mDetailSubscription.unsubscribe();
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
        super.onDestroy();
        // Nulled after destroying so the null guards in the other lifecycle methods skip it.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mDetailItem = intent.getParcelableExtra("task_info");
    }

    private void initTitle() {
        findViewById(R.id.helpBtn).setVisibility(View.GONE);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });

        TextView titleTv = findViewById(R.id.title);
        titleTv.setText(mDetailItem.getBlockName());
    }

    private void initTaskInfoView() {
        OnTaskOperateListener onTaskOperateListener = new OnTaskOperateListener() {
            @Override
            public void onTaskAccept(long taskId) {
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
            public void onCardViewClose() {

            }

            @Override
            public void onResumeClick() {

            }
        };

        mTaskInfoView = (BlockTaskInfoView) findViewById(R.id.bottom_view);
        mTaskInfoView.setOnTaskOperateListener(onTaskOperateListener);
        mTaskInfoView.init(mDetailItem);
        mTaskInfoView.refreshTaskInfo(mDetailItem);
    }

    private void initMapView() {

        mMapView = (MapView) findViewById(R.id.mapview);
        mTencentMap = mMapView.getMap();

        UiSettings uiSettings = mTencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);

        // Centers on the block at zoom 13 only when the item has a position; otherwise the map
        // keeps its default camera.
        if (mDetailItem != null && mDetailItem.getPos() != null) {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDetailItem.getPos(), 13f));
        }

        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // Of the list returned for the map view with 0.2f, only the first two points are
                // used, as the left and right center points.
                List<LatLng> ltlnList = ProjectionUtil.screenBoundingBox(mMapView, 0.2f);
                LatLng leftCenterPos = ltlnList.get(0);
                LatLng rigntCenterPos = ltlnList.get(1);

                // Half the left-right span is the radius to draw. For example, points 2000 m apart
                // give a 1000 m radius around their midpoint, whose latitude and longitude are
                // plain averages of the two points.
                double distance = MapUtil.gps2m(leftCenterPos, rigntCenterPos)/ 2;
                LatLng centerPos = new LatLng((leftCenterPos.latitude + rigntCenterPos.latitude)/2, (leftCenterPos.longitude + rigntCenterPos.longitude)/2);

                // Each time the camera settles, overlays are redrawn for the area now in view.
                mMapShowOp.show(new ShowSetting(ShowSetting.TYPE.DETAIL_SHOW, centerPos, distance));
            }
        });

    }

    private void getDetailInfo() {
        // Returns without fetching when there is no item or its order id is -1.
        if (mDetailItem == null || mDetailItem.getOrderId() == -1) return;
        // Cancelling the earlier request and its dialog means repeated calls, such as resume
        // followed by accept, leave one request in flight and one dialog on screen.
        if (mDetailSubscription != null) mDetailSubscription.unsubscribe();
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
        // Held in a final local so each subscriber dismisses its own dialog, not a newer one
        // stored in mLoadingDialog.
        final TransparentLoadingDialog loadingDialog = new TransparentLoadingDialog(BlockDetailActivityForSDK.this, R.style.transparentDialog);
        mLoadingDialog = loadingDialog;
        loadingDialog.show();
        // The request runs on an IO thread and results come back on the main thread, because
        // onNext updates views.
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
                        // On error only the dialog is closed; the item and views keep their
                        // previous values.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(getRegionDetail_rsp getRegionDetail_rsp) {
                        // A null response changes nothing; onCompleted still closes the dialog.
                        if (getRegionDetail_rsp == null) {
                            return;
                        }

                        // The item is updated first, because the card, the title and the map op
                        // all read from it. The map op gets the map and item before drawing all
                        // packages.
                        mDetailItem.updateInfoForSDK(getRegionDetail_rsp);
                        mTaskInfoView.refreshTaskInfo(mDetailItem);
                        TextView titleTv = findViewById(R.id.title);
                        titleTv.setText(mDetailItem.getBlockName());
                        mMapShowOp.update(mTencentMap, mDetailItem);
                        mMapShowOp.show(new ShowSetting(ShowSetting.TYPE.DETAIL_ALL_PKG_WITHOUT_POS_AND_DISTANCE));
                    }
                });
    }

    public void onUserClick(View view) {
        if (view.getId() == R.id.addBtn) {
            // Zooms in one step, and deleteBtn zooms out one step. locationBtn recenters on the
            // last fix and is ignored until one arrives.
            mTencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (view.getId() == R.id.deleteBtn) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (view.getId() == R.id.locationBtn) {
            if (mLocation != null) {
                mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishSelf so an accepted task still returns its result.
        finishSelf();
    }

    public void finishSelf() {
        // A result is set only after an accept. It sends RESULT_OK with "task_id" holding the
        // block id, not the task id given to onTaskAccept; otherwise no result is set.
        if (isNeedCallBack) {
            Intent reIntent = new Intent();
            reIntent.putExtra("task_id", mDetailItem.getBlockId());
            setResult(Activity.RESULT_OK, reIntent);
        }
        finish();
    }

    private void showGPSTurnGuideDialog() {
        // The dialog cannot be dismissed by back or an outside touch, so the user must pick one of
        // its buttons. Confirm opens the system location settings and both buttons close it.
        final NotificationDialog gpsDialog = new NotificationDialog(mContext);
        gpsDialog.setText(R.string.gps_disable, R.string.goto_setting, R.string.leave_task);
        gpsDialog.setCancelable(false);
        gpsDialog.setCanceledOnTouchOutside(false);
        gpsDialog.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.confirm) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    gpsDialog.dismiss();
                } else if (view.getId() == R.id.cancel) {
                    gpsDialog.dismiss();
                }
            }
        });
        gpsDialog.show();
    }

    private void checkPhonePermission() {
        // Runtime permission requests exist only from API 23; on older versions the permission is
        // granted at install.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_NUM);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request can return empty result arrays, so there is nothing to read.
        if (grantResults.length < 1) {
            return;
        }

        boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case READ_PHONE_NUM:
                // If phone-state access is denied, a toast is shown and the screen closes through
                // finishSelf.
                if (!isGranted) {
                    ToastUtil.toastStr("企鹅汇图无法获得相关权限，请授予权限后重新执行", Toast.LENGTH_SHORT);
                    finishSelf();
                }
                break;
            default:
                break;
        }
    }
}
