/*
 * Runs the collection mode of a bus task. It reads the task from the launching Intent and builds
 * or restores the route and its current station from local repositories. Then it moves through the
 * stations as the user collects them. loadTaskData adds the route, station config and server track
 * records the first time an order is seen, then loads the station whose index equals
 * collectedCount. toCollectNext, toCollectEnd and notEndStation each save the route first and then
 * call collectNextStation to fetch or create the station at the resulting index. A BusTrackService
 * is started only for station type 2, or for type 1 when isEndStationNeedTrack holds.
 * completeCollect submits through mTaskOperator on an io thread and handles the result on the main
 * thread.
 */
package com.tencent.easyearn.bus.controller;

import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.data.StationConfigItem;
import com.tencent.easyearn.bus.persistence.data.StationItem;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.persistence.repo.ServerTrackItemRepository;
import com.tencent.easyearn.bus.persistence.repo.StationConfigItemRepository;
import com.tencent.easyearn.bus.persistence.repo.StationItemRepository;
import com.tencent.easyearn.bus.track.BusTrackService;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.bus.ui.BusCollectedListActivity;
import com.tencent.easyearn.bus.ui.BusReportSelectActivity;
import com.tencent.easyearn.bus.ui.view.BusCollectView;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.stateInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公交任务采集模式
 */
public class BusCollectController extends BusBaseController {
    /**
     * Log tag passed to every UploadLog call in this controller.
     */
    public static final String TAG = "BusCollectController";

    // 是否在前台
    private boolean isForeground = false;
    // 是否需要弹出定位异常的对话框
    private boolean isShowLocateErrDialog = false;
    // 是否是第一次启动采集
    private boolean isFistStart = true;

    /**
     * On a track error the track service is destroyed. The locate error is shown at once if the
     * screen is in the foreground; otherwise only isShowLocateErrDialog is set, so that onResume
     * shows it later.
     */
    private BusTrackService.TrackCallBack mTrackCallBack = new BusTrackService.TrackCallBack() {

        @Override
        public void onError(int errorCode, String message) {
            if (mTrackService != null) {
                mTrackService.destroy();
            }
            if (isForeground) {
                mBusCollectView.onLocateError();
            } else {
                isShowLocateErrDialog = true;
            }
        }
    };

    public BusCollectController(BusCollectActivity activity, BusCollectView view) {
        super(activity, view);
    }


    @Override
    protected void resolveIntent() {
        // The BusDetailItem is read from the "task_info" extra. The extra is then removed, so a
        // later call on the same Intent finds no extra and keeps the current mDetailItem.
        Intent intent = mActivity.getIntent();

        if(intent.hasExtra("task_info")) {
            mDetailItem = (BusDetailItem) intent.getSerializableExtra("task_info");
            intent.removeExtra("task_info");
        }
    }

