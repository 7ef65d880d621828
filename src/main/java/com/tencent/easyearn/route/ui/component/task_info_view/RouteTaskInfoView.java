/*
 * Shows one route-collection task in a panel whose detail section collapses and expands, and
 * drives accepting, releasing and starting that task. setTaskInfo fills the labels, collects route
 * points and calls updateButtonStates, which chooses the visible buttons from the lock and accept
 * flags. Button clicks send numbered requests through RouteRetrieveData, and one shared
 * CBOfNetworkOperation parses each reply in handleResponse and then reacts in onResult. A
 * successful accept or release updates taskInfo, calls setTaskInfo again to redraw, and tells the
 * OnTaskOperateListener. Flings picked up by the GestureDetector and taps on the arrow both go
 * through toggleDetail, which reports to the DetailChangeListener.
 */
package com.tencent.easyearn.route.ui.component.task_info_view;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.data.NewlyTaskItemRepo;
import com.tencent.easyearn.route.data.db.NewlyTaskItem;
import com.tencent.easyearn.route.logic.RouteReportConstants;
import com.tencent.easyearn.route.logic.RouteSDcardUtil;
import com.tencent.easyearn.route.logic.record.RecordManager;
import com.tencent.easyearn.route.model.RouteTask;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.ui.RouteAdjustActivity;
import com.tencent.easyearn.route.ui.ex.NewlyTaskCleaner;
import com.tencent.routebase.dao.dbdao.inteface.data.PackageItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.PackageInfoManager;
import com.tencent.routebase.utils.RouteUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.Point;
import iShare.rspInfo;
import iShare.rspTaskGetAesKey;
import iShare.taskAccept_Rsp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Only the two-argument constructor inflates the layout and binds views and buttons, so every
 * other method relies on the view having been built from XML.
 */
public class RouteTaskInfoView extends RelativeLayout implements GestureDetector.OnGestureListener, View.OnTouchListener {
    /**
     * Current task; null until setTaskInfo is first called with a non-null item, and the click
     * handlers read it without a null check.
     */
    RouteTaskDetailItem taskInfo;
    private TextView orderNoView, exclusiveView, packageView, nameView, priceView, mileView, deadlineView, distanceView,
            timeView, levelView, roadPropertyView, directView;

    private ImageView arrowView;

    private LinearLayout detailLayout;

    private RelativeLayout wrapLayout;

    private View lineView;

    /**
     * Receives every touch from onTouch; only its onFling callback does any work.
     */
    GestureDetector gestureDetector = new GestureDetector(this);

    /**
     * Debounce flag for toggleDetail: cleared when a toggle starts and set again 950 ms later, so
     * taps or flings in between are ignored.
     */
    boolean toggleEnabled = true;

    /**
     * Filled by setTaskInfo from the task geometry; the operate button needs it non-empty for type
     * 0 tasks before the near-route check.
     */
    List<LatLng> routePoints = new ArrayList<LatLng>();

    private Button acceptButton, operateButton, cancelButton;

    private DetailChangeListener detailChangeListener;

    private OnTaskOperateListener taskOperateListener;

    private RouteRetrieveData retrieveData;

    /**
     * Set only after the server confirms an accept or a release; read by callers through
     * isTaskHandled.
     */
    private boolean taskHandled; // 任务是否已被接取或释放

    private LayoutTransition layoutTransition;

    public RouteTaskInfoView(Context context) {
        super(context);
        setOnTouchListener(this);
        // Long-clickable makes the view's own touch handling claim ACTION_DOWN, so later move and
        // up events still arrive and the detector can recognise a fling even though onDown returns
        // false.
        setLongClickable(true);
    }

