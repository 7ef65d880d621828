/*
 * Compound view for one block task. It inflates a detail layout, fills its text rows from a
 * BlockDetailItem, and shows accept, operate and cancel buttons chosen from the item's lock,
 * accept and state values. bindTask supplies the item and creates the BlockTaskOperator that the
 * accept, start and pause requests use, so it has to run before those requests. showDetail then
 * renders the item and calls updateButtons. Operator requests run on the io scheduler with
 * callbacks on the main thread, and the pressed button stays unclickable while a request is
 * pending. Outcomes go to an optional OnTaskOperateListener, and a successful start or pause opens
 * a collection screen chosen by task type.
 */
package com.tencent.easyearn.district.ui.detail.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.BlockUploadPool;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.BlockUploadProgressHolder;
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

/**
 * 任务详情页，包含领取、继续、暂停、取消等操作按钮
 */
public class BlockTaskInfoView extends RelativeLayout {
    /**
     * Log tag, also read by the cancel-result subscriber in this package.
     */
    public static String TAG = BlockTaskInfoView.class.getSimpleName();
    /**
     * Optional; every call site checks it for null before use.
     */
    OnTaskOperateListener listener;
    /**
     * Set by bindTask and replaced by any non-null argument to showDetail; click handlers and
     * updateButtons read and write its lock, accept and state fields.
     */
    BlockDetailItem item;
    /**
     * Built in bindTask from the item's block and order ids; after a successful accept only its
     * group id is changed, and it is not rebuilt.
     */
    BlockTaskOperator operator;
    /**
     * Created afresh for each accept; the start path only dismisses it through dismissLoading.
     */
    TransparentLoadingDialog loadingDialog;
    Button acceptButton, operateButton, cancelButton;

    /**
     * 操作失败时候的处理，根据error code给出不同提示
     */
    private void handleOperateError(int errCode, String msg) {
        // Code -1 toasts the server message, 1019 and 1020 show it in a dismiss-only dialog, and
        // any other code shows a generic failure toast that drops the message.
        switch (errCode) {
            case -1:
                ToastUtil.show(msg);
                break;
            case 1019:
            case 1020:
                showConfirmDialog(msg);
                break;
            default:
                ToastUtil.show("网络请求失败");
                break;
        }
    }

    private void setLockAndAccept(int lockState, int acceptState) {
        item.setLock(lockState);
        item.setAccept(acceptState);
    }

    private void showCancelDialog(String msg) {
        // The first button only closes the dialog; the second wipes the task and restarts it.
        final CommonDialog dialog = new CommonDialog(getContext(), msg);
        dialog.setButtonListeners(new OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                     }
                 }, new OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // Local data is cleared by block id before the stored TaskItem record is
                         // touched.
                         TaskCleaner.getInstance().clearLocalData(item.getBlockID());
                         // Looks up the stored record, resets its progress state to 0 and saves
                         // it; the emitted Boolean is ignored and errors are only printed.
                         TaskItemRepository.getInstance().queryByTid(item.getBlockID()).flatMap(new Func1<TaskItem, Observable<Boolean>>() {
                             @Override
                             public Observable<Boolean> call(TaskItem taskItem) {
                                 taskItem.setProgressState(0);
                                 return TaskItemRepository.getInstance().update(taskItem);
                             }
                         }).subscribe(new Subscriber<Boolean>() {
                             @Override
                             public void onCompleted() {

                             }

                             @Override
                             public void onError(Throwable e) {
                                 e.printStackTrace();
                             }

                             @Override
                             public void onNext(Boolean aBoolean) {

                             }
                         });

