/*
 * Shows one subway task as a card and drives its accept, start and resume actions. The host
 * creates the view, calls initTask to build a SubwayTaskOperator from the item's ids, and then
 * calls refreshInfo, which fills the labels, reloads the local StationItem, and calls
 * refreshButton and updateAwardView. Taps on the main button go through acceptTask or startTask.
 * Their Rx calls run on the io scheduler, report back on the main thread, update the shared
 * mBusInfo and notify the OnTaskOperateListener. Starting work leads into checkExam, which opens
 * either the exam page or, after a safety dialog, the collection screen.
 */
package com.tencent.easyearn.subway.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.check.CheckObject;
import com.tencent.easyearn.common.logic.exam.ExamObject;
import com.tencent.easyearn.common.logic.exam.OnCheckCallback;
import com.tencent.easyearn.common.logic.exam.TaskType;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.AwardTipView;
import com.tencent.easyearn.common.ui.ConfirmDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.level.LevelTipDialog;
import com.tencent.easyearn.common.ui.level.LevelTipView;
import com.tencent.easyearn.common.ui.level.UserLevelTracker;
import com.tencent.easyearn.common.util.CheatCheckUtil;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.service.navi.NaviDialog;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.controller.SubwayTaskOperator;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.ui.SubwayCollectHomeActivity;
import com.tencent.easyearn.subway.ui.SubwayDetailActivity;
import com.tencent.easyearn.subway.ui.SubwayExamWebActivity;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.LocationCheckUtil;
import com.tencent.routebase.utils.ClipboardUtil;
import com.tencent.routebase.utils.NetworkUtil;
import com.tencent.routebase.utils.RouteUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.TaskTag;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubwayCardView extends RelativeLayout {

    private TextView mOrderId;
    private TextView mName;
    private TextView mExclusive;
    private TextView mPrice;
    private TextView mType;
    private TextView mDistance;
    private TextView mTime;
    private ImageView ivShadow;
    private TextView mSiteNum;
    private TextView mRouteType;

    private TextView mTvCollect;
    private RelativeLayout btnAccept;
    private RelativeLayout btnNavigation;
    /**
     * These are protected, so subclasses and same-package code can reach them; refreshInfo and
     * updateAwardView switch their visibility.
     */
    protected LevelTipView levelTipView;
    protected AwardTipView awardTipView;

    /**
     * Holds at most one loading dialog: showLoadingDialog dismisses and replaces any previous one,
     * and dismissLoadingDialog sets the field back to null.
     */
    private TransparentLoadingDialog loadingDialog;

    private OnTaskOperateListener mOnTaskOperateListener;
    /**
     * The task shown by the card. initTask and refreshInfo replace it, and setLockAndAccept and
     * acceptTask change it in place, so the click handlers always read its latest lock and accept
     * flags.
     */
    private SubwayDetailItem mBusInfo;
    private Context mContext;
    /**
     * Built only in initTask, so initTask must run before the accept or start flows are used;
     * acceptTask later updates its order id.
     */
    private SubwayTaskOperator mOperator;
    /**
     * The local record for the task's order id, loaded by refreshInfo and refreshTaskState; when
     * it is null, refreshButton shows the plain go-collect label for an accepted task.
     */
    private StationItem mStationItem;

    public SubwayCardView(Context context) {
        this(context, null);
    }

    public SubwayCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the card layout into this view before initViews, because initViews looks up the
     * children with findViewById and would get null without them.
     */
    public SubwayCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.subway_layout_card, this);
        initViews();
    }

    /**
     * Does not redraw anything, so refreshInfo is still needed to show the data; it must come
     * before any accept or start, since those use mOperator.
     */
    public void initTask(SubwayDetailItem busInfo) {
        mBusInfo = busInfo;
        mOperator = new SubwayTaskOperator(mBusInfo.getPid(), mBusInfo.getSourceId(), mBusInfo.getOrderId());
    }

    private void initViews() {
        ivShadow = findViewById(R.id.iv_shadow);

        mName = findViewById(R.id.tv_name);
        mExclusive = findViewById(R.id.tv_exclusive);
        mPrice = findViewById(R.id.tv_price);
        mType = findViewById(R.id.tv_type);
        mOrderId = findViewById(R.id.tv_order);
        mDistance = findViewById(R.id.tv_distance);
        mTime = findViewById(R.id.tv_cycle);
        mSiteNum = findViewById(R.id.tv_collected_site);
        mRouteType = findViewById(R.id.tv_task_type);

        mTvCollect = findViewById(R.id.tvCollectState);
        btnAccept = (RelativeLayout) findViewById(R.id.btn_accept);
        btnNavigation = findViewById(R.id.rlNavigation);

        levelTipView = (LevelTipView) findViewById(R.id.level_tip);
        awardTipView = (AwardTipView) findViewById(R.id.mAwardTipView);

        ivShadow.setVisibility(GONE);

        findViewById(R.id.ivBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTaskOperateListener != null) {
                    mOnTaskOperateListener.onCardBack();
                }
            }
        });

        btnAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 1000 ms is dropped, so one quick double tap cannot send two
                // accept requests.
                if (Utils.isFastDoubleClick(1000)) {
                    return;
                }

                // The context is cast to Activity, so the card must live in an Activity. With lock
                // 0 the task is accepted. With the lock set and accept 1 the task starts, and the
                // resume flag is true only when the label equals the continue string that
                // refreshButton writes. A locked task that is not accepted does nothing.
                if (!CheatCheckUtil.instance(null).isCheat((Activity) mContext)) {
                    if (mBusInfo.getLock() == 0) {
                        acceptTask();
                    } else if (mBusInfo.getAccept() == 1) {
                        startTask(mTvCollect.getText().equals(mContext.getString(R.string.subway_bus_collect_continue)));
                    }
                }
            }
        });

        btnNavigation.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {
                // Navigation opens only when the item has a position; a null pos makes the tap a
                // no-op.
                LatLng mLatLng = mBusInfo.pos;
                if (mLatLng != null) {
                    new NaviDialog(getContext(), mLatLng.latitude, mLatLng.longitude).show();
                }
            }
        });

        mName.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press copies the name, source id and order id to the clipboard. It
                // returns true so the press counts as handled.
                ClipboardUtil.copyToClip(mBusInfo.getName(), mBusInfo.getSourceId(), String.valueOf(mBusInfo.getOrderId()));
                ToastUtil.toastStr("任务信息已复制");
                return true;
            }
        });
    }

    public void hideClose() {
        findViewById(R.id.ivBack).setVisibility(GONE);
    }

    /**
     * Replaces mBusInfo and reloads mStationItem before drawing, so refreshButton sees the record
     * for the current order id.
     */
    public void refreshInfo(SubwayDetailItem busInfo) {
        mBusInfo = busInfo;
        mStationItem = StationItemRepository.instance().queryByOrderId(mBusInfo.getOrderId());

        mName.setText(mBusInfo.getName());
        mExclusive.setVisibility(mBusInfo.isExclusive() ? VISIBLE : GONE);

        // 任务名的最大宽度
        int maxWidth = DensityUtil.getWidth() - DensityUtil.dip2px(40);
        // Worked example: on a screen 1080 wide where dip2px gives 120, 165 and 102 for 40, 55 and
        // 34, a card showing both the exclusive tag and the back icon allows 1080 - 120 - 165 -
        // 102 = 693. The back-icon check reflects hideClose only if hideClose ran before this.
        if (mExclusive.getVisibility() == VISIBLE) {
            maxWidth -= DensityUtil.dip2px(55);
        }
        if (findViewById(R.id.ivBack).getVisibility() == VISIBLE) {
            maxWidth -= DensityUtil.dip2px(34);
        }
        mName.setMaxWidth(maxWidth);

        String s = "¥ " + RouteUtil.getString(mBusInfo.getPrice()) + "(预估)";
        // The award is appended only from 0.001 upward, so a zero or tiny float award leaves just
        // the estimated price; for example, 0.0005 is skipped.
        if (mBusInfo.getAwardPrice() >= 0.001) {
            s += "  + " + RouteUtil.getString(mBusInfo.getAwardPrice()) + "(奖励)";
        }
        mPrice.setText(s);

        mType.setText(WalkFilterParams.getTypeName(mBusInfo.getType())
                + " " + WalkFilterParams.getSubTypeName(mBusInfo.getType(), mBusInfo.getSubType()));
        mDistance.setText("距我  " + RouteUtil.getRouteStr(mBusInfo.getDistance()));
        mOrderId.setText("任务单号：" + mBusInfo.getPid());

        if (mBusInfo.getAccept() == 1) { // 已接任务：显示截止时间
            // An empty deadline leaves mTime unchanged. A getDeadlineType result of 2 switches to
            // the expiring-soon label in 0xFFFF4433, and any other result keeps the due-date label
            // in black.
            if (!mBusInfo.getDeadTime().equals("")) {
                String formatTime = DateUtils.formatDate("yyyy.MM.dd HH:mm", mBusInfo.getDeadTime());
                int time = DateUtils.getDeadlineType(mBusInfo.getDeadTime());
                if (time != 2) {
                    mTime.setText("到期时间 " + formatTime);
                    mTime.setTextColor(Color.BLACK);
                } else {
                    mTime.setText("即将到期 " + formatTime);
                    mTime.setTextColor(0xFFFF4433);
                }
            }
        } else { // 未接任务：显示周期
            mTime.setText("完成周期 " + mBusInfo.getCycle() + "天");
            mTime.setTextColor(Color.BLACK);
        }

        mSiteNum.setVisibility(VISIBLE);
        mRouteType.setVisibility(VISIBLE);
        mRouteType.setText(mBusInfo.getTaskType() == 1
                ? mContext.getString(R.string.subway_bus_route_type_all)
                : mContext.getString(R.string.subway_bus_route_type_part));

        // Only a locked, accepted task counts its collected entrances. The repository query runs
        // on the io scheduler and the label is set on the main thread. A null list counts as 0,
        // and errors are ignored, which leaves the label's previous text in place.
        if (mBusInfo.getLock() == 1 && mBusInfo.getAccept() == 1) {
            Observable.just(mBusInfo.orderId)
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long s) {
                            List<EntranceItem> entranceList = EntranceItemRepository.instance().queryByOrderIdAndComp(s);
                            if (entranceList == null) return 0;
                            return entranceList.size();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            mSiteNum.setText("已采集" + integer + "/" + mBusInfo.getCollectNum() + "个出入口");
                        }
                    });
        } else {
            mSiteNum.setText("共" + mBusInfo.getCollectNum() + "个出入口");
        }

        // refreshButton enables the button for unlocked tasks, so the level check below must come
        // after it to keep an unqualified task's button disabled.
        refreshButton();

        // If the task is not accepted and canAccept is 0, the level tip is shown and the button
        // disabled, whatever the lock value.
        if (mBusInfo.getAccept() != 1 && mBusInfo.canAccept() == 0) {
            levelTipView.setVisibility(VISIBLE);
            levelTipView.setTips(mBusInfo.getLevel());
            btnAccept.setEnabled(false);
        } else {
            levelTipView.setVisibility(GONE);
        }

        updateAwardView(mBusInfo);
    }

    /**
     * Uses the first tag named REWARD_ACTIVITY and reads its tips and tips.detail directly, so
     * such a tag must carry both. The tip shows for an unlocked task with canAccept 1, or for any
     * accepted task, and only when that tag exists; in every other case it is hidden.
     */
    private void updateAwardView(SubwayDetailItem busInfo) {
        String aboutUrl = "", aboutTitle = "", aboutText = "";
        boolean needShowAward = false;

        List<TaskTag> tags = busInfo.getTags();
        if (tags != null) {
            for (TaskTag tag : busInfo.getTags()) {
                if (tag.tag.equals("REWARD_ACTIVITY")) {
                    needShowAward = true;
                    aboutUrl = tag.tips.detail.url;
                    aboutTitle = tag.tips.detail.title;
                    aboutText = tag.tips.desc;
                    break;
                }
            }
        }

        if ((busInfo.getLock() == 0 && busInfo.canAccept() == 1 && needShowAward) ||
                (busInfo.getAccept() == 1 && needShowAward)) {
            awardTipView.setVisibility(VISIBLE);
            awardTipView.setAbout(aboutTitle);
            awardTipView.setDesc(aboutText);
            // Copied into an effectively final local so the click listener can capture it.
            String finalUrl = aboutUrl;
            awardTipView.setAboutClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    awardTipView.gotoDetailPage(finalUrl);
                }
            });
        } else {
            awardTipView.setVisibility(GONE);
        }
    }

    /**
     * Chooses the main button's label and state from lock, accept, state and mStationItem. Lock 0
     * resets lock and accept to 0. A locked task that is not accepted gets a gray background, and
     * this branch does not call setEnabled. For an accepted task, a missing record or a state
     * below 3 gives go-collect. Otherwise a complete record with state 5 or more gives the
     * complete label and disables the button, and anything else gives continue; for example, state
     * 4 with a complete record shows continue.
     */
    private void refreshButton() {
        if (mBusInfo.getLock() == 0) { // 未锁定
            btnAccept.setVisibility(VISIBLE);
            mTvCollect.setText("领取任务");
            btnAccept.setEnabled(true);
            setLockAndAccept(0, 0);
        } else if (mBusInfo.getAccept() == 0) {
            btnAccept.setVisibility(VISIBLE);
            mTvCollect.setText("领取任务");
            btnAccept.setBackgroundResource(R.drawable.btn_full_gray);
            setLockAndAccept(1, 0);
        } else if (mBusInfo.getAccept() == 1) { // 已领取
            btnAccept.setVisibility(VISIBLE);
            btnAccept.setEnabled(true);
            if (mStationItem == null || mBusInfo.getState() < 3) {
                mTvCollect.setText("去采集");
            } else {
                if (mStationItem.isCollectComplete() && mBusInfo.getState() >= 5) {
                    mTvCollect.setText(mContext.getString(R.string.subway_bus_collect_complete));
                    btnAccept.setEnabled(false);
                } else {
                    mTvCollect.setText(mContext.getString(R.string.subway_bus_collect_continue));
                }
            }
        }
    }

    /**
     * Rereads the local record and redraws only the button, leaving the other labels as they were;
     * mBusInfo must already be set.
     */
    public void refreshTaskState() {
        mStationItem = StationItemRepository.instance().queryByOrderId(mBusInfo.getOrderId());
        refreshButton();
    }

    /**
     * Writes straight into mBusInfo, so the click handler's next check of lock and accept sees
     * these values.
     */
    private void setLockAndAccept(int lock, int received) {
        mBusInfo.setLock(lock);
        mBusInfo.setAccept(received);
    }

    /**
     * 领取任务
     */
    private void acceptTask() {
        // A true result from the permission check ends the accept before any dialog or request.
        if (LocationCheckUtil.checkInstalledAppPermission(mContext)) {
            return;
        }

        // The button stays disabled until onNext or onError re-enables it.
        btnAccept.setEnabled(false);
        showLoadingDialog();

        mOperator.accept()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SubwayTaskOperator.OperateResult>() {
                    // On success, onCompleted closes the dialog after onNext has run; on failure,
                    // onError closes it.
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        btnAccept.setEnabled(true);
                        ToastUtil.toastStr("网络请求失败");
                    }

                    @Override
                    public void onNext(SubwayTaskOperator.OperateResult result) {
                        btnAccept.setEnabled(true);
                        // A failed result is routed by its state code in showCantAcceptReason.
                        if (!result.success) {
                            showCantAcceptReason(result.resultState, result.errorMsg);
                        } else {
                            // The server's order id replaces the local one and is passed to
                            // mOperator, so later execute calls use it. Lock, accept and state all
                            // become 1, and refreshInfo redraws with the new order id before the
                            // listener hears of the acceptance.
                            mBusInfo.setOrderId(result.orderId);
                            mOperator.setOrderId(mBusInfo.getOrderId());
                            setLockAndAccept(1, 1);
                            mBusInfo.setState(1);

                            refreshInfo(mBusInfo);

                            if (mOnTaskOperateListener != null) {
                                mOnTaskOperateListener.onTaskAccept(result.orderId);
                            }
                        }
                    }
                });
    }

    /**
     * Always returns true, so startTask never stops at this check.
     */
    private boolean inDistance() {
        return true;
    }

    /**
     * 开始执行(可能是继续采集)任务
     */
    private void startTask(boolean resume) {
        if (!inDistance()) {
            return;
        }

        // Continues only when the wifi check emits true; a false value or an error ends the flow
        // silently. A resumed task skips the execute request and goes straight to the listener and
        // the exam check.
        NetworkUtil.checkWifi(getContext(), "打开wifi，定位更精准")
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean isWifiOk) {
                        if(isWifiOk) {
                            if(resume) {
                                resumeTaskOnWifiOk();
                            } else {
                                startTaskOnWifiOK();
                            }
                        }
                    }
                });
    }

    /**
     * Blocks further taps with setClickable rather than setEnabled and then sends the execute
     * request. onCompleted or onError restores clickability and closes the dialog.
     */
    private void startTaskOnWifiOK() {
        btnAccept.setClickable(false);

        showLoadingDialog();

        mOperator.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        btnAccept.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        btnAccept.setClickable(true);
                    }

                    @Override
                    public void onNext(Boolean executed) {
                        // A false result shows a busy toast and leaves the card as it is. A true
                        // result notifies the listener and goes on to the exam check.
                        if (!executed) {
                            ToastUtil.toastStr("网络繁忙，请稍后再试");
                        } else {
                            LogUtils.v("开始执行成功成功");
                            if (mOnTaskOperateListener != null) {
                                mOnTaskOperateListener.onTaskExecute();
                            }
                            checkExam();
                        }
                    }
                });
        btnAccept.setClickable(false);
    }

    /**
     * Public, so a caller can resume without going through the wifi check; the listener is
     * notified before checkExam runs.
     */
    public void resumeTaskOnWifiOk() {
        if (mOnTaskOperateListener != null) {
            mOnTaskOperateListener.onTaskExecute();
        }
        checkExam();
    }

    /**
     * Opens the collection screen for mBusInfo and finishes the host if it is a
     * SubwayDetailActivity. It then tells the listener the card is closed.
     */
    private void goSubwayRecordActivity() {
        SubwayCollectHomeActivity.startCollectTask(getContext(), mBusInfo);
        if (getContext() instanceof SubwayDetailActivity) {
            ((SubwayDetailActivity) getContext()).finishSelf();
        }
        if (mOnTaskOperateListener != null) {
            mOnTaskOperateListener.onCardBack();
        }
    }

    /**
     * The context is cast to FragmentActivity, so the card must be hosted by one. The exam check
     * either allows collection, which shows the safety dialog and then opens the collection
     * screen, or supplies an exam link, which opens the exam web page with the task.
     */
    private void checkExam() {
        ExamObject.checkExam4Callback((FragmentActivity) mContext, mBusInfo.getType(), mBusInfo.getSubType(),
                TaskType.WALK, new OnCheckCallback() {
            @Override
            public void startCollect() {
                CheckObject.checkSafeDialog(mContext, () -> {
                    goSubwayRecordActivity();
                });
            }

            @Override
            public void gotoExam(String href) {
                SubwayExamWebActivity.Companion.launch(mContext, href, mBusInfo);
            }
        });
    }

    /**
     * Any dialog still showing is dismissed before a new one is created, so repeated calls leave a
     * single visible dialog. Exceptions from creating or showing it are printed and swallowed.
     */
    private void showLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            loadingDialog = new TransparentLoadingDialog(getContext(), R.style.transparentDialog);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no dialog, or one already closed, this only sets the field to null.
     */
    private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes -1, 90010 and 70008 show the server message as a toast, and 1019 and 1020 show it in a
     * confirm dialog. Code 70006 shows the level dialog and reports the user's level through
     * BeaconReporter, and 70007 forces a logout with the message. Any other code shows the generic
     * network-failure toast.
     */
    private void showCantAcceptReason(int resultState, String errorMsg) {
        switch (resultState) {
            case -1:
            case 90010:
            case 70008:
                ToastUtil.toastStr(errorMsg);
                break;
            case 1019:
                showCantAcceptDialog(errorMsg);
                break;
            case 1020:
                showCantAcceptDialog(errorMsg);
                break;
            case 70006:
                LevelTipDialog mDialog = new LevelTipDialog(getContext());
                mDialog.setTips(errorMsg);
                mDialog.show();
                // 上报日志
                HashMap<String, String> params = new HashMap<>();
                params.put("user_level", String.valueOf(mBusInfo.getLevel()));
                BeaconReporter.report(UserLevelTracker.getTaskNumCantAccept(), params);
                break;
            case 70007:
                SingleDeviceUtil.forceLogout(errorMsg);
                break;
            default:
                ToastUtil.toastStr("网络请求失败");
                break;
        }
    }

    /**
     * The dialog's button only closes it; nothing else happens on confirm.
     */
    private void showCantAcceptDialog(String reason) {
        ConfirmDialog dialog = new ConfirmDialog(getContext(), reason);
        dialog.setBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The listener may be null, because every callback site checks for null before calling it.
     */
    public void setOnTaskOperateListener(OnTaskOperateListener listener) {
        mOnTaskOperateListener = listener;
    }
}
