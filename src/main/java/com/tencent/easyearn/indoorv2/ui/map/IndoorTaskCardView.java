/*
 * Renders a card for one indoor task and drives two flows from its main button: accepting the
 * task, and starting or resuming collection. updateUI binds an IndoorDetailItem, loads the locally
 * stored collection record for its order id, and builds an IndoorTaskOperator from the item's pid,
 * source id and order id. The item's lock, accept and state fields then set the button label, the
 * progress and deadline text, the level tip and the award tip. Accepting calls the operator's
 * accept, writes lock 1 and accept 1 back onto the item, saves the collection record and
 * re-renders. Starting checks distance and wifi, runs the operator's execute for fresh starts,
 * passes the exam check and opens the collection activity. updateUI must run before any click,
 * since the handlers read the item, operator and record it sets.
 */
package com.tencent.easyearn.indoorv2.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.tencent.easyearn.common.logic.exam.TaskType;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.AwardTipView;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.ConfirmDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.level.LevelTipDialog;
import com.tencent.easyearn.common.ui.level.LevelTipView;
import com.tencent.easyearn.common.ui.level.UserLevelTracker;
import com.tencent.easyearn.common.util.CheatCheckUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.indoorbase.controller.track.IndoorTracker;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.framework.IndoorTaskOperator;
import com.tencent.easyearn.indoorv2.ui.IndoorExamWebActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.service.navi.NaviDialog;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.LocationCheckUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.utils.ClipboardUtil;
import com.tencent.routebase.utils.NetworkUtil;
import com.tencent.routebase.utils.RouteUtil;

import iShare.TaskTag;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mIndoorInfo, mOperator and mIndoorCollectionDTO are replaced together by updateUI and read by
 * every click path; after a successful accept the operator's order id is changed in place rather
 * than rebuilt.
 */
public class IndoorTaskCardView extends LinearLayout {
    private TextView mTvName;
    private TextView mTvPrice;
    private TextView mTvTaskId;
    private TextView mTvDistance;
    private RelativeLayout mTvCollect;
    /**
     * Holds the button's background as inflated, so refreshButton can restore it after a locked
     * task has swapped in the gray drawable.
     */
    private Drawable mCollectBackground;
    private TextView mTvCollectState;
    private TextView mTvCollectProgress;
    private TextView mDDLDate;
    private TextView tvExclusive;
    private IndoorDetailItem mIndoorInfo;
    private IndoorTaskOperator mOperator;
    /**
     * Holds the local collection record for the current order; its collected and diff point counts
     * feed the progress text and choose between the start and continue labels.
     */
    private IndoorTaskCollectionDTO mIndoorCollectionDTO;
    private OnTaskOperateListener mListener;
    private Context mContext;
    /**
     * At most one loading dialog is tracked at a time; showLoadingDialog dismisses any showing one
     * before creating the next.
     */
    private TransparentLoadingDialog loadingDialog;
    private ImageView ivBack;
    private TextView mSubType;
    protected LevelTipView levelTipView;
    protected AwardTipView awardTipView;

    /**
     * All three constructors funnel into initViews, so view lookups and click handlers exist
     * whichever constructor the inflater or caller uses.
     */
    public IndoorTaskCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public IndoorTaskCardView(Context context) {
        super(context);
        initViews(context);
    }