    /**
     * Returns 203 when no task detail was passed and 202 when a new route has fewer than two
     * sites. In every other case it returns 200 after the route and current station are loaded and
     * tracking is started if needed.
     */
    @Override
    protected int loadTaskData() {
        if (mDetailItem == null) {
            return 203;
        }
        mRouteItem = RouteItemRepository.instance().queryByOrderId(mDetailItem.getOrderId());
        // A route is built from the task detail only when none is stored for this order. The site
        // list needs at least two entries because the first, last and second site names are all
        // read. For example, with sites [A, B, C] the first station is A, the end station is C and
        // the direction is B.
        if (mRouteItem == null && mDetailItem != null) {
            if (mDetailItem.getSites() == null || mDetailItem.getSites().size() <= 1) {
                return 202;
            }
            // stationCountUser starts at 1000. toCollectEnd later replaces it with a real count,
            // and notEndStation restores 1000.
            mRouteItem = new RouteItem.Builder()
                .setTaskId(mDetailItem.getSourceId())
                .setOrderId(mDetailItem.getOrderId())
                .setRouteName(mDetailItem.getName())
                .setStationCountServer(mDetailItem.getSiteNum())
                .setStationCountUser(1000)
                .setStationFirst((mDetailItem.getSites().get(0)).getName())
                .setStationEnd(mDetailItem.getSites().get(mDetailItem.getSites().size() - 1).getName())
                .setRouteDirect((mDetailItem.getSites().get(1)).getName())
                .setTip(mDetailItem.getTips())
                .setZId(mDetailItem.getPid())
                .setRouteType(mDetailItem.getRouteType())
                .build();
            // Calling subscribe() with no callbacks starts the insert; its result is not waited
            // for here.
            RouteItemRepository.instance().insert(mRouteItem).subscribe();

            List<StationConfigItem> list = new ArrayList<>();
            List<LatLng> track = mDetailItem.getTrack();
            if (track != null && track.size() > 0) {
                // Server track points are written only when none are stored yet for this order, so
                // loading the same task again does not add them twice.
                if (ServerTrackItemRepository.instance().queryCountByOrderID(mDetailItem.getOrderId()) <= 0L) {
                    ServerTrackItemRepository.instance().batchInsert(mDetailItem.getOrderId(), track).subscribe();
                }
            }
            // One StationConfigItem is stored per site. The point's Y value is passed as latitude
            // and its X value as longitude.
            for (int i = 0; i < mDetailItem.getSites().size(); i++) {
                list.add(new StationConfigItem.Builder()
                    .setOrderId(mDetailItem.getOrderId())
                    .setStationName(mDetailItem.getSites().get(i).getName())
                    .setStationLat(mDetailItem.getSites().get(i).point.getY())
                    .setStationLng(mDetailItem.getSites().get(i).point.getX()).build());
            }
            StationConfigItemRepository.instance().batchInsert(list).subscribe();
        }
        // The current station is the one whose index equals collectedCount. For example, after 3
        // stations are collected, index 3 is loaded. If there is none, a blank station is inserted
        // with insertSync before its info is logged and its type is set.
        mStationItem = StationItemRepository.instance().queryByOrderIdAndIndex(mRouteItem.getOrderId(), mRouteItem.getCollectedCount());
        if (mStationItem == null) {
            mStationItem = new StationItem.Builder()
                .setTaskId(mRouteItem.getTaskId())
                .setOrderId(mRouteItem.getOrderId())
                .setRouteName(mRouteItem.getRouteName())
                .build();
            StationItemRepository.instance().insertSync(mStationItem);
        }

        UploadLog.d(mRouteItem.getOrderId(), TAG, "loadTaskData Current Station----->" + mStationItem.getStationInfo());

        // The station type is recomputed from stationCountUser and collectedCount on every load,
        // so it is never taken from storage.
        mStationItem.setStationType(StationItem.getStationType(mRouteItem.getStationCountUser(), mRouteItem.getCollectedCount()));

        // A new track service is bound to this task and order. It is started only if it is not
        // already tracking and the station is type 2, or type 1 when isEndStationNeedTrack returns
        // true.
        mTrackService = new BusTrackService();
        mTrackService.initial(mStationItem.getTaskId(), mStationItem.getOrderId());
        mTrackService.addCallBack(mTrackCallBack);
        if (!mTrackService.isTracking()) {
            if (mStationItem.getStationType() == 2 ||
                (mStationItem.getStationType() == 1 && isEndStationNeedTrack())) {
                mTrackService.startTrack();
            }
        }
        return 200;
    }

    @Override
    protected void toCollectNext() {
        // 更新当前定点的内容，并前往下一个定点内容采集
        mStationItem.setCollectState(2);
        StationItemRepository.instance().update(mStationItem);
        mRouteItem.setCollectedCount(mRouteItem.getCollectedCount() + 1);

        UploadLog.d(mRouteItem.getOrderId(), TAG,
            "Click Collect Next  save station ----->" + mStationItem.getStationId()
                + "setCollectedCount -----> " + mRouteItem.getCollectedCount());

        RouteItemRepository.instance().update(mRouteItem);

        collectNextStation();

        // Tracking is started here only when the next station's type is 2.
        if (mTrackService != null) {
            if (!mTrackService.isTracking() && mStationItem.getStationType() == 2) {
                mTrackService.startTrack();
            }
        }
    }