    public RouteTaskInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_task_detail, this);
        setOnTouchListener(this);
        setLongClickable(true);

        // Sends every request this view makes; all replies come back to networkCallback.
        retrieveData = new RouteRetrieveData(context);

        bindViews();
        bindButtons();
    }

    /**
     * 初始化界面控件
     */
    private void bindViews() {
        orderNoView = (TextView) findViewById(R.id.tv_orderNo);
        exclusiveView = (TextView) findViewById(R.id.tv_exclusive);
        packageView = (TextView) findViewById(R.id.tv_pkg);
        nameView = (TextView) findViewById(R.id.tv_name);
        priceView = (TextView) findViewById(R.id.tv_price);
        mileView = (TextView) findViewById(R.id.tv_mile);
        deadlineView = (TextView) findViewById(R.id.tv_deadline);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        timeView = (TextView) findViewById(R.id.tv_time);
        levelView = (TextView) findViewById(R.id.tv_level);
        roadPropertyView = (TextView) findViewById(R.id.tv_property);
        directView = (TextView) findViewById(R.id.tv_direct);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        detailLayout = (LinearLayout) findViewById(R.id.ll_detail);
        wrapLayout = (RelativeLayout) findViewById(R.id.rl_wrap);
        lineView = findViewById(R.id.line);

        layoutTransition = new LayoutTransition();

        // Lets wrapLayout animate the detail section and divider when toggleDetail changes their
        // visibility.
        wrapLayout.setLayoutTransition(layoutTransition);
        arrowView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A visible detail section means this tap collapses it; a hidden one means it
                // expands.
                toggleDetail(detailLayout.getVisibility() == View.VISIBLE);

            }
        });
    }

    /**
     * One callback shared by all requests, told apart by cmd. Its fields keep state between calls,
     * so a title and detail stored for one failed reply stay until a later failure overwrites
     * them.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        // Key from a successful cmd 27 reply, passed to startAdjustActivity.
        String aesKey;
        // 出错时提示的标题和内容
        String errorMessage = "";
        String errorDetail = "";

        @Override
        public Boolean handleResponse(UniPacket data, int cmd) {
            boolean result = false;
            try {
                // 处理错误情况下的返回消息
                Integer retcode = (Integer) data.get("");
                // A nonzero code means failure: only cmd 6 and cmd 10 replies carry a message to
                // split, and result stays false.
                if (retcode != 0) {
                    switch (cmd) {
                    case 6:
                        taskAccept_Rsp acceptRsp = (taskAccept_Rsp) data.get("respond");
                        // The server message is split on the first pipe into a title and a detail,
                        // e.g. "A|B" gives title "A" and detail "B". A message without a pipe
                        // throws at index 1; the catch below turns that into a false result.
                        String[] acceptRetMsg = acceptRsp.getRspMsg().getMsg().trim().split("\\|");
                        // 将返回的消息拆分为提示标题和内容
                        errorMessage = acceptRetMsg[0];
                        errorDetail = acceptRetMsg[1];
                        break;
                    case 10:
                        rspInfo beginRsp = (rspInfo) data.get("rspMsg");
                        // 将返回的消息拆分为提示标题和内容
                        String[] operateRetMsg = beginRsp.getDebug_msg().trim().split("\\|");
                        errorMessage = operateRetMsg[0];
                        errorDetail = operateRetMsg[1];
                        break;
                    default:
                        break;
                    }
                } else {
                    switch (cmd) {
                    case 6:
                        taskAccept_Rsp rsp = (taskAccept_Rsp) data.get("respond");
                        // The server assigns the order id on accept; later requests such as
                        // release and the cmd 27 key request read it from taskInfo.
                        taskInfo.setOrderId(rsp.getOrderid());
                        break;
                    case 27:
                        aesKey = ((rspTaskGetAesKey) data.get("respond")).getAes_key();
                        break;
                    default:
                        break;
                    }
                    result = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onNetworkFail(int cmd) {
            Toast.makeText(getContext(), R.string.network_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(boolean result, int cmd) {
            // Skips all UI work when the view no longer has a context.
            if (getContext() == null) {
                return;
            }

            if (!result) {
                switch (cmd) {
                case 6:
                    // Buttons were made unclickable when their request was sent; each failure case
                    // makes its button clickable again so the user can retry.
                    acceptButton.setClickable(true);
                    showNotificationDialog(errorMessage, errorDetail);
                    break;
                case 10:
                    operateButton.setClickable(true);
                    showAlertDialog(errorMessage, errorDetail);
                    break;
                case 8:
                    cancelButton.setClickable(true);
                    Toast.makeText(getContext(), R.string.cant_cancel_task, Toast.LENGTH_SHORT).show();
                    break;
                case 27:
                    Toast.makeText(getContext(), "无法获取到文件密码，请稍后执行", Toast.LENGTH_SHORT).show();
                    break;
                }
            } else {
                switch (cmd) {
                case 6:
                    // Marks the task locked and accepted with state 1; setTaskInfo then redraws,
                    // and updateButtonStates shows release and operate, with operate labelled for
                    // preparing.
                    setLockState(1, 1);
                    taskInfo.setState(1);
                    taskHandled = true;
                    setTaskInfo(taskInfo);
                    if (taskOperateListener != null)
                        taskOperateListener.onAccept();
                    break;
                case 8:
                    cancelButton.setClickable(true);
                    // Clearing both flags makes updateButtonStates show the accept button again.
                    setLockState(0, 0);
                    taskHandled = true;
                    setTaskInfo(taskInfo);
                    // Drops the local record for this task, keyed by order id, task id and task
                    // number.
                    RouteTask.deleteTask(new TaskBasicItem(taskInfo.getOrderId(), taskInfo.getTaskId(), taskInfo.getTaskNo()));
                    if (taskOperateListener != null)
                        taskOperateListener.onCancel();
                    break;
                // A successful cmd 10 is not the end: it chains a cmd 27 request for the key, with
                // type 0, and the activity opens only when that reply arrives.
                case 10:// 开始采集前先获取文件密码
                    Bundle bund = new Bundle();
                    bund.putString("task_num", taskInfo.getTaskNo());
                    bund.putLong("task_id", taskInfo.getTaskId());
                    bund.putLong("order_id", taskInfo.getOrderId());
                    bund.putInt("type", 0);

                    retrieveData.sendRequest(27, networkCallback, bund);
                    break;
                case 27:
                    // aesKey was stored by handleResponse for this same cmd 27 reply.
                    startAdjustActivity(taskInfo, aesKey);
                    break;
                default:
                    break;
                }
            }
        }

    };

    /**
     * Writes both flags onto taskInfo; updateButtonStates later reads them to choose the buttons.
     */
    private void setLockState(int lock, int hasAccept) {
        taskInfo.setLock(lock);
        taskInfo.setAccept(hasAccept);
    }

    /**
     * Re-enables operate first, because the cmd 10 flow leaves it unclickable until the key
     * arrives.
     */
    private void startAdjustActivity(RouteTaskDetailItem taskdetail, String aesSeed) {
        operateButton.setClickable(true);
        Intent intent = new Intent(getContext(), RouteAdjustActivity.class);
        intent.putExtra("task_info", taskdetail);
        intent.putExtra("aesseed", aesSeed);
        ((Activity) getContext()).startActivityForResult(intent, Constants.TASK_EXECUTE_REQUEST);
    }

    /**
     * Used for failed accept replies: one confirm button that only closes the dialog, with title
     * and body taken from the split server message.
     */
    private void showNotificationDialog(String title, String message) {
        final NotificationDialog dialog = new NotificationDialog(getContext());
        dialog.setText(message, getResources().getString(R.string.confirm));
        dialog.setTitle(title);
        dialog.setOnConfirmBtnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.confirm:
                    dialog.dismiss();
                    break;
                default:
                    break;
                }

            }
        });
        dialog.show();
    }

    /**
     * Used for failed cmd 10 replies; it builds the same one-button dialog as
     * showNotificationDialog.
     */
    private void showAlertDialog(String title, String message) {
        final NotificationDialog dialog = new NotificationDialog(getContext());
        dialog.setText(message, getResources().getString(R.string.confirm));
        dialog.setTitle(title);
        dialog.setOnConfirmBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.confirm:
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 设置按钮事件监听函数
     */
    private void bindButtons() {
        acceptButton = (Button) findViewById(R.id.btn_accept);
        operateButton = (Button) findViewById(R.id.btn_operate);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("task_num", taskInfo.getTaskNo());
                data.putLong("task_id", taskInfo.getTaskId());
                // Accept sends cmd 6 with task number and task id, then blocks further taps until
                // onResult restores or hides the button.
                retrieveData.sendRequest(6, networkCallback, data);

                acceptButton.setClickable(false);
            }
        });

        operateButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A task that RecordManager reports as recording cannot be started again; a toast
                // is shown instead.
                if (RecordManager.getInstance().isRecordingOrder(taskInfo)) {
                    ToastUtil.show(getResources().getString(R.string.too_frequency_execute));
                    return;
                }

                // Type 0 tasks open only when route points exist and DistanceUtils.isNearRoute
                // accepts them; otherwise the tap does nothing and shows no message. Other types
                // go straight to operateTask.
                if (taskInfo.getType() == 0) {
                    if (routePoints.size() > 0 && DistanceUtils.isNearRoute(routePoints)) {
                        operateTask();
                    }
                    return;
                }

                operateTask();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog dialog = new CommonDialog(getContext(), getResources().getString(
                        R.string.cancel_task_notify));
                dialog.setButtonListeners(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Local task data is deleted on confirm, before the release reply arrives,
                        // so it is gone even if the server refuses the release.
                        NewlyTaskCleaner.getInstance().deleteTaskData(String.valueOf(taskInfo.getTaskId()),String.valueOf(taskInfo.getOrderId()));

                        Bundle data = new Bundle();
                        data.putString("task_num", taskInfo.getTaskNo());
                        data.putLong("task_id", taskInfo.getTaskId());
                        data.putLong("order_id", taskInfo.getOrderId());
                        // Release sends cmd 8 with task number, task id and order id; the button
                        // stays unclickable until onResult answers.
                        retrieveData.sendRequest(8, networkCallback, data);
                        cancelButton.setClickable(false);
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 根据任务状态更新界面
     */
    private void updateButtonStates() {
        // Three states: lock 0 shows only an enabled accept button; locked but not accepted shows
        // a disabled, black accept button; accepted shows release and operate. Each branch
        // rewrites the flags so they stay consistent with the buttons shown.
        if (taskInfo.getLock() == 0) {
            acceptButton.setVisibility(View.VISIBLE);
            acceptButton.setClickable(true);
            cancelButton.setVisibility(View.GONE);
            operateButton.setVisibility(View.GONE);

            acceptButton.setEnabled(true);
            acceptButton.setBackgroundResource(R.drawable.route_btn_blue_selector);
            setLockState(0, 0);
        } else if (taskInfo.getAccept() == 0) {
            acceptButton.setVisibility(View.VISIBLE);
            acceptButton.setEnabled(false);
            acceptButton.setBackgroundResource(R.drawable.route_btn_full_black);
            cancelButton.setVisibility(View.GONE);
            operateButton.setVisibility(View.GONE);
            setLockState(1, 0);
        } else if (taskInfo.getAccept() == 1) {
            setLockState(1, 1);
            acceptButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            operateButton.setVisibility(View.VISIBLE);

            cancelButton.setText("释放任务");
            // State 1, as set right after a successful accept, gives the prepare label; any other
            // state gives the continue label.
            switch (taskInfo.getState()) {
            case 1:
                operateButton.setText("准备采集");
                break;
            default:
                operateButton.setText("继续采集");
                break;
            }

            // The database lookups run off the main thread. Operate is greyed out when packages
            // exist for the order but no newly-task record does. The button is changed in onNext
            // on the main thread.
            Observable.just(1).map(new Func1<Integer, Boolean>() {

                @Override
                public Boolean call(Integer integer) {
                    NewlyTaskItem newlyTaskItem = NewlyTaskItemRepo.getInstance().getByOrderId(String.valueOf(taskInfo.getOrderId()));
                    List<PackageItem> list = PackageInfoManager.getInstance().getGroupDetail(String.valueOf(taskInfo.getOrderId()));
                    // Example: no newly-task record and two package items for the order gives
                    // true, which greys operate; a record found, or a null or empty list, gives
                    // false and leaves the button as it is.
                    return newlyTaskItem == null && list != null && list.size() > 0;

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // 查询数据库完毕可在此进行ui操作
                    if (aBoolean) {
                        // This branch only disables operate; it never turns it back on.
                        operateButton.setClickable(false);
                        operateButton.setBackgroundResource(R.drawable.route_btn_full_black);
                    }
                }
            });

        }
    }

    /**
     * 操作任务:采集前设置
     */
    private void operateTask() {
        // Goes straight to the adjust page without sending cmd 10.
        openAdjustPage();
    }

    final void openAdjustPage() {
        // When the storage check returns true, the page is not opened and the listener is not
        // told.
        if (RouteSDcardUtil.checkStorageSpace(getContext())) {
            return;
        }

        if (taskOperateListener != null) {
            taskOperateListener.onOperate();
        }

        Intent intent = new Intent(getContext(), RouteAdjustActivity.class);
        // Unlike startAdjustActivity, no key extra is added and the operate button's clickability
        // is not changed.
        intent.putExtra("task_info", taskInfo);
        ((Activity) getContext()).startActivityForResult(intent, Constants.TASK_EXECUTE_REQUEST);
    }

    /**
     * A null item is ignored and the view keeps its previous task. Each call also redraws the
     * buttons via updateButtonStates.
     */
    public void setTaskInfo(RouteTaskDetailItem taskInfo) {
        if (taskInfo == null) {
            return;
        }
        this.taskInfo = taskInfo;

        // One track means its points are used; more than one means the contour is used. Point y
        // becomes latitude and x longitude, and new points are appended to whatever routePoints
        // already holds.
        if (this.taskInfo.getTracks().size() != 0) {
            if (this.taskInfo.getTracks().size() <= 1) {
                for (Point point : this.taskInfo.getTracks().get(0)) {
                    routePoints.add(new LatLng(point.y,point.x ));
                }
            } else {
                for (Point point : this.taskInfo.getContour()) {
                    routePoints.add(new  LatLng(point.y, point.x));
                }
            }
        }

        nameView.setText(this.taskInfo.getTaskName());
        orderNoView.setText("单号:" + this.taskInfo.getTaskId());
        // With an extra price, the sum of both prices is formatted; otherwise the base price is
        // shown as it is, without formatting.
        if (this.taskInfo.getExtraPrice() > 0) {
            priceView.setText(RouteUtil.formatPrice(this.taskInfo.getPrice() + this.taskInfo.getExtraPrice())
                    + getContext().getString(R.string.yuan));
        } else {
            priceView.setText(this.taskInfo.getPrice() + getContext().getString(R.string.yuan));
        }
        mileView.setText("长度:" + RouteUtil.formatMile(this.taskInfo.getMile()));

        if (this.taskInfo.getDistance() < 1000) {
            distanceView.setText("距离:" + (int) this.taskInfo.getDistance() + "米");
        } else {
            // Distances of 1000 m or more are shown in km, rounded up to the next 100 m when the
            // tens digit is nonzero. Example: 1234 gives 123 against 120, so it becomes 1300 and
            // shows 1.3; 1200 gives 120 against 120 and shows 1.2. Only the tens digit is checked,
            // so 1205 shows 1.205.
            int distance = (int) this.taskInfo.getDistance();
            int distanceTemp = distance/10;
            int distanceTemp1 = distance/100*10;
            if (distanceTemp > distanceTemp1) {
                distance = (distance/100 + 1) * 100 ;
            }
            distanceView.setText("距离:" + distance / 1000.0 + "公里");
        }
        // An empty deadline shows as unknown; any other value goes through
        // RouteUtil.formatDeadline.
        if (!this.taskInfo.getDeadlineTime().equals("")) {
            deadlineView.setText("到期时间:" + RouteUtil.formatDeadline(this.taskInfo.getDeadlineTime()));
        } else {
            deadlineView.setText("到期时间:未知");
        }

        String timeString = "";
        if (this.taskInfo.getOpen_time() == null || this.taskInfo.getOpen_time().equals("")) {
            timeString = "未知";
        } else {
            try {
                // Reformats the full date-time text into a dotted date only. If parsing fails,
                // timeString stays empty and the label ends right after the colon.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = format.parse(this.taskInfo.getOpen_time());
                format = new SimpleDateFormat("yyyy.MM.dd");
                timeString = format.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        timeView.setText("通车时间（参考）:" + timeString);

        if (this.taskInfo.getRoad_level().equals("")) {
            levelView.setText("道路等级:未知");
        } else {
            levelView.setText("道路等级:" + this.taskInfo.getRoad_level());
        }

        if (this.taskInfo.getRoad_arr().equals("")) {
            roadPropertyView.setText("道路属性:未知");
        } else {
            roadPropertyView.setText("道路属性:" + this.taskInfo.getRoad_arr());
        }

        // Collect type 0 is shown as one direction; any other value as both directions.
        if (this.taskInfo.getCollectType() == 0) {
            directView.setText("采集方向:单向采集");
        } else {
            directView.setText("采集方向:双向采集");
        }

        if (this.taskInfo.getType() == 0) {
            exclusiveView.setVisibility(View.GONE);
        } else {
            exclusiveView.setVisibility(View.VISIBLE);
        }

        // The package label appears only when the task has more than one link.
        if (this.taskInfo.getLinkNum() > 1) {
            packageView.setVisibility(View.VISIBLE);
        } else {
            packageView.setVisibility(View.GONE);
        }
        updateButtonStates();
    }

    /**
     * Passing true collapses and passing false expands. detailChangeListener is used without a
     * null check, so it must be set before any toggle. The listener hears of an expansion at once,
     * while the section itself appears 300 ms later.
     */
    public void toggleDetail(boolean shouldCollapse) {
        if (toggleEnabled) {
            toggleEnabled = false;
            if (shouldCollapse) {
                BeaconReporter.report(RouteReportConstants.task_info_view.reportTaskInfo7);
                detailLayout.setVisibility(View.GONE);
                arrowView.setImageResource(R.drawable.ic_arrowup2);
                lineView.setVisibility(View.GONE);
                detailChangeListener.onDetailCollapsed();
            } else {
                BeaconReporter.report(RouteReportConstants.task_info_view.reportTaskInfo8);
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        detailLayout.setVisibility(View.VISIBLE);
                        arrowView.setImageResource(R.drawable.ic_arrowdown2);
                        lineView.setVisibility(View.VISIBLE);
                    }
                }, 300);
                detailChangeListener.onDetailExpanded();
            }
            // Reopens toggling 950 ms after any toggle, whichever direction it took.
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    toggleEnabled = true;
                }
            }, 950);
        }
    }

    /**
     * True once an accept or release has succeeded in onResult; a failed request leaves it
     * unchanged.
     */
    public boolean isTaskHandled() {
        return taskHandled;
    }

    public RouteTaskDetailItem getTaskInfo() {
        return taskInfo;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling must cover more than 20 px vertically: upward expands the detail and downward
        // collapses it.
        if (e1.getY() - e2.getY() > 20) {
            toggleDetail(false);
        }

        if (e2.getY() - e1.getY() > 20) {
            toggleDetail(true);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, and onFling always returns false, so this listener
        // consumes no events and the view's own touch handling still runs.
        return gestureDetector.onTouchEvent(event);
    }

    public void setDetailChangeListener(DetailChangeListener detailListener) {
        this.detailChangeListener = detailListener;
    }

    public void setOnTaskOperateListener(OnTaskOperateListener listener) {
        this.taskOperateListener = listener;
    }

    /**
     * Implemented by the host to learn when toggleDetail collapses or expands the detail section.
     */
    public interface DetailChangeListener {
        public void onDetailCollapsed();

        public void onDetailExpanded();
    }

}
