/*
 * Shows one bus collection task as a card and drives its accept, start, resume and navigate
 * actions. refreshInfo fills the text views from a BusDetailItem plus the locally stored RouteItem
 * and RTStationItem, then refreshButton picks the main button label from lock, accept, subtype and
 * state. The button's click handler branches on that label text: unlocked tasks go through
 * acceptTask, while accepted tasks either open a finished-task screen or start or resume
 * collection through an exam check and a subtype-specific collect activity. initTask must run
 * before any click reaches mOperator, and refreshInfo before refreshButton or refreshTaskState,
 * since both read mBusInfo. Outcomes go back to the host through OnTaskOperateListener.
 */
package com.tencent.easyearn.bus.map;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.persistence.data.RTStationItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.bus.ui.BusCollectedListActivity;
import com.tencent.easyearn.bus.ui.BusDetailActivity;
import com.tencent.easyearn.bus.ui.BusExamWebActivity;
import com.tencent.easyearn.bus.ui.BusFanCollectActivity;
import com.tencent.easyearn.bus.ui.BusFanReportErrorActivity;
import com.tencent.easyearn.bus.ui.BusRTCollectActivity;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.UserTaskTracker;
import com.tencent.easyearn.common.logic.check.CheckObject;
import com.tencent.easyearn.common.logic.exam.ExamObject;
import com.tencent.easyearn.common.logic.exam.OnCheckCallback;
import com.tencent.easyearn.common.logic.exam.TaskType;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.AwardTipView;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.ConfirmDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.level.LevelTipDialog;
import com.tencent.easyearn.common.ui.level.LevelTipView;
import com.tencent.easyearn.common.ui.level.UserLevelTracker;
import com.tencent.easyearn.common.util.CheatCheckUtil;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.service.navi.NaviDialog;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.LocationCheckUtil;
import com.tencent.easyearn.util.PermissionUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;
import com.tencent.routebase.utils.ClipboardUtil;
import com.tencent.routebase.utils.RouteUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.TaskTag;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The button label in mTvCollect doubles as state: the accept click handler compares it against
 * string resources to decide which branch to take, so label changes in refreshButton change click
 * behaviour.
 */
public class BusCardView extends RelativeLayout {

    /**
     * Replaced by initTask and refreshInfo; setLockAndAccept, setOrderId and setState write into
     * this same object, so the caller's item sees those changes too.
     */
    private BusDetailItem mBusInfo;
    private Context mContext;
    private ImageView ivShadow;
    private RelativeLayout btnAccept;
    private RelativeLayout btnNavigation;
    private OnTaskOperateListener mOnTaskOperateListener;
    /**
     * Built in initTask from pid, source id and order id; after a successful accept its order id
     * is replaced with the one the server returned.
     */
    private BusTaskOperator mOperator;
    private TextView mName;
    private TextView mExclusive;
    private TextView mType;
    private TextView mSubType;
    private TextView mOrderId;
    private TextView mDistance;
    private TextView mTime;
    private TextView mSiteNum; //站点数 / 已采集站数
    private TextView mPrice;
    private TextView mRouteType;
    private TextView mTvCollect;

    /**
     * Local route record for the current order, reloaded by refreshInfo and refreshTaskState;
     * refreshButton treats null as not yet collected.
     */
    private RouteItem mRouteItem;
    /**
     * Loaded only in refreshInfo and read by refreshButton only for accepted subtype 35 tasks.
     */
    private RTStationItem mRTStationItem;
    protected LevelTipView levelTipView;
    protected AwardTipView awardTipView;

    /**
     * At most one dialog is kept: showLoadingDialog dismisses any showing one before creating
     * another, and dismissLoadingDialog clears the reference.
     */
    private TransparentLoadingDialog loadingDialog;

    public BusCardView(Context context) {
        this(context, null);
    }

