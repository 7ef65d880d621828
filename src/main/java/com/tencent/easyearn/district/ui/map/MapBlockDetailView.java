/*
 * Map panel that shows one block task's details and drives its accept, execute, pause and restart
 * buttons. bindItem must run before any click, because it stores the item and builds the
 * BlockTaskOperator that every request goes through. showItem fills the text views and then calls
 * updateButtons, which picks the visible buttons from the item's lock, accept and state values.
 * Each button click passes storage, distance and network checks, then runs an operator call on the
 * io scheduler. The result comes back on the main thread, where the panel updates the item,
 * notifies the OnTaskOperateListener and opens a collecting activity.
 */
package com.tencent.easyearn.district.ui.map;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.ConfirmDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.framework.BlockTaskOperator;
import com.tencent.easyearn.district.framework.TaskCleaner;
import com.tencent.easyearn.district.repository.BlockParamsHolder;
import com.tencent.easyearn.district.ui.adjustpreview.AdjustPreviewActivity;
import com.tencent.easyearn.district.ui.collectbuilding.CollectBuildingActivity;
import com.tencent.easyearn.district.ui.detail.BlockDetailItem;
import com.tencent.easyearn.district.ui.detail.view.BlockTaskInfoView;
import com.tencent.easyearn.district.ui.detail.view.OnTaskOperateListener;
import com.tencent.routebase.persistence.data.TaskItem;
import com.tencent.routebase.persistence.repo.TaskItemRepository;
import com.tencent.routebase.tasktype.Types;
import com.tencent.routebase.utils.NetworkUtil;
import com.tencent.routebase.utils.RouteUtil;
import com.tencent.routebase.utils.SDcardUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MapBlockDetailView extends RelativeLayout {

    /**
     * Taken from BlockTaskInfoView's simple name, so log lines from this panel and from
     * MapBlockDetailCancelSubscriber carry that class name.
     */
    public static String logTag = BlockTaskInfoView.class.getSimpleName();
    /**
     * Fields without a modifier are package-private so MapBlockDetailCancelSubscriber can reach
     * them. The listener is optional, and every call on it is null-checked.
     */
    OnTaskOperateListener taskOperateListener;
    Button acceptButton;
    Button operateButton;
    Button cancelButton;
    ImageView shadowImage;
    /**
     * Set by bindItem and replaced by showItem. The click handlers read it directly, so it must be
     * set before the panel takes clicks.
     */
    BlockDetailItem blockDetailItem;
    BlockTaskOperator taskOperator;
    /**
     * A new dialog is created on each accept. dismissLoading tolerates null, so executeTask can
     * call it even when no accept has run.
     */
    TransparentLoadingDialog loadingDialog;
    LinearLayout detailLayout;
    View dividerView;
    private ImageView arrowImage;
    /**
     * Cleared by setDetailExpanded for 950 ms, so arrow taps during a running toggle are ignored.
     */
    boolean toggleAllowed = true;


    public MapBlockDetailView(Context context) {
        this(context, null);
    }

    public MapBlockDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as the parent, so the initViews lookups below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.block_map_task_detail, this);
        setLongClickable(true);
        initViews();
    }

    /**
     * Only writes to the item and does not redraw; callers follow it with showItem, or it is
     * called from inside updateButtons.
     */
    void setLockAndAccept(int lock, int accept) {
        blockDetailItem.setLock(lock);
        blockDetailItem.setAccept(accept);
    }

    /**
     * The server message is shown only for the listed codes. For example, code 1019 with message m
     * opens a confirm dialog showing m, while code 500 shows the generic network toast and drops
     * m.
     */
    private void handleOperateError(int errorCode, String errorMsg) {

        switch (errorCode) {
            case -1:
                ToastUtil.show(errorMsg);
                break;
            case 1019:
                showConfirmDialog(errorMsg);
                break;
            case 1020:
                showConfirmDialog(errorMsg);
                break;
            default:
                ToastUtil.show("网络请求失败");
                break;
        }

    }

    /**
     * The confirm button only dismisses the dialog; nothing else follows.
     */
    private void showConfirmDialog(String message) {
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), message);
        dialog.setOnConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initViews() {
        acceptButton = (Button) findViewById(R.id.btn_accept);
        operateButton = (Button) findViewById(R.id.btn_operate);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        shadowImage = (ImageView) findViewById(R.id.iv_shadow);
        shadowImage.setVisibility(View.GONE);
        acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lock 0 sends an accept request. With a non-zero lock, only accept 1 together
                // with state 1 runs the execute path; every other combination does nothing, which
                // is why the grey locked button shown by updateButtons does not react.
                if (blockDetailItem.getLock() == 0) {
                    acceptTask();
                } else {
                    if (blockDetailItem.getAccept() != 1) {
                        return;
                    }
                    switch (blockDetailItem.getState()) {
                        case 1:
                            checkNetworkThenExecute();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showRestartConfirm();
            }
        });
        operateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log(logTag, "点击开始按钮，任务状态："+blockDetailItem.getState());
                // A true result from the storage check ends the click before any state handling.
                if (SDcardUtil.checkStorageSpace(getContext())) {
                    return;
                }
                // Only states 3, 5 and 6 act here. updateButtons also shows this button in state
                // 7, but there it is set unclickable.
                switch (blockDetailItem.getState()) {
                    case 3:
                    case 5:
                    case 6:
                        checkNetworkThenPause();
                        break;
                    default:
                        break;
                }
            }
        });
        dividerView = findViewById(R.id.line);
        detailLayout = (LinearLayout) findViewById(R.id.ll_detail);
        arrowImage = (ImageView) findViewById(com.tencent.easyearn.district.R.id.iv_arrow);
        arrowImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true while the detail area is visible, which makes setDetailExpanded
                // collapse it, so each tap on the arrow toggles the panel.
                setDetailExpanded(detailLayout.getVisibility() == VISIBLE);
            }
        });
    }

    /**
     * The first listener only dismisses the dialog. The second clears local data for the block,
     * resets the stored TaskItem's progressState to 0, and starts the execute path.
     * checkNetworkThenExecute is called right after subscribe(), without chaining on the update's
     * result.
     */
    private void showRestartConfirm() {
        final CommonDialog dialog = new CommonDialog(getContext(), "重新执行后，您之前的执行数据将会被清空！");
        dialog.setOnClickListeners(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new OnClickListener() { // 重新采集
            @Override
            public void onClick(View view) {
                // 清空DB数据，更新进度
                TaskCleaner.getInstance().clearLocalData(blockDetailItem.getBlockID());
                TaskItemRepository.getInstance().queryByTid(blockDetailItem.getBlockID())
                        .flatMap(new Func1<TaskItem, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(TaskItem taskItem) {
                                taskItem.setProgressState(0);
                                return TaskItemRepository.getInstance().update(taskItem);
                            }
                        })
                        .subscribe();
                checkNetworkThenExecute();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Accepts the task and refreshes the panel on success.
     */
    private void acceptTask() {
        // The accept button stays unclickable until onNext or onError, which stops repeated
        // requests. The loading dialog closes on completion or error.
        acceptButton.setClickable(false);
        loadingDialog = new TransparentLoadingDialog(getContext(), R.style.transparentDialog);
        loadingDialog.show();
        taskOperator
                .acceptRegion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BlockTaskOperator.OperateResult>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        acceptButton.setClickable(true);
                        ToastUtil.show("网络请求失败");
                    }

                    @Override
                    public void onNext(final BlockTaskOperator.OperateResult operateResult) {
                        acceptButton.setClickable(true);
                      if(!operateResult.success) {
                          handleOperateError(operateResult.code, operateResult.msg);
                        } else {
                            LogUtils.log(logTag, "领取成功");
                            // The server-issued order and task ids replace the item's ids. The
                            // operator is repointed with setGroupId rather than rebuilt. Lock 1,
                            // accept 1, state 1 then make updateButtons show the "准备采集" button,
                            // whose click leads to checkNetworkThenExecute.
                            blockDetailItem.setOrderID(operateResult.orderId);
                            blockDetailItem.setBlockID(operateResult.taskId);
                            taskOperator.setGroupId(blockDetailItem.getOrderID());
                            setLockAndAccept(1, 1);
                            blockDetailItem.setState(1);
                            showItem(blockDetailItem);
                            if(taskOperateListener!=null) {
                                taskOperateListener.onTaskAccepted(operateResult.orderId);
                            }
                        }
                    }
                });
    }

    /**
     * Starts the task and opens the collecting screen on success.
     */
    private void executeTask() {
        // Sends the operator's terminateTask request. On a true result it notifies the listener
        // and opens the collecting activity; on false it shows a busy toast. Completion or error
        // re-enables operateButton and closes any loading dialog left open by acceptTask.
        operateButton.setClickable(false);
        taskOperator.terminateTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                        operateButton.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        operateButton.setClickable(true);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (!aBoolean) {
                            ToastUtil.show("网络繁忙，请稍后再试");
                        } else {
                            LogUtils.log("开始执行成功成功");
                            if (taskOperateListener != null) {
                                taskOperateListener.onTaskStateChanged();
                            }
                            openTaskActivity();
                        }
                    }
                });
        // Results arrive through the main-thread scheduler while this method is still running on
        // that thread, so they are handled after this line; the re-enable in onCompleted or
        // onError comes later.
        operateButton.setClickable(false);
    }

    /**
     * 根据任务状态设置按钮颜色以及文字
     */
    private void updateButtons() {
        // Lock 0 shows a clickable accept button and also resets accept to 0. A non-zero lock with
        // accept 0 shows the same text on a grey background, and its click is ignored. Accept 1
        // chooses the buttons by state. Any other accept value leaves all buttons unchanged.
        if (blockDetailItem.getLock() == 0) {
            acceptButton.setVisibility(VISIBLE);
            acceptButton.setText("领取任务");
            acceptButton.setClickable(true);
            cancelButton.setVisibility(GONE);
            operateButton.setVisibility(GONE);
            setLockAndAccept(0, 0);
        } else if (blockDetailItem.getAccept() == 0) {
            acceptButton.setVisibility(VISIBLE);
            acceptButton.setText("领取任务");
            cancelButton.setVisibility(GONE);
            operateButton.setVisibility(GONE);
            acceptButton.setBackgroundResource(R.drawable.btn_full_gray);
            setLockAndAccept(1, 0);
        } else if (blockDetailItem.getAccept() == 1) {
            switch (blockDetailItem.getState()) {
                // State 1 shows only the accept button, relabelled; its click starts the execute
                // path.
                case 1:
                    acceptButton.setVisibility(VISIBLE);
                    operateButton.setVisibility(GONE);
                    cancelButton.setVisibility(GONE);
                    operateButton.setBackgroundResource(R.drawable.bg_btn_task_operate);
                    operateButton.setClickable(true);
                    acceptButton.setText("准备采集");
                    break;
                // Background and clickability are not set for states 3 and 5, so operateButton
                // keeps whatever an earlier state left, such as the grey unclickable look from
                // state 7.
                case 3:
                case 5:
                    acceptButton.setVisibility(GONE);
                    operateButton.setVisibility(VISIBLE);
                    cancelButton.setVisibility(VISIBLE);
                    operateButton.setText("继续采集");
                    cancelButton.setText("重新采集");
                    break;
                // Same labels as states 3 and 5, but the operate button's active background and
                // clickability are restored explicitly.
                case 6:
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);
                    operateButton.setVisibility(VISIBLE);
                    cancelButton.setText("重新采集");
                    operateButton.setText("继续采集");
                    operateButton.setBackgroundResource(R.drawable.bg_btn_task_operate);
                    operateButton.setClickable(true);
                    break;
                // The continue button is shown grey and unclickable, so only the restart button
                // works in this state.
                case 7:
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);
                    operateButton.setVisibility(VISIBLE);
                    operateButton.setText("继续采集");
                    cancelButton.setText("重新采集");
                    operateButton.setBackgroundResource(R.drawable.btn_full_gray);
                    operateButton.setClickable(false);
                    break;
                // Any other state hides all three buttons.
                default:
                    operateButton.setVisibility(GONE);
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(GONE);
                    break;
            }
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void openTaskActivity() {
        // The task type is derived from the photo list. Type 1 opens AdjustPreviewActivity and
        // type 2 opens CollectBuildingActivity; any other value only shows a toast. The order id
        // is passed as a String in both intents.
        int taskType = Types.BlockType.getBlockTaskType(blockDetailItem.getPhotoList());
        if (taskType == 1) {
            Intent intent = new Intent(getContext(), AdjustPreviewActivity.class);
            intent.putExtra("KEY_TASK_ID", blockDetailItem.getBlockID());
            intent.putExtra("KEY_ORDER_ID", String.valueOf(blockDetailItem.getOrderID()));
            intent.putExtra("KEY_TASK_NAME", blockDetailItem.getBlockName());
            getContext().startActivity(intent);
        } else if (taskType == 2) {
            Intent intent = new Intent(getContext(), CollectBuildingActivity.class);
            intent.putExtra("KEY_TASK_ID", blockDetailItem.getBlockID());
            intent.putExtra("KEY_ORDER_ID", String.valueOf(blockDetailItem.getOrderID()));
            intent.putExtra("KEY_TASK_NAME", blockDetailItem.getBlockName());
            // Any non-zero building type counts as having buildings. For example, 0 gives false
            // and 3 gives true.
            boolean hasBuilding = blockDetailItem.getBuildingType() == 0 ? false : true;
            intent.putExtra("KEY_HAS_BUILDING", hasBuilding);
            getContext().startActivity(intent);
        } else {
            ToastUtil.show("任务类型错误");
        }
    }


    /**
     * show up detail panel
     */
    public void showDetails() {
        detailLayout.setVisibility(VISIBLE);
        arrowImage.setImageResource(com.tencent.easyearn.district.R.drawable.ic_arrowdown2);
        dividerView.setVisibility(VISIBLE);
    }

    /**
     * Builds the operator from the item's block and order ids. showItem later swaps the item
     * without rebuilding the operator, so the operator keeps the ids set here or by setGroupId.
     */
    public void bindItem(BlockDetailItem item) {
        this.blockDetailItem = item;
        taskOperator = new BlockTaskOperator(blockDetailItem.getBlockID(), blockDetailItem.getOrderID());
    }

    /**
     * A true argument hides the detail area at once; false shows it after 300 ms. In both cases
     * toggling is locked for 950 ms from the call. For example, a tap at t=0 on a visible panel
     * hides it at once, and taps before 950 ms are ignored.
     */
    public void setDetailExpanded(boolean allowExpand) {
        if (!toggleAllowed) {
            return;
        }
        toggleAllowed = false;
        if (allowExpand) {
            detailLayout.setVisibility(GONE);
            arrowImage.setImageResource(com.tencent.easyearn.district.R.drawable.ic_arrowup2);
            dividerView.setVisibility(GONE);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    detailLayout.setVisibility(VISIBLE);
                    arrowImage.setImageResource(com.tencent.easyearn.district.R.drawable.ic_arrowdown2);
                    dividerView.setVisibility(VISIBLE);
                }
            }, 300);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleAllowed = true;
            }
        }, 950);
    }


    public void checkNetworkThenExecute() {
        // Continues only when the distance check on the item's edge returns true and the network
        // is available; otherwise the click ends with no message. Observable.just reads network
        // availability right away, and onNext runs synchronously on the calling thread.
        if (DistanceUtils.checkDistance(blockDetailItem.getEdge())) {
            Observable.just(NetworkUtil.isNetworkAvailable(getContext())).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean isConnected) {
                    if (isConnected) {
                        executeTask();
                    }
                }
            });
        }
    }

    /**
     * A null item is ignored and the previous item stays displayed.
     */
    public void showItem(BlockDetailItem blockDetailItem) {
        if (blockDetailItem == null) {
            return;
        }
        this.blockDetailItem = blockDetailItem;
        TextView nameTextView = (TextView) findViewById(com.tencent.easyearn.district.R.id.tv_name);
        nameTextView.setText(this.blockDetailItem.getBlockName());

        findViewById(com.tencent.easyearn.district.R.id.tv_exclusive).setVisibility(this.blockDetailItem.isExclusive() ? VISIBLE : GONE);
        TextView priceTextView = (TextView) findViewById(com.tencent.easyearn.district.R.id.tv_price);
        TextView lowTextView = (TextView) findViewById(R.id.tv_low_price);
        TextView addressTextView = (TextView) findViewById(com.tencent.easyearn.district.R.id.tv_address);
        // An empty address leaves the line blank instead of showing the bare label.
        addressTextView.setText(StringUtil.isEmpty(this.blockDetailItem.getAddress()) ? "" : "地址：" + this.blockDetailItem.getAddress());
        ((TextView) findViewById(com.tencent.easyearn.district.R.id.tv_type)).setText("类型：" + Types.BlockType.getSizeTypeStr(this.blockDetailItem.getSizeType()) + "/" + Types.BlockType.getAttriTypeStr(this.blockDetailItem.getAttributeType()));
        ((TextView) findViewById(com.tencent.easyearn.district.R.id.tv_distance)).setText("距离：" + RouteUtil.formatDistance(this.blockDetailItem.getDistance()));
        ((TextView) findViewById(com.tencent.easyearn.district.R.id.tv_canphoto)).setText("可拍项：" + Types.BlockType.getCanPhotoStr(this.blockDetailItem.getPhotoList()));
        ((TextView) findViewById(R.id.tv_order)).setText("任务单号：" + this.blockDetailItem.getBlockID());
        ((TextView) findViewById(R.id.tv_area)).setText("区域面积：约" + String.format("%.4f", this.blockDetailItem.getArea()) + "平方公里");

        // kind is the first photo-list entry, or 0 when the list is null or empty. Matching
        // kindIds[0] hides the building line, shows the plain price and uses the length line. Any
        // other kind uses the building count and, when set, the unit price.
        int kind = 0;
        if (blockDetailItem.getPhotoList() != null && blockDetailItem.getPhotoList().size() != 0) {
            kind = this.blockDetailItem.getPhotoList().get(0);
        }

        if (kind == BlockParamsHolder.kindIds[0]) {
            findViewById(R.id.tv_building).setVisibility(GONE);
        } else {
            findViewById(R.id.tv_building).setVisibility(this.blockDetailItem.getBuildingType() == 0 ? VISIBLE : GONE);
        }

        if (kind != BlockParamsHolder.kindIds[0]) {
            // A non-zero unit price shows unit and lowest price cut to whole numbers; for example,
            // 12.8 shows as 12. Otherwise the plain formatted price is used.
            if (blockDetailItem.getUnitPrice() != 0) {
                priceTextView.setText("楼栋单价:" + (int) (this.blockDetailItem.getUnitPrice()) + "元/个");
                lowTextView.setVisibility(VISIBLE);
                lowTextView.setText("(最低" + ((int) (this.blockDetailItem.getLowPrice())) + "元)");
            } else {
                priceTextView.setText(RouteUtil.formatPrice(this.blockDetailItem.getPrice()) + "元");
                lowTextView.setVisibility(GONE);
            }
        } else {
            priceTextView.setText(RouteUtil.formatPrice(this.blockDetailItem.getPrice()) + "元");
            lowTextView.setVisibility(GONE);
        }


        TextView lenTextView = (TextView) findViewById(R.id.tv_len);
        if (kind == BlockParamsHolder.kindIds[0]) {
            lenTextView.setText("预计采集：约" + this.blockDetailItem.getLen() + "km");
            // A length below 0.0001 hides the line; for example, a length of 0 hides it.
            if (this.blockDetailItem.getLen() - 0 < 0.0001) {
                findViewById(R.id.tv_len).setVisibility(GONE);
            }
        } else {
            // A building count of 0 hides the line rather than showing 0.
            if (this.blockDetailItem.getBuildingNum() == 0) {
                lenTextView.setVisibility(GONE);
            } else {
                lenTextView.setText("预计楼栋数：约" + this.blockDetailItem.getBuildingNum() + "个");
                lenTextView.setVisibility(VISIBLE);
            }
        }
        TextView cycleTextView = (TextView) findViewById(R.id.tv_cycle);
        // Accepted tasks show the deadline as yyyy.MM.dd. Expire state 1 adds a tomorrow note and
        // state 2 a today note, both in the highlight colour. An empty deadline leaves the text as
        // it was. Tasks that are not accepted show the cycle in days instead.
        if (blockDetailItem.getAccept() == 1) {
            if (!blockDetailItem.getDeadTime().equals("")) {
                String t = DateUtils.formatDate("yyyy.MM.dd", this.blockDetailItem.getDeadTime());
                int state = DateUtils.getExpireState(this.blockDetailItem.getDeadTime());
                switch (state) {

                    case 1:
                        cycleTextView.setText("到期时间:" + t + "(明天到期)");
                        cycleTextView.setTextColor(0xFFFF4F0B);
                        break;
                    case 2:
                        cycleTextView.setText("到期时间:" + t + "(今天到期)");
                        cycleTextView.setTextColor(0xFFFF4F0B);
                        break;
                    default:
                        cycleTextView.setText("到期时间:" + t);
                        cycleTextView.setTextColor(0x80000000);
                }
            }
        } else {
            cycleTextView.setText("完成周期:" + this.blockDetailItem.getCycle() + "天");
            cycleTextView.setTextColor(0x80000000);
        }
        // Runs last, so the buttons reflect the item just stored.
        updateButtons();
    }


    public void checkNetworkThenPause() {
        // Same distance and network gates as checkNetworkThenExecute, but on success it calls
        // pauseTask.
        if (DistanceUtils.checkDistance(blockDetailItem.getEdge())) {
            Observable.just(NetworkUtil.isNetworkAvailable(getContext())).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean isConnected) {
                    if (isConnected) {
                        pauseTask();
                    }
                }
            });
        }
    }

    public void pauseTask() {
        // Disables acceptButton, not operateButton, while the pause request runs, and re-enables
        // it on completion or error. A true result notifies the listener and opens the same
        // collecting activity as executeTask. A false result shows a busy toast and logs.
        acceptButton.setClickable(false);
        taskOperator.pauseTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        acceptButton.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        acceptButton.setClickable(true);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (!aBoolean) {
                            ToastUtil.show("网络繁忙，请稍后再试");
                            LogUtils.log(logTag, "继续执行任务失败");
                        } else {
                            LogUtils.log("暂停任任务成功");
                            if (taskOperateListener != null) {
                                taskOperateListener.onTaskStateChanged();
                            }
                            openTaskActivity();
                        }
                    }
                });
    }

    /**
     * Optional; a null listener just skips the callbacks.
     */
    public void setOnTaskOperateListener(OnTaskOperateListener listener) {
        this.taskOperateListener = listener;
    }
}
