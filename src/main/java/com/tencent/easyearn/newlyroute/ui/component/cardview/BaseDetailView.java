/*
 * Shows one road-collection task package as a bottom card and drives its single action button from
 * the package's lock, accept and state fields. refreshTaskInfo must be called first: it stores the
 * IPackageDataSource that every click handler and helper reads, fills the texts and tips, then
 * runs updatePrice, updateTaskTime and refreshButtonStatus. A tap on the action button either
 * starts the accept flow (optional hint dialog, trace consent, safety dialog, then the acceptPkg
 * request) or, for a package already taken, the start flow (storage, trajectory and camera checks,
 * data tip, optional exam, then ConfirmAdjustActivity for result). Accept results are written back
 * into the shared basic package and reported through OnTaskOperateListener, which also receives
 * close, preview and execute events.
 */
package com.tencent.easyearn.newlyroute.ui.component.cardview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.UserTaskTracker;
import com.tencent.easyearn.common.logic.check.CheckObject;
import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.logic.exam.ExamObject;
import com.tencent.easyearn.common.logic.exam.OnCheckCallback;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonIconDialog;
import com.tencent.easyearn.common.ui.bounty.BountyTipView;
import com.tencent.easyearn.common.ui.level.LevelTipDialog;
import com.tencent.easyearn.common.ui.level.LevelTipView;
import com.tencent.easyearn.common.ui.level.UserLevelTracker;
import com.tencent.easyearn.common.util.CheatCheckUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.OnTipsListener;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.TipType;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.RouteConstant;
import com.tencent.easyearn.newlyroute.adapter.AdapterUtil;
import com.tencent.easyearn.newlyroute.collect.datasource.PackageDataSourceHolder;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.newlyroute.model.PkgBriefItem;
import com.tencent.easyearn.newlyroute.network.CommonInfo;
import com.tencent.easyearn.newlyroute.network.EstimatedPriceRequest;
import com.tencent.easyearn.newlyroute.network.EstimatedPriceResponse;
import com.tencent.easyearn.newlyroute.network.NewlyRouteApiRepository;
import com.tencent.easyearn.newlyroute.network.model.PriceInfo;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository;
import com.tencent.easyearn.newlyroute.persistence.entity.OrderItem;
import com.tencent.easyearn.newlyroute.persistence.repo.OrderItemRepo;
import com.tencent.easyearn.newlyroute.ui.ConfirmAdjustActivity;
import com.tencent.easyearn.newlyroute.ui.ConfirmTaskDetailActivity;
import com.tencent.easyearn.newlyroute.ui.component.widget.PriceHintDialog;
import com.tencent.easyearn.service.navi.NaviDialog;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.LocationCheckUtil;
import com.tencent.easyearn.util.PermissionUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.routebase.utils.ClipboardUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import telbelio.Common;
import telbelio.Pkg;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 多型任务通用任务详情底部卡片
 */
public class BaseDetailView extends RelativeLayout {
    protected ImageView iv_close;
    /**
     * The package shown by the card, assigned only in refreshTaskInfo and null until then;
     * setLockAndAccept and onAcceptSuccess change its basic package in place, so any other holder
     * of the same data source sees the new lock, accept and order id.
     */
    protected IPackageDataSource packageDataSource;
    protected ImageView iv_route_task_type;
    protected TextView tv_type;
    protected TextView tv_exclusive;
    protected TextView tv_taskNo;
    protected TextView tv_empty;
    protected TextView tv_distance;
    protected TextView mTaskName;
    protected TextView mTaskEmptyPrice;
    protected TextView tvPriceReducingHint;
    protected TextView mTaskOriginPrice;
    protected TextView mTaskCurrentPrice;
    protected TextView mTaskMileage;
    protected TextView mTaskTime;
    protected TextView tv_expect;
    protected TextView tvBounty;
    protected TextView tvHighway;
    protected TextView tvReward;
    protected LevelTipView levelTipView;
    protected BountyTipView bountyTipView;
    protected LinearLayout mNavigation;
    protected LinearLayout mOperator;
    protected LinearLayout mPreview;
    protected ImageView ivOperator;
    protected TextView tvOperator;
    protected TextView tvPriceInfo;

    /**
     * Host callback set through setOnTaskOperateListener; it gets close, preview, accept-result
     * and execute events from this card.
     */
    private OnTaskOperateListener mOnTaskOperateListener;
    /**
     * Kept in a field only so onDetachedFromWindow can dismiss the last bounty price dialog when
     * the card leaves the window.
     */
    PriceHintDialog priceHintDialog;

    public BaseDetailView(Context context) {
        this(context, null);
    }