    public IndoorTaskCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // Inflates with this view as root and attaches the result, so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.indoor_bottom_card_layout_new, this);
        mTvName = findViewById(R.id.tvName);
        mTvPrice = findViewById(R.id.tvMoney);
        mTvDistance = findViewById(R.id.tvDistance);
        mTvCollect = findViewById(R.id.rlToCollect);
        mCollectBackground = mTvCollect.getBackground();
        mTvCollectState = findViewById(R.id.tvCollectState);
        mTvCollectProgress = findViewById(R.id.tvCollectProgress);
        mTvCollect.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {
                // The cheat check casts the context to Activity, so the card must live in an
                // Activity. An unlocked task is accepted; an accepted one is started. State 2 or
                // higher counts as resume, which skips the operator's execute call. A task that is
                // locked but not accepted by this user does nothing here.
                if (!CheatCheckUtil.instance(null).isCheat((Activity) mContext)) {
                    if (mIndoorInfo.getLock() == 0) {//领取
                        acceptTask();
                    } else if (mIndoorInfo.getAccept() == 1) {
                        startTask(mIndoorInfo.getState() >= 2);//如果进行中，则为继续采集
                    }
                }
            }
        });
        mTvTaskId = findViewById(R.id.tvTaskId);
        mDDLDate = findViewById(R.id.tvDeadLine);
        tvExclusive = findViewById(R.id.tvExclusive);
        ivBack = findViewById(R.id.ivBack);
        levelTipView = findViewById(R.id.level_tip);
        awardTipView = findViewById(R.id.mAwardTipView);
        mSubType = findViewById(R.id.tv_subtype);
        findViewById(R.id.rlNavigation).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation needs the task's vector position; without a bound item or position a
                // toast is shown instead of the dialog.
                if (mIndoorInfo != null && mIndoorInfo.getVectorPos() != null) {
                    new NaviDialog(getContext(), mIndoorInfo.getVectorPos().getLatitude(), mIndoorInfo.getVectorPos().getLongitude()).show();
                } else {
                    ToastUtil.toastStr("出错！坐标为空！");
                }
            }
        });
        // Copies name, source id and order id to the clipboard; returning false when no item is
        // bound leaves the long press unhandled.
        mTvName.setOnLongClickListener(view -> {
            if (mIndoorInfo != null) {
                ClipboardUtil.copyToClip(mIndoorInfo.getName(), mIndoorInfo.getSourceId(), String.valueOf(mIndoorInfo.getOrderId()));
                ToastUtil.toastStr(getContext().getString(R.string.task_copy_success));
                return true;
            }
            return false;
        });
    }

    /**
     * Re-running this, as onAcceptSuccess does, reloads the collection record and creates a new
     * operator from the item's current ids, so it reflects any order id set since the last bind.
     */
    public void updateUI(IndoorDetailItem indoorInfo) {
        mIndoorInfo = indoorInfo;
        // The record is looked up by order id and is read below by the progress text and by
        // refreshButton.
        mIndoorCollectionDTO = IndoorTaskDAL.searchCollection(indoorInfo.getOrderId());
        this.mOperator = new IndoorTaskOperator(indoorInfo.getPid(), indoorInfo.getSourceId(), indoorInfo.getOrderId());
        tvExclusive.setVisibility(indoorInfo.isExclusive() ? VISIBLE : GONE);
        mTvName.setText(StringUtil.isEmpty(indoorInfo.getName()) ? "未知任务" : indoorInfo.getName());
        // The width is computed later because the exclusive tag's visibility set just above and
        // the measured widths of the tag and back icon only settle after layout.
        resetTitleSize(getChildAt(0));//延迟计算标题最大宽度
        mTvDistance.setText("距我 " + RouteUtil.getRouteStr(indoorInfo.getDistance()));

        String moneyFormat = mContext.getString(R.string.format_price);
        mTvPrice.setText(String.format(moneyFormat, indoorInfo.getPrice()));
        mTvTaskId.setText("ID " + indoorInfo.getPid());
        String subTypeName = WalkFilterParams.getSubTypeName(indoorInfo.getType(), indoorInfo.getSubType());
        if (TextUtils.isEmpty(subTypeName)) {
            mSubType.setVisibility(GONE);
        } else {
            mSubType.setVisibility(VISIBLE);
            mSubType.setText(subTypeName);
        }
        // The back arrow only forwards to the listener; the listener is set again on every bind.
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCardBack();
                }
            }
        });
        // An accepted task shows a deadline. An explicit dead time wins and turns red within 24
        // hours; otherwise the cycle is turned into a date with formatDateByAfterDay. If both are
        // empty the label keeps whatever it last showed.
        if (indoorInfo.getAccept() == 1) {
            if (!StringUtil.isEmpty(indoorInfo.getDeadTime())) {
                if (DateUtils.isIn24Hours(indoorInfo.getDeadTime())) {
                    mDDLDate.setText("即将到期 " + DateUtils.formatDate("yyyy-MM-dd HH:mm", indoorInfo.getDeadTime()));
                    mDDLDate.setTextColor(Color.RED);
                } else {
                    mDDLDate.setText("到期时间 " + DateUtils.formatDate("yyyy-MM-dd HH:mm", indoorInfo.getDeadTime()));
                }
            } else if (!StringUtil.isEmpty(indoorInfo.getCycle())) {
                mDDLDate.setText("到期时间 " + DateUtils.formatDateByAfterDay("yyyy-MM-dd HH:mm", indoorInfo.getCycle()));
            }
            // The total is the item's point count plus the record's diff count. For example, 5
            // collected, 20 points and 3 diff reads 采集进度 5/23 个点.
            mTvCollectProgress.setText(String.format("采集进度 %d/%d 个点", mIndoorCollectionDTO.getCollectedPoiCount(),
                    mIndoorInfo.getPointCount() + mIndoorCollectionDTO.getDiffPoiCount()));
        } else {
            // An unaccepted task shows the cycle length in days and the raw point count instead of
            // progress.
            mDDLDate.setText("完成周期 " + indoorInfo.getCycle() + " 天");
            mTvCollectProgress.setText("任务包含 " + indoorInfo.getPointCount() + " 个点");
        }
        // refreshButton sets clickability, while the block below sets enabled. A below-level task
        // therefore ends up disabled even though refreshButton may have made it clickable.
        refreshButton();

        // An item that is not accepted and has canAccept 0 is below the required level. The level
        // tip is shown and the button is disabled. Otherwise the button is enabled again.
        if (mIndoorInfo.getAccept() != 1 && mIndoorInfo.canAccept() == 0) {
            levelTipView.setVisibility(VISIBLE);
            levelTipView.setTips(mIndoorInfo.getLevel());
            mTvCollect.setEnabled(false);
        } else {
            levelTipView.setVisibility(GONE);
            mTvCollect.setEnabled(true);
        }
        updateAwardView(mIndoorInfo);
    }


    /**
     * Only the first tag equal to REWARD_ACTIVITY is used; its detail url, detail title and desc
     * fill the tip.
     */
    private void updateAwardView(IndoorDetailItem indoorInfo) {
        String about = "";
        String description = "";
        String webUrl = "";

        boolean hasAward = false;
        List<TaskTag> tags = indoorInfo.getTags();
        if (tags != null) {
            for (TaskTag tag : indoorInfo.getTags()) {
                if (tag.tag.equals("REWARD_ACTIVITY")) {
                    hasAward = true;
                    webUrl = tag.tips.detail.url;
                    about = tag.tips.detail.title;
                    description = tag.tips.desc;
                    break;
                }
            }
        }
        // && binds tighter than ||, so the tip shows for an unlocked, acceptable task with an
        // award or for an accepted task with an award. A task locked by another user never shows
        // it.
        if (indoorInfo.getLock() == 0 && indoorInfo.canAccept() == 1 && hasAward || indoorInfo.getAccept() == 1 && hasAward) {
            awardTipView.setVisibility(VISIBLE);
            awardTipView.setAbout(about);
            awardTipView.setDesc(description);
            // Copied into an effectively final local so the anonymous listener can capture it.
            String finalWebUrl = webUrl;
            awardTipView.setAboutClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    awardTipView.gotoDetailPage(finalWebUrl);
                }
            });
        } else {
            awardTipView.setVisibility(GONE);
        }
    }

    /**
     * Sets the button text and clickability for the three lock and accept states. It also writes
     * the normalised lock and accept pair back onto the item. The other branches restore the
     * original background that a locked task replaces with gray.
     */
    private void refreshButton() {
        // An unlocked task also has its accept flag cleared to 0, so later checks see a consistent
        // pair.
        if (mIndoorInfo.getLock() == 0) {//领取
            mTvCollectState.setText("领取任务");
            mTvCollect.setClickable(true);
            mTvCollect.setBackground(mCollectBackground);
            setLockAndAccept(0, 0);
        } else if (mIndoorInfo.getAccept() == 0) {
            mTvCollectState.setText("已被领取");
            mTvCollect.setClickable(false);
            mTvCollect.setBackgroundResource(R.drawable.btn_full_gray);
            setLockAndAccept(1, 0);
        } else if (mIndoorInfo.getAccept() == 1) {
            mTvCollect.setClickable(true);
            mTvCollect.setBackground(mCollectBackground);
            if (mIndoorCollectionDTO.getCollectedPoiCount() == 0) {
                mTvCollectState.setText("去采集");
            } else {
                mTvCollectState.setText(mContext.getString(R.string.indoor_poi_collect_continue));
            }
        }
    }

    private void acceptTask() {
        // A true result here stops acceptance before the distance check and the request.
        if(LocationCheckUtil.checkInstalledAppPermission(mContext)){
            return;
        }
        if (!inDistance()) {
            return;
        }
        // The first-accept time is reported before the request is sent, so it is reported whether
        // or not the accept succeeds.
        UserTaskTracker.INSTANCE.reportfirstAcceptTaskTime("室内任务"); // 上报首次领取时间
        // The button is disabled during the request and re-enabled in both onError and onNext, so
        // it comes back after either outcome.
        mTvCollect.setEnabled(false);
        showLoadingDialog();
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // dialogs and view updates below must run.
        mOperator.accept()//领取任务
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IndoorTaskOperator.OperateResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        mTvCollect.setEnabled(true);
                    }

                    @Override
                    public void onNext(IndoorTaskOperator.OperateResult operateResult) {
                        dismissLoadingDialog();
                        mTvCollect.setEnabled(true);
                        if (!operateResult.success) {//领取任务失败
                            // A failed result passes its result code and server message to
                            // showCantAcceptReason, which picks the kind of feedback.
                            showCantAcceptReason(operateResult.resultState, operateResult.errorMsg);
                        } else {
                            // When the config asks for the limit tip, acceptance finishes only
                            // after the user taps the dialog button. Ticking the dialog's checkbox
                            // calls setAcceptLimitTip on the config.
                            if (ConfigDao.getInstance().isShowAcceptLimitTip()){
                                CommonDialog tipDialog = new CommonDialog(getContext(),"请及时完成任务，谨慎释放任务！系统将对释放率过高的用户进行惩处，请理解");
                                tipDialog.setSelectBtnListener((buttonView, isChecked) -> {
                                    if (isChecked){
                                        ConfigDao.getInstance().setAcceptLimitTip();
                                    }
                                }).setBtnString("我知道了", new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        tipDialog.dismiss();
                                        onAcceptSuccess(operateResult);
                                    }
                                }).show();
                            }else{
                                onAcceptSuccess(operateResult);
                            }
                        }
                    }
                });
    }

    /**
     * The order matters. The server's new order id goes onto the item and the operator before the
     * collection record is looked up by it. The record is then filled with task id, pid and poi
     * count and saved before updateUI reloads it.
     */
    private void onAcceptSuccess(IndoorTaskOperator.OperateResult operateResult) {
        mIndoorInfo.setOrderId(operateResult.orderId);
        mOperator.setOrderId(mIndoorInfo.getOrderId());
        setLockAndAccept(1, 1);
        mIndoorInfo.setState(1);
        mIndoorCollectionDTO = IndoorTaskDAL.searchCollection(mIndoorInfo.getOrderId());
        mIndoorCollectionDTO.taskId = mIndoorInfo.getSourceId();
        mIndoorCollectionDTO.pId = mIndoorInfo.getPid();
        mIndoorCollectionDTO.mServerTotalPoiCount = mIndoorInfo.getPoiCount();
        IndoorTaskDAL.saveOrUpdateCollection(mIndoorCollectionDTO);
        // Re-rendering with lock 1 and accept 1 turns the button into the collect label and shows
        // the deadline and progress.
        updateUI(mIndoorInfo);
        BeaconReporter.report(IndoorTracker.TaskCollection.getStreetTaskAccept());
        if (mListener != null) {
            mListener.onTaskAccept(operateResult.orderId);
        }
    }

    /**
     * Distance is checked first. Then checkWifi's Boolean decides whether to continue: only true
     * goes on, and an error is ignored, so the flow simply stops.
     */
    private void startTask(final boolean resume) {
        if (!inDistance()) {
            return;
        }
        NetworkUtil.checkWifi(getContext(),"打开wifi，定位更精准").subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean needWifi) {
                if (needWifi) {
                    if (resume) {
                        resumeTaskOnWifiOk();
                    } else {
                        startTaskOnWifiOK();
                    }
                }
            }
        });

    }

    /**
     * The button is unclickable while execute runs and is restored in onCompleted or onError. The
     * exam check runs only when execute emits true; false shows a busy toast.
     */
    private void startTaskOnWifiOK() {
        mTvCollect.setClickable(false);
        showLoadingDialog();
        mOperator.execute().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        mTvCollect.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        mTvCollect.setClickable(true);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (!result) {
                            ToastUtil.toastStr("网络繁忙，请稍后再试");
                        } else {
                            checkExam();
                        }
                    }
                });
        mTvCollect.setClickable(false);

    }

    /**
     * Used by startTask for tasks in state 2 or higher; unlike startTaskOnWifiOK it calls no
     * operator method before the exam check.
     */
    public void resumeTaskOnWifiOk() {
        checkExam();
    }

    /**
     * The collection activity receives order id and pid as strings, along with the source id,
     * under these three keys; the card then asks the listener to go back.
     */
    private void goIndoorActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, IndoorTaskCollectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_INDOORTASK_INFO_ORDER_ID", String.valueOf(mIndoorInfo.getOrderId()));
        bundle.putString("EXTRA_INDOORTASK_INFO_SOURCE_ID", mIndoorInfo.getSourceId());
        bundle.putString("EXTRA_INDOORTASK_INFO_P_ID", String.valueOf(mIndoorInfo.getPid()));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        if (mListener != null) {
            mListener.onCardBack();
        }
    }


    /**
     * Casts the context to FragmentActivity. The callback either starts collection once the safe
     * dialog's action runs, calling onTaskExecute before launching the activity, or opens the exam
     * web page with the bound item.
     */
    private void checkExam() {
        ExamObject.checkExam4Callback((FragmentActivity) mContext, mIndoorInfo.getType(), mIndoorInfo.getSubType(), TaskType.WALK, new OnCheckCallback() {
            @Override
            public void startCollect() {
                CheckObject.checkSafeDialog(mContext, () -> {
                    LogUtils.v("开始执行成功成功");
                    if (mListener != null) {
                        mListener.onTaskExecute();
                    }
                    goIndoorActivity();
                });
            }

            @Override
            public void gotoExam(String url) {
                IndoorExamWebActivity.Companion.launch(mContext, url, mIndoorInfo);
            }
        });


    }

    /**
     * Maps the accept result code to feedback. Codes -1, 90010 and 70008 toast the server message,
     * and 70006 shows a level dialog and reports the user's level. Code 70007 forces logout with
     * the message, 1019 and 1020 show a confirm dialog, and any other code toasts a generic
     * network failure.
     */
    private void showCantAcceptReason(int resultCode, String error) {
        switch (resultCode) {
            case -1:
            case 90010:
            case 70008: {
                ToastUtil.toastStr(error);
            }
            break;
            case 70006: {
                LevelTipDialog levelTipDialog = new LevelTipDialog(getContext());
                levelTipDialog.setTips(error);
                levelTipDialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("user_level", String.valueOf(mIndoorInfo.getLevel()));
                BeaconReporter.report(UserLevelTracker.getTaskNumCantAccept(), map);
            }
            break;
            case 70007: {
                SingleDeviceUtil.forceLogout(error);
            }
            break;
            case 1019:
            case 1020: {
                showCantAcceptDialog(error);
                break;
            }
            default:
                ToastUtil.toastStr("网络请求失败");
        }

    }

    /**
     * Writes both flags onto the bound item, which refreshButton and the button's click handler
     * read.
     */
    private void setLockAndAccept(int lock, int accept) {
        mIndoorInfo.setLock(lock);
        mIndoorInfo.setAccept(accept);
    }

    /**
     * 展示无法领取提示弹窗
     */
    private void showCantAcceptDialog(String errorTip) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), errorTip);
        confirmDialog.setBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Any showing dialog is dismissed first, so only one is ever tracked; exceptions from dismiss
     * or show are caught and printed rather than thrown.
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
     * Does nothing visible when no dialog is showing, but always clears the reference.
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
     * Returns false, after showing a toast, when there is no current location or the task is more
     * than 80,000 distance units away. The message treats that as 80 km. A missing vector
     * position also shows a toast and returns false.
     */
    private boolean inDistance() {
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (location == null) {
            ToastUtil.toastStr("无法获取到定位点");
            return false;
        }
        if (mIndoorInfo.getVectorPos() == null) {
            ToastUtil.toastStr("出错！坐标为空！");
            return false;
        }
        // Both points are passed longitude first, then latitude.
        if (DistanceUtils.getDistance(mIndoorInfo.getVectorPos().longitude, mIndoorInfo.getVectorPos().latitude, location.getLongitude(), location.getLatitude()) > 80_000) {
            ToastUtil.toastStr("太远啦~80公里内才可以领取或采集");
            return false;
        }
        return true;
    }


    /**
     * The host gets onTaskExecute before the collection activity starts and onTaskAccept with the
     * new order id after a successful accept. onCardBack comes from the back arrow and after
     * launching collection.
     */
    public interface OnTaskOperateListener {
        void onTaskExecute();

        void onTaskCancel();

        void onTaskAccept(long orderId);

        void onCardBack();
    }

    /**
     * The listener may stay null; each call site in this class checks for null before using it.
     */
    public void setListener(OnTaskOperateListener listener) {
        this.mListener = listener;
    }


    /**
     * Runs 200 ms later on the UI handler. It starts from the screen width minus the root's start
     * and end padding, then subtracts the exclusive tag's width and margins and the back icon's
     * width when each is visible. For example, 1080 minus padding 32 and 32 is 1016; a 120 tag
     * with margins 8 and 8 leaves 880; a 96 icon leaves 784.
     */
    private void resetTitleSize(final View rootView) {
        Constants.mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int width = DensityUtil.getWidth() - rootView.getPaddingStart() - rootView.getPaddingEnd();
                if (tvExclusive.getVisibility() == VISIBLE) {
                    RelativeLayout.LayoutParams exclusiveParams = (RelativeLayout.LayoutParams) tvExclusive.getLayoutParams();
                    width -= exclusiveParams.leftMargin + exclusiveParams.rightMargin;
                    width -= tvExclusive.getWidth();
                }
                if (ivBack.getVisibility() == VISIBLE) {
                    width -= ivBack.getWidth();
                }
                mTvName.setMaxWidth(width);
            }
        }, 200);
    }

    /**
     * 消费所有触摸事件，不向下层传递
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Children with their own listeners, such as the buttons, still get their taps first; this
        // only receives touches that no child consumed.
        return true;
    }
}
