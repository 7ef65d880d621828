/*
 * Shows the details of one selected street-collection task in a card and drives what happens when
 * the user acts on it. bindStreetData stores a StreetDetailItem, builds a StreetTaskOperator from
 * its pid, source id and order id, and calls refreshViewDatas to fill the texts, badges, level tip
 * and award tip. A tap on the accept button passes a cheat check and an optional trace-permission
 * dialog, then reaches onAcceptCLick. That method uses the item's lock, accept and state values to
 * choose accept, start, resume or the edit screen. The accept, start and resume calls run operator
 * observables on the io scheduler and deliver results on the main thread, disabling the button
 * while they run and telling the host through TaskAcceptCallback. bindStreetData must run before
 * the accept button is used, because the accept path reads mStreetDetailInfo and mOperator without
 * a null check.
 */
package com.tencent.easyearn.scanstreetv2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.UserTaskTracker;
import com.tencent.easyearn.common.logic.check.CheckObject;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.AutoHidenTextView;
import com.tencent.easyearn.common.ui.AwardTipView;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.ConfirmDialog;
import com.tencent.easyearn.common.ui.level.LevelTipDialog;
import com.tencent.easyearn.common.ui.level.LevelTipView;
import com.tencent.easyearn.common.ui.level.UserLevelTracker;
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog;
import com.tencent.easyearn.common.util.CheatCheckUtil;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.entity.StreetDetailItem;
import com.tencent.easyearn.scanstreetv2.framework.StreetTaskOperator;
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.CollectionEditActivity;
import com.tencent.easyearn.scanstreetv2.utils.ScanStreetUtil;
import com.tencent.easyearn.service.navi.NaviDialog;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.streetbasev2.track.StreetTracker;
import com.tencent.easyearn.util.LocationCheckUtil;
import com.tencent.easyearn.util.PermissionUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;
import com.tencent.routebase.utils.ClipboardUtil;
import com.tencent.routebase.utils.NetworkUtil;
import com.tencent.routebase.utils.RouteUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.PKGSTATE;
import iShare.TaskTag;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 轨迹点击之后的详情
 */
public class StreetBottomCardView extends FrameLayout {
    /**
     * Log tag for every LogUtil.d and LogUtil.e call in this view, and for most of the LogUtils.v
     * calls.
     */
    public static final String TAG = "crowd_bottom";
    /**
     * Pattern passed to DateUtils.formatDate for the deadline text, so deadlines show to the
     * minute.
     */
    private static final String DATE_TIME_FORMAT = "yyyy.MM.dd HH:mm";

    private AutoHidenTextView mTaskTitileTv;//title
    private AutoHidenTextView mTaskPriceTv;//price
    private AutoHidenTextView mTaskTypeTv;//type
    private AutoHidenTextView mTaskIdsTv;//task's id 
    private AutoHidenTextView mTaskDetailTv;//task's time
    private AutoHidenTextView mTaskDistanceTv;// distance
    private AutoHidenTextView mTaskDescTv;// mileage
    private AutoHidenTextView mDoorPlateTv;
    private ImageView mExclusiveImg;//专属
    private ImageView mCollectionIcon;//左边的icon
    private TextView mAcceptTv;

    /**
     * Clickable container whose enabled flag is switched off while each operator call runs and
     * back on when it ends; refreshViewDatas also sets it from the level rule. mAcceptTv holds the
     * label, and its own enabled flag follows the task state.
     */
    private View mAcceptBtn;//接取任务按钮
    /**
     * The single item that every displayed field and every click decision reads. After a
     * successful accept it is changed in place: order id, source id, lock, accept and state are
     * all rewritten.
     */
    private StreetDetailItem mStreetDetailInfo;

    /**
     * Built once in initViews and shown only by acceptTask; every close goes through
     * dismissLoadingDialog.
     */
    protected CommonLoadingDialog mLoadingDialog;
    /**
     * Host hooks; may be null, so each call site checks it first.
     */
    private TaskAcceptCallback mTaskAcceptCallback;
    /**
     * Recreated on each bindStreetData; after an accept, its order id is replaced with the one the
     * server returned.
     */
    private StreetTaskOperator mOperator;
    protected LevelTipView mLevelTipView;
    protected AwardTipView mAwardTipView;

    public StreetBottomCardView(Context context) {
        this(context, null);
    }