        private void collectNextStation() {
            // Fetches or creates the station at index collectedCount. A stored row is reused after
            // its content is cleared and its pictures are deleted, so nothing left from an earlier
            // round carries over. Its type is then recomputed and the view is redrawn and scrolled
            // to the top.
            mStationItem = StationItemRepository.instance().queryByOrderIdAndIndex(mRouteItem.getOrderId(), mRouteItem.getCollectedCount());
            // 获取下一个定点的信息
            if (mStationItem == null) {
                mStationItem = new StationItem.Builder()
                    .setTaskId(mRouteItem.getTaskId())
                    .setOrderId(mRouteItem.getOrderId())
                    .setRouteName(mRouteItem.getRouteName())
                    .build();
                StationItemRepository.instance().insertSync(mStationItem);
            } else {
                UploadLog.d(mRouteItem.getOrderId(), TAG, "collectNextStation  use old , clearContent ----->" + mStationItem.getStationId());
                mStationItem.clearContent();
                PictureItemRepository.instance().deleteByOrderIdIndex(mRouteItem.getOrderId(), mStationItem.getStationId());
            }
            UploadLog.d(mRouteItem.getOrderId(), TAG, "collectNextStation  Create  StationId----->" + mStationItem.getStationId());
            mStationItem.setStationType(StationItem.getStationType(mRouteItem.getStationCountUser(), mRouteItem.getCollectedCount()));
            mBusCollectView.updateStationView(mRouteItem, mStationItem, false);
            mBusCollectView.scrollToTop();
        }

    @Override
    protected void toCollectEnd() {
            // 更新总定点数目 ，删除当前定点
            mRouteItem.setStationCountUser(mRouteItem.getCollectedCount() + 1);
            RouteItemRepository.instance().update(mRouteItem);

        UploadLog.d(mRouteItem.getOrderId(), TAG, "Click Collect End    deleteStation----->"
            + mStationItem.getStationInfo());
            StationItemRepository.instance().deleteByStationId(mStationItem.getStationId());
            PictureItemRepository.instance().deleteByOrderIdIndex(mRouteItem.getOrderId(), mStationItem.getStationId());

            collectNextStation();
        }

    @Override
    protected void notEndStation() {
        // Reverts an end-station choice. stationCountUser goes back to 1000, the current station
        // is deleted and recreated at the same index, and tracking is started under the same rule
        // as in loadTaskData.
        mRouteItem.setStationCountUser(1000);
        RouteItemRepository.instance().update(mRouteItem);
        UploadLog.d(mRouteItem.getOrderId(), TAG, "Click Not EndStation   deleteStation----->"
            + mStationItem.getStationInfo());

        StationItemRepository.instance().deleteByStationId(mStationItem.getStationId());
        PictureItemRepository.instance().deleteByOrderIdIndex(mRouteItem.getOrderId(), mStationItem.getStationId());
        collectNextStation();

        if (!mTrackService.isTracking()) {
            if (mStationItem.getStationType() == 2 ||
                (mStationItem.getStationType() == 1 && isEndStationNeedTrack())) {
                mTrackService.startTrack();
            }
        }
    }

    @Override
    protected void completeCollect() {
            // 完成采集按钮,完成采集
        UploadLog.d(mRouteItem.getOrderId(), TAG, "Click CompleteCollect  orderId ----->" + mRouteItem.getOrderId());

        // The loading dialog is shown and the collect-next button disabled while the complete
        // request runs. Errors and results other than 0 or 90010 dismiss the dialog, re-enable the
        // button and show a failure toast.
        mBusCollectView.showLoadingDialog();
        mBusCollectView.setColectNextEnable(false);
        mTaskOperator.complete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 上传失败
                        mBusCollectView.dismissLoadingDialog();
                        mBusCollectView.setColectNextEnable(true);
                        ToastUtil.toastStr(mActivity.getString(R.string.bus_complete_fail_tip));

                        UploadLog.d(mRouteItem.getOrderId(), TAG, "CompleteCollect  Failed orderId----->" + mRouteItem.getOrderId());
                    }

