/*
 * Shows the detail card for one block task: it fills its views from a BlockDetailItem and drives a
 * single operator button through the accept, start, resume and recollect flows. Call init before
 * any tap or recollect, because init builds the BlockTaskOperator that every server call goes
 * through. Call refreshTaskInfo to fill the views. Each flow runs a chain of gates (cheat check,
 * distance to the block edge, Wi-Fi, confirmation dialogs), then runs an Rx operation on the io
 * scheduler and handles its result on the main thread. Results are written back into the shared
 * mBlockInfo and reported through OnTaskOperateListener. The button's clickable flag is switched
 * off while a request is in flight.
 */
package com.tencent.easyearn.districtsdkV2.ui.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.check.CheckObject;
import com.tencent.easyearn.common.logic.check.OnCheckCallback;
import com.tencent.easyearn.common.ui.AwardTipView;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.ConfirmDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.level.LevelTipDialog;
import com.tencent.easyearn.common.ui.level.LevelTipView;
import com.tencent.easyearn.common.util.CheatCheckUtil;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.OnTipsListener;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.TipType;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.easyearn.districtsdkV2.entity.BlockDetailItem;
import com.tencent.easyearn.districtsdkV2.framework.BlockTaskOperator;
import com.tencent.easyearn.districtsdkV2.framework.TaskCleaner;
import com.tencent.easyearn.districtsdkV2.framework.process.BlockTaskDataSourceHolder;
import com.tencent.easyearn.districtsdkV2.framework.process.LineGenerator;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.BMapShowUtil;
import com.tencent.easyearn.districtsdkV2.logic.upload.BTasksController;
import com.tencent.easyearn.districtsdkV2.persistence.data.ErrorPoint;
import com.tencent.easyearn.districtsdkV2.persistence.data.PointItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.ErrorPointRespository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PointItemRepository;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.PathListActivity;
import com.tencent.easyearn.service.navi.NaviDialog;
import com.tencent.easyearn.util.LocationCheckUtil;
import com.tencent.easyearn.util.PermissionUtil;
import com.tencent.routebase.utils.ClipboardUtil;
import com.tencent.routebase.utils.NetworkUtil;
import com.tencent.routebase.utils.RouteUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.RegionOpType;
import iShare.TaskTag;

import java.text.DecimalFormat;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends RelativeLayout so the inflated task-detail layout can be attached straight to this view.
 */
public class BaseCardView extends RelativeLayout {

    /**
     * Log tag passed to LogUtils in the accept and resume callbacks.
     */
    public static final String TAG = BaseCardView.class.getSimpleName();
    protected ImageView iv_shadow;
    protected ImageView iv_close;
    protected LevelTipView levelTipView;
    protected LinearLayout mNavigation;
    protected AwardTipView awardTipView;
    protected ImageView ivOperator;
    protected TextView tvOperator;
    protected LinearLayout mOperator;

    /**
     * Model shared by every handler. It is replaced by refreshTaskInfo and changed in place on a
     * successful accept (order id, block id, lock, accept, state) and by refreshButtonStatus. The
     * operator click reads it directly, so init or refreshTaskInfo must run before the first tap.
     */
    private BlockDetailItem mBlockInfo;
    /**
     * Set through setOnTaskOperateListener. The close button calls it with no null check, so it
     * must be set before the card can be closed; the other callers check for null first.
     */
    private OnTaskOperateListener mOnTaskOperateListener;
    /**
     * Holds at most one loading dialog at a time; it is null whenever no dialog is tracked.
     */
    private TransparentLoadingDialog loadingDialog;
    /**
     * Built only in init from zid, block id and order id. After an accept, only its order id is
     * updated, through setOrderId.
     */
    private BlockTaskOperator blockTaskOperator;

