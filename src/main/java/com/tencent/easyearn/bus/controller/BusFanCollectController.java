/*
 * Runs a bus-route station collection screen. On creation it reads a serialized route detail from
 * the activity intent. It then either reloads the saved route and stations from the local
 * repositories, or builds and saves them from that detail, and starts the track service if the
 * current station needs it. The view reports station deletes and adds through the event listener
 * field. Results from the photo, retake, picture-scan and video screens become PictureItem rows
 * and station refreshes. Each station carries a collect state of 0, 1 or 2, and the route can only
 * be completed once no station is still 0. onCreated must run before the other lifecycle calls,
 * because onResume and onPause read mRouteItem.
 */
package com.tencent.easyearn.bus.controller;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.camera.model.VideoBean;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.persistence.data.FanStationItem;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.repo.FanStationItemRepository;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.persistence.repo.ServerTrackItemRepository;
import com.tencent.easyearn.bus.track.BusTrackService;
import com.tencent.easyearn.bus.ui.BusFanCollectActivity;
import com.tencent.easyearn.bus.ui.view.BusFanCollectView;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 班车采集协调器，控制整体的逻辑，包括数据的获取和结果回传，视图的更新
 *
 */
public class BusFanCollectController {

    /**
     * Log tag passed to both LogUtils and android Log in this class.
     */
    public static final String TAG = "BusFanCollectController";

    // 采集页面视图
    protected BusFanCollectView mBusCollectView;
    // 页面传入的线路详情
    public BusDetailItem mDetailItem = null;
    // 线路数据
    protected RouteItem mRouteItem = null;
    // 站点数据,包含所有的站点
    protected List<FanStationItem> mStationList = new ArrayList<>();//0是起点，n是终点，其他为客站点
    /**
     * Position in mStationList of the station being collected. loadTaskData restores it from
     * mRouteItem, onPause writes it back, and both listener handlers act on the station at this
     * index.
     */
    private int mCurrentIndex = 0;
    // 弹框
    protected CommonDialog mDialog;
    /**
     * Created in initData only when loadTaskData returns TASK_STATE_OK; completeCollect calls
     * complete() on it.
     */
    protected BusTaskOperator mTaskOperator;
    /**
     * True between onResume and onPause. The track error callback uses it to choose between
     * showing the locate error now and setting a flag for the next onResume.
     */
    private boolean isForeground = false;
    /**
     * Created in loadTaskData. It is started or stopped by station deletes, station adds,
     * getTaskState and isNeedTrack.
     */
    protected BusTrackService mTrackService;
    /**
     * 拍摄图片的请求码
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 100;
    /**
     * 重拍请求码
     */
    public static final int REQUEST_CODE_RE_TAKE_PHOTO = 101;
    /**
     * 删除图片重新查看的请求码
     */
    public static final int REQUEST_CODE_PIC_SCAN = 102;
    /**
     * Result codes returned by loadTaskData and initData; onCreated handles each one, and every
     * code except TASK_STATE_OK ends with the activity finishing.
     */
    public static final int TASK_STATE_OK = 200;
    public static final int TASK_STATE_DISTANCE_UNAVAILABLE = 201;
    public static final int TASK_STATE_SITES_NULL = 202;
    public static final int TASK_STATE_ERROR = 203;