    public BaseDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so inflation and view lookup happen exactly once
     * whichever constructor the layout inflater or code uses.
     */
    public BaseDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the card layout as children of this
        // RelativeLayout, which must happen before any findViewById in initInfoViews or
        // initClickButtons.
        LayoutInflater.from(context).inflate(R.layout.route_layout_newlyroute_card_view, this);
        setLongClickable(true);
        initInfoViews();
        // Must run after initInfoViews, because iv_close is looked up at the end of initInfoViews
        // and gets its click listener here.
        initClickButtons();
    }

    protected void initInfoViews() {
        iv_route_task_type = findViewById(R.id.iv_type);
        tv_type = findViewById(R.id.tv_type);
        tv_exclusive = findViewById(R.id.tv_exclusive);
        tv_taskNo = findViewById(R.id.tv_taskNo);
        tv_empty = findViewById(R.id.tv_empty);
        tv_expect = findViewById(R.id.tv_expect);
        tv_distance = findViewById(R.id.tv_distance);
        mTaskName = findViewById(R.id.tv_name);
        mTaskOriginPrice = findViewById(R.id.tv_price);
        mTaskCurrentPrice = findViewById(R.id.tv_current_price);
        mTaskEmptyPrice = findViewById(R.id.tv_empty_price);
        tvPriceReducingHint = findViewById(R.id.tvPriceReducingHint);
        mTaskMileage = findViewById(R.id.tv_mile);
        mTaskTime = findViewById(R.id.tv_deadline);
        tvPriceInfo = findViewById(R.id.tvPriceHint);
        levelTipView = findViewById(R.id.level_tip);
        bountyTipView = findViewById(R.id.bounty_tip);
        tvBounty = findViewById(R.id.tv_bounty);
        tvHighway = findViewById(R.id.tv_highway);
        tvReward = findViewById(R.id.rewardPrice);
        // The empty-run price label opens a different explanation depending on the package: a
        // plain tip for packed packages, a price breakdown fetched from the server for reward
        // packages, and a deadline/empty-price dialog for the rest.
        tv_empty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (packageDataSource != null && packageDataSource.getBasicPackage() != null) {
                    // Packed packages get a one-line tip built from the empty-run price, formatted
                    // with the shared newlyroute_price string.
                    if (packageDataSource.getBasicPackage().getPackageCategory() == Pkg.PkgCategory.PACKED) {
                        showTipDialog("根据您的当前位置计算出的空驶预估费用" + String.format(getResources().getString(R.string.newlyroute_price), packageDataSource.getBasicPackage().getPackageEmptyPrice()) + "，实际支付不高于该价格");
                    } else if (packageDataSource.getBasicPackage().getIsReward() == 1) {
                        // Reward packages request the estimated price breakdown on an io thread
                        // and handle the reply on the main thread, so the dialog and toasts below
                        // run on the UI thread.
                        NewlyRouteApiRepository.getInstance().getRefactorApi()
                                .getEstimatedPrice(new EstimatedPriceRequest(CommonInfo.Companion.build(),
                                packageDataSource.getBasicPackage().getPackageId())).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<EstimatedPriceResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A failed request only logs and shows a toast with the exception
                                // message; no dialog opens.
                                throwable.printStackTrace();
                                ToastUtil.toastStr(String.format("获取价格详情异常：%s", throwable.getMessage()));
                            }

                            @Override
                            public void onNext(EstimatedPriceResponse response) {
                                // On success the breakdown is cached on the basic package with
                                // setPriceItems before the dialog reads it back; a non-success
                                // reply shows its code and message instead.
                                if (response.isSuccess()) {
                                    packageDataSource.getBasicPackage().setPriceItems(response.getData().getEstimated_price());
                                    showBountyPriceHintDialog(packageDataSource.getBasicPackage().getPriceItems());
                                }else {
                                    ToastUtil.toastStr(String.format("获取价格详情失败：%s,%s", response.getCode(), response.getMsg()));
                                }
                            }
                        });
                    } else {
                        // The remaining packages show insure time and empty price;
                        // showPriceHintDialog drops the title when the insure time is not
                        // positive.
                        showPriceHintDialog(packageDataSource.getBasicPackage().getInsureTime(), packageDataSource.getBasicPackage().getPackageEmptyPrice());
                    }
                }

            }
        });
        // Looked up here rather than in initClickButtons, which relies on it already being set.
        iv_close = findViewById(R.id.iv_close);

        resetTitleLength();
    }

    private void resetTitleLength() {
        // Posted to the UI handler so the width change runs after the current layout pass. The
        // name gets the screen width minus 123 dp: on a 1080 px screen where dip2px(123) returns
        // 369, the width is 711 px. The cast requires the name view's parent in the layout to be a
        // RelativeLayout.
        Constants.mUiHandler.post(() -> {
            int newWidth = ScreenUtil.getScreenWidth(getContext()) -
                    DensityUtil.dip2px(123);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) mTaskName.getLayoutParams();
            layoutParams.width = newWidth;
            mTaskName.setLayoutParams(layoutParams);
        });
    }

    private void initClickButtons() {
        mOperator = findViewById(R.id.ll_operator);
        mNavigation = findViewById(R.id.ll_navigation);
        mPreview = findViewById(R.id.ll_preview);
        ivOperator = findViewById(R.id.iv_operator);
        tvOperator = findViewById(R.id.tv_operator);
        // Closing the card is left entirely to the listener; this view does not hide itself.
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnTaskOperateListener.onCardClose();
            }
        });
        mNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation needs the package location; a null location shows a toast and stops,
                // and the dialog opens only while the hosting Activity is not finishing. The cast
                // requires the view to sit in an Activity context.
                if (packageDataSource != null) {
                    LatLng latLng = packageDataSource.getBasicPackage().getPackageLocation();
                    if (latLng == null) {
                        ToastUtil.toastStr("无任务点坐标，无法导航");
                        return;
                    }
                    Activity activity = (Activity) getContext();
                    if (activity != null && !activity.isFinishing()) {
                        NaviDialog dialog = new NaviDialog(activity, latLng.latitude, latLng.longitude);
                        dialog.show();
                    }
                }
            }
        });
        mPreview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preview is handled by the host; without a listener the tap does nothing.
                if (mOnTaskOperateListener != null) {
                    mOnTaskOperateListener.onPreviewClick();
                }
            }
        });

        mOperator.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order: missing data, cheat check, location permission.
                // Each returns early, and the permission branch only requests the permission, so
                // the user has to tap again after granting it.
                if (packageDataSource == null || packageDataSource.getBasicPackage() == null) {
                    ToastUtil.toastStr("任务数据异常");
                    return;
                }
                //作弊检查
                if (CheatCheckUtil.instance(null).isCheat((Activity) getContext())) {
                    return;
                }
                //定位权限检测
                if (!PermissionObject.hasLocatePermissions()) {
                    PermissionObject.applyLocatePermission(getContext());
                    return;
                }
                //已接单直接开始任务
                if (packageDataSource.getBasicPackage().getPackageState() != 0) {
                    // Any non-zero package state counts as already taken, so the button goes
                    // straight to the start path without the accept flow.
                    checkAndStart();
                } else {//未接单状态
                    //是否可接
                    if (packageDataSource.getBasicPackage().canAccept() == 0) {
                        // A package the user cannot accept was styled grey in refreshButtonStatus;
                        // tapping it does nothing.
                        return;
                    }
                    if (isUrgentTask(packageDataSource) && ConfigDao.getInstance().getUrgentTaskHintEnable()) {
                        showUrgentTaskDialog(packageDataSource.getBasicPackage().getInsureTime());
                    } else if (packageDataSource.getBasicPackage().getIsReward() == 1 && ConfigDao.getInstance().getUrgentTaskHintEnable()) {
                        showBountyTaskDialog(packageDataSource.getBasicPackage().getSubmitDeadline(), packageDataSource.getBasicPackage().getNoPunishCancelTime());
                    } else {
                        // Without a hint dialog, the flow goes directly to the trace-consent and
                        // safety checks.
                        acceptTaskPre(packageDataSource);
                    }
                }
            }
        });
    }


    public void refreshTaskInfo(final IPackageDataSource openPackage) {
        // A null package is ignored and the card keeps showing whatever it showed before.
        if (openPackage == null) {
            return;
        }
        this.packageDataSource = openPackage;
        // Exclusive type 0 hides the exclusive badge; any other value shows it. The bounty badge
        // below follows isReward the same way.
        tv_exclusive.setVisibility(openPackage.getBasicPackage().getPackageExclusiveType() == 0 ? View.GONE : View.VISIBLE);
        tvBounty.setVisibility(openPackage.getBasicPackage().getIsReward() == 0 ? View.GONE : View.VISIBLE);
        iv_route_task_type.setImageResource(RouteConstant.INSTANCE.getNormalIcon(openPackage.getBasicPackage().getPackageType()));
        tv_type.setText(RouteConstant.INSTANCE.getTypeName(openPackage.getBasicPackage().getPackageType()));
        mTaskName.setText(openPackage.getBasicPackage().getPackageName());
        tv_taskNo.setText(String.format(getResources().getString(R.string.newlyroute_task_id), openPackage.getBasicPackage().getPackageId()));
        tv_distance.setText(String.format(getResources().getString(R.string.newlyroute_distance), AdapterUtil.formatDistance(openPackage.getBasicPackage().getPackageDistance())));
        mTaskMileage.setText(String.format(getResources().getString(R.string.newlyroute_length), AdapterUtil.formatMileage(openPackage.getBasicPackage().getPackageLength())));
        // Not-yet-accepted packages hide the reward countdown. If the user cannot accept, the
        // level tip shows the required level; otherwise the bounty tip shows only for reward
        // packages.
        if (packageDataSource.getBasicPackage().getPackageAccept() != 1) {
            tvPriceInfo.setVisibility(View.GONE);
            if (packageDataSource.getBasicPackage().canAccept() == 0) {
                bountyTipView.setVisibility(View.GONE);
                levelTipView.setVisibility(View.VISIBLE);
                levelTipView.setTips(packageDataSource.getBasicPackage().getLevel());
                if (packageDataSource.getBasicPackage().getIsReward() == 1) {
                    tvHighway.setVisibility(View.VISIBLE);
                    tvReward.setVisibility(View.VISIBLE);
                    // The advance time is divided into whole hours with integer division, so 7200
                    // gives 2 and 5400 gives 1; the reward line reads "submit within N hours for
                    // an extra reward".
                    long passTimeHours = packageDataSource.getBasicPackage().getInAdvanceTime() / 3600;
                    // A highway subsidy of 0.01 or less is treated as none and its label is
                    // hidden.
                    if (packageDataSource.getBasicPackage().getHighwayPrice() > 0.01) {
                        tvHighway.setText("含高速补贴" + packageDataSource.getBasicPackage().getHighwayPrice() + "元");
                    } else {
                        tvHighway.setVisibility(View.GONE);
                    }
                    tvReward.setText(passTimeHours + "小时内提交再奖" + packageDataSource.getBasicPackage().getRewardPrice() + "元");

                } else {
                    bountyTipView.setVisibility(View.GONE);
                    tvHighway.setVisibility(View.GONE);
                    tvReward.setVisibility(View.GONE);
                }
            } else {
                levelTipView.setVisibility(View.GONE);
                if (packageDataSource.getBasicPackage().getIsReward() == 1) {
                    bountyTipView.setVisibility(View.VISIBLE);
                    bountyTipView.setTips(packageDataSource.getBasicPackage().getSubmitDeadline());
                    tvHighway.setVisibility(View.VISIBLE);
                    tvReward.setVisibility(View.VISIBLE);
                    long passTimeHours = packageDataSource.getBasicPackage().getInAdvanceTime() / 3600;
                    if (packageDataSource.getBasicPackage().getHighwayPrice() > 0.01) {
                        tvHighway.setText("含高速补贴" + packageDataSource.getBasicPackage().getHighwayPrice() + "元");
                    } else {
                        tvHighway.setVisibility(View.GONE);
                    }
                    tvReward.setText(passTimeHours + "小时内提交再奖" + packageDataSource.getBasicPackage().getRewardPrice() + "元");

                } else {
                    bountyTipView.setVisibility(View.GONE);
                    tvHighway.setVisibility(View.GONE);
                    tvReward.setVisibility(View.GONE);
                }
            }

        } else {
            // Accepted packages hide both tips; reward packages show the highway subsidy and a
            // remaining reward countdown instead of the reward line.
            levelTipView.setVisibility(View.GONE);
            bountyTipView.setVisibility(View.GONE);
            if (packageDataSource.getBasicPackage().getIsReward() == 1) {
                tvHighway.setVisibility(View.VISIBLE);
                tvPriceInfo.setVisibility(View.VISIBLE);
                tvReward.setVisibility(View.GONE);
                if (packageDataSource.getBasicPackage().getHighwayPrice() > 0.01) {
                    tvHighway.setText("含高速补贴" + packageDataSource.getBasicPackage().getHighwayPrice() + "元");
                } else {
                    tvHighway.setVisibility(View.GONE);
                }
                // The countdown is split into hours and remaining minutes: 5430 s gives 1 hour and
                // 90 - 60 = 30 minutes. Anything under 60 s gives 0 and 0, which shows the "reward
                // time has ended" text.
                long passTimeHours = packageDataSource.getBasicPackage().getInAdvanceCountdown() / 3600;
                long passTimeMinuts = packageDataSource.getBasicPackage().getInAdvanceCountdown() / 60L - passTimeHours * 60;
                if (passTimeHours == 0 && passTimeMinuts == 0) {
                    tvPriceInfo.setText("奖励时间已截止");
                } else {
                    tvPriceInfo.setText("奖励倒计时" + passTimeHours + "小时" + passTimeMinuts + "分钟");
                }
            } else {
                tvHighway.setVisibility(View.GONE);
                tvReward.setVisibility(View.GONE);
                tvPriceInfo.setVisibility(View.GONE);
            }
        }
        // These run after the visibility branches above, and refreshButtonStatus also normalises
        // the package's lock and accept fields before the user can tap.
        updatePrice(openPackage);
        updatePriceInfo(openPackage);
        updateTaskTime(openPackage);
        refreshButtonStatus();
        // The long-press listener is attached again on every refresh and captures this call's
        // package, so it always copies the name, id and order id of the package currently shown.
        mTaskName.setOnLongClickListener(view -> {
            ClipboardUtil.copyToClip(
                    openPackage.getBasicPackage().getPackageName(),
                    openPackage.getBasicPackage().getPackageId(),
                    String.valueOf(openPackage.getBasicPackage().getOrderId()));
            ToastUtil.toastStr("任务信息已复制");
            return true;
        });
    }


    /**
     * Chooses the action button's look from lock and accept, and writes normalised values back:
     * lock 0 forces accept 0, and a locked package with accept 0 is stored as lock 1. If lock is
     * non-zero and accept is neither 0 nor 1, no branch runs and the button keeps its previous
     * look.
     */
    private void refreshButtonStatus() {
        //未锁定，未接单
        if (packageDataSource.getBasicPackage().getPackageLock() == 0) {
            setLockAndAccept(0, 0);
            mNavigation.setVisibility(GONE);
            mPreview.setVisibility(VISIBLE);
            // canAccept() 0 keeps the accept label but uses the grey background; the click handler
            // also returns early in this case.
            if (packageDataSource.getBasicPackage().canAccept() == 0) {
                mOperator.setBackgroundResource(R.drawable.btn_bg_uploaded_300);
                tvOperator.setText("领取任务");
                ivOperator.setBackgroundResource(R.drawable.ic_task_accept);

            } else {
                mOperator.setBackgroundResource(R.drawable.btn_bg_collect_300_big);
                if (packageDataSource.getBasicPackage().getPackageCategory() == Pkg.PkgCategory.PACKED) {
                    tvOperator.setText("全部领取");
                } else {
                    tvOperator.setText("领取任务");
                }
                tvOperator.setText("领取任务");
                ivOperator.setBackgroundResource(R.drawable.ic_task_accept);
            }
        } else {
            //锁定+未接单
            if (packageDataSource.getBasicPackage().getPackageAccept() == 0) {
                // Locked by someone but not accepted: only the background turns grey and
                // navigation stays hidden; the label and icon stay as last set.
                mOperator.setBackgroundResource(R.drawable.btn_bg_uploaded_300);
                setLockAndAccept(1, 0);
                mNavigation.setVisibility(GONE);
                mPreview.setVisibility(VISIBLE);
            } else {
                //锁定+接单
                if (packageDataSource.getBasicPackage().getPackageAccept() == 1) {
                    // Accepted packages swap preview for navigation, and the label follows the
                    // package state: 1 means "go collect", and 3, 5 and 6 mean "continue
                    // collecting".
                    setLockAndAccept(1, 1);
                    mNavigation.setVisibility(VISIBLE);
                    mPreview.setVisibility(GONE);
                    boolean hasSet = false;
                    switch (packageDataSource.getBasicPackage().getPackageState()) {
                        case 1:
                            mOperator.setBackgroundResource(R.drawable.btn_bg_collect_300_big);
                            tvOperator.setText("去采集");
                            ivOperator.setBackgroundResource(R.drawable.ic_task_record);
                            mOperator.setClickable(true);
                            hasSet = true;
                            break;
                        case 3:
                        case 5:
                        case 6:
                            mOperator.setBackgroundResource(R.drawable.btn_bg_collect_300_big);
                            tvOperator.setText("继续采集");
                            ivOperator.setBackgroundResource(R.drawable.ic_task_record);
                            mOperator.setClickable(true);
                            hasSet = true;
                            break;
                    }
                    // Any other state falls back to completion. An incomplete package can
                    // continue; a complete one disables the button, and a state of 10 or more
                    // shows "task submitted" on the grey background.
                    if (!hasSet) {
                        //未完成
                        if (!packageDataSource.getBasicPackage().isPackageComplete()) {
                            mOperator.setBackgroundResource(R.drawable.btn_bg_collect_300_big);
                            tvOperator.setText("继续采集");
                            ivOperator.setBackgroundResource(R.drawable.ic_task_record);
                            mOperator.setClickable(true);
                        } else {
                            mOperator.setClickable(false);
                            if (packageDataSource.getBasicPackage().getPackageState() >= 10) {
                                tvOperator.setVisibility(VISIBLE);
                                tvOperator.setText("任务已提交");
                                ivOperator.setBackgroundResource(R.drawable.ic_task_record);
                                mOperator.setBackgroundResource(R.drawable.btn_bg_uploaded_300);
                                tvOperator.setClickable(false);
                            } else {
                                if (!packageDataSource.getBasicPackage().isPackageComplete()) {
                                    tvOperator.setVisibility(VISIBLE);
                                    tvOperator.setText("继续采集");
                                    ivOperator.setBackgroundResource(R.drawable.ic_task_record);
                                    mOperator.setBackgroundResource(R.drawable.btn_bg_collect_300_big);
                                    tvOperator.setClickable(true);
                                } else {
                                    tvOperator.setVisibility(VISIBLE);
                                    tvOperator.setText("继续采集");
                                    ivOperator.setBackgroundResource(R.drawable.ic_task_record);
                                    mOperator.setBackgroundResource(R.drawable.btn_bg_uploaded_300);
                                    tvOperator.setClickable(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void checkAndStart() {
        // A true result from the storage check aborts the start; the dialog or toast, if any,
        // comes from SDcardUtil.
        if (SDcardUtil.checkWholeSize(getContext())) {
            return;
        }
        // The readable package must hold a valid target trajectory before collecting can begin;
        // otherwise the user is asked to wait.
        if (!packageDataSource.getReadablePackage().isValid()) {
            ToastUtil.toastStr("当前无目标执行轨迹，请稍候");
            return;
        }
        // Camera permission is requested when missing, and the start stops there; the user has to
        // tap again.
        if (!PermissionObject.hasCameraPermissions()) {
            PermissionObject.applyCameraPermission(getContext());
            return;
        }
        SingleDeviceUtil.showDataTipDialog((Activity) getContext(), TipType.TYPE_RECORD, new OnTipsListener() {
            @Override
            public void onConfirm() {
                // Package type 6 must pass the route exam check before collecting; all other types
                // start directly once the data tip is confirmed.
                if(packageDataSource.getBasicPackage().getPackageType() == 6){
                    exam();
                }else {
                    start();
                }
            }
        });
    }

    private void exam() {
        // The package type is passed as both main type and sub type. The callback either continues
        // to start() or opens the exam page with the URL it receives.
        ExamObject.checkRouteExam((FragmentActivity) getContext(),  packageDataSource.getBasicPackage().getPackageType(), packageDataSource.getBasicPackage().getPackageType(), new OnCheckCallback() {
            @Override
            public void startCollect() {
                start();
            }

            @Override
            public void gotoExam(String s) {
                int packageType = packageDataSource.getBasicPackage().getPackageType();
                startRouteExamPage(getContext(), packageType, packageType, s);
            }
        });
    }

    private void startRouteExamPage(Context context, int mainType, int subType, String url) {
        // An empty URL opens nothing, and the start flow ends quietly.
        if(!url.isEmpty()){
            // True only when the hosting Activity's class is exactly ConfirmTaskDetailActivity; a
            // subclass does not match because equals compares the classes.
            boolean isEnterByTaskList = (context.getClass().equals(ConfirmTaskDetailActivity.class));
            PkgBriefItem pkgBriefItem = new PkgBriefItem(packageDataSource);
            Intent intent = new Intent();
            intent.setClass(context, RouteExamWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("page_url", url);
            bundle.putBoolean("is_enter_by_task_list", isEnterByTaskList);
            bundle.putInt("main_type", mainType);
            bundle.putInt("sub_type", subType);
            // The page receives a parcelable brief built from the current package along with the
            // URL, entry source and both types.
            bundle.putParcelable("pkg_brief_item", pkgBriefItem);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    private void start() {
        Intent intent = new Intent(getContext(), ConfirmAdjustActivity.class);
        // Only types 1 and 4 read the local order record to pick KEY_START_TASK_TYPE; other types
        // start without that extra.
        if (packageDataSource.getBasicPackage().getPackageType() == 1 || packageDataSource.getBasicPackage().getPackageType() == 4) {
            List<OrderItem> orderItems = OrderItemRepo.instance().queryOrderByOrderId(String.valueOf(packageDataSource.getBasicPackage().getOrderId()));
            // With no local order for this order id, the start aborts before the listener is told
            // or the data source is registered.
            if (orderItems.size() <= 0) {
                ToastUtil.toastStr("数据异常");
                return;
            }
            OrderItem orderItem = orderItems.get(0);
            // Record state 2 requires DistanceUtils to accept the package edge (the message states
            // a 1 km limit), and refuses otherwise. Other record states always start: start type 0
            // when near, 1 when far.
            if (orderItem.getRecordState() == 2) {
                if (!DistanceUtils.canStartRouteTask(packageDataSource.getBasicPackage().getEdge())) {
                    ToastUtil.toastStr("距离任务超过1公里，请先前往到目的地后再开始采集");
                    return;
                }
                intent.putExtra("KEY_START_TASK_TYPE", 0);
            } else {
                if (DistanceUtils.canStartRouteTask(packageDataSource.getBasicPackage().getEdge())) {
                    intent.putExtra("KEY_START_TASK_TYPE", 0);
                } else {
                    intent.putExtra("KEY_START_TASK_TYPE", 1);
                }
            }
        }
        if (mOnTaskOperateListener != null) {
            mOnTaskOperateListener.onTaskExecute();
        }

        // Registers this data source under the package id and asks the holder to keep it with
        // 60000L, so the started activity can look up the same object through KEY_PACKAGE_ID.
        PackageDataSourceHolder.instance().ref(packageDataSource.getBasicPackage().getPackageId(),
                packageDataSource);
        PackageDataSourceHolder.instance().keepAlive(packageDataSource.getBasicPackage().getPackageId(),
                60000L);
        intent.putExtra("KEY_PACKAGE_ID", packageDataSource.getBasicPackage().getPackageId());
        intent.putExtra("KEY_ORDER_ID", packageDataSource.getBasicPackage().getOrderId());
        // The result is delivered to the hosting Activity under Constants.TASK_EXECUTE_REQUEST;
        // the cast again assumes an Activity context.
        intent.putExtra("KEY_IS_PACKING", packageDataSource.getBasicPackage().getIsPacking());
        ((Activity) getContext()).startActivityForResult(intent, Constants.TASK_EXECUTE_REQUEST);
    }

    private void acceptTaskPre(IPackageDataSource packageDataSource) {
        // When the trace-collection notice is due, the user must agree before continuing: "think
        // again" only closes it, while "agree" records consent through PermissionUtil and moves on
        // to the safety dialog. Either path reaches acceptTask only from the safety dialog's
        // onConfirm.
        if (PermissionUtil.isShowTraceAlertDialog(getContext())) {
            CommonDialog dialog = new CommonDialog(getContext(), getContext().getString(R.string.common_trace_collect_tip));
            dialog.setBtnString("我再想想", "同意授权");
            dialog.setBtnClickListener(view -> {
                dialog.dismiss();
            }, view -> {
                dialog.dismiss();
                PermissionUtil.confirmTracePermission(getContext());
                CheckObject.checkSafeDialog(getContext(), new com.tencent.easyearn.common.logic.check.OnCheckCallback() {
                    @Override
                    public void onConfirm() {
                        acceptTask(packageDataSource);
                    }
                });
            });
            dialog.show();
        } else {
            CheckObject.checkSafeDialog(getContext(), new com.tencent.easyearn.common.logic.check.OnCheckCallback() {
                @Override
                public void onConfirm() {
                    acceptTask(packageDataSource);
                }
            });
        }
    }

    /**
     * 接单
     */
    final void acceptTask(IPackageDataSource packageDataSource) {
        // A true result from the installed-app permission check stops the accept before any
        // request is sent.
        if (LocationCheckUtil.checkInstalledAppPermission(getContext())) {
            return;
        }
        UserTaskTracker.INSTANCE.reportfirstAcceptTaskTime("道路");
        // The button is disabled while the request is in flight so repeated taps cannot send
        // duplicate accepts; both onError and onNext enable it again.
        mOperator.setClickable(false);
        NewlyRouteTaskLifeCycleRepository repository = NewlyRouteTaskLifeCycleRepository.instance();
        repository.acceptPkg(packageDataSource.getBasicPackage().getPackageId(),
                packageDataSource.getBasicPackage().getPackagePackId(), packageDataSource.getBasicPackage().getPackageCategory())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pkg.AcceptPkgRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure reports a failed accept with order id -1, shows the
                        // generic network-failure toast through the null branch of
                        // showCantAcceptReason, and sends a feedback report.
                        e.printStackTrace();
                        mOperator.setClickable(true);
                        if (mOnTaskOperateListener != null) {
                            mOnTaskOperateListener.onTaskAccept(false, -1L);
                        }
                        showCantAcceptReason(null);
                        FeedBack.INSTANCE.report(e, com.tencent.easyearn.util.feedback.Module.ROUTE, "accept_task");
                    }

                    @Override
                    public void onNext(Pkg.AcceptPkgRsp acceptPkgRsp) {
                        mOperator.setClickable(true);
                        // Any code other than SUCCESS counts as a rejection: the listener gets
                        // false with the reply's order id, and showCantAcceptReason picks the
                        // message from the code.
                        if (acceptPkgRsp.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                            if (mOnTaskOperateListener != null) {
                                mOnTaskOperateListener.onTaskAccept(false, acceptPkgRsp.getPkgOrderid());
                            }
                            LogUtils.d("network", "acceptPkg packet errCode:" + acceptPkgRsp.getRspMsg().getCode());
                            showCantAcceptReason(acceptPkgRsp);
                            FeedBack.INSTANCE.report(acceptPkgRsp.getRspMsg(), com.tencent.easyearn.util.feedback.Module.ROUTE, "accept_task");
                            return;
                        }
                        // When the release-rate warning is enabled, success handling waits for its
                        // "got it" button. Ticking its checkbox calls setAcceptLimitTip on the
                        // config.
                        if (ConfigDao.getInstance().isShowAcceptLimitTip()) {
                            CommonDialog tipDialog = new CommonDialog(getContext(),
                                    "请及时完成任务，谨慎释放任务！系统将对释放率过高的用户进行惩处，请理解");

                            tipDialog.setSelectBtnListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton,
                                                             boolean isChecked) {
                                    if (isChecked) {
                                        ConfigDao.getInstance().setAcceptLimitTip();
                                    }
                                }
                            }).setBtnString("我知道了", new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tipDialog.dismiss();
                                    onAcceptSuccess(acceptPkgRsp);
                                }
                            }).show();
                        } else {
                            onAcceptSuccess(acceptPkgRsp);
                        }
                    }
                });
    }

    private void onAcceptSuccess(Pkg.AcceptPkgRsp acceptPkgRsp) {
        // The new order id and lock/accept 1/1 are written into the shared package, but the button
        // look is not redrawn here; refreshButtonStatus runs only from refreshTaskInfo.
        packageDataSource.getBasicPackage().setOrderId(acceptPkgRsp.getPkgOrderid());
        setLockAndAccept(1, 1);
        if (mOnTaskOperateListener != null) {
            mOnTaskOperateListener.onTaskAccept(true, acceptPkgRsp.getPkgOrderid());
        }
    }

    private void setLockAndAccept(int lockState, int acceptState) {
        // Mutates the shared basic package, so any other holder of this data source sees the new
        // lock and accept values.
        packageDataSource.getBasicPackage().setPackageLock(lockState);
        packageDataSource.getBasicPackage().setPackageAccept(acceptState);
    }

    public void setOnTaskOperateListener(OnTaskOperateListener listener) {
        this.mOnTaskOperateListener = listener;
    }

    private void showCantAcceptReason(final Pkg.AcceptPkgRsp response) {
        // A null reply stands for a transport failure and gets the generic network-failure toast.
        if (response == null) {
            ToastUtil.toastStr("网络请求失败");
            return;
        }
        // The switch maps each ReturnCode constant to its own display: tip dialog, level dialog,
        // forced logout, toast or bounty dialog. Unlisted codes fall back to the network-failure
        // toast.
        switch (response.getRspMsg().getCode()) {
            case ERR_TASK_ACCEPT_2:
            case ERR_TASK_ACCEPT_3:
                showTipDialog(response.getRspMsg().getMsg());
                break;
            // A missing level right is first reported with the user's level as a beacon event,
            // then explained in the level dialog.
            case ERR_ACCEPT_RIGHT_CODE: {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_level", String.valueOf(response.getUserLevel()));
                BeaconReporter.report(UserLevelTracker.getTaskNumCantAccept(), map);
                showLevelDialog(response.getRspMsg().getMsg());
                break;
            }
            // A login on another device forces a logout with the server message.
            case ERR_OTHER_LOGIN:
                SingleDeviceUtil.forceLogout(response.getRspMsg().getMsg());
                break;
            case ERR_TASK_INVALID:
            case ERR_SYS:
            case ERR_DEVICE_BLACK_WARNING:
                ToastUtil.toastStr(response.getRspMsg().getMsg());
                break;
            case ERR_TASK_ACCEPT_V4:
                showBountyDialog(response.getRspMsg().getMsg());
                break;
            default:
                ToastUtil.toastStr("网络请求失败");
        }
    }


    private void showPriceHintDialog(int timeDuration, double emptyPrice) {
        String title = "";
        // Only a positive insure time gets a bold title such as "2天2小时" from formatInsureTime;
        // otherwise the title stays empty and its view is hidden.
        if (timeDuration > 0) {
            title = String.format(getResources().getString(R.string.bottom_card_urgent_task_price_deadline), formatInsureTime(timeDuration));
        }

        String content = String.format(getResources().getString(R.string.bottom_card_empty_price_hint), emptyPrice);
        final CommonIconDialog dialog = new CommonIconDialog(getContext(), title, content);
        if (title.isEmpty()) {
            dialog.tvTitle.setVisibility(GONE);
        } else {
            dialog.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            dialog.tvTitle.setVisibility(VISIBLE);
        }
        dialog.setIcon(R.drawable.ic_main_over_time)
                .setBtnString("我知道了", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        if (isActivityRunning()) {
            dialog.show();
        }
    }

    private void showBountyPriceHintDialog(List<PriceInfo> items) {
        // A new dialog replaces the field each time, so onDetachedFromWindow can dismiss only the
        // most recent one.
        priceHintDialog = new PriceHintDialog(getContext());
        priceHintDialog.updatePriceData(items);
        priceHintDialog.show();
    }

    private void showUrgentTaskDialog(int timeDuration) {
        // An insure time below 1 leaves the time blank in the deadline hint.
        String formatTime = timeDuration < 1 ? "" : formatInsureTime(timeDuration);
        // Holds the "keep showing this hint" flag for the lambdas below; it starts true, and
        // ticking the don't-remind box sets it false.
        AtomicBoolean noFirstHintArray = new AtomicBoolean(true);
        final CommonIconDialog dialog = new CommonIconDialog(getContext(), getResources().getString(R.string.bottom_card_urgent_task_hint), String.format(getResources().getString(R.string.bottom_card_urgent_task_deadline_hint), formatTime));
        dialog.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog.enableNextHint(true, (compoundButton, isChecked) -> noFirstHintArray.set(!isChecked));
        dialog.setIcon(R.drawable.ic_main_over_time)
                .setBtnString("取消", "领取");
        // Both buttons save the flag, so the choice sticks even when the user cancels; only the
        // accept button continues into acceptTaskPre.
        dialog.setBtnClickListener(view -> {
            ConfigDao.getInstance().setUrgentTaskHintEnable(noFirstHintArray.get());
            dialog.dismiss();
        }, view -> {
            ConfigDao.getInstance().setUrgentTaskHintEnable(noFirstHintArray.get());
            dialog.dismiss();
            acceptTaskPre(packageDataSource);
        });
        if (isActivityRunning()) {
            dialog.show();
        }
    }

    private void showBountyTaskDialog(String timeDuration, String overtimeTime) {

        // Same pattern as the urgent dialog and the same config key, so both dialogs share one
        // don't-remind setting. The two strings fill the submit deadline and the no-penalty cancel
        // time.
        AtomicBoolean noFirstHintArray = new AtomicBoolean(true);
        final CommonIconDialog dialog = new CommonIconDialog(getContext(), "本任务是悬赏任务",
                String.format("当前任务需要在%s前提交，超时后将受到处罚，领取后您可在%s前无责取消", timeDuration, overtimeTime));
        dialog.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog.enableNextHint(true, (compoundButton, isChecked) -> noFirstHintArray.set(!isChecked));
        dialog.setIcon(R.drawable.ic_main_over_time)
                .setBtnString("取消", "领取");
        dialog.setBtnClickListener(view -> {
            ConfigDao.getInstance().setUrgentTaskHintEnable(noFirstHintArray.get());
            dialog.dismiss();
        }, view -> {
            ConfigDao.getInstance().setUrgentTaskHintEnable(noFirstHintArray.get());
            dialog.dismiss();
            acceptTaskPre(packageDataSource);
        });
        if (isActivityRunning()) {
            dialog.show();
        }
    }

    private void updatePriceInfo(IPackageDataSource taskDetail) {
    }

    private void showTipDialog(String tips) {
        CommonDialog alertDialog = new CommonDialog(getContext(), tips);
        alertDialog.setBtnString("我知道了", new OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // The tip is skipped when the Activity is finishing, so nothing is shown on a closing
        // screen.
        if (isActivityRunning()) {
            alertDialog.show();
        }
    }

    private void showLevelDialog(String tips) {
        // Shows the server's explanation of the level requirement in the level tip dialog.
        LevelTipDialog dialog = new LevelTipDialog(getContext());
        dialog.setTips(tips);
        dialog.show();
    }

    private void showBountyDialog(String content) {
        // Shown for ERR_TASK_ACCEPT_V4 with the server message as its body.
        final CommonIconDialog dialog = new CommonIconDialog(getContext(), "无法领取任务", content);
        dialog.setIcon(R.drawable.ic_main_over_time)
                .setBtnString("我知道了", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void updatePrice(IPackageDataSource basePackage) {
        // Resets every price view first because the card is reused across refreshes: clears the
        // strike-through bit with a mask, restores the orange colour, and shows the original
        // price.
        mTaskCurrentPrice.setVisibility(View.GONE);
        mTaskEmptyPrice.setVisibility(View.GONE);
        tv_empty.setVisibility(View.GONE);
        tv_expect.setVisibility(View.GONE);
        tvPriceReducingHint.setVisibility(GONE);
        mTaskOriginPrice.setPaintFlags(mTaskOriginPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        mTaskOriginPrice.setTextColor(Color.parseColor("#FF8400"));
        mTaskOriginPrice.setText(String.format(getResources().getString(R.string.newlyroute_price), basePackage.getBasicPackage().getPackagePrice()));

        // Each check below returns early, so the empty-run price appears only for empty-price
        // packages, and any attenuation display also needs the package to be accepted and urgent.
        if (!isEmptyPriceTask(basePackage)) {
            return;
        }
        tv_expect.setVisibility(View.VISIBLE);
        mTaskEmptyPrice.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.VISIBLE);
        mTaskEmptyPrice.setText(String.format(getResources().getString(R.string.newlyroute_empty_price), basePackage.getBasicPackage().getPackageEmptyPrice()));

        if (!isAcceptedTask(basePackage)) {
            return;
        }

        if (!isUrgentTask(basePackage)) {
            return;
        }

        int attenuateState = basePackage.getBasicPackage().getAttenuateState();
        // Attenuation states 2 and 3 show the current price, strike through the original in a dim
        // colour, and label it "price dropping" or "lowest price"; states 0, 1 and others leave
        // the original price as it is.
        switch (attenuateState) {
            case 0:
            case 1:
                break;
            case 2:
                mTaskCurrentPrice.setVisibility(View.VISIBLE);
                mTaskCurrentPrice.setText(String.format(getResources().getString(R.string.newlyroute_price), basePackage.getBasicPackage().getCurrentPrice()));
                mTaskOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mTaskOriginPrice.setTextColor(Color.parseColor("#6617181A"));
                tvPriceReducingHint.setText("降价中");
                tvPriceReducingHint.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTaskCurrentPrice.setVisibility(View.VISIBLE);
                mTaskCurrentPrice.setText(String.format(getResources().getString(R.string.newlyroute_price), basePackage.getBasicPackage().getCurrentPrice()));
                mTaskOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mTaskOriginPrice.setTextColor(Color.parseColor("#6617181A"));
                tvPriceReducingHint.setText("最低价");
                tvPriceReducingHint.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    private void updateTaskTime(IPackageDataSource basePackage) {
        // Accepted packages show the formatted deadline, with the red "today" variant when
        // getDeadlineType returns 2. An empty deadline leaves the previous text in place.
        if (basePackage.getBasicPackage().getPackageAccept() == 1) {
            if (!basePackage.getBasicPackage().getPackageDeadline().equals("")) {
                String deadline = DateUtils.formatDate("yyyy.MM.dd HH:mm", basePackage.getBasicPackage().getPackageDeadline());
                if (DateUtils.getDeadlineType(basePackage.getBasicPackage().getPackageDeadline()) != 2) {
                    mTaskTime.setText(String.format(getResources().getString(R.string.newlyroute_deadline), deadline));
                    mTaskTime.setTextColor(Color.BLACK);
                } else {
                    mTaskTime.setText(String.format(getResources().getString(R.string.newlyroute_deadline_today), deadline));
                    mTaskTime.setTextColor(0xFFFF4433);
                }
            }

        } else {
            // Packages not yet accepted show their duration text in black.
            mTaskTime.setText(String.format(basePackage.getBasicPackage().getPackageDuration()));
            mTaskTime.setTextColor(Color.BLACK);
        }
    }

    private String formatInsureTime(int timeDuration) {
        // Hours are split into days and leftover hours, and any zero part is left out: 50 gives
        // "2天2小时", 48 gives "2天", 5 gives "5小时", and 0 gives an empty string.
        int hour = timeDuration % 24;
        int day = timeDuration / 24;
        String result = "";
        if (day > 0) {
            result = day + "天";
        }
        if (hour > 0) {
            result += hour + "小时";
        }
        return result;
    }

    private String formatDeclineTime(long timeDuration) {
        long min = (timeDuration / 60) % 60;
        long hour = (timeDuration / 3600) % 24;
        long day = (timeDuration / (86400));
        String result;
        if (day > 0) {
            result = day + "天" + hour + "小时" + min + "分";
        } else if (hour > 0) {
            result = hour + "小时" + min + "分";
        } else {
            result = min + "分钟";
        }
        return result;
    }

    private boolean isUrgentTask(IPackageDataSource basePackage) {
        return false;
    }

    private boolean isAcceptedTask(IPackageDataSource basePackage) {
        // Counts as accepted only when lock and accept are both exactly 1.
        return basePackage.getBasicPackage().getPackageLock() == 1 && basePackage.getBasicPackage().getPackageAccept() == 1;
    }

    private boolean isEmptyPriceTask(IPackageDataSource basePackage) {
        // Empty-run pricing applies to package types 1 and 4 and to any reward package.
        return basePackage.getBasicPackage().getPackageType() == 4 || basePackage.getBasicPackage().getPackageType() == 1 || (basePackage.getBasicPackage().getIsReward() == 1);
    }

    private boolean isActivityRunning() {
        // The cast requires the view to sit in an Activity context; the method returns false only
        // once that Activity is finishing.
        Activity activity = (Activity) getContext();
        if (activity != null && !activity.isFinishing()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissing here keeps the bounty price dialog from outliving the card once it is removed
        // from the window.
        if (priceHintDialog != null) {
            priceHintDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

}
