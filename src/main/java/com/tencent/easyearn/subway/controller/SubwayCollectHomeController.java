/*
 * Drives the subway-station collection home screen by turning view events into dialogs, local
 * storage writes and task calls. onCreated must run first: it reads the task from the launching
 * Intent and, on a station's first open, seeds the local repositories with entrances, station
 * info, routes and pairwise transfer paths. It then builds the task operator from the stored
 * station. Each onResume reloads the station and entrances from storage, redraws the view and
 * recomputes whether the complete button is enabled. Completing asks for confirmation, runs the
 * operator's complete call off the main thread and saves the completed flag before finishing.
 */
package com.tencent.easyearn.subway.controller;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.data.RouteItem;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.data.TransferPathItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.persistence.repo.TransferPathItemRepository;
import com.tencent.easyearn.subway.ui.SubwayCollectHomeActivity;
import com.tencent.easyearn.subway.ui.view.SubwayCollectHomeView;

import iShare.subwayEntrancesDetail;
import iShare.transfersDetail;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubwayCollectHomeController {
    public static final String TAG = "CollectHomeController";
    /**
     * Request codes are public constants, so other screens can tell which request a result came
     * back from.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO         = 100;
    public static final int REQUEST_CODE_RE_TAKE_PHOTO      = 101;
    public static final int REQUEST_CODE_PIC_SCAN           = 102;
    public static final int REQUEST_CODE_REPORT             = 103;
    public static final int REQUEST_CODE_COLLECTED_LIST     = 104;

    public static final int REQUEST_CODE_TAKE_VIDEO         = 105;
    public static final int REQUEST_CODE_VIDEO_SCAN         = 106;

    /**
     * The activity is used for dialogs, strings, reading the Intent and finishing, and the view
     * receives every display update.
     */
    protected SubwayCollectHomeActivity mActivity;
    protected SubwayCollectHomeView mSubwayCollectHomeView;
    protected SubwayDetailItem mDetailItem = null; // Intent Serializable
    protected StationItem mStationItem = null;
    /**
     * Replaced only by updateEntrance when storage returns a list. The confirm message and
     * isCollectCompleted read this list, so it reflects the last reload rather than live storage.
     */
    protected List<EntranceItem> mEntranceItems = new ArrayList<>();
    protected SubwayTaskOperator mTaskOperator;
    /**
     * One field is shared by the distance dialog and the back dialog; each clears it on dismiss so
     * a stale dialog is not reused.
     */
    protected CommonDialog mDialog;

    /**
     * Outcomes of loadTaskData, passed through initData, that onCreated branches on.
     */
    public static final int TASK_STATE_OK = 200;
    public static final int TASK_STATE_DISTANCE_UNAVAILABLE = 201;
    public static final int TASK_STATE_SITES_NULL = 202;
    public static final int TASK_STATE_ERROR = 203;

    public SubwayCollectHomeController(SubwayCollectHomeActivity activity,
                                       SubwayCollectHomeView subwayCollectHomeView) {
        mActivity = activity;
        mSubwayCollectHomeView = subwayCollectHomeView;
        // The listener must be registered here, because the view only forwards clicks through it.
        mSubwayCollectHomeView.setEventListener(mEventListener);
    }

    private ISubwayCollectHomeEventListener mEventListener = new ISubwayCollectHomeEventListener() {
        @Override
        public void onBackClick() {
            onBackOp();
        }

        @Override
        public void onReportErrorClick() {
            toReportError();
        }

        @Override
        public void onAddEntrance(String stationName) {
            addEntrance(stationName);
        }

        @Override
        public void onCollectCompleteClick() {
            // The wording changes when no entrance has been loaded, so the user is warned before
            // completing with nothing collected.
            String msg = mEntranceItems.isEmpty() ? "确认采集完成？\n未采集任何出入口信息"
                : "确认后将无法再次修改，是否确认采集完成？";
            final CommonDialog dialog = new CommonDialog(mActivity, msg);
            // The first listener only closes the dialog; the second closes it and starts the
            // completion request.
            dialog.setBtnClickListener(new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View v) {
                    dialog.dismiss();
                }
            }, new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View v) {
                    dialog.dismiss();
                    completeCollect();
                }
            });
            dialog.show();
        }
    };


    /**
     * Must run before onResume, because onResume dereferences mDetailItem and mStationItem, which
     * are set here.
     */
    public void onCreated() {
        resolveIntent();
        int state = initData();
        if (state == TASK_STATE_OK) {
            // Routes and entrances are read back from storage rather than from the Intent, so a
            // station seeded on an earlier visit shows its saved state.
            List<RouteItem> routeItems = RouteItemRepository.instance().queryByOrderId(mDetailItem.getOrderId());
            List<EntranceItem> entranceItems = EntranceItemRepository.instance().queryByOrderId(mDetailItem.getOrderId());
            mSubwayCollectHomeView.initDatas(mDetailItem, mStationItem, routeItems, entranceItems);
        } else if (state == TASK_STATE_DISTANCE_UNAVAILABLE) {
            mDialog = new CommonDialog(mActivity, mActivity.getString(R.string.subway_bus_collect_distance_tip));
            mDialog.setBtnString("确定", new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View v) {
                    mDialog.dismiss();
                    mDialog = null;
                    mActivity.finish();
                }
            });
            mDialog.show();
        } else if (state == TASK_STATE_SITES_NULL) {
            ToastUtil.toastStr("未下发地铁站点线路信息！");
            mActivity.finish();
        } else if (state == TASK_STATE_ERROR) {
            ToastUtil.toastStr("创建采集任务失败！");
            mActivity.finish();
        }
    }

    private int initData() {
        int state = loadTaskData();
        if (state == TASK_STATE_OK) {
            // The operator is built only when loading succeeded, since mStationItem may be null in
            // any other state.
            mTaskOperator = new SubwayTaskOperator(
                    mStationItem.getZid(),
                    mStationItem.getTaskId(),
                    mStationItem.getOrderId());
        }
        return state;
    }


    protected void resolveIntent() {
        Intent intent = mActivity.getIntent();
        // The extra is removed after it is read, so a later call finds nothing and leaves
        // mDetailItem unchanged.
        if (intent.hasExtra(SubwayCollectHomeActivity.TASK_INFO)) {
            mDetailItem = (SubwayDetailItem)
                    intent.getSerializableExtra(SubwayCollectHomeActivity.TASK_INFO);
            intent.removeExtra(SubwayCollectHomeActivity.TASK_INFO);
        }
    }


    /**
     * Seeds storage only when no station row exists for the order id, so reopening a task reuses
     * the saved rows. It returns TASK_STATE_ERROR without an Intent payload, and
     * TASK_STATE_SITES_NULL when the payload has no lines. In both of those cases nothing is
     * written.
     */
    protected int loadTaskData() {
        if (mDetailItem == null) {
            return TASK_STATE_ERROR;
        }
        mStationItem = StationItemRepository.instance()
                .queryByOrderId(mDetailItem.getOrderId());
        if (mStationItem == null) {
            // 刚开始采集 进行落库操作
            if (mDetailItem != null) {
                // This check runs before any insert, so a task without lines leaves storage
                // untouched.
                if (mDetailItem.subwayLine == null || mDetailItem.subwayLine.size() <= 0) {
                    return TASK_STATE_SITES_NULL;
                }
                // store entrances
                if (mDetailItem.entrances != null && mDetailItem.entrances.size() > 0) {
                    // Null entries in the server list are skipped; the server's collect_status
                    // becomes the entrance type.
                    for (subwayEntrancesDetail entrance : mDetailItem.entrances) {
                        if (entrance != null) {
                            EntranceItem entranceItem = new EntranceItem.Builder()
                                    .setOrderId(mDetailItem.getOrderId())
                                    .setServerId((entrance.id))
                                    .setEntranceName(entrance.name)
                                    .setEntranceType(entrance.collect_status)
                                    .build();
                            EntranceItemRepository.instance().insertSync(entranceItem);
                        }
                    }
                }
                // store basic info
                int routeCount = mDetailItem.subwayLine.size();
                // The station's transfer type is forced to 0 when there is at most one line, so
                // single-line stations never enter the transfer checks that test for type 1.
                StationItem.Builder itemBuilder = new StationItem.Builder()
                        .setTaskId(mDetailItem.getSourceId())
                        .setOrderId(mDetailItem.getOrderId())
                        .setStationName(mDetailItem.getName())
                        .setTip(mDetailItem.getTips())
                        .setZId(mDetailItem.getPid())
                        .setTaskType(mDetailItem.getTaskType())
                        .setRouteNames(mDetailItem.subwayLine)
                        .setServerTransferType(routeCount <= 1 ? 0 : mDetailItem.transferType);
                mStationItem = itemBuilder.build();
                // The station is stored synchronously before the routes and paths, so onResume's
                // query by order id can find it.
                StationItemRepository.instance().insertSync(mStationItem);
                // store route info
                for (transfersDetail route : mDetailItem.subwayLine) {
                    // Lines with an empty name get no route row, but they still count in
                    // routeCount and still take part in the transfer pairs below.
                    if (!StringUtil.isEmpty(route.name)) {
                        RouteItem routeItem = new RouteItem()
                                .setOrderId(mDetailItem.getOrderId())
                                .setRouteName(route.name);
                        RouteItemRepository.instance().insertSync(routeItem);
                    }
                }
                // store transfer path info
                if (routeCount > 1) {
                    int generateId = 1;
                    for (int i = 0; i < routeCount - 1; i++) {
                        for (int j = i + 1; j < routeCount; j++) {
                            TransferPathItem transferPathItem = new TransferPathItem.Builder().setGenerateId(generateId+20000)
                                    .setOrderId(mDetailItem.orderId)
                                    .setFromId(mDetailItem.subwayLine.get(i).id)
                                    .setFromName(mDetailItem.subwayLine.get(i).name)
                                    .setToId(mDetailItem.subwayLine.get(j).id)
                                    .setToName(mDetailItem.subwayLine.get(j).name)
                                    .setCollectState(0)
                                    .build();

                            // Subscribing starts this insert; the loop does not wait for its
                            // result, unlike the synchronous inserts above.
                            TransferPathItemRepository.instance()
                                    .insert(transferPathItem)
                                    .subscribe();
                            generateId++;
                        }
                    }
                }
            }
        }
        return TASK_STATE_OK;
    }


    /**
     * The first listener only closes the dialog; the second also finishes the activity.
     */
    public void onBackOp() {
        mDialog = new CommonDialog(mActivity, mActivity.getString(R.string.subway_bus_collect_exit_notice));
        mDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog = null;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog = null;
                mActivity.finish();
            }
        });
        mDialog.show();
    }


    /**
     * Names longer than 15 characters are rejected, and so are names that equal getStationName of
     * an already loaded entrance. Otherwise a new entrance is stored with type 2.
     */
    private void addEntrance(String entranceName) {
        if (entranceName.length() > 15) {
            ToastUtil.toastStr("输入的出入口名称过长");
            return;
        }
        for (EntranceItem item : mEntranceItems) {
            if (entranceName.equals(item.getStationName())) {
                ToastUtil.toastStr(String.format("\"%s\"已存在", entranceName));
                return;
            }
        }
        EntranceItem entranceItem = new EntranceItem.Builder()
                .setOrderId(mDetailItem.getOrderId())
                .setEntranceName(entranceName)
                .setEntranceType(2)
                .build();

        // When the insert reports true, the list and view are reloaded from storage; when it
        // reports false, only a toast is shown.
        EntranceItemRepository.instance()
                .insert(entranceItem)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean res) {
                        if (res) {
                            updateEntrance();
                            ToastUtil.toastStr("新增成功");
                        } else {
                            ToastUtil.toastStr("新增出入口失败");
                        }
                    }
                });
        // The complete button is disabled at once, before the insert reports back, and stays off
        // until the next recompute in onResume.
        mSubwayCollectHomeView.updateCompleteBtnState(false);
    }


    /**
     * Refreshes everything from storage each time the screen returns, for example after another
     * screen has updated the station or its entrances.
     */
    public void onResume() {
        mSubwayCollectHomeView.onResume();
        // Reload data from repo
        StationItem station = StationItemRepository.instance()
                .queryByOrderId(mDetailItem.getOrderId());
        // If the query returns null, the cached station is kept and an error is logged. This lets
        // the view still draw, but the cached station must be non-null for the calls that follow.
        if (station == null) {
            Log.e(TAG, String.format(
                    "StationItem[OrderId:%d] should not be null!",
                    mDetailItem.getOrderId()));
            station = mStationItem;
        } else {
            mStationItem = station;
        }
        mSubwayCollectHomeView.updateBasicView(station);


        updateEntrance();

        // The transfer view is touched only for server transfer type 1. It shows state 2 when
        // transfers are done and state 1 otherwise.
        if (station.getServerTransferType() == 1) {
            if (isTransferCollectDone(station)) {
                mSubwayCollectHomeView.updateTransferView(2);
            } else {
                mSubwayCollectHomeView.updateTransferView(1);
            }
        }

        mSubwayCollectHomeView.updateCompleteBtnState(isCollectCompleted());
    }


    public void onPause() {
        mSubwayCollectHomeView.onPause();
    }

    public void onDestroy() {
        // Turns off background location when the screen is destroyed.
        EasyEarnLocationManager.getInstance().setNeedLocateBackground(false);
        mSubwayCollectHomeView.onDestroy();
    }

    protected void toReportError() {
        // do nothing
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    public StationItem getStationItem() {
        return mStationItem;
    }


    /**
     * Complete means the station's basic info is collected and every entrance with a nonzero type
     * has collect state 1. Type 0 entrances are ignored. When the server transfer type is 1, the
     * transfers must also be done.
     */
    private boolean isCollectCompleted() {
        if (!mStationItem.isBasicInfoCollected()) {
            return false;
        } else {
            for (EntranceItem entranceItem : mEntranceItems) {
                if (entranceItem.getEntranceType() != 0 && entranceItem.getCollectState() != 1) {
                    return false;
                }
            }
        }

        if (mStationItem.getServerTransferType() == 1) {
            if (!isTransferCollectDone(this.mStationItem)) {
                return false;
            }
        }
        return true;
    }


    private void completeCollect() {
        mSubwayCollectHomeView.showLoadingDialog();
        // The request runs on the io scheduler and its callbacks on the main thread, because they
        // touch dialogs and finish the activity.
        mTaskOperator.complete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The loading dialog is dismissed on both error and result, so it never
                        // stays up after a response.
                        mSubwayCollectHomeView.dismissLoadingDialog();
                        ToastUtil.toastStr(mActivity.getString(R.string.subway_complete_fail_tip));
                    }

                    @Override
                    public void onNext(Integer integer) {
                        mSubwayCollectHomeView.dismissLoadingDialog();
                        // A result of 0 marks the station completed and saves it. The activity
                        // finishes only if the save succeeds; otherwise the user is asked to
                        // retry. 90010 opens a dedicated cannot-finish dialog, and any other value
                        // shows the generic failure tip.
                        if (integer == 0) {
                            // Complete task and save state to repo
                            mStationItem.setCollectCompleted(true);
                            if (StationItemRepository.instance().update(mStationItem)) {
                                ToastUtil.toastStr("完成采集");
                                mActivity.finish();
                            } else {
                                ToastUtil.toastStr("状态保存失败，请重试");
                            }
                        } else if (integer == 90010) { // 不能完成采集
                            ModuleConstant.showCannotFinishRecordDialog(mActivity);
                        } else {
                            ToastUtil.toastStr(mActivity.getString(R.string.subway_complete_fail_tip));
                        }
                    }
                });

    }


    /**
     * A null query keeps the previous list, so the view is redrawn with the last known entrances.
     */
    private void updateEntrance() {
        List<EntranceItem> entrances = EntranceItemRepository.instance().queryByOrderId(mDetailItem.getOrderId());
        if (entrances != null) {
            mEntranceItems = entrances;
        }
        mSubwayCollectHomeView.updateEntrancesView(mEntranceItems);
    }


    /**
     * The local transfer state decides the result: 0 means not done and 1 means done. State 2
     * scans the stored paths; any other value, or a null list, gives not done.
     */
    private boolean isTransferCollectDone(StationItem station) {
        boolean isDone = false;
        if (station.getLocalTransferState() == 0) {
            isDone = false;
        } else if (station.getLocalTransferState() == 1) {
            isDone = true;
        } else if (station.getLocalTransferState() == 2) {
            List<TransferPathItem> transferPathItems =
                    TransferPathItemRepository.instance().queryByOrderId(station.getOrderId());
            if (transferPathItems != null) {
                int undoneCount = 0;
                // Any path with collect state 1 ends the check as not done. Otherwise it is done
                // only when at least one path has a state other than 0. For example, states 0, 0
                // and 2 give undoneCount 2 of 3, so done; all 0, or an empty list, gives not done.
                for (TransferPathItem item : transferPathItems) {
                    if (item.getCollectState() == 1) {
                        return false;
                    } else if (item.getCollectState() == 0) {
                        undoneCount++;
                    }
                }
                isDone = (undoneCount != transferPathItems.size());
            }
        }
        return isDone;
    }
}