    /**
     * Attached to the view in the constructor. Both handlers work on the station at mCurrentIndex
     * and save their changes through the repositories right away.
     */
    private IBusFanCollectEventListener mEventListener = new IBusFanCollectEventListener() {
        @Override
        public void onBackClick() {
            onBackOp();
        }

        @Override
        public void onDelete(String reason) {
            // Marks the current station deleted and then sets its collect state by station type.
            FanStationItem fanStationItem = mStationList.get(mCurrentIndex);
            fanStationItem.setDeleted(true);

            // For type 1, only a state of 0 is raised to 1, so a station already at 1 or 2 keeps
            // its state, and any running track is stopped.
            if (fanStationItem.getStationType() == 1) {
                if (fanStationItem.getCollectState() == 0) {
                    fanStationItem.setCollectState(1);
                }
                if (mTrackService != null) {
                    if (mTrackService.isTracking()) {
                        mTrackService.stopTrack();
                    }
                }
            } else {
                // Every other station type is forced to state 2, and tracking is started if it is
                // idle.
                fanStationItem.setCollectState(2);
                if (mTrackService != null && !mTrackService.isTracking()) {
                    mTrackService.startTrack();
                }
            }
            // The reason is set before the single update call, so the deleted flag, the state and
            // the reason are all saved in one write.
            fanStationItem.deleteReason = reason;
            FanStationItemRepository.instance().update(fanStationItem);
            mBusCollectView.updateStationView(mCurrentIndex);
            LogUtils.d(TAG, "onDelete--->" + mCurrentIndex + "------->" + reason);
        }

        @Override
        public void onAdd(String content, boolean isFront) {
            // When the current station is type 1, adding a station restarts tracking if it is not
            // running.
            if (mStationList.get(mCurrentIndex).getStationType() == 1 && mTrackService != null) {
                if (!mTrackService.isTracking()) {
                    mTrackService.startTrack();
                }
            }
            // isFront puts the new station at mCurrentIndex, which pushes the current station down
            // one place; otherwise it goes right after. Example: mCurrentIndex 3 gives index 3
            // when isFront is true and index 4 when it is false.
            int index;
            if (!isFront) {
                index = mCurrentIndex + 1;
            } else {
                index = mCurrentIndex;
            }
            // This type is computed from the count before the insert; the loop below recomputes
            // every type once the count is updated.
            FanStationItem fanStationItem = new FanStationItem.Builder()
                    .setTaskId(mRouteItem.getTaskId())
                    .setOrderId(mRouteItem.getOrderId())
                    .setIndex(index)
                    .setStationType(FanStationItem.getStationType(mRouteItem.
                            getStationCountUser(),index))
                    .setStationName(content)
                    .build();
            // The synchronous insert finishes before the loop below calls update on this same
            // item.
            FanStationItemRepository.instance().insertSync(fanStationItem);
            mStationList.add(index, fanStationItem);
            // The user station count becomes the new list size, so the type calculation in the
            // loop uses it. Example: 5 stations plus one gives 6, and types are recomputed for i
            // from 0 to 5.
            mRouteItem.setStationCountUser(mStationList.size());
            LogUtils.d(TAG, "add--->" + index + "------->" + fanStationItem.getStationName());
            // An insert shifts the position of every later station, so each station is renumbered
            // from 0, given a fresh type and written back.
            for (int i = 0; i < mStationList.size(); i++) {
                mStationList.get(i).setStationIndex(i);
                int stationType = FanStationItem.getStationType(mRouteItem.getStationCountUser(), i);
                mStationList.get(i).setStationType(stationType);
                FanStationItemRepository.instance().update(mStationList.get(i));
            }
            // Saves the new station count on the route, then redraws the whole station list.
            RouteItemRepository.instance().update(mRouteItem);
            mBusCollectView.updateStationListView(mStationList);
        }
    };

    protected BusFanCollectActivity mActivity;

    /**
     * Binds the view both ways: the view gets this controller and the event listener. No data is
     * loaded until onCreated.
     */
    public BusFanCollectController(BusFanCollectActivity activity, BusFanCollectView view) {
        this.mActivity = activity;
        this.mBusCollectView = view;
        this.mBusCollectView.setController(this);
        this.mBusCollectView.setEventListener(mEventListener);
    }