    /**
     * Inflates the layout with this view as the root, so the findViewById calls that follow can
     * resolve the child views.
     */
    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.district_block_layout_task_detail, this);
        setLongClickable(true);
        // initViews must run before initClickButtons, because the close listener is set on
        // iv_close, which initViews looks up.
        initViews();
        initClickButtons();
    }

    /**
     * Only stores the item and builds the operator. The views stay empty until refreshTaskInfo is
     * called.
     */
    public void init(BlockDetailItem mBlockInfo) {
        this.mBlockInfo = mBlockInfo;
        this.blockTaskOperator = new BlockTaskOperator(this.mBlockInfo.getZid(), this.mBlockInfo.getBlockId(), this.mBlockInfo.getOrderId());
    }

    private void initViews() {
        iv_shadow = findViewById(R.id.iv_shadow);
        iv_close = findViewById(R.id.iv_close);
        levelTipView = findViewById(R.id.level_tip);
        awardTipView = findViewById(R.id.mAwardTipView);
    }

    /**
     * Looks up the operator and navigation controls and wires the close, navigation and operator
     * click handlers.
     */
    private void initClickButtons() {
        mOperator = findViewById(R.id.ll_operator);
        mNavigation = findViewById(R.id.ll_navigation);
        ivOperator = findViewById(R.id.iv_operator);
        tvOperator = findViewById(R.id.tv_operator);

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnTaskOperateListener.onCardViewClose();
            }
        });

        mNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation opens a NaviDialog at the block's position and is ignored until a
                // block is set.
                if (mBlockInfo != null) {
                    LatLng pos = mBlockInfo.getPos();
                    NaviDialog naviDialog = new NaviDialog(getContext(), pos.latitude, pos.longitude);
                    naviDialog.show();
                }
            }
        });

        mOperator.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this view must be hosted in an Activity
                // context. A positive cheat check ends the tap silently.
                if (CheatCheckUtil.instance(null).isCheat((Activity) getContext())){
                    return;
                }
                // With lock 0, the tap accepts only when canAccept is non-zero. Otherwise the tap
                // acts only when accept is 1, and then dispatches on state: 1 starts collecting,
                // 3, 5, 6, 7 and 17 hand off to the listener, and any other state shows an error
                // toast. A non-zero lock with accept other than 1 does nothing.
                if (mBlockInfo.getLock() == 0) {
                    if(mBlockInfo.getCanAccept() == 0){
                        return;
                    }
                    acceptTaskPre();
                } else {
                    if (mBlockInfo.getAccept() == 1) {
                        switch (mBlockInfo.getState()) {
                            case 1:// 去采集
                                startTask();
                                break;
                            case 3:// 继续采集
                            case 5:
                            case 6:
                            case 7:
                            case 17:
                                // Resuming is delegated to the listener rather than calling
                                // resumeTask here.
                                mOnTaskOperateListener.onResumeClick();
                                break;
                            default:
                                ToastUtil.toastStr("state状态错误，无法开始采集");
                                break;
                        }
                    }
                }
            }
        });
    }

    //重新执行
    public void recollect() {
        // Public entry for recollecting. It checks the distance first, then refuses while
        // BTasksController still holds the block or is uploading it, then shows the data tip
        // dialog and finally the clear-data confirmation.
        if (!inDistance()) {
            return;
        }

        if(BTasksController.getInstance().containTask(mBlockInfo.getBlockId()) || BTasksController.getInstance().taskUploading(mBlockInfo.getBlockId())){
            ToastUtil.toastStr("请先暂停上传该任务后再重新采集");
            return;
        }

        // showExecuteAgainDialog runs only if the user confirms the data tip dialog.
        SingleDeviceUtil.showDataTipDialog((Activity) getContext(), TipType.TYPE_RECORD, new OnTipsListener() {
            @Override
            public void onConfirm() {
                showExecuteAgainDialog();
            }
        });
    }

    /**
     * The left button only dismisses the dialog. The right button asks the server to recollect
     * and, on success, clears local data and starts the task again.
     */
    private void showExecuteAgainDialog() {
        final CommonDialog reCollectDialog = new CommonDialog(getContext(), "重新执行后，您之前的执行数据将会被清空！");
        reCollectDialog.setBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reCollectDialog.dismiss();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The confirm button is disabled so repeated taps cannot send several recollect
                // requests. It is enabled again on error or a false result. On success the dialog
                // closes, so it stays disabled.
                v.setClickable(false);
                blockTaskOperator.recollect()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                v.setClickable(true);
                            }

                            @Override
                            public void onNext(Boolean b) {
                                // Local data for the block and order is cleared only after the
                                // server returns true. Then startTask runs, which checks distance
                                // and Wi-Fi again before collection begins.
                                if(!b){
                                    v.setClickable(true);
                                    ToastUtil.toastStr("重新采集请求失败，请稍后重试");
                                }else {
                                    // 清空任务数据
                                    TaskCleaner.instance().recollectCleaning(mBlockInfo.getBlockId(), mBlockInfo.getOrderId());
                                    ToastUtil.toastStr("数据已清空，可以开始采集了");
                                    startTask();
                                    reCollectDialog.dismiss();
                                }
                            }
                        });
            }
        });
        reCollectDialog.show();
    }

    // 领取任务前先确认轨迹授权，再弹出安全提示
    private void acceptTaskPre() {

        // Both branches reach acceptTask only through the safety dialog's confirm callback. When
        // the trace alert is due, the user must first agree in the trace dialog, which records the
        // consent through confirmTracePermission. Choosing the other button ends the flow with no
        // accept.
        if (PermissionUtil.isShowTraceAlertDialog(getContext())) {
            final CommonDialog traceCheckDialog = new CommonDialog(getContext(), getContext().getString(R.string.common_trace_collect_tip));
            traceCheckDialog.setBtnString("我再想想", "同意授权");
            traceCheckDialog.setBtnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            traceCheckDialog.dismiss();
                        }
                    },
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            traceCheckDialog.dismiss();
                            PermissionUtil.confirmTracePermission(getContext());
                            CheckObject.checkSafeDialog(getContext(), new OnCheckCallback() {
                                @Override
                                public void onConfirm() {
                                    acceptTask();
                                }
                            });
                        }
                    });
            traceCheckDialog.show();
        } else {
            CheckObject.checkSafeDialog(getContext(), new OnCheckCallback() {
                @Override
                public void onConfirm() {
                    acceptTask();
                }
            });
        }
    }

    /**
     * A true result from checkInstalledAppPermission stops the accept before any request is sent
     * or any UI state changes.
     */
    private void acceptTask() {
        if(LocationCheckUtil.checkInstalledAppPermission(getContext())){
            return;
        }

        // The button is disabled and the loading dialog shown before the request. onError undoes
        // both, onNext enables the button again, and onCompleted closes the dialog.
        mOperator.setClickable(false);
        showLoadingDialog();

        blockTaskOperator.accept()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BlockTaskOperator.OperateResult>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        mOperator.setClickable(true);
                    }

                    @Override
                    public void onNext(BlockTaskOperator.OperateResult result) {
                        mOperator.setClickable(true);
                        // On failure, the server's resultState selects how errorMsg is shown,
                        // through showCantAcceptReason.
                        if(!result.success) {
                            showCantAcceptReason(result.resultState, result.errorMsg);
                        } else {
                            LogUtils.v(TAG, "领取成功");
                            // The server's ids are written into mBlockInfo first, because the
                            // operator's new order id is read back from it. Later execute, resume
                            // and recollect calls then use the accepted order.
                            mBlockInfo.setOrderId(result.orderId);///这里将orderID 塞进去
                            mBlockInfo.setBlockId(result.blockId);
                            blockTaskOperator.setOrderId(mBlockInfo.getOrderId());

                            // Trace: lock 1, accept 1 and state 1 are set before refreshTaskInfo.
                            // refreshButtonStatus then takes the accept 1, state 1 branch, which
                            // shows the start-collecting label and makes the button clickable.
                            setLockAndAccept(1, 1);
                            mBlockInfo.setState(1);
                            refreshTaskInfo(mBlockInfo);
                            if (mOnTaskOperateListener != null) {
                                // The listener receives the order id issued by this accept.
                                mOnTaskOperateListener.onTaskAccept(result.orderId);
                            }
                        }
                    }
                });
    }

    // 开始采集
    public void startTask() {
        // Only a true emission from checkWifi goes on to startTaskOnWifiOK. A false value or an
        // error stops the start with no feedback here.
        if (!inDistance()) {
            return;
        }

        NetworkUtil.checkWifi(getContext()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean okFlag) {
                if (okFlag) {
                    startTaskOnWifiOK();
                }
            }
        });
    }

    /**
     * The button is disabled first. An empty or null type list shows a toast and returns before
     * any dialog is shown.
     */
    private void startTaskOnWifiOK() {
        mOperator.setClickable(false);

        if (mBlockInfo.getTypeList() == null || mBlockInfo.getTypeList().size() <= 0) {
            ToastUtil.toastStr("任务信息不完整");
            return;
        }
        SingleDeviceUtil.showDataTipDialog((Activity) getContext(), TipType.TYPE_RECORD, new OnTipsListener() {
            @Override
            public void onConfirm() {
                // Example: a type list holding one entry with record_type 2 calls execute on the
                // server and then opens BlockRecordActivity. A list of two entries, or one entry
                // with another record_type, opens PathListActivity with no server call.
                if (mBlockInfo.getTypeList().size() == 1 && mBlockInfo.getTypeList().get(0).record_type == 2) {
                    blockTaskOperator.execute()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {
                                    // This flow shows no loading dialog of its own.
                                    // dismissLoadingDialog does nothing when none is tracked, and
                                    // the button is enabled again here.
                                    dismissLoadingDialog();
                                    mOperator.setClickable(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissLoadingDialog();
                                    mOperator.setClickable(true);
                                }

                                @Override
                                public void onNext(Boolean b) {
                                    // A false result shows a toast, and neither the listener nor
                                    // any screen is reached.
                                    if(!b){
                                        ToastUtil.toastStr("网络繁忙，请稍后再试");
                                        return;
                                    }
                                    LogUtils.v("开始执行成功成功");
                                    if (mOnTaskOperateListener != null) {
                                        mOnTaskOperateListener.onTaskExecute();
                                    }
                                    goBlockRecordActivity();
                                }
                            });
                    // The button is disabled again right after subscribing. The subscriber's
                    // onCompleted or onError enables it again.
                    mOperator.setClickable(false);
                } else {
                    goPathListActivity();
                }
            }
        });
    }

    /**
     * The item is registered in BlockTaskDataSourceHolder under its block id before the activity
     * starts, and the block id is passed as KEY_TASK_ID.
     */
    private void goPathListActivity() {
        Intent intent = new Intent(getContext(), PathListActivity.class);
        intent.putExtra("KEY_TASK_ID", mBlockInfo.getBlockId());
        BlockTaskDataSourceHolder.instance().ref(mBlockInfo.getBlockId(), mBlockInfo);
        getContext().startActivity(intent);
    }

    private void goBlockRecordActivity() {
        // Without camera permission this only requests it and opens nothing, so the user has to
        // trigger start or resume again after granting it.
        if(!PermissionObject.hasCameraPermissions()) {
            PermissionObject.applyCameraPermission(getContext());
        } else {
            final Intent intent = new Intent(getContext(), BlockRecordActivity.class);
            intent.putExtra("KEY_TASK_ID", mBlockInfo.getBlockId());
            // The order id is passed as a string. KEY_PATH_ID is generated from the block id, that
            // order id string and the first type entry, which relies on the caller having checked
            // that the type list is not empty.
            intent.putExtra("KEY_ORDER_ID", String.valueOf(mBlockInfo.getOrderId()));
            intent.putExtra("KEY_TASK_NAME", mBlockInfo.getBlockName());
            intent.putExtra("KEY_PATH_ID", new LineGenerator().genPath(mBlockInfo.getBlockId(), String.valueOf(mBlockInfo.getOrderId()), mBlockInfo.getTypeList().get(0)));
            BlockTaskDataSourceHolder.instance().ref(mBlockInfo.getBlockId(), mBlockInfo);
            getContext().startActivity(intent);
        }
    }

    /**
     * Same distance-then-Wi-Fi gating as startTask, ending in resumeTaskOnWifiOk.
     */
    public void resumeTask() {
        if (!inDistance())
            return;

        NetworkUtil.checkWifi(getContext()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean okFlag) {

                if (okFlag) {

                    resumeTaskOnWifiOk();
                }
            }
        });
    }

    /**
     * Mirrors startTaskOnWifiOK but calls resume on the server. It shows no loading dialog and
     * does not disable the button again after subscribing.
     */
    public void resumeTaskOnWifiOk() {
        mOperator.setClickable(false);
        if (mBlockInfo.getTypeList() == null || mBlockInfo.getTypeList().size() <= 0) {
            ToastUtil.toastStr("任务信息不完整");
            return;
        }
        SingleDeviceUtil.showDataTipDialog((Activity) getContext(), TipType.TYPE_RECORD, new OnTipsListener() {
            @Override
            public void onConfirm() {
                if (mBlockInfo.getTypeList().size() == 1 && mBlockInfo.getTypeList().get(0).record_type == 2) {
                    blockTaskOperator.resume()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {
                                    mOperator.setClickable(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mOperator.setClickable(true);
                                }

                                @Override
                                public void onNext(Boolean b) {

                                    // A false result shows a toast and logs. A true result
                                    // notifies onTaskExecute and opens the record screen, as a new
                                    // execute does.
                                    if(!b){
                                        ToastUtil.toastStr("网络繁忙，请稍后再试");
                                        LogUtils.v(TAG, "继续执行任务失败");
                                    }else {
                                        LogUtils.v("暂停任任务成功");
                                        if (mOnTaskOperateListener != null) {
                                            mOnTaskOperateListener.onTaskExecute();
                                        }
                                        goBlockRecordActivity();
                                    }
                                }
                            });
                } else {
                    goPathListActivity();
                }
            }
        });
    }

    /**
     * A null item is ignored. This replaces mBlockInfo but does not rebuild blockTaskOperator,
     * which only init does.
     */
    public void refreshTaskInfo(BlockDetailItem blockInfo) {
        if(blockInfo == null) return;

        mBlockInfo = blockInfo;
        // title
        final TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(mBlockInfo.getBlockName());
        // A long press copies the block name, zid and order id to the clipboard.
        tv_name.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardUtil.copyToClip(mBlockInfo.getBlockName(), String.valueOf(mBlockInfo.getZid()), String.valueOf(mBlockInfo.getOrderId()));
                ToastUtil.toastStr("任务信息已复制");
                return true;
            }
        });

        // 专属
        View tv_exclusive = findViewById(R.id.tv_exclusive);
        tv_exclusive.setVisibility(mBlockInfo.isExclusive() ? VISIBLE : GONE);
        TextView tv_price = (TextView) findViewById(R.id.tv_price);
        // The price is shown with two decimals; for example, 12.5 becomes 12.50 after the currency
        // sign.
        tv_price.setText(String.format("￥%1$.2f", mBlockInfo.getPrice()));

        // 地址采集的类型 区域 地址任务
        if (mBlockInfo.getSubType() == 32) {
            ((TextView) findViewById(R.id.tv_type)).setText("区域 地址任务");
        } else {
            ((TextView) findViewById(R.id.tv_type)).setText("区域");
        }

        TextView tv_distance = (TextView) findViewById(R.id.tv_distance);
        // The distance text is formatted by RouteUtil.getRouteStr.
        tv_distance.setText("距我 " + RouteUtil.getRouteStr(mBlockInfo.getDistance()));
        TextView tv_taskNo = (TextView) findViewById(R.id.tv_taskNo);
        tv_taskNo.setText("ID " + mBlockInfo.getZid());
        TextView tv_deadline = (TextView) findViewById(R.id.tv_deadline);

        // An accepted task shows its deadline, in the alert colour 0xFFFF4433 when getDeadlineType
        // returns 2 and in black otherwise. An empty deadTime leaves the deadline text unchanged.
        // A task that is not accepted shows its cycle instead; for example, cycle 7 gives a 7-day
        // label.
        if (mBlockInfo.getAccept() == 1) {
            if (!mBlockInfo.getDeadTime().equals("")) {
                String formatDead = DateUtils.formatDate("yyyy.MM.dd HH:mm", mBlockInfo.getDeadTime());
                if (DateUtils.getDeadlineType(mBlockInfo.getDeadTime()) == 2) {
                    tv_deadline.setText("即将到期 " + formatDead);
                    int color = 0xFFFF4433;
                    tv_deadline.setTextColor(color);
                } else {
                    tv_deadline.setText("到期时间:" + formatDead);
                    tv_deadline.setTextColor(Color.BLACK);
                }
            }
        } else {
            tv_deadline.setText("完成周期 " + mBlockInfo.getCycle() + " 天");
            tv_deadline.setTextColor(Color.BLACK);
        }

        final TextView tv_poinum = (TextView) findViewById(R.id.tv_poi_num);
        // State 2 or lower shows the estimated point count. Higher states start two async queries
        // whose results fill a shared array.
        if (mBlockInfo.getState() <= 2) {
            tv_poinum.setText("预计包含 " + mBlockInfo.getPoi_num() + " 个点");
        } else {
            // Slot 0 holds the point count and slot 1 the error count. Each callback rewrites the
            // whole label from both slots, so the last one to finish shows both values. Example:
            // errors return 3 first and show points 0, errors 3; points then return 10 and show
            // points 10, errors 3.
            final int[] num = new int[2];

            ErrorPointRespository.instance()
                    .queryErrorsByOrderID(String.valueOf(mBlockInfo.getOrderId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<ErrorPoint>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<ErrorPoint> list) {

                            num[1] = list.size();
                            tv_poinum.setText("标点 " + num[0] + " 个  报错 " + num[1] + " 个");
                        }
                    });

            PointItemRepository.instance()
                    .queryPointsByOrderId(String.valueOf(mBlockInfo.getOrderId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<PointItem>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<PointItem> list) {

                            num[0] = list.size();
                            tv_poinum.setText("标点 " + num[0] + " 个  报错 " + num[1] + " 个");
                        }
                    });
        }

        // 预计采集里程
        TextView tv_mile = (TextView) findViewById(R.id.tv_mile);
        // The length is divided by 1000 and shown with one decimal; for example, 1234 gives 1.2.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String len = decimalFormat.format((mBlockInfo.getLen() / 1000.0));

        // Subtype 32 hides the mileage row, matching the subtype-32 type label above.
        if (mBlockInfo.getSubType() == 32) {
            tv_mile.setVisibility(GONE);
        } else {
            tv_mile.setVisibility(VISIBLE);
            tv_mile.setText("预计采集 " + len + " 公里");
        }

        // The level tip appears only when the task is not accepted and canAccept is 0, and it
        // shows the block's level.
        if (!(mBlockInfo.getAccept() == 1) && (mBlockInfo.getCanAccept() == 0)) {
            levelTipView.setVisibility(VISIBLE);
            levelTipView.setTips(mBlockInfo.getLevel());
        } else {
            levelTipView.setVisibility(GONE);
        }

        // refreshButtonStatus may rewrite lock and accept in mBlockInfo before updateAwardView
        // reads them.
        refreshButtonStatus();
        updateAwardView(mBlockInfo);
    }

    /**
     * Scans the tags for the first REWARD_ACTIVITY entry and takes its link, title and
     * description. The tip is shown when a reward exists and the task is either open for
     * acceptance (lock 0 and canAccept 1) or already accepted.
     */
    private void updateAwardView(BlockDetailItem blockInfo) {
        String aboutLink = "";
        String aboutDesc = "";
        String aboutTitle = "";
        boolean hasReward = false;

        if (blockInfo.getTags() != null) {
            for (TaskTag tag : blockInfo.getTags()) {
                // The first matching tag wins, and the loop stops there.
                if (tag.tag.equals("REWARD_ACTIVITY")) {

                    hasReward = true;
                    aboutLink = tag.tips.detail.url;
                    aboutTitle = tag.tips.detail.title;
                    aboutDesc = tag.tips.desc;
                    break;
                }
            }
        }
        // 可领取并有奖励 或 已领取并有奖励
        if ((blockInfo.getLock() == 0 && blockInfo.getCanAccept() == 1 && hasReward) ||
                (blockInfo.getAccept() == 1 && hasReward)) {
            awardTipView.setVisibility(VISIBLE);
            awardTipView.setAbout(aboutTitle);
            awardTipView.setDesc(aboutDesc);
            // The link is copied into a final local so the click listener can capture it.
            final String finalAboutLink = aboutLink;
            awardTipView.setAboutClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    awardTipView.gotoDetailPage(finalAboutLink);
                }
            });
        } else {
            awardTipView.setVisibility(GONE);
        }
    }

    /**
     * Maps lock, canAccept, accept and state to the button's label, icon, background and
     * clickability. The lock 0, canAccept 0 case gets a different background and is ignored by the
     * click handler. With a non-zero lock and accept 0, only the background changes.
     */
    private void refreshButtonStatus() {
        if (mBlockInfo.getLock() == 0) {//可领取
            if(mBlockInfo.getCanAccept() == 0){//不可领取
                tvOperator.setText("领取任务");
                ivOperator.setBackgroundResource(R.drawable.ic_task_accept);
                mOperator.setBackgroundResource(R.drawable.btn_bg_uploaded_300);
            }else {
                // Rendering also changes the model here: an acceptable task is reset to lock 0 and
                // accept 0 in the shared item.
                setLockAndAccept(0, 0);
                tvOperator.setText("领取任务");
                ivOperator.setBackgroundResource(R.drawable.ic_task_accept);
                mOperator.setBackgroundResource(R.drawable.btn_bg_collect_300_big);
            }

        } else {
            if (mBlockInfo.getAccept() == 0) {// 待领取
                setLockAndAccept(1, 0);
                mOperator.setBackgroundResource(R.drawable.btn_bg_uploaded_300);
            } else if (mBlockInfo.getAccept() == 1) {// 已领取
                switch (mBlockInfo.getState()) {

                    case 3:// 继续采集
                    case 5:
                    case 6:
                    case 7:
                    case 17:
                        tvOperator.setText("继续采集");
                        ivOperator.setBackgroundResource(R.drawable.ic_task_record);
                        mOperator.setBackgroundResource(R.drawable.btn_bg_collect_300_big);
                        mOperator.setClickable(true);

                        break;

                    case 1:// 待采集
                        tvOperator.setText("去采集");
                        ivOperator.setBackgroundResource(R.drawable.ic_task_record);
                        mOperator.setBackgroundResource(R.drawable.btn_bg_collect_300_big);
                        mOperator.setClickable(true);
                        break;
                    default:
                        // Any accepted state other than 1, 3, 5, 6, 7 or 17 leaves the button
                        // unclickable, which matches the error toast branch in the click handler.
                        mOperator.setClickable(false);
                        break;
                }
            }
        }
    }

    /**
     * Writes directly into the item passed to init or refreshTaskInfo, so any other holder of that
     * object sees the change.
     */
    private void setLockAndAccept(int lock, int accept) {
        mBlockInfo.setLock(lock);
        mBlockInfo.setAccept(accept);
    }

    public void setOnTaskOperateListener(OnTaskOperateListener mOnTaskOperateListener) {
        this.mOnTaskOperateListener = mOnTaskOperateListener;
    }

    /**
     * Dispatches on the server's result code. For -1, 90010 and 70008 the message is shown as a
     * toast; 70006 opens the level dialog; 1019 and 1020 open a confirm dialog; 70007 forces a
     * logout with the message. Any other code shows a generic network-failure toast.
     */
    private void showCantAcceptReason(int state, String message) {
        switch (state) {
            case -1:
            case 90010:
            case 70008:
                ToastUtil.toastStr(message);
                break;
            case 70006:// 提示等级
                showLevelDialog(message);
                break;
            case 1019:
            case 1020:
                showCantAcceptDialog(message);
                break;
            case 70007:// 强制退出登录
                SingleDeviceUtil.forceLogout(message);
                break;
            default:
                ToastUtil.toastStr("网络请求失败");
                break;
        }
    }

    /**
     * Any previous dialog is dismissed first so only one is tracked. Exceptions from creating or
     * showing the dialog are printed rather than passed to the accept flow.
     */
    private void showLoadingDialog() {
        try {
            dismissLoadingDialog();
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
            // The reference is cleared even when the dialog was not showing, so the next show
            // always creates a fresh dialog.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single-button dialog that only dismisses itself, used for codes 1019 and 1020.
     */
    private void showCantAcceptDialog(String message) {
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), message);
        dialog.setBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the server message in a LevelTipDialog, used for code 70006.
     */
    private void showLevelDialog(String message) {
        LevelTipDialog dialog = new LevelTipDialog(getContext());
        dialog.setTips(message);
        dialog.show();
    }

    // 是否在合法的距离内
    private boolean inDistance() {
        // A non-empty edge is preferred. Otherwise a range is computed from the edge list through
        // BMapShowUtil.calculateRange. With neither, a toast is shown and the check fails, which
        // stops start, resume and recollect.
        boolean isDistanceLegal;
        // 优先使用任务边框
        if (mBlockInfo.getEdge() != null && mBlockInfo.getEdge().size() > 0) {
            isDistanceLegal = DistanceUtils.checkDistanceAvailiableToastIfNecessary(mBlockInfo.getEdge());
        }
        else if (mBlockInfo.getEdgeList() != null && mBlockInfo.getEdgeList().size() > 0) { // 否则由边框列表计算范围

            isDistanceLegal = DistanceUtils.checkDistanceAvailiableToastIfNecessary(BMapShowUtil.calculateRange(mBlockInfo.getEdgeList
                    ()));
        } else {
            ToastUtil.toastStr("无法获取边框信息");
            isDistanceLegal = false;
        }
        return isDistanceLegal;
    }
}