    public StreetBottomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must be inflated into this FrameLayout before initViews, because findViewById
     * searches only the inflated children. initListeners comes last because it uses fields that
     * initViews sets, such as mTaskTitileTv.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.street_bottom_marker_dialog_layout, this, true);
        initViews();
        initListeners();

    }

    /**
     * Replaces the item and the operator together, so later clicks act on the newly bound task.
     * The item must be non-null, since its pid is read right away.
     */
    public void bindStreetData(StreetDetailItem item) {
        LogUtil.d(TAG, String.format("bindStreetData is: %s", JsonUtil.objectToJson(item)));
        this.mStreetDetailInfo = item;
        mOperator = new StreetTaskOperator(item.getPid(), item.getSourceId(), item.getOrderId());
        refreshViewDatas();
    }

    public void hidenCloseBtn() {
        findViewById(R.id.close).setVisibility(View.GONE);
    }
    
    public void showCloseBtn() {
        findViewById(R.id.close).setVisibility(View.VISIBLE);
    }

    public void setTaskAcceptCallback(TaskAcceptCallback callback) {
        this.mTaskAcceptCallback = callback;
    }

    /**
     * Looks up each child view by its layout id; the level and award tip views are protected so
     * subclasses can reach them.
     */
    private void initViews() {
        mTaskTitileTv = findViewById(R.id.title);
        mTaskPriceTv = findViewById(R.id.price);
        mTaskTypeTv = findViewById(R.id.category);
        mExclusiveImg = findViewById(R.id.exclusive);
        mCollectionIcon = findViewById(R.id.accept_icon);
        mTaskIdsTv = findViewById(R.id.ids);
        mTaskDetailTv = findViewById(R.id.detail);
        mTaskDistanceTv = findViewById(R.id.distance);
        mTaskDescTv = findViewById(R.id.desc);
        mDoorPlateTv = findViewById(R.id.doorplate_icon);
        mLevelTipView = findViewById(R.id.level_tip);
        mAwardTipView = findViewById(R.id.mAwardTipView);

        mAcceptTv = findViewById(R.id.accept_title);

        // The dialog is created here but not shown; acceptTask shows it.
        mLoadingDialog = CommonLoadingDialog.getDialog(getContext(), "任务加载中...");

    }

    private void initListeners() {
        findViewById(R.id.navi_btn).setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                // Navigation opens only when an item with a position is bound. Any exception from
                // building or showing NaviDialog is printed and the click does nothing.
                if (mStreetDetailInfo != null && mStreetDetailInfo.getPos() != null) {
                    try {
                        LatLng pos = mStreetDetailInfo.getPos();
                        NaviDialog dialog = new NaviDialog(getContext(),
                                pos.getLatitude(), pos.getLongitude());
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mAcceptBtn = findViewById(R.id.accept_btn);
        mAcceptBtn.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                LogUtil.d(TAG, "accept btn clicked");
                // 检测作弊
                final CheatCheckUtil checkUtil = CheatCheckUtil.instance(null);
                if (checkUtil.isCheat((Activity) getContext())) {
                    return;
                }
                // When no trace alert is needed, the accept flow runs at once. Otherwise only the
                // agree button records the permission and continues; the cancel button just closes
                // the dialog.
                if (!PermissionUtil.isShowTraceAlertDialog(getContext())) {
                    onAcceptCLick();
                }else{
                    final CommonDialog commonDialog = new CommonDialog(getContext(),getContext().getString(R.string.common_trace_collect_tip));
                    commonDialog.setBtnString("我再想想","同意授权");
                    commonDialog.setBtnClickListener(cancelView -> commonDialog.dismiss(), acceptView -> {
                        commonDialog.dismiss();
                        PermissionUtil.confirmTracePermission(getContext());
                        onAcceptCLick();
                    });
                    commonDialog.show();
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                if (mTaskAcceptCallback != null) {
                    mTaskAcceptCallback.onCloseClick();
                }
            }
        });
        // Long-press copies the name, source id and order id. It returns true, consuming the
        // press, only when an item is bound; otherwise it returns false so normal handling runs.
        mTaskTitileTv.setOnLongClickListener(view -> {
            if (mStreetDetailInfo != null) {
                ClipboardUtil.copyToClip(mStreetDetailInfo.getName(), mStreetDetailInfo.getSourceId(), String.valueOf(mStreetDetailInfo.getOrderId()));
                ToastUtil.toastStr(getContext().getString(R.string.task_copy_success));
                return true;
            }
            return false;
        });

    }

    /**
     * Dispatch order, for example: lock 0 leads to acceptTask; lock 1 with accept 1 and state 1
     * leads to startTask; states 3, 17, 5 and 7 lead to resumeTask; state 6 with no local data
     * resumes, and state 6 with local data opens the editor. Lock 1 with accept 0 does nothing
     * beyond telling the host.
     */
    private void onAcceptCLick() {
        // A true result from checkInstalledAppPermission ends the click before the host callback
        // runs.
        if (LocationCheckUtil.checkInstalledAppPermission(getContext())) {
            return;
        }
        // The host is told about the click before any branch runs, including the branches that end
        // up doing nothing.
        if (mTaskAcceptCallback != null) {
            mTaskAcceptCallback.onAcceptClick();
        }

        //被回收的任务，如果本地无数据，则直接就去继续任务
        if (mStreetDetailInfo.getState() == 6
                && ScanStreetUtil.isLocalDataEmpty(String.valueOf(mStreetDetailInfo.getOrderId()))) {
            // This check comes before the lock test, so a state-6 item with no local data for its
            // order id resumes recording instead of reaching the edit case in the switch below.
            LogUtil.d(TAG, "the local data is empty, recollect data");
            resumeTask();
            return;
        }

        if (mStreetDetailInfo.getLock() == 0) {
            // 没有被领取，去领取
            acceptTask();
        } else if (mStreetDetailInfo.getAccept() == 1) {
            // The case labels match those in refreshAcceptState, so the action here agrees with
            // the button label. Any other state does nothing.
            switch (mStreetDetailInfo.getState()) {
                case 3://去任务采集
                case 17:
                case 5:
                case 7:
                    resumeTask();
                    break;
                case 1:
                    startTask();
                    break;
                case 6://编辑页面
                    startEditPageActivity();
                    break;
            }
        }
    }

    /**
     * Opens the editor for the current order. The id is passed as a string, the status extra as
     * the constant 2, and the task type as stored on the item.
     */
    private void startEditPageActivity() {
        LogUtil.d(TAG,JsonUtil.objectToJson(mStreetDetailInfo));
        Intent intent = new Intent(getContext(), CollectionEditActivity.class);
        intent.putExtra("EXTRA_KEY_TASK_ID", String.valueOf(mStreetDetailInfo.getOrderId()));
        intent.putExtra("EXTRA_KEY_TASK_STATUS", 2);
        intent.putExtra("EXTRA_KEY_TASK_TYPE", mStreetDetailInfo.getTaskType());
        getContext().startActivity(intent);
    }

    /**
     * Starts only after a Wi-Fi check emits true. A false value or an error stops here without any
     * message.
     */
    private void startTask() {
        LogUtil.d(TAG, "startTask");
        NetworkUtil.checkWifi(getContext())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean wifiStatusOk) {
                        if (wifiStatusOk) {
                            startTaskOnWifiOK();
                        }
                    }
                });
    }

    /**
     * 继续执行任务可能出现很多中情况，使用这个方法来统一处理
     */
    public void resumeTask() {
        // Public, so the host can resume directly. It uses the same Wi-Fi check as startTask, but
        // errors are printed instead of ignored.
        LogUtils.v(TAG, "resumeTask");
        NetworkUtil.checkWifi(getContext()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean wifiStatusOk) {
                if (wifiStatusOk) {
                    resumeTaskOnWifiOk();
                }
            }
        });
    }

    /**
     * Public and skips the Wi-Fi check. The button stays disabled until the stream completes or
     * fails.
     */
    public void resumeTaskOnWifiOk() {
        LogUtils.v(TAG, "resumeTaskOnWifiOk");
        mAcceptBtn.setEnabled(false);

        // Subscribing on io and observing on the main thread lets the callbacks below touch views.
        mOperator.resume()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        mAcceptBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mAcceptBtn.setEnabled(true);

                    }

                    @Override
                    public void onNext(Boolean o) {
                        // A false result shows the network-failure toast and leaves the card as it
                        // is. A true result tells the host before launching the record activity,
                        // then reports the resume beacon.
                        if (!o) {
                            ToastUtil.toastStr(getResources().getString(R.string.network_fail));
                            LogUtils.v(TAG, "继续执行任务失败");
                        } else {
                            LogUtils.v("暂停任任务成功");
                            if (mTaskAcceptCallback != null) {
                                mTaskAcceptCallback.onTaskExecute();
                            }

                            ScanStreetUtil.startRecordActivity(ScanStreetUtil.getActivityFromView(StreetBottomCardView.this),
                                    mStreetDetailInfo);

                            BeaconReporter.report(StreetTracker.TaskCollection.getStreetTaskCollectResume());
                        }
                    }
                });
    }

    /**
     * Same flow as resumeTaskOnWifiOk. It also closes the loading dialog, which is safe because
     * that call checks isShowing. Errors go to FeedBack under the "startRecordRegion" label, and
     * here the beacon is sent before the record activity starts.
     */
    private void startTaskOnWifiOK() {
        LogUtils.v(TAG, "startTaskOnWifiOK");
        mAcceptBtn.setEnabled(false);
        
        mOperator.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        mAcceptBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.getMessage());
                        dismissLoadingDialog();
                        mAcceptBtn.setEnabled(true);
                        FeedBack. INSTANCE .report(e, com.tencent.easyearn.util.feedback.Module.STREET,"startRecordRegion");
                    }

                    @Override
                    public void onNext(Boolean o) {
                        if (!o) {
                            ToastUtil.toastStr(getResources().getString(R.string.network_fail));
                        } else {
                            LogUtils.v("开始执行成功成功");
                            if (mTaskAcceptCallback != null) {
                                mTaskAcceptCallback.onTaskExecute();
                            }
                            BeaconReporter.report(StreetTracker.TaskCollection.getStreetTaskCollectStart());
                            ScanStreetUtil.startRecordActivity(ScanStreetUtil.getActivityFromView(StreetBottomCardView.this),
                                    mStreetDetailInfo);
                        }
                    };
                });
    }

    /**
     * 绑定StreetDetailItem信息，属于此对话框的核心，当前页面的所有信息都由StreetDetailItem决定
     */
    private void refreshViewDatas() {
        // Returns with no changes when nothing is bound.
        if (mStreetDetailInfo == null) {
            return;
        }
        LogUtil.d(TAG, String.format("bind street data is: %s", JsonUtil.objectToJson(mStreetDetailInfo)));

        if (mStreetDetailInfo.isExclusive()) {
            mExclusiveImg.setVisibility(View.VISIBLE);
        } else {
            mExclusiveImg.setVisibility(View.GONE);
        }
        mTaskTitileTv.setText(mStreetDetailInfo.getName());
        // Price, id and distance texts come from format resources that take the item's raw values;
        // distance is first turned into a string by RouteUtil.getRouteStr.
        mTaskPriceTv.setText(getResources().getString(R.string.common_task_item_price, mStreetDetailInfo.getPrice()));
        mTaskTypeTv.setText(WalkFilterParams.getTypeName(mStreetDetailInfo.getType()));
        mTaskIdsTv.setText(getResources().getString(R.string.street_bottom_id, mStreetDetailInfo.getPid()));

        String distanceStr = getResources().getString(R.string.street_bottom_distance,
                RouteUtil.getRouteStr(mStreetDetailInfo.getDistance()));
        mTaskDetailTv.setText(getDateTimeStr());
        mTaskDistanceTv.setText("" + distanceStr);
        mTaskDescTv.setText(getAllLength());

        //鉴门牌级街景字段
        int taskType = mStreetDetailInfo.getTaskType();
        // Task types 2 and 3 each set their own door-plate label. A type above 3 shows the view
        // with whatever text it already had, and types of 1 or below hide it.
        if (taskType > 1) {
            mDoorPlateTv.setVisibility(View.VISIBLE);
            if (taskType == 3) {
                mDoorPlateTv.setText(R.string.street_task_all);
            } else if (taskType == 2) {
                mDoorPlateTv.setText(R.string.street_task_door_plate_title);
            }
        } else {
            mDoorPlateTv.setVisibility(View.GONE);
        }
        
        // Runs before the level block because that block decides the enabled state of mAcceptBtn
        // last.
        refreshAcceptState();

        // The level tip appears and the button is disabled only when the current user has not
        // accepted the task and canAccept is 0. Every other case hides the tip and enables the
        // button.
        if (mStreetDetailInfo.getAccept() != 1 && mStreetDetailInfo.getCanAccept() == 0) {
            mLevelTipView.setVisibility(View.VISIBLE);
            mLevelTipView.setTips(mStreetDetailInfo.getLevel());
            mAcceptBtn.setEnabled(false); // 提示文案改成禁止接受任务后，应该不能接受任务
        } else {
            mLevelTipView.setVisibility(View.GONE);
            mAcceptBtn.setEnabled(true);
        }
        
        updateAwardView(mStreetDetailInfo);
    }

    /**
     * Only the first tag equal to REWARD_ACTIVITY is used for the link, title and description.
     * With no tags list, canAward stays false and the tip is hidden.
     */
    private void updateAwardView(StreetDetailItem street) {
        List<TaskTag> tags = street.getTags();
        boolean canAward = false;
        String url = "", title = "", desc = "";
        if (tags != null) {
            for (TaskTag tag : street.getTags()) {
                if (tag.tag.equals("REWARD_ACTIVITY")) {
                    canAward = true;
                    url = tag.tips.detail.url;
                    title = tag.tips.detail.title;
                    desc = tag.tips.desc;
                    break;
                }
            }
        }
        // 未接取，有权限接取，支持参与
        // 已接取，支持参与
        if ((street.getLock() == 0 && street.getCanAccept() == 1 && canAward) || (street.getAccept() == 1 && canAward)) {
            mAwardTipView.setVisibility(View.VISIBLE);
            mAwardTipView.setAbout(title);
            mAwardTipView.setDesc(desc);
            // Copied into a final local so the anonymous listener can capture it.
            final String finalUrl = url;
            mAwardTipView.setAboutClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAwardTipView.gotoDetailPage(finalUrl);
                }
            });
        } else {
            mAwardTipView.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新按钮状态
     */
    private void refreshAcceptState() {
        // Also writes lock and accept back to the item. Lock 0 forces both to 0, so a stale accept
        // of 1 is cleared. Lock 1 with accept 0 shows the accept label and leaves mAcceptTv's
        // enabled state as it was.
        logStateInfo();

        int hasLock = mStreetDetailInfo.getLock();
        int accpeted = mStreetDetailInfo.getAccept();
        if (hasLock == 0) {
            // 没有领取
            mAcceptTv.setText(R.string.common_btn_accept_task);
            mAcceptTv.setEnabled(true);
            setLockAndAccept(0, 0);
        } else if (accpeted == 0) {
            mAcceptTv.setText(R.string.common_btn_accept_task);
            setLockAndAccept(1, 0);
        } else {
            LogUtil.d(TAG, String.format("accept status is: %d, and task state is: %d",
                    mStreetDetailInfo.getAccept(),
                    mStreetDetailInfo.getState()));
            mCollectionIcon.setVisibility(VISIBLE);
            // An accept value other than 0 or 1 shows the collection icon but leaves the label
            // unchanged.
            if (mStreetDetailInfo.getAccept() == 1) {
                switch (mStreetDetailInfo.getState()) {
                    case 3:
                    case 17:
                    case 5:
                    case 7:
                        // 执行中，去继续
                        mAcceptTv.setText(R.string.street_task_continue_take);
                        mAcceptTv.setEnabled(true);
                        break;
                    case 1:
                        mAcceptTv.setEnabled(true);
                        mAcceptTv.setText(R.string.street_task_ready_take);
                        break;
                    // In this case the state is 6, so canResumeTask reduces to isLocalDataEmpty.
                    // With no local data, the continue label matches the resume branch in
                    // onAcceptCLick. Otherwise the edit label appears and the icon is hidden.
                    case 6:
                        // 被打回
                        if (canResumeTask()) {
                            mAcceptTv.setText(R.string.street_task_continue_take);
                            mAcceptTv.setEnabled(true);
                            mCollectionIcon.setVisibility(VISIBLE);
                        } else {
                            mAcceptTv.setText(R.string.street_task_edit);
                            mAcceptTv.setEnabled(true);
                            mCollectionIcon.setVisibility(GONE);
                        }
                        break;
                    // States with no action in onAcceptCLick disable the label.
                    default:
                        mAcceptTv.setEnabled(false);
                        break;
                }
            }
        }
    }

    /**
     * 获取机采总长
     */
    private String getAllLength() {
        // Empty for mileage of 0 or less and for tasks the user has not accepted. Values of 1 and
        // up use the km format; smaller ones are multiplied by 1000 for the m format, so 0.35
        // becomes 350.
        logStateInfo();
        String str = "";
        if (mStreetDetailInfo.getMileage() <= 0) {
            return str;
        }
        // 如果该任务已经被当前用户接取了，那么才需要显示机采总长，否则不显示
        if (mStreetDetailInfo.getAccept() == 1) {
            if (mStreetDetailInfo.getMileage() >= 1) {
                str = getResources().getString(R.string.street_bottom_km_format, mStreetDetailInfo.getMileage());
            } else {
                str = getResources().getString(R.string.street_bottom_m_format, mStreetDetailInfo.getMileage() * 1000);
            }

        }
        return str;
    }

    private void logStateInfo() {
        // Converts the raw state through PKGSTATE for logging only; it is called from
        // refreshAcceptState and getAllLength.
        LogUtil.d(TAG, String.format("the current state is: %s", PKGSTATE.convert(mStreetDetailInfo.getState()).toString()));
    }

    /**
     * 获取表示循环/截止时间的日期字段
     */
    private String getDateTimeStr() {
        // An accepted task with an empty deadline returns "". Otherwise DateUtils.getDeadlineType
        // picks the wording: type 2 uses the force-shutdown hint if ModuleConstant allows it for
        // the type and subtype, or else the today text; type 1 uses the tomorrow text; anything
        // else uses the plain deadline. Tasks not accepted show the cycle instead.
        String dateTime = "";
        if (mStreetDetailInfo.getAccept() == 1) {
            if (!TextUtils.isEmpty(mStreetDetailInfo.getDeadTime())) {
                String formatDeadLineStr = DateUtils.formatDate(DATE_TIME_FORMAT, mStreetDetailInfo.getDeadTime());

                switch (DateUtils.getDeadlineType(mStreetDetailInfo.getDeadTime())) {
                    case 2:
                        if (ModuleConstant.isShowForceShutdownTips(
                                mStreetDetailInfo.getType(),
                                mStreetDetailInfo.getSubType())) {
                            dateTime = getResources().getString(R.string.cm_task_force_shutdown_hint,
                                    formatDeadLineStr);
                        } else {
                            dateTime = getResources().getString(R.string.street_bottom_deadline_today,
                                    formatDeadLineStr);
                        }
                        break;
                    case 1:
                        dateTime = getResources().getString(R.string.street_bottom_deadline_tomorrow,
                                formatDeadLineStr);
                        break;
                    default:
                        dateTime = getResources().getString(R.string.street_bottom_deadline_time,
                                formatDeadLineStr);
                        break;
                }
            }
        } else {
            dateTime = getResources().getString(R.string.street_bottom_period, mStreetDetailInfo.getCycle());
        }
        LogUtil.d(TAG, String.format("dateTimeStr: %s", dateTime));
        return dateTime;
    }

    /**
     * Reports the first accept time, then disables the button before checking whether the host
     * activity still exists. If it has been destroyed, the method returns and the operator is
     * never called.
     */
    private void acceptTask() {
        UserTaskTracker.INSTANCE.reportfirstAcceptTaskTime("扫街");
        mAcceptBtn.setEnabled(false);

        if (getContext() == null || ScanStreetUtil.getActivityFromView(this).isDestroyed()) {
            return;
        }

        mLoadingDialog.show();

        mOperator.accept()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StreetTaskOperator.OperateResult>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext when the stream ends normally, so the host then
                        // receives onAcceptResult(true, null) in addition to any call made from
                        // onNext.
                        mAcceptBtn.setEnabled(true);

                        if (mTaskAcceptCallback != null) {
                            mTaskAcceptCallback.onAcceptResult(true, null);
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the activity is finishing, the error is dropped without closing the
                        // dialog, re-enabling the button or calling the host.
                        if (((Activity) getContext()).isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        mAcceptBtn.setEnabled(true);

                        if (mTaskAcceptCallback != null) {
                            mTaskAcceptCallback.onAcceptResult(false, null);
                        }

                        LogUtil.e(TAG, e != null ? e.getMessage() : "");
                        ToastUtil.toastStr(getResources().getString(R.string.street_tip_task_accept_error));
                        FeedBack. INSTANCE .report(e, com.tencent.easyearn.util.feedback.Module.STREET,"accpetRegion");
                    }

                    @Override
                    public void onNext(StreetTaskOperator.OperateResult result) {
                        // Skips all work when the activity is finishing or the result is null,
                        // leaving the dialog and button to onCompleted.
                        if (ScanStreetUtil.getActivityFromView(StreetBottomCardView.this).isFinishing()) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        BeaconReporter.report(StreetTracker.TaskCollection.getStreetTaskAccept());
                        dismissLoadingDialog();
                        LogUtil.d(TAG, String.format("accept task result is: %s", JsonUtil.objectToJson(result)));

                        mAcceptBtn.setEnabled(true);
                        // On failure, the status code picks how the reason is shown, and the
                        // server message is sent to FeedBack as a network message.
                        if (!result.success) {
                            showCantAcceptReason(result.resultState, result.errorMsg);
                            FeedBack. INSTANCE .report(result.errorMsg, MsgType.NETWORK, com.tencent.easyearn.util.feedback.Module.STREET,"accpetRegion");
                        } else {
                            // Writes the returned order and block ids into the item and the
                            // operator so that later start and resume calls use them. The stored
                            // collection record for that order id then gets the block id as its
                            // taskId. After lock and accept become 1 and state becomes 1,
                            // refreshViewDatas shows the ready label, and the next tap goes to
                            // startTask.
                            mStreetDetailInfo.setOrderId(result.orderId);
                            mStreetDetailInfo.setSourceId(result.blockId);
                            mOperator.setOrderId(mStreetDetailInfo.getOrderId());
                            StreetTaskCollectionDTO dto = StreetTaskDAL.search(String.valueOf(result.orderId));
                            dto.taskId = result.blockId;
                            StreetTaskDAL.saveOrUpdateCollection(dto);
                            setLockAndAccept(1, 1);
                            mStreetDetailInfo.setState(1);
                            refreshViewDatas();

                            if (mTaskAcceptCallback != null) {
                                mTaskAcceptCallback.onAcceptResult(true, result);
                            }
                            // Runs the safety check dialog with a callback that does nothing.
                            CheckObject.checkSafeDialog(getContext(), () -> {
                            });
                        }
                    }
                });
    }

    /**
     * Codes -1, 90010 and 70008 show the server message as a toast. 1019 and 1020 show it in a
     * confirm dialog. 70006 shows a level dialog and reports the user level. 70007 forces a logout
     * with the message. Any other code shows a generic failure toast.
     */
    private void showCantAcceptReason(int status, String msg) {
        if (status == -1 || status == 90010 || status == 70008) {
            ToastUtil.toastStr(msg);
        } else if (status == 1019 || status == 1020) {
            // 对话框提示
            showCantAcceptDialog(msg);
        } else if (status == 70006) {
            LevelTipDialog tipDialog = new LevelTipDialog(getContext());
            tipDialog.setTips(msg);
            tipDialog.show();
            HashMap<String, String> param = new HashMap<>();
            param.put("user_level", String.valueOf(mStreetDetailInfo.getLevel()));
            BeaconReporter.report(UserLevelTracker.getTaskNumCantAccept(), param);
        } else if (status == 70007) {
            // do forceLogout
            SingleDeviceUtil.forceLogout(msg);
        } else {
            ToastUtil.toastStr("网络请求失败");
        }
    }
    
    /**
     * The only button just closes the dialog; nothing else happens on confirm.
     */
    private void showCantAcceptDialog(String msg) {
        ConfirmDialog dialog = new ConfirmDialog(getContext(), msg);
        dialog.setBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Closes only a dialog that is showing; any exception from dismiss is printed so callbacks can
     * keep going.
     */
    private void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLockAndAccept(int lock, int accpet) {
        mStreetDetailInfo.setLock(lock);
        mStreetDetailInfo.setAccept(accpet);
    }
    
    /**
     * True when the order has no local data or the state is not 6; refreshAcceptState calls it
     * only for state 6.
     */
    private boolean canResumeTask() {
        return ScanStreetUtil.isLocalDataEmpty(String.valueOf(mStreetDetailInfo.getOrderId())) ||
                mStreetDetailInfo.getState() != 6;
    }


    /**
     * Callbacks to the host. onAcceptClick fires on each accept tap that passes the permission
     * check. onAcceptResult comes from the accept stream. onTaskExecute fires before the record
     * activity opens after a successful start or resume. onCloseClick comes from the close button.
     */
    public interface TaskAcceptCallback {

        void onAcceptResult(boolean resultOK, StreetTaskOperator.OperateResult data);

        void onCloseClick();

        void onTaskExecute();

        void onAcceptClick();

    }

}