    /**
     * resolveIntent must run before initData, because loadTaskData returns TASK_STATE_ERROR when
     * mDetailItem is null.
     */
    public void onCreated() {
        resolveIntent();
        int ret = initData();
        if (ret == TASK_STATE_OK) {
            mBusCollectView.initUpdateTaskView(mRouteItem, mStationList);
        } else if (ret == TASK_STATE_DISTANCE_UNAVAILABLE) {
            // The activity finishes only when the dialog button is pressed, not when the dialog is
            // shown.
            mDialog = new CommonDialog(mActivity, mActivity.getString(R.string.bus_collect_distance_tip));
            mDialog.setBtnString("确定", new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View v) {
                    mDialog.dismiss();
                    mDialog = null;
                    mActivity.finish();
                }
            });
            mDialog.show();
        } else if (ret == TASK_STATE_SITES_NULL) {
            ToastUtil.toastStr("未下发线路站点信息！");
            mActivity.finish();
        } else if (ret == TASK_STATE_ERROR) {
            ToastUtil.toastStr("创建采集任务失败！");
            mActivity.finish();
        }
    }

    /**
     * The task operator is built from the route's zid, task id and order id only on success, so
     * for any other code mTaskOperator stays null.
     */
    private int initData() {
        int retCode = loadTaskData();
        if (retCode == TASK_STATE_OK) {
            mTaskOperator = new BusTaskOperator(mRouteItem.getZid(),
                    mRouteItem.getTaskId(), mRouteItem.getOrderId());
        }
        return retCode;
    }

    /**
     * The extra is removed after it is read, so later reads of this intent no longer carry
     * task_info. When the extra is absent, mDetailItem keeps its current value.
     */
    protected void resolveIntent() {
        Intent intent = mActivity.getIntent();
        if (intent.hasExtra("task_info")) {
            mDetailItem = (BusDetailItem) intent.getSerializableExtra("task_info");
            intent.removeExtra("task_info");
        }
    }

    /**
     * Looks up a saved route by order id. If there is none, it builds the route and its stations
     * from mDetailItem and saves them. If there is one, the stations are read back from the
     * repository. Both paths then restore the current index and set up the track service.
     */
    protected int loadTaskData() {
        if (mDetailItem == null) {
            return TASK_STATE_ERROR;
        }
        mRouteItem = RouteItemRepository.instance().queryByOrderId(mDetailItem.getOrderId());
        if (mRouteItem == null && mDetailItem != null) {
            try {
                // At least two sites are needed, because site 0 names the first station, the last
                // site names the end station and site 1 names the route direction. With exactly
                // two sites, site 1 is both the end and the direction.
                if (mDetailItem.getSites() == null || mDetailItem.getSites().size() <= 1) {
                    return TASK_STATE_SITES_NULL;
                }
                mRouteItem = new RouteItem.Builder()
                        .setTaskId(mDetailItem.getSourceId())
                        .setOrderId(mDetailItem.getOrderId())
                        .setRouteName(mDetailItem.getName())
                        .setStationCountServer(mDetailItem.getSiteNum())
                        .setStationCountUser(mDetailItem.getSiteNum())
                        .setStationFirst(mDetailItem.getSites().get(0).getName())
                        .setStationEnd(mDetailItem.getSites().get(mDetailItem.getSites().size() - 1).getName())
                        .setRouteDirect(mDetailItem.getSites().get(1).getName())//设置路线走向
                        .setTip(mDetailItem.getTips())
                        .setZId(mDetailItem.getPid())
                        .setRouteType(mDetailItem.getRouteType())
                        .build();
                // The insert runs through the returned rx Observable, which is subscribed with no
                // callbacks, so its result is not checked here.
                RouteItemRepository.instance().insert(mRouteItem).subscribe();
            } catch (Exception e) {
                // Any exception while building or inserting the route is reported through FeedBack
                // under the bus module, and the load returns TASK_STATE_ERROR.
                FeedBack.INSTANCE.report("insert error:" + e.getMessage(),
                        MsgType.USER_ACTION, com.tencent.easyearn.util.feedback.Module.BUS);
                return TASK_STATE_ERROR;
            }
            // The server track is stored only when it is non-empty and no track rows exist yet for
            // this order id, so reloading the same order adds no second copy.
            List<LatLng> serverTrack = mDetailItem.getTrack();
            if (serverTrack != null && serverTrack.size() > 0
                    && ServerTrackItemRepository.instance().queryCountByOrderID(mDetailItem.getOrderId()) <= 0) {
                ServerTrackItemRepository.instance().batchInsert(mDetailItem.getOrderId(), serverTrack).subscribe();
            }

            // Builds one station per site in site order, using the site point's y as latitude and
            // x as longitude.
            for (int i = 0; i < mDetailItem.getSites().size(); i++) {
                FanStationItem item = new FanStationItem.Builder()
                        .setTaskId(mRouteItem.getTaskId())
                        .setOrderId(mRouteItem.getOrderId())
                        .setIndex(i)
                        .setStationName(mDetailItem.getSites().get(i).getName())
                        .setStationOriginalLat(mDetailItem.getSites().get(i).point.getY())
                        .setStationOriginalLng(mDetailItem.getSites().get(i).point.getX())
                        .setStationType(FanStationItem.getStationType(mRouteItem.getStationCountUser(),i))
                        .build();
                mStationList.add(item);
            }
            FanStationItemRepository.instance().batchInsert(mStationList).subscribe();
        }
        // When the route came from the repository the list is still empty at this point, so the
        // stations are read back by order id. A route created just now already filled the list and
        // skips this step.
        if (mStationList.size() == 0) {
            mStationList = FanStationItemRepository.instance().queryByOrderId(mRouteItem.getOrderId());
        }
        mCurrentIndex = mRouteItem.getCurrentIndex();
        // The track service is bound to this task, this order and the view's map. Its error
        // callback is added before startTrack can be called.
        mTrackService = new BusTrackService();
        mTrackService.initial(mRouteItem.getTaskId(), mRouteItem.getOrderId(),
                mBusCollectView.getTencentMap());
        mTrackService.addCallBack(mTrackCallBack);
        // isNeedTrack reads mStationList at mCurrentIndex, so the list and the index must be
        // loaded before this check.
        if (!mTrackService.isTracking() && isNeedTrack()) {
            mTrackService.startTrack();
        }
        return TASK_STATE_OK;
    }

    /**
     * Writes the station row only when the computed state differs from the stored one.
     */
    public void checkTaskState(FanStationItem fanStationItem) {
        int currentState = getTaskState(fanStationItem);
        int oldState = fanStationItem.getCollectState();
        if (currentState != oldState) {
            fanStationItem.setCollectState(currentState);
            FanStationItemRepository.instance().update(fanStationItem);
        }
    }

    /**
     * Returns 0 when the station does not meet the requirements, 1 when it does, and 2 when it
     * does and was already 2. A deleted station keeps its stored state. As a side effect, tracking
     * starts once a point is confirmed or any picture exists.
     */
    public int getTaskState(FanStationItem fanStationItem) {
        if (fanStationItem.isDeleted()) {
            return fanStationItem.getCollectState();
        }
        // Pictures are looked up by the station's order id and station id.
        List<PictureItem> pictureItems = PictureItemRepository.instance().queryByOrderIdIndexSync(
                fanStationItem.getOrderId(), fanStationItem.getStationId());
        // 已打点或已拍图片时开始记录轨迹
        if (fanStationItem.isPosConfirmed() || (pictureItems != null && pictureItems.size() > 0)) {
            if (mTrackService != null && !mTrackService.isTracking()) {
                mTrackService.startTrack();
            }
        }
        //不达标：未打点位置
        if (!fanStationItem.isPosConfirmed()) {
            Log.d(TAG, "采集信息不达标：未打点位置！");
            return 0;
        }
        //该类站点不检查图片
        if (fanStationItem.getStationType() != 2) {
            // Type 0 needs at least three pictures of types 20, 21 or 22. Example: pictures of
            // types 20, 21 and 25 count 2, so the result is 0.
            if (fanStationItem.getStationType() == 0) {//首站
                //站牌图片3张
                int piiNum = 0;
                for (PictureItem item : pictureItems) {
                    if (item.getType() == 20 ||
                            item.getType() == 21 ||
                            item.getType() == 22) {
                        piiNum++;
                    }
                }
                if (piiNum < 3) {
                    return 0;
                }
            }
            // Type 1 needs at least two pictures of type 25 or 26.
            if (fanStationItem.getStationType() == 1) {//末站
                //2张图片
                int picNum = 0;
                for (PictureItem item : pictureItems) {
                    if (item.getType() == 25 ||
                            item.getType() == 26) {
                        picNum++;
                    }
                }
                if (picNum < 2) {
                    return 0;
                }
            }

            // For a type 1 station, tracking stops once the picture count passes, which happens
            // before the location check below.
            if (mTrackService != null && mTrackService.isTracking() && fanStationItem.getStationType() == 1) {
                mTrackService.stopTrack();
            }

            // At least one picture must have a successful location. If none has one, or the list
            // is empty, the result is 0.
            boolean isShouldReCollect = true;//是否应该重新采集
            for (PictureItem pictureItem : pictureItems) {
                if (pictureItem.isLocateSuccces()) {
                    isShouldReCollect = false;
                    break;
                }
            }
            //不达标：采集的站牌的图片都没有定位信息
            if (isShouldReCollect) {
                Log.d(TAG, "采集信息不达标：采集的站牌的图片都没有定位信息！");
                return 0;
            }
        }
        //达标
        Log.d(TAG, "采集信息已达标！");
        // A station that meets the requirements becomes 1 unless it was already 2. This method
        // never moves a station from 1 to 2; toCollectNext, completeCollect and onDelete do that.
        if (fanStationItem.getCollectState() == 2) {
            return 2;
        }
        return 1;
    }

    /**
     * On a track error the service is destroyed. The locate error is shown right away in the
     * foreground; in the background a flag is set and onResume shows the error instead.
     */
    private BusTrackService.TrackCallBack mTrackCallBack = new BusTrackService.TrackCallBack() {
        @Override
        public void onError(int err, String msg) {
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

    /**
     * Set by the track error callback while in the background; onResume checks it before its
     * normal path.
     */
    private boolean isShowLocateErrDialog = false;

    /**
     * When the current station is type 0, tracking is needed if that station is deleted, or if its
     * point is confirmed and it has at least one picture. For any other type, tracking is needed
     * while any station in the list is still in state 0.
     */
    protected boolean isNeedTrack() {
        FanStationItem fanStationItem = mStationList.get(mCurrentIndex);
        if (fanStationItem.getStationType() == 0) {
            if (fanStationItem.isDeleted()) {
                Log.d(TAG, "首站已删除，开始记录轨迹");
                return true;
            }
            //不达标：未打点位置
            if (!fanStationItem.isPosConfirmed()) {
                Log.d(TAG, "采集信息不达标：未打点位置！");
                return false;
            }
            //不达标：未拍图片
            List<PictureItem> pictureItems = PictureItemRepository.instance().queryByOrderIdIndexSync(
                    fanStationItem.getOrderId(), fanStationItem.getStationId());
            if (pictureItems == null || pictureItems.size() < 1) {
                Log.d(TAG, "采集信息不达标：图片未拍！");
                return false;
            }
            return true;
        } else {
            for (int i = 0; i < mStationList.size(); i++) {
                if (mStationList.get(i).getCollectState() == 0) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Posts each location update to the UI handler so the view can move its map marker. It is
     * registered in onResume, unless the error or offline path is taken, and removed in onPause.
     * The state and error callbacks do nothing.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(final TencentLocation tencentLocation) {
            Constants.mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mBusCollectView.updateMapLocation(tencentLocation, false);
                }
            });
        }

        @Override
        public void onLocationStateChange(int i) {

        }

        @Override
        public void onLocationGetError(int i) {
            
        }
    };

    /**
     * Besides storing the index, asks the view to focus its map on that station.
     */
    public void setCurrentIndex(int i) {
        mCurrentIndex = i;
        mBusCollectView.updateMapView(i);
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * 去采集下一站点
     *
     * @param index
     */
    public void toCollectNext(int index) {
        // Collapses the finished station, saves it as state 2, then scrolls to index + 1 and makes
        // it current. The caller chooses index.
        mBusCollectView.collapseStation(index);
        mStationList.get(index).setCollectState(2);
        FanStationItemRepository.instance().update(mStationList.get(index));
        mBusCollectView.scrollToStation(index + 1);
        setCurrentIndex(index + 1);
    }

    /**
     * 完成采集
     */
    public void completeCollect(final int index) {
        // Stops at the first station still in state 0 and names it counting from 1; for example, i
        // = 2 gives the 3rd station. Otherwise it runs complete() on the io scheduler and handles
        // the result on the main thread.
        for (int i = 0; i < mStationList.size(); i++) {
            if (mStationList.get(i).getCollectState() == 0) {
                ToastUtil.toastStr("请先完成第" + (i + 1) + "站的采集");
                return;
            }
        }
        mBusCollectView.showLoadingDialog();
        mTaskOperator.complete().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mBusCollectView.dismissLoadingDialog();
                ToastUtil.toastStr(mActivity.getString(R.string.bus_complete_fail_tip));
            }

            @Override
            public void onNext(Integer integer) {
                mBusCollectView.dismissLoadingDialog();
                // Whatever code comes back, the station at index is saved as state 2 and the
                // route's collected count is set to the list size before the code is checked.
                mStationList.get(index).setCollectState(2);
                FanStationItemRepository.instance().update(mStationList.get(index));
                mRouteItem.setCollectedCount(mStationList.size());
                RouteItemRepository.instance().update(mRouteItem);
                // Code 0 shows the done dialog, which finishes the activity; 90010 shows the
                // shared cannot-finish dialog; any other code shows the failure toast.
                if (integer == 0) {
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
                    ModuleConstant.showCannotFinishRecordDialog(mActivity);
                } else {
                    ToastUtil.toastStr(mActivity.getString(R.string.bus_complete_fail_tip));
                }
            }
        });
    }

    /**
     * Closes any open dialog and replaces it with the exit confirmation. The first button only
     * closes it; the second closes it and finishes the activity.
     */
    public void onBackOp() {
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

    public void onStart() {
        mBusCollectView.onStart();
    }

    /**
     * If a track error is pending, shows the locate error. Otherwise it reloads the route by route
     * id, finishes with the offline toast when errorType is 0, and registers the location listener
     * in all other cases.
     */
    public void onResume() {
        mBusCollectView.onResume();
        isForeground = true;
        if (isShowLocateErrDialog) {
            mBusCollectView.onLocateError();
        } else {
            mBusCollectView.onResume();
            mRouteItem = RouteItemRepository.instance().queryById(mRouteItem.getRouteId());
            if (mRouteItem != null && mRouteItem.getErrorType() == 0) {
                ToastUtil.toastStr(mActivity.getString(R.string.bus_offline_tip));
                mActivity.finish();
            } else {
                EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
            }
        }
    }

    /**
     * Saves the current index on the route, writes every station whose isContentChanged flag is
     * set, and stops location updates.
     */
    public void onPause() {
        mBusCollectView.onPause();
        isForeground = false;
        mRouteItem.setCurrentIndex(mCurrentIndex);
        RouteItemRepository.instance().update(mRouteItem);
        if (mStationList != null && mStationList.size() > 0) {
            for (FanStationItem item : mStationList) {
                if (item.isContentChanged) {
                    FanStationItemRepository.instance().update(item);
                }
            }
        }
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    public void onStop() {
        mBusCollectView.onStop();
    }

    public void onRestart() {
        mBusCollectView.onRestart();
    }

    /**
     * Turns off background location, then lets the view and the track service release their
     * resources.
     */
    public void onDestroy() {
        EasyEarnLocationManager.getInstance().setNeedLocateBackground(false);
        mBusCollectView.onDestroy();
        if (mTrackService != null) {
            mTrackService.destroy();
        }
    }

    /**
     * Every branch returns early unless the result is RESULT_OK. The station index comes from
     * picture_view_index, or from collect_view_index for request 107.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {//拍照后回调
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            int stationIndex = data.getIntExtra("picture_view_index", -1);
            final FanStationItem fanStationItem = mStationList.get(stationIndex);
            List<PictureBean> pictureBeanList = (List<PictureBean>) data.getSerializableExtra("picture_paths");
            List<PictureItem> pictureItemList = new ArrayList<>();
            // Each PictureBean becomes a PictureItem whose cloud name is its timestamp plus
            // ".jpg"; for example, timestamp 12345 gives 12345.jpg.
            if (stationIndex != -1 && pictureBeanList != null && pictureBeanList.size() > 0) {
                for (PictureBean bean : pictureBeanList) {
                    PictureItem item = new PictureItem.Builder()
                            .setLocalUrl(bean.getLocalUrl())
                            .setCloudFileName(bean.getTimestamp() + ".jpg")
                            .setTaskId(fanStationItem.getTaskId())
                            .setOrderId(fanStationItem.getOrderId())
                            .setType(bean.getPicType())
                            .setStationId(fanStationItem.getStationId())
                            .setPicLat(bean.getPicLat())
                            .setPicLng(bean.getPicLng())
                            .setTimestamp(bean.getTimestamp())
                            .setFileSize(bean.getPicFileSize())
                            .build();
                    pictureItemList.add(item);
                }
                // The batch insert refreshes the station view on success; its errors are ignored.
                PictureItemRepository.instance().batchInsert(pictureItemList)
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                mBusCollectView.updateStationView(stationIndex);
                            }
                        });
            }
        } else if (requestCode == REQUEST_CODE_RE_TAKE_PHOTO) {//重拍后返回
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            int stationIndex = data.getIntExtra("picture_view_index", -1);
            FanStationItem fanStationItem = mStationList.get(stationIndex);
            List<PictureBean> pictureBeanList = (List<PictureBean>) data.getSerializableExtra("picture_paths");
            if (stationIndex != -1 && pictureBeanList != null && pictureBeanList.size() > 0) {
                // A retake uses only the first returned bean and overwrites the first picture in
                // that station's picture view. Nothing is saved unless the bean has a location;
                // without one, a toast asks for a retake.
                PictureBean bean = pictureBeanList.get(0);
                if (bean.isLocateSuccces()) {
                    PictureItem pictureItem = mBusCollectView.getPicItemView(stationIndex).getFirstItem();
                    if (pictureItem != null) {
                        pictureItem.setLocalUrl(bean.getLocalUrl());
                        pictureItem.setPicLat(bean.getPicLat());
                        pictureItem.setPicLng(bean.getPicLng());
                        pictureItem.setTimestamp(bean.getTimestamp());
                        PictureItemRepository.instance().update(pictureItem);
                    }

                    mBusCollectView.updateStationView(stationIndex);
                } else {
                    ToastUtil.toastStr("图片定位失败，请开启定位后重新拍摄");
                }
            }
        } else if (requestCode == REQUEST_CODE_PIC_SCAN) {//大图查看返回
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            int stationIndex = data.getIntExtra("picture_view_index", -1);
            FanStationItem fanStationItem = mStationList.get(stationIndex);
            // After viewing full-size pictures, deletes the rows whose local file no longer
            // exists, and refreshes the station only if a row was removed.
            List<PictureItem> pictureItemList = PictureItemRepository.instance()
                    .queryByOrderIdIndexSync(fanStationItem.getOrderId(), fanStationItem.getStationId());
            boolean isDelete = false;
            if (stationIndex != -1 && pictureItemList != null && pictureItemList.size() > 0) {
                for (PictureItem item : pictureItemList) {
                    File file = new File(item.geLocalUrl());
                    if (!new File(item.geLocalUrl()).exists()) {
                        PictureItemRepository.instance().deleteByPicId(item.getPid());
                        isDelete = true;
                    }
                }
                if (isDelete) {
                    mBusCollectView.updateStationView(stationIndex);
                }
            }
        } else if (requestCode == 107) {// 视频录制界面结果
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            int stationIndex = data.getIntExtra("collect_view_index", -1);
            final FanStationItem item = mStationList.get(stationIndex);
            VideoBean videoBean = (VideoBean) data.getSerializableExtra("video_result");
            if (videoBean != null && videoBean.getVideoFileSize() > 0) {
                if (videoBean.getLat() != -1 && videoBean.getLng() != -1) {
                    item.setLatLng(new LatLng(videoBean.getLat(), videoBean.getLng()));
                    FanStationItemRepository.instance().update(item);
                }
                PictureItem pictureItem = new PictureItem.Builder()
                        .setLocalUrl(videoBean.getVideoUrl())
                        .setCloudFileName(videoBean.getLocalStartTime() + ".mp4")
                        .setTaskId(item.getTaskId())
                        .setOrderId(item.getOrderId())
                        .setType(33)
                        .setStationId(item.getStationId())
                        .setStartSystemTime(videoBean.getLocalStartTime())
                        .setEndSystemTime(videoBean.getLocalEndTime())
                        .setStartGpsTime(videoBean.getGpsStartTime())
                        .setEndGpsTime(videoBean.getGpsEndTime())
                        .setFileSize(videoBean.getVideoFileSize())
                        .build();
                PictureItemRepository.instance().insert(pictureItem).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        mBusCollectView.updateStationView(stationIndex);
                    }
                });
            } else {
                ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
            }
        }
    }

    /**
     * Passes straight through to the view so other callers can refresh one station.
     */
    public void updateStationView(int index) {
        mBusCollectView.updateStationView(index);
    }

    /**
     * Null before onCreated and after any failed load; onResume replaces it with the copy reloaded
     * by route id.
     */
    public RouteItem getRouteItem() {
        return mRouteItem;
    }
}