                    @Override
                    public void onNext(Integer integer) {
                        mBusCollectView.dismissLoadingDialog();
                        // A result of 0 marks the current station as collected and counts it in
                        // collectedCount, just as toCollectNext does. A dialog then finishes the
                        // activity when the user confirms.
                        if (integer == 0) {
                            // 上传成功 & 上报成功
                            // 保存位置数据
                            // 弹窗提示退出
                            UploadLog.d(mRouteItem.getOrderId(), TAG, "CompleteCollect  Success orderId----->" + mRouteItem.getOrderId());

                            mStationItem.setCollectState(2);
                            StationItemRepository.instance().update(mStationItem);
                            mRouteItem.setCollectedCount(mRouteItem.getCollectedCount() + 1);

                            RouteItemRepository.instance().update(mRouteItem);
                            mDialog = new CommonDialog(mActivity, "采集完成\n在[我的任务]中查看并提交");
                            mDialog.setBtnString("好的", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                    mActivity.finish();
                                }
                            });
                            mDialog.show();
                        } else if (integer == 90010) {
                            // A result of 90010 shows the module's cannot-finish dialog instead of
                            // the failure toast.
                            ModuleConstant.showCannotFinishRecordDialog(mActivity);
                        }else{
                            // 上传失败
                            UploadLog.d(mRouteItem.getOrderId(), TAG, "CompleteCollect  Failed orderId----->" + mRouteItem.getOrderId());
                            mBusCollectView.setColectNextEnable(true);
                            ToastUtil.toastStr(mActivity.getString(R.string.bus_complete_fail_tip));
                        }
                    }
                });
    }

    @Override
    protected void toCollectList() {
        // Opens the collected-station list for this route with request code 104.
        BusCollectedListActivity.launch(mActivity, mRouteItem.getRouteId(), 104);

    }

    @Override
    protected void toReportError() {
        // Opens error reporting for this order and route name with request code 103.
        BusReportSelectActivity.launch(mActivity, mRouteItem.getOrderId(), mRouteItem.getRouteName(), 103);
    }

    @Override
    public synchronized void onBackOp() {
        // Any dialog already showing is dismissed first, so only one dialog is shown at a time. In
        // the new exit dialog, the first button only closes it and the second closes it and
        // finishes the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mDialog = new CommonDialog(mActivity, mActivity.getString(R.string.bus_collect_exit_notice));
        mDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog = null;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog = null;
                mActivity.finish();
            }
        });
        mDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending locate error takes priority. It returns early, so the route is not reloaded
        // and the location listener is not registered.
        isForeground = true;
        if (isShowLocateErrDialog) {
            mBusCollectView.onLocateError();
            return;
        }

        mBusCollectView.onResume();

        // The route is read again by id. Only errorType 1 lets collection continue; a missing
        // route or errorType 0 or ≥2 shows the offline toast and finishes.
        mRouteItem = RouteItemRepository.instance().queryById(mRouteItem.getRouteId());
        if (mRouteItem == null || mRouteItem.getErrorType() == 0 || mRouteItem.getErrorType() >= 2) {
            ToastUtil.toastStr(mActivity.getString(R.string.bus_offline_tip));
            mActivity.finish();
            return;
        }

        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
        // On the first resume the station loaded by loadTaskData is kept. On later resumes it is
        // read again from storage at index collectedCount, and a missing row ends the screen.
        if (!isFistStart) {
            mStationItem = StationItemRepository.instance().queryByOrderIdAndIndex(mRouteItem.getOrderId(), mRouteItem.getCollectedCount());
            if (mStationItem == null) {
                UploadLog.d(mRouteItem.getOrderId(), TAG, "onResume reload err, CollectedCount---------> " + mRouteItem.getCollectedCount());
                ToastUtil.toastStr("采集信息异常，请重新进入采集");
                mActivity.finish();
                return;
            }
            UploadLog.d(mRouteItem.getOrderId(), TAG, "onResume reload---------> " + mStationItem.getStationId());
            mBusCollectView.updateStationView(mRouteItem, mStationItem, false);
        }
        isFistStart = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the foreground flag so that track errors are deferred, saves the station and
        // route, and removes the listener registered in onResume.
        isForeground = false;
        if (mRouteItem != null && mStationItem != null) {
            UploadLog.d(mRouteItem.getOrderId(), TAG, "onPause save---------> " + mStationItem.getStationId());
        }
        StationItemRepository.instance().update(mStationItem);
        RouteItemRepository.instance().update(mRouteItem);
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the track service created in loadTaskData.
        if (mTrackService != null) {
            mTrackService.destroy();
        }
    }

    @Override
    public boolean isEditMode() {
        return false;
    }

    /**
     * The map position is updated only while the current station is type 2; the GPS signal view is
     * updated for every location fix.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {
            if (mStationItem != null && mStationItem.getStationType() == 2) {
                mBusCollectView.updateMapLocation(location, false);
            }
            mBusCollectView.updateGpsRssiView(location);
        }

        @Override
        public void onLocationStateChange(int i) {

        }

        @Override
        public void onLocationGetError(int i) {

        }

    };
}