    public BusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the card layout directly into this RelativeLayout, so initViews can find the
     * children with findViewById on this view.
     */
    public BusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bus_layout_bus_card, this);
        initViews();
    }

    /**
     * Must be called before the accept or start paths run, since they use mOperator and mBusInfo
     * without null checks.
     */
    public void initTask(BusDetailItem item) {
        this.mBusInfo = item;
        mOperator = new BusTaskOperator(mBusInfo.getPid(), mBusInfo.getSourceId(),
            mBusInfo.getOrderId());
    }

    private void initViews() {
        ivShadow = findViewById(R.id.iv_shadow);
        mName = findViewById(R.id.tv_name);
        mExclusive = findViewById(R.id.tv_exclusive);
        mPrice = findViewById(R.id.tv_price);
        mType = findViewById(R.id.tv_type);
        mSubType = findViewById(R.id.tv_subtype);
        mOrderId = findViewById(R.id.tv_order);
        mDistance = findViewById(R.id.tv_distance);
        mTime = findViewById(R.id.tv_cycle);
        mSiteNum = findViewById(R.id.tv_collected_site);
        mRouteType = findViewById(R.id.tv_task_type);
        mTvCollect = findViewById(R.id.tvCollectState);
        btnAccept = findViewById(R.id.btn_accept);
        btnNavigation = findViewById(R.id.rlNavigation);
        levelTipView = findViewById(R.id.level_tip);
        awardTipView = findViewById(R.id.mAwardTipView);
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
                // Drops a click that comes within 1000 ms of the previous one, so one tap cannot
                // send two accept requests.
                if (Utils.isFastDoubleClick(1000)) {
                    return;
                }
                // The cast needs the view to be hosted by an Activity; if the cheat check reports
                // true, the click does nothing.
                if (CheatCheckUtil.instance(null).isCheat((Activity) mContext)) {
                    return;
                }
                // Unlocked task: when a trace consent dialog is due, acceptTask runs only after
                // the user agrees; otherwise it runs at once. A task with lock 1 and accept 0
                // falls through both branches, so its gray button does nothing.
                if (mBusInfo.getLock() == 0) {
                    if (PermissionUtil.isShowTraceAlertDialog(getContext())) {
                        CommonDialog dialog = new CommonDialog(getContext(),
                                getContext().getString(R.string.common_trace_collect_tip));
                        dialog.setBtnString("我再想想", "同意授权");
                        dialog.setBtnClickListener(cancelView -> dialog.dismiss(), acceptView -> {
                            dialog.dismiss();
                            PermissionUtil.confirmTracePermission(getContext());
                            acceptTask();
                        });
                        dialog.show();
                    } else {
                        acceptTask();
                    }
                } else if (mBusInfo.getAccept() == 1) {
                    // For accepted tasks, the safety dialog gates the action, and the label set by
                    // refreshButton selects it: finished tasks open a follow-up screen, and any
                    // other label starts or resumes.
                    CheckObject.checkSafeDialog(mContext, () ->
                        {
                            if (mTvCollect.getText().equals(mContext.getString(R.string.bus_collect_complete))) {
                                if (mBusInfo.getSubType() == 20) {
                                    RouteItem item = RouteItemRepository.instance().queryByOrderId(mBusInfo.getOrderId());
                                    // Subtype 20 routes with error type -1 or 7 reopen the collect
                                    // screen; any other error type opens the report-error screen
                                    // in its resumed mode.
                                    if (item.getErrorType() == -1 || item.getErrorType() == 7) {
                                        BusFanCollectActivity.startCollectTask(getContext(), mBusInfo);
                                    } else {
                                        BusFanReportErrorActivity.launch(getContext(), mBusInfo.getOrderId(), true);
                                    }
                                } else {
                                    // Other subtypes open the collected-list screen with request
                                    // code 104, which needs mRouteItem to be non-null here.
                                    BusCollectedListActivity
                                        .launch((Activity) mContext, mRouteItem.getRouteId(), 104);
                                }
                                // When the card sits inside BusDetailActivity, the detail screen
                                // closes after launching the next screen.
                                if (getContext() instanceof BusDetailActivity) {
                                    ((BusDetailActivity) getContext()).finishSelf();
                                }
                            } else {
                                // True only when the label is the continue string; the plain start
                                // label runs the execute request first, while continue skips
                                // straight to the exam check.
                                startTask(mTvCollect.getText().equals(mContext.getString(R.string.bus_collect_continue)));
                            }
                        }
                    );
                }
            }
        });

        btnNavigation.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                try {
                    LatLng navi = mBusInfo.getStart();
                    // Both coordinates must be strictly positive: a missing start, (0, 0) or any
                    // negative value shows a toast instead of the navigation dialog. Any exception
                    // here is printed and swallowed.
                    if (navi != null && navi.latitude > 0.0 && navi.longitude > 0.0) {
                        new NaviDialog(getContext(), navi.latitude, navi.longitude).show();
                    } else {
                        ToastUtil.toastStr("获取任务目标位置失败，无法导航");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long-pressing the name copies the task name, source id and order id together to
                // the clipboard.
                ClipboardUtil
                    .copyToClip(mBusInfo.getName(), mBusInfo.getSourceId(),
                        String.valueOf(mBusInfo.getOrderId()));
                ToastUtil.toastStr("任务信息已复制");
                return true;
            }
        });
    }

    public void hideClose() {
        findViewById(R.id.ivBack).setVisibility(GONE);
    }

    /**
     * Reloads both local records by the item's order id on every call, so data stays current after
     * an accept changes the order id.
     */
    public void refreshInfo(BusDetailItem item) {
        mBusInfo = item;
        mRouteItem = RouteItemRepository.instance().queryByOrderId(mBusInfo.getOrderId());
        mRTStationItem = RTStationItemRepository.queryByOrderId(mBusInfo.getOrderId());
        mName.setText(mBusInfo.getName());
        mExclusive.setVisibility(mBusInfo.isExclusive() ? VISIBLE : GONE);

        // Caps the name width so it does not push the other header views off the card. Example: a
        // 1080 px wide screen at density 3 gives 1080 - 120 = 960; the exclusive badge takes 165
        // more (795), and a visible back button 102 more (693).
        int paddingWidth = DensityUtil.getWidth() - DensityUtil.dip2px(40);
        if (mExclusive.getVisibility() == VISIBLE) {
            paddingWidth -= DensityUtil.dip2px(55);
        }
        //关闭按钮
        if (findViewById(R.id.ivBack).getVisibility() == VISIBLE) {
            paddingWidth -= DensityUtil.dip2px(34);
        }
        mName.setMaxWidth(paddingWidth);

        // An award below 0.001 counts as none and is left out; otherwise the award amount is
        // appended after the estimated price.
        String priceText = "¥ " + RouteUtil.getString(mBusInfo.getPrice()) + "(预估)"
            + (mBusInfo.getAwardPrice() < 0.001 ? "" :
            "  + " + RouteUtil.getString(mBusInfo.getAwardPrice()) + "(奖励)");
        mPrice.setText(priceText);
        mType.setText(WalkFilterParams.getTypeName(mBusInfo.getType()));
        mSubType.setText(WalkFilterParams.getSubTypeName(mBusInfo.getType(), mBusInfo.getSubType()));
        mDistance.setText("距我  " + RouteUtil.getRouteStr(mBusInfo.getDistance()));
        mOrderId.setText("任务单号：" + mBusInfo.getPid());
        if (mBusInfo.getAccept() == 1) {
            // An empty deadline skips this block, so mTime keeps whatever text and colour it had
            // before.
            if (!mBusInfo.getDeadTime().equals("")) {
                String deadTime = DateUtils.formatDate("yyyy.MM.dd HH:mm", mBusInfo.getDeadTime());
                int deadlineType = DateUtils.getDeadlineType(mBusInfo.getDeadTime());
                // Deadline types 1 and 2 show in orange; type 2 swaps in the force-shutdown hint
                // when ModuleConstant allows it for this type and subtype, and every other type
                // shows in black.
                switch (deadlineType) {
                    case 1:
                        mTime.setText("到期时间 " + deadTime);
                        mTime.setTextColor(0xFFFF8400);
                        break;
                    case 2:
                        String forceHint = ModuleConstant.isShowForceShutdownTips(mBusInfo.getType(), mBusInfo.getSubType()) ? mContext.getString(R.string.cm_task_force_shutdown_hint, deadTime) : "到期时间 " + deadTime;
                        mTime.setText(forceHint);
                        mTime.setTextColor(0xFFFF8400);
                        break;
                    default:
                        mTime.setText("到期时间 " + deadTime);
                        mTime.setTextColor(0xFF000000);
                }
            }
        } else {
            // Tasks not yet accepted show the completion cycle in days instead of a deadline.
            mTime.setText("完成周期 " + mBusInfo.getCycle() + "天");
            mTime.setTextColor(0xFF000000);
        }
        mRouteType.setText(BusConstant.getRouteTypeName(mBusInfo.getRouteType()));
        mRouteType.setVisibility(VISIBLE);
        // Subtype 35 counts lines rather than stations, using the site number when lineNum is 0;
        // INVISIBLE keeps the site view's space in the layout.
        if (mBusInfo.getSubType() == 35) {
            int lineNum = mBusInfo.getLineNum() == 0 ? mBusInfo.getSiteNum() : mBusInfo.getLineNum();
            mRouteType.setText("待评测" + lineNum + "条线路");
            mSiteNum.setVisibility(INVISIBLE);
        } else {
            mSiteNum.setVisibility(View.VISIBLE);
            if (mBusInfo.getLock() == 1 && mBusInfo.getAccept() == 1) {
                // Progress shows only for a locked and accepted task; with no local route it reads
                // 0, for example "0/12" for a 12-station task.
                mSiteNum.setText("已采集" + (mRouteItem == null ? "0" : mRouteItem.getCollectedCount()) + "/" +
                    mBusInfo.getSiteNum() + "站");
            } else {
                mSiteNum.setText("共" + mBusInfo.getSiteNum() + "站");
            }
        }

        // Runs before the level check so that check's setEnabled(false) overrides the enable done
        // in refreshButton.
        refreshButton();

        //等级限制显示
        if (mBusInfo.getAccept() != 1 && mBusInfo.getCanAccept() == 0) {
            levelTipView.setVisibility(View.VISIBLE);
            levelTipView.setTips(mBusInfo.getLevel());
            btnAccept.setEnabled(false);
        } else {
            levelTipView.setVisibility(View.GONE);
        }

        //奖励金显示
        updateAwardView(mBusInfo);
    }

    /**
     * The parameter shadows the field of the same name; only the first tag named REWARD_ACTIVITY
     * supplies the url, title and description.
     */
    private void updateAwardView(BusDetailItem mBusInfo) {
        boolean isHaveAward = false;
        String url = "";
        String title = "";
        String desc = "";
        if (mBusInfo.getTags() != null) {
            for (TaskTag tag : mBusInfo.getTags()) {
                if (tag.tag.equals("REWARD_ACTIVITY")) {
                    isHaveAward = true;
                    url = tag.tips.detail.url;
                    title = tag.tips.detail.title;
                    desc = tag.tips.desc;
                    break;
                }
            }
        }

        // The award tip shows for an unlocked task that can be accepted, or for any accepted task,
        // and only when a reward tag was found.
        if ((mBusInfo.getLock() == 0 && mBusInfo.getCanAccept() == 1 && isHaveAward) ||
            (mBusInfo.getAccept() == 1 && isHaveAward)) {
            awardTipView.setVisibility(View.VISIBLE);
            awardTipView.setAbout(title);
            awardTipView.setDesc(desc);
            // Copied into a final local so the click listener can capture it.
            final String tempUrl = url;
            awardTipView.setAboutClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    awardTipView.gotoDetailPage(tempUrl);
                }
            });
        } else {
            awardTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the label and enabled state in four cases: unlocked, locked but not accepted,
     * accepted subtype 35, and every other accepted task.
     */
    private void refreshButton() {
        // Also resets the local flags to lock 0 and accept 0, so the click handler takes the
        // accept branch.
        if (mBusInfo.getLock() == 0) {
            btnAccept.setVisibility(VISIBLE);
            mTvCollect.setText("领取任务");
            btnAccept.setEnabled(true);
            setLockAndAccept(0, 0);
        } else if (mBusInfo.getAccept() == 0) {
            btnAccept.setVisibility(VISIBLE);
            mTvCollect.setText("领取任务");
            btnAccept.setBackgroundResource(R.drawable.btn_full_gray);
            setLockAndAccept(1, 0);
        } else if (mBusInfo.getSubType() == 35) {
            if (mBusInfo.getAccept() == 1) {
                btnAccept.setVisibility(VISIBLE);
                btnAccept.setEnabled(true);
                // For subtype 35 the label is start unless the station record's collect state is
                // not 1 and the task state is at least 3; in that case it is continue.
                if (mRTStationItem.getCollectState() == 1 || mBusInfo.getState() < 3) {
                    mTvCollect.setText("去采集");
                } else {
                    mTvCollect.setText(mContext.getString(R.string.bus_collect_continue));
                }
            }
        } else {
            if (mBusInfo.getAccept() == 1) {
                btnAccept.setVisibility(VISIBLE);
                btnAccept.setEnabled(true);
                // Start when there is no local route or the state is below 3; complete only when
                // the route is fully collected and the state is at least 5. For example, a state
                // of 4 with a complete route still shows continue.
                if (mRouteItem == null || mBusInfo.getState() < 3) {
                    mTvCollect.setText("去采集");
                } else {
                    if (mRouteItem.isCollectComplete() && mBusInfo.getState() >= 5) {
                        mTvCollect.setText(mContext.getString(R.string.bus_collect_complete));
                    } else {
                        mTvCollect.setText(mContext.getString(R.string.bus_collect_continue));
                    }
                }
            }
        }
    }

    /**
     * Reloads only the route record before relabelling; the RT station record and the text fields
     * are left as they were.
     */
    public void refreshTaskState() {
        mRouteItem = RouteItemRepository.instance().queryByOrderId(mBusInfo.getOrderId());
        refreshButton();
    }

    /**
     * Writes into mBusInfo so refreshInfo and the click handler see the new flags at once.
     */
    private void setLockAndAccept(int lock, int accept) {
        mBusInfo.setLock(lock);
        mBusInfo.setAccept(accept);
    }

    private void acceptTask() {
        // When the installed-app permission check returns true, nothing else happens: the button
        // stays enabled and no request is sent.
        if (LocationCheckUtil.checkInstalledAppPermission(mContext)) {
            return;
        }
        UserTaskTracker.INSTANCE.reportfirstAcceptTaskTime("公交");
        // The button stays disabled until onNext or onError re-enables it.
        btnAccept.setEnabled(false);
        showLoadingDialog();
        // The request runs on the IO scheduler and callbacks come back on the main thread, since
        // they touch views.
        mOperator.accept().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<BusTaskOperator.OperateResult>() {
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
                public void onNext(BusTaskOperator.OperateResult result) {
                    btnAccept.setEnabled(true);
                    LogUtils.d("ljx", "" + JsonUtil.objectToJson(result));
                    if (!result.success) {
                        showCantAcceptReason(result.resultState, result.errorMsg);
                    } else {
                        // On success the order id from the server replaces the old one in both the
                        // item and the operator. With lock 1, accept 1 and state 1, the
                        // refreshInfo below relabels the button to start, because a state below 3
                        // always yields that label.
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
     * 开始或者继续执行
     */
    private void startTask(boolean isContinue) {
        // inDistance returns true, so this check never stops the start.
        if (!inDistance()) {
            return;
        }

        if (isContinue) {
            resumeTaskOnWifiOk();
        } else {
            startTaskOnWifiOK();
        }
    }

    /**
     * Returns true in every case.
     */
    private boolean inDistance() {
        return true;
    }

    private void startTaskOnWifiOK() {
        // Clicks stay blocked while the execute request runs; onCompleted or onError restores
        // them.
        btnAccept.setClickable(false);
        showLoadingDialog();
        mOperator.execute().subscribeOn(Schedulers.io())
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
                public void onNext(Boolean isOk) {
                    // A false result from execute shows a busy toast and leaves the task
                    // unstarted; true moves on to the exam check.
                    if (!isOk) {
                        ToastUtil.toastStr("网络繁忙，请稍后再试");
                    } else {
                        checkExam();
                    }
                }
            });
        btnAccept.setClickable(false);
    }

    /**
     * Resuming skips the execute request and goes straight to the exam check.
     */
    public void resumeTaskOnWifiOk() {
        checkExam();
    }

    private void checkExam() {
        // The host must be a FragmentActivity. The callback either allows collection, which goes
        // through the safety dialog and notifies the listener before launching the collect screen,
        // or sends the user to the exam page for this task.
        ExamObject.checkExam4Callback((FragmentActivity) mContext, mBusInfo.getType(), mBusInfo.getSubType(), TaskType.WALK, new OnCheckCallback() {
            @Override
            public void startCollect() {
                CheckObject.checkSafeDialog(
                    mContext,
                    () -> {
                        LogUtils.v("开始执行成功成功");
                        if (mOnTaskOperateListener != null) {
                            mOnTaskOperateListener.onTaskExecute();
                        }
                        goBusRecordActivity();
                    }
                );
            }

            @Override
            public void gotoExam(String quesUrl) {
                BusExamWebActivity.Companion.launch(mContext, quesUrl, mBusInfo);
            }
        });
    }

    private void goBusRecordActivity() {
        //用户没有定位权限
        if (!PermissionObject.hasLocatePermissions()) {
            PermissionObject.applyLocatePermission(getContext());
            return;
        }

        // Subtypes 20, 17 and 35 each open their own collect activity; any other subtype is only
        // reported through FeedBack, and no screen opens.
        if (mBusInfo.getSubType() == 20) {
            BusFanCollectActivity.startCollectTask(getContext(), mBusInfo);
        } else if (mBusInfo.getSubType() == 17) {
            BusCollectActivity.startCollectTask(getContext(), mBusInfo);
        } else if (mBusInfo.getSubType() == 35) {
            BusRTCollectActivity.Companion.startCollectTask(getContext(), mBusInfo);
        } else {
            FeedBack.INSTANCE.report("error subtype: " + mBusInfo.getSubType(),
                MsgType.USER_ACTION, com.tencent.easyearn.util.feedback.Module.BUS);
        }

        // The detail screen is finished even when the subtype was unknown and nothing was
        // launched.
        if (getContext() instanceof BusDetailActivity) {
            ((BusDetailActivity) getContext()).finishSelf();
        }
    }

    private void showLoadingDialog() {
        // Failures while showing the dialog are printed and ignored, so a failed dialog never
        // blocks the request that follows.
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
     * 不能接取时的错误码及处理
     */
    private void showCantAcceptReason(int resultState, String errorMsg) {
        // Maps server result codes to reactions: 70007 forces logout, -1, 90010 and 70008 toast
        // the server message, 1019 and 1020 show a confirm dialog, 70006 shows the level tip, and
        // anything else shows the network failure toast.
        switch (resultState) {
            case 70007:
                SingleDeviceUtil.forceLogout(errorMsg);
                break;

            case -1:
            case 90010:
            case 70008:
                ToastUtil.toastStr(errorMsg);
                break;

            case 1019:
            case 1020:
                showCantAcceptDialog(errorMsg);
                break;
            case 70006:
                // Besides the level dialog, 70006 reports the task's level to the beacon tracker
                // under the can't-accept event.
                LevelTipDialog dialog = new LevelTipDialog(getContext());
                dialog.setTips(errorMsg);
                dialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("user_level", String.valueOf(mBusInfo.getLevel()));
                BeaconReporter.report(UserLevelTracker.getTaskNumCantAccept(), map);
                break;

            default:
                ToastUtil.toastStr("网络请求失败");
                break;
        }
    }

    private void showCantAcceptDialog(String errorMsg) {
        // A single-button confirm dialog showing the server message; its button only closes it.
        ConfirmDialog dialog = new ConfirmDialog(getContext(), errorMsg);
        dialog.setBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Pass null to stop callbacks; every caller checks the listener for null before using it.
     */
    public void setOnTaskOperateListener(OnTaskOperateListener listener) {
        mOnTaskOperateListener = listener;
    }
}