                         // The restart is not chained after the update, so it does not depend on
                         // whether the progress-state reset succeeded.
                         checkNetworkThenStart();
                         dialog.dismiss();
                     }
                 }
        );
        dialog.show();
    }

    /**
     * 任务领取失败时显示一个对话框提示，点击关闭
     */
    private void showConfirmDialog(String errInfo) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), errInfo);
        confirmDialog.setConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Must run after the layout is inflated, because the three buttons are looked up by id among
     * this view's children.
     */
    private void initViews() {
        acceptButton = (Button) findViewById(R.id.btn_accept);
        operateButton = (Button) findViewById(R.id.btn_operate);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        acceptButton.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Lock 0 means unclaimed, so the click accepts. An
                                                // item claimed by this user (accept 1) in state 1 is
                                                // started instead. Any other combination does
                                                // nothing.
                                                if (item.getLock() == 0) {
                                                    acceptTask();
                                                } else if (item.getAccept() == 1) {
                                                    switch (item.getState()) {
                                                        case 1:
                                                            checkNetworkThenStart();
                                                            break;
                                                    }
                                                }
                                            }
                                        }
        );
        cancelButton.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Re-collection is refused while the order is queued
                                                // in the upload pool or has an upload progress
                                                // manager.
                                                if (BlockUploadPool.getInstance().containsTask(item.getOrderID()) || BlockUploadProgressHolder.getInstance().containsManager(item.getOrderID())) {
                                                    ToastUtil.show("请先暂停上传该任务后再重新采集");
                                                } else {
                                                    showCancelDialog("重新执行后，您之前的执行数据将会被清空！");
                                                }
                                            }
                                        }
        );
        operateButton.setOnClickListener(new OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 LogUtils.log(TAG, "点击开始按钮，任务状态：" + item.getState());
                                                 // The pause path runs only when
                                                 // SDcardUtil.checkStorageSpace returns false, and
                                                 // only for states 3, 5 and 6; in any other case the
                                                 // click has no effect.
                                                 if (!SDcardUtil.checkStorageSpace(getContext())) {
                                                     switch (item.getState()) {
                                                         case 3:
                                                         case 5:
                                                         case 6:
                                                             checkNetworkThenPause();
                                                             break;
                                                     }
                                                 }
                                             }
                                         }
        );
    }

    private void acceptTask() {
        // The button is disabled to block double accepts while the request is in flight. It is
        // re-enabled in onNext or onError.
        acceptButton.setClickable(false);
        loadingDialog = new TransparentLoadingDialog(getContext(), R.style.transparentDialog);
        loadingDialog.show();
        // Work runs on the io scheduler and callbacks on the main thread, so the subscriber can
        // touch views directly.
        operator.acceptRegion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                       public void onNext(BlockTaskOperator.OperateResult acceptResult) {
                           acceptButton.setClickable(true);
                           if (!acceptResult.success) {
                               handleOperateError(acceptResult.code, acceptResult.msg);
                           } else {
                               LogUtils.log(TAG, "领取成功");
                               // The server-assigned order and task ids replace the item's. The
                               // operator's group id is then set to the new order id so later
                               // operator calls target this order.
                               item.setOrderID(acceptResult.orderId);
                               item.setBlockID(acceptResult.taskId);
                               operator.setGroupId(item.getOrderID());
                               // Lock 1, accept 1 and state 1 make updateButtons take its state-1
                               // case, relabelling the accept button for starting collection.
                               setLockAndAccept(1, 1);
                               item.setState(1);
                               showDetail(item);
                               if (listener != null) {
                                   listener.onTaskAccepted(acceptResult.orderId);
                               }
                           }
                       }
                   }
                );
    }

    /**
     * Sends operator.terminateTask. A true result notifies the listener and opens the collection
     * page, while false shows a busy toast. acceptButton is re-enabled when the stream ends, but
     * operateButton, disabled after subscribing, is re-enabled only by updateButtons in states 1
     * and 6.
     */
    private void startTask() {
        acceptButton.setClickable(false);
        operator.terminateTask().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // Does nothing when no loading dialog exists or it is already closed.
                dismissLoading();
                acceptButton.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                acceptButton.setClickable(true);
            }

            @Override
            public void onNext(Boolean terminateResult) {
                if (terminateResult == false) {
                    ToastUtil.show("网络繁忙，请稍后再试");
                } else {
                    LogUtils.log("开始执行成功成功");
                    if (listener != null) {
                        listener.onTaskStateChanged();
                    }
                    openTaskPage();
                }
            }
        });
        operateButton.setClickable(false);
    }

    /**
     * Lock 0 shows only an enabled accept button. Lock 1 with accept 0, meaning claimed by someone
     * else, shows a grey accept button. Accept 1 chooses by state. For any other accept value the
     * buttons are left as they were.
     */
    private void updateButtons() {
        if (item.getLock() == 0) {//没有被领取，展示领取按钮
            acceptButton.setVisibility(VISIBLE);
            acceptButton.setClickable(true);
            cancelButton.setVisibility(GONE);
            operateButton.setVisibility(GONE);
            setLockAndAccept(0, 0);
        } else if (item.getAccept() == 0) {//被别人领取
            acceptButton.setVisibility(VISIBLE);
            cancelButton.setVisibility(GONE);
            operateButton.setVisibility(GONE);
            acceptButton.setBackgroundResource(R.drawable.btn_full_gray);
            setLockAndAccept(1, 0);
        } else if (item.getAccept() == 1) {
            switch (item.getState()) {
                case 1://还没开始
                    // State 1 shows only the accept button, so operateButton is reset here while
                    // it is hidden.
                    acceptButton.setVisibility(VISIBLE);
                    operateButton.setVisibility(GONE);
                    cancelButton.setVisibility(GONE);
                    operateButton.setBackgroundResource(R.drawable.bg_btn_task_operate);
                    operateButton.setClickable(true);
                    acceptButton.setText("准备采集");
                    break;
                case 3://已开始
                // States 3 and 5 keep operateButton's current background and clickability, unlike
                // 6 and 7, which set both.
                case 5:
                    acceptButton.setVisibility(GONE);
                    operateButton.setVisibility(VISIBLE);
                    cancelButton.setVisibility(VISIBLE);
                    operateButton.setText("继续采集");
                    cancelButton.setText("重新采集");
                    break;
                case 6:
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);
                    operateButton.setVisibility(VISIBLE);
                    cancelButton.setText("重新采集");
                    operateButton.setText("继续采集");
                    operateButton.setBackgroundResource(R.drawable.bg_btn_task_operate);
                    operateButton.setClickable(true);
                    break;
                case 7:
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);
                    operateButton.setVisibility(VISIBLE);
                    operateButton.setText("继续采集");
                    cancelButton.setText("重新采集");
                    // State 7 shows the operate button greyed and unclickable.
                    operateButton.setBackgroundResource(R.drawable.btn_full_gray);
                    operateButton.setClickable(false);
                    break;
                default:
                    // Any state other than 1, 3, 5, 6 or 7 hides all three buttons.
                    operateButton.setVisibility(GONE);
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(GONE);
                    break;
            }
        }
    }

    private void dismissLoading() {
        // The null check covers paths where the dialog was never created, such as start before any
        // accept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void openTaskPage() {
        // The task type from the photo list picks the screen. Type 1 opens AdjustPreviewActivity.
        // Type 2 opens CollectBuildingActivity with a flag that is true when buildingType is
        // non-zero. Any other type toasts an error. The order id is passed as a String.
        int taskType = Types.BlockType.getBlockTaskType(item.getPhotoList());
        if (taskType == 1) {
            Intent intent = new Intent(getContext(), AdjustPreviewActivity.class);
            intent.putExtra("KEY_TASK_ID", item.getBlockID());
            intent.putExtra("KEY_ORDER_ID", String.valueOf(item.getOrderID()));
            intent.putExtra("KEY_TASK_NAME", item.getBlockName());
            getContext().startActivity(intent);
        } else if (taskType == 2) {
            Intent intent = new Intent(getContext(), CollectBuildingActivity.class);
            intent.putExtra("KEY_TASK_ID", item.getBlockID());
            intent.putExtra("KEY_ORDER_ID", String.valueOf(item.getOrderID()));
            intent.putExtra("KEY_TASK_NAME", item.getBlockName());
            intent.putExtra("KEY_HAS_BUILDING", item.getBuildingType() != 0);
            getContext().startActivity(intent);
        } else {
            ToastUtil.show("任务类型错误");
        }
    }

    public void checkNetworkThenPause() {
        // Nothing happens unless DistanceUtils.checkDistance accepts the item's edge.
        // Observable.just evaluates network availability once, before subscribing, and without
        // schedulers onNext runs on the calling thread. pauseTask follows only when connected;
        // when offline nothing is shown.
        if (DistanceUtils.checkDistance(item.getEdge())) {
            Observable.just(NetworkUtil.isNetworkAvailable(getContext())).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean connected) {
                    if (connected) {
                        pauseTask();
                    }
                }
            });
        }
    }

    /**
     * 根据网络状态启动任务
     */
    public void checkNetworkThenStart() {
        // Same distance and network gate as checkNetworkThenPause, leading to startTask instead.
        if (DistanceUtils.checkDistance(item.getEdge())) {
            Observable.just(NetworkUtil.isNetworkAvailable(getContext())).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean connected) {
                    if (connected) {
                        startTask();
                    }
                }
            });
        }
    }

    public void bindTask(BlockDetailItem taskBlockItem) {
        // Must run before showDetail or any click, since both read the item and requests go
        // through the operator created here.
        this.item = taskBlockItem;
        operator = new BlockTaskOperator(item.getBlockID(), item.getOrderID());
    }

    public void showDetail(BlockDetailItem item) {
        // A null argument returns before any view is touched and keeps the previously bound item.
        if (item != null) {
            this.item = item;
        } else {
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(this.item.getBlockName());
        findViewById(R.id.tv_exclusive).setVisibility(this.item.isExclusive() ? VISIBLE : GONE);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price), tvLowPrice = (TextView) findViewById(R.id.tv_low_price);
        ((TextView) findViewById(R.id.tv_address)).setText(StringUtil.isEmpty(item.getAddress()) ? "" : "地址：" + item.getAddress());
        ((TextView) findViewById(R.id.tv_type)).setText("类型：" + Types.BlockType.getSizeTypeStr(item.getSizeType()) + "/" + Types.BlockType.getAttriTypeStr(item.getAttributeType()));
        ((TextView) findViewById(R.id.tv_distance)).setText("距离：" + RouteUtil.formatDistance(item.getDistance()));
        ((TextView) findViewById(R.id.tv_canphoto)).setText("可拍项：" + Types.BlockType.getCanPhotoStr(item.getPhotoList()));
        ((TextView) findViewById(R.id.tv_order)).setText("任务单号：" + item.getBlockID());
        ((TextView) findViewById(R.id.tv_area)).setText("区域面积：约" + String.format("%.4f", item.getArea()) + "平方公里");
        ((TextView) findViewById(R.id.tv_len)).setText("预计采集：约" + item.getLen() + "km");
        // A length below 1e-4 km counts as zero and hides the row.
        if (this.item.getLen() - 0 < 1e-4) {
            findViewById(R.id.tv_len).setVisibility(GONE);
        }

        // The first photo-list entry, or 0 when the list is null or empty, decides the building
        // note, the price format and what tv_len shows.
        int type = 0;
        if (item.getPhotoList() != null && item.getPhotoList().size() != 0) {
            type = item.getPhotoList().get(0);
        }
        if (type == BlockParamsHolder.kindIds[0]) {
            findViewById(R.id.tv_building).setVisibility(GONE);
        } else {
            // For other types the building note is shown only when buildingType is 0.
            findViewById(R.id.tv_building).setVisibility(this.item.getBuildingType() == 0 ? VISIBLE : GONE);
        }

        if (type == BlockParamsHolder.kindIds[0]) {
            tvPrice.setText(RouteUtil.formatPrice(item.getPrice()) + "元");
            tvLowPrice.setVisibility(View.GONE);
        } else if (item.getUnitPrice() != 0) {
            tvPrice.setText("楼栋单价:" + (int) item.getUnitPrice() + "元/个");
            tvLowPrice.setVisibility(View.VISIBLE);
            tvLowPrice.setText("(最低" + (int) item.getLowPrice() + "元)");
        } else {
            tvPrice.setText(RouteUtil.formatPrice(item.getPrice()) + "元");
            tvLowPrice.setVisibility(View.GONE);
        }

        // tv_len is reused. For kindIds[0] types it shows kilometres and is never made visible
        // again here once hidden. For other types it shows the building count, hidden when that
        // count is 0.
        TextView tvBuildingOrLen = (TextView) findViewById(R.id.tv_len);
        if (type == BlockParamsHolder.kindIds[0]) {
            tvBuildingOrLen.setText("预计采集：约" + item.getLen() + "km");
            if (this.item.getLen() - 0 < 1e-4) {
                findViewById(R.id.tv_len).setVisibility(GONE);
            }
        } else {
            if (item.getBuildingNum() == 0) {
                tvBuildingOrLen.setVisibility(GONE);
            } else {
                tvBuildingOrLen.setText("预计楼栋数：约" + item.getBuildingNum() + "个");
                tvBuildingOrLen.setVisibility(VISIBLE);
            }
        }

        TextView tvTime = (TextView) findViewById(R.id.tv_cycle);
        // Accepted items show the deadline as yyyy.MM.dd. An empty deadTime leaves the row's text
        // and colour unchanged. Unaccepted items show the completion cycle in days.
        if (item.getAccept() == 1) {
            if (!item.getDeadTime().equals("")) {
                String deadLine = DateUtils.format("yyyy.MM.dd", item.getDeadTime());
                // getDeadlineState 1 (due tomorrow) and 2 (due today) use opaque orange-red text;
                // every other value uses half-transparent black.
                switch (DateUtils.getDeadlineState(item.getDeadTime())) {
                    case 1:
                        tvTime.setText("到期时间:" + deadLine + "(明天到期)");
                        tvTime.setTextColor(0xffff4f0b);
                        break;
                    case 2:
                        tvTime.setText("到期时间:" + deadLine + "(今天到期)");
                        tvTime.setTextColor(0xffff4f0b);
                        break;
                    default:
                        tvTime.setText("到期时间:" + deadLine);
                        tvTime.setTextColor(0x80000000);
                        break;
                }
            }
        } else {
            tvTime.setText("完成周期:" + item.getCycle() + "天");
            tvTime.setTextColor(0x80000000);
        }
        // Buttons are refreshed last, from the same item, after all text rows.
        updateButtons();
    }

    /**
     * Sends operator.pauseTask with operateButton disabled until the stream completes or fails. A
     * true result notifies the listener and opens the collection page; otherwise a busy toast is
     * shown.
     */
    public void pauseTask() {
        operateButton.setClickable(false);
        operator.pauseTask().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                operateButton.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                operateButton.setClickable(true);
            }

            @Override
            public void onNext(Boolean pauseResult) {
                if (pauseResult == true) {
                    LogUtils.log("暂停任任务成功");
                    if (listener != null) {
                        listener.onTaskStateChanged();
                    }
                    openTaskPage();
                } else {
                    ToastUtil.show("网络繁忙，请稍后再试");
                    LogUtils.log(TAG, "继续执行任务失败");
                }
            }
        });
    }

    /**
     * Inflates block_layout_task_detail into this view and wires the buttons. No item is bound
     * yet, so bindTask and showDetail must follow before the view is usable.
     */
    public BlockTaskInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.block_layout_task_detail, this);
        setLongClickable(true);
        initViews();
    }

    public void setOnTaskOperateListener(OnTaskOperateListener listener) {
        // May be null; the callbacks are then skipped.
        this.listener = listener;
    }
}
