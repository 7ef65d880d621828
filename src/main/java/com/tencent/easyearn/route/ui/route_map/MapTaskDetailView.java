/*
 * Shows the selected map task in a collapsible panel and drives the accept, cancel and execute
 * actions for it. showTask copies a RouteTaskDetailItem into the text views and rebuilds the point
 * list used for the nearby check. It ends with updateButtons, which picks the visible buttons from
 * the lock and accept flags. Button clicks send numbered requests through RouteRetrieveData to the
 * shared networkCallback, which updates the task, re-renders it and notifies the
 * OnTaskOperateListener. The arrow and vertical flings both go through toggleDetail, and the
 * hosting context must be an Activity because execution starts with startActivityForResult on it.
 */
package com.tencent.easyearn.route.ui.route_map;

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
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.RouteReportConstants;
import com.tencent.easyearn.route.logic.RouteSDcardUtil;
import com.tencent.easyearn.route.model.RouteTask;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.ui.RouteAdjustActivity;
import com.tencent.easyearn.route.ui.component.task_info_view.OnTaskOperateListener;
import com.tencent.easyearn.route.ui.ex.NewlyTaskCleaner;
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

/**
 * 地图页的任务详情View
 */
public class MapTaskDetailView extends RelativeLayout implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private Button acceptButton;
    private Button operateButton;
    private Button cancelButton;
    private TextView nameView;
    private TextView priceView;
    private TextView mileView;
    private TextView deadlineView;
    private TextView distanceView;
    private TextView orderNoView;
    private ImageView arrowView;
    private LinearLayout detailLayout;
    private View lineView;
    private OnTaskOperateListener taskOperateListener;
    private RouteRetrieveData retrieveData;
    private ImageView shadowView;
    private DetailChangeListener detailChangeListener;
    private RelativeLayout wrapLayout;
    private TextView exclusiveView;
    private TextView pkgView;
    private TextView timeView;
    private TextView levelView;
    private TextView propertyView;
    private TextView directView;
    private boolean operated;

    // 手势
    GestureDetector gestureDetector = new GestureDetector(this);

    // 动画过程中状态
    boolean animating = true;

    // 显示的任务
    RouteTaskDetailItem taskItem;

    // 用于分析和标记距离
    List<LatLng> points = new ArrayList<LatLng>();


    public MapTaskDetailView(Context context) {
        this(context, null);
    }

    public MapTaskDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.map_route_task_detail, this);

        // The touch listener passes events to the gesture detector and returns false on the first
        // press. Being long-clickable makes the view's own onTouchEvent consume the press, so the
        // move and up events still arrive and a fling can be detected.
        setOnTouchListener(this);
        setLongClickable(true);

        // initViews and initListeners look up children of the layout inflated above, so they must
        // run after inflate.
        retrieveData = new RouteRetrieveData(context);
        initViews();
        initListeners();
    }

    /**
     * Writes the lock and accept flags onto the current task, which must be non-null.
     */
    private void setTaskState(int locked, int accepted) {
        taskItem.setLock(locked);
        taskItem.setAccept(accepted);
    }

    /**
     * Re-enables the operate button, then opens RouteAdjustActivity with the task and the key that
     * request 27 fetched.
     */
    private void gotoAdjust(RouteTaskDetailItem taskItem, String aes_key) {
        operateButton.setClickable(true);
        Intent intent = new Intent(getContext(), RouteAdjustActivity.class);
        intent.putExtra("task_info", taskItem);
        intent.putExtra("aesseed", aes_key);
        ((Activity) getContext()).startActivityForResult(intent, Constants.TASK_EXECUTE_REQUEST);
    }

    /**
     * Shared by every request this view sends; the request code tells them apart. Code 6 accepts
     * and 8 cancels. Code 27 fetches the key passed to RouteAdjustActivity, and a successful 10
     * starts request 27. firstPart and secondPart carry the server's message text from
     * parseResponse to the failure dialogs in onResult.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        String firstPart = "";
        String secondPart = "";
        String aesKey;

        @Override
        public Boolean parseResponse(UniPacket ret, int requestCode) {
            try {
                // A nonzero status marks failure; for codes 6 and 10 the message is split on '|'
                // into a dialog title and body, so "A|B" gives title A and body B.
                if (((Integer) ret.get("")) != 0) {
                    switch (requestCode) {
                        case 6:
                            taskAccept_Rsp rsp_accept = (taskAccept_Rsp) ret.get("respond");
                            String msg_accept = rsp_accept.getRspMsg().getMsg().trim();
                            String msgs_accept[] = msg_accept.split("\\|");
                            firstPart = msgs_accept[0];
                            secondPart = msgs_accept[1];
                            break;

                        case 10:
                            rspInfo rsp_operate = (rspInfo) ret.get("");
                            String msg_operate = rsp_operate.getDebug_msg().trim();
                            String msgs_operate[] = msg_operate.split("\\|");
                            firstPart = msgs_operate[0];
                            secondPart = msgs_operate[1];
                            break;
                    }

                    // Reports this response as a failure.
                    return false;
                } else {
                    switch (requestCode) {
                        case 27:
                            rspTaskGetAesKey rsp_aes = (rspTaskGetAesKey) ret.get("respond");
                            aesKey = rsp_aes.getAes_key();
                            break;

                        // The order id stored here is what the cancel request and request 27 send
                        // later.
                        case 6:
                            taskAccept_Rsp rsp_accept = (taskAccept_Rsp) ret.get("respond");
                            taskItem.setOrderId(rsp_accept.getOrderid());
                            break;
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onNetworkError(int requestCode) {
            Toast.makeText(getContext(), R.string.network_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(boolean success, int requestCode) {
            // Nothing is shown when the view has no context.
            if (getContext() == null) {
                return;
            }
            // On failure, re-enables the button that was disabled when the request was sent, then
            // tells the user why.
            if (!success) {
                switch (requestCode) {
                    case 6:
                        acceptButton.setClickable(true);
                        showInfoDialog(firstPart, secondPart);
                        break;

                    case 8:
                        cancelButton.setClickable(true);
                        Toast.makeText(getContext(), R.string.cant_cancel_task, Toast.LENGTH_SHORT).show();
                        break;

                    case 10:
                        operateButton.setClickable(true);
                        showNoticeDialog(firstPart, secondPart);
                        break;

                    case 27:
                        Toast.makeText(getContext(), "无法获取到文件密码，请稍后执行", Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                switch (requestCode) {
                    // Accept marks the task locked, accepted and in state 1. The re-render through
                    // showTask and updateButtons then swaps the accept button for cancel and
                    // operate.
                    case 6:
                        setTaskState(1, 1);
                        taskItem.setState(1);
                        operated = true;
                        showTask(taskItem);
                        if (taskOperateListener != null) {
                            taskOperateListener.onAccept();
                        }
                        break;

                    // Cancel clears both flags, so updateButtons shows a clickable accept button
                    // again. It also removes the stored task record built from the order id, task
                    // id and task number.
                    case 8:
                        cancelButton.setClickable(true);
                        setTaskState(0, 0);
                        operated = true;
                        showTask(taskItem);
                        RouteTask.deleteTask(new TaskBasicItem(taskItem.getOrderId(),
                                taskItem.getTaskId(), taskItem.getTaskNo()));
                        if (taskOperateListener != null) {
                            taskOperateListener.onCancel();
                        }
                        break;

                    // A successful request 10 goes straight into request 27, with the task ids and
                    // type 0, to fetch the key.
                    case 10:
                        Bundle bundle = new Bundle();
                        bundle.putString("task_num", taskItem.getTaskNo());
                        bundle.putLong("task_id", taskItem.getTaskId());
                        bundle.putLong("order_id", taskItem.getOrderId());
                        bundle.putInt("type", 0);
                        retrieveData.sendRequest(27, networkCallback, bundle);
                        break;

                    // aesKey was filled by parseResponse for this same code; the listener is told
                    // before RouteAdjustActivity opens.
                    case 27:
                        if (taskOperateListener != null) {
                            taskOperateListener.onOperate();
                        }
                        gotoAdjust(taskItem, aesKey);
                        break;
                }
            }
        }
    };


    private void initViews() {
        orderNoView = (TextView) findViewById(R.id.tv_orderNo);
        exclusiveView = (TextView) findViewById(R.id.tv_exclusive);
        pkgView = (TextView) findViewById(R.id.tv_pkg);
        nameView = (TextView) findViewById(R.id.tv_name);
        priceView = (TextView) findViewById(R.id.tv_price);
        mileView = (TextView) findViewById(R.id.tv_mile);
        deadlineView = (TextView) findViewById(R.id.tv_deadline);
        distanceView = (TextView) findViewById(R.id.tv_distance);

        timeView = (TextView) findViewById(R.id.tv_time);
        levelView = (TextView) findViewById(R.id.tv_level);
        propertyView = (TextView) findViewById(R.id.tv_property);
        directView = (TextView) findViewById(R.id.tv_direct);

        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        detailLayout = (LinearLayout) findViewById(R.id.ll_detail);
        wrapLayout = (RelativeLayout) findViewById(R.id.rl_wrap);
        lineView = findViewById(R.id.line);
        // Passes true when the detail is visible, which makes toggleDetail collapse it, and false
        // otherwise, which expands it.
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDetail(detailLayout.getVisibility() == View.VISIBLE);
            }
        });

        shadowView = (ImageView) findViewById(R.id.iv_shadow);
        shadowView.setVisibility(View.GONE);
    }

    /**
     * Shows the server's failure title and text; the confirm listener dismisses only when the
     * clicked view has the confirm id.
     */
    private void showInfoDialog(String title, String content) {
        final NotificationDialog dialog = new NotificationDialog(getContext());
        dialog.setText(content, getResources().getString(R.string.confirm));
        dialog.setTitle(title);
        dialog.setOnConfirmBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.confirm) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Same dialog as showInfoDialog, used for failures of request 10.
     */
    private void showNoticeDialog(String title, String content) {
        final NotificationDialog dialog = new NotificationDialog(getContext());
        dialog.setText(content, getResources().getString(R.string.confirm));
        dialog.setTitle(title);
        dialog.setOnConfirmBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.confirm) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void initListeners() {
        acceptButton = (Button) findViewById(R.id.btn_accept);
        operateButton = (Button) findViewById(R.id.btn_operate);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the task number and id as request 6 and blocks further taps until
                // onResult; success hides the button, and failure makes it clickable again.
                Bundle bundle = new Bundle();
                bundle.putString("task_num", taskItem.getTaskNo());
                bundle.putLong("task_id", taskItem.getTaskId());
                retrieveData.sendRequest(6, networkCallback, bundle);
                acceptButton.setClickable(false);
            }
        });

        operateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type 0 task can be executed only when it has points and DistanceUtils.isNearby
                // accepts them; other types skip this check.
                if (taskItem.getType() == 0 && (points.size() <= 0
                        || !DistanceUtils.isNearby(points))) {
                    return;
                }
                onOperateClick();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; the first listener only dismisses, and the second
                // performs the cancel.
                final CommonDialog dialog = new CommonDialog(getContext(), getResources().getString(R.string.cancel_task_notify));
                dialog.setOnClickListeners(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This task's NewlyTaskCleaner data is deleted before request 8 is sent,
                        // so it is removed even if the server refuses the cancel.
                        NewlyTaskCleaner.getInstance().deleteTaskData(String.valueOf(taskItem.getTaskId()), String.valueOf(taskItem.getOrderId()));
                        Bundle bundle = new Bundle();
                        bundle.putString("task_num", taskItem.getTaskNo());
                        bundle.putLong("task_id", taskItem.getTaskId());
                        bundle.putLong("order_id", taskItem.getOrderId());
                        retrieveData.sendRequest(8, networkCallback, bundle);
                        cancelButton.setClickable(false);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 根据接受/锁定标识，修改按钮显示
     */
    private void updateButtons() {
        // Lock 0 means the task is free: accept is shown and usable, and both flags reset to 0.
        // This branch also restores the clickability that the accept click removed.
        if (taskItem.getLock() == 0) {
            acceptButton.setVisibility(View.VISIBLE);
            acceptButton.setClickable(true);
            cancelButton.setVisibility(View.GONE);
            operateButton.setVisibility(View.GONE);

            acceptButton.setEnabled(true);
            acceptButton.setBackgroundResource(R.drawable.route_btn_blue_selector);
            setTaskState(0, 0);
        } else if (taskItem.getAccept() == 0) { // 获取接受标志
            acceptButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            operateButton.setVisibility(View.GONE);

            // Locked but not accepted: accept stays visible but disabled, and any nonzero lock is
            // normalised to 1.
            acceptButton.setEnabled(false);
            acceptButton.setBackgroundResource(R.drawable.route_btn_full_black);
            setTaskState(1, 0);
        } else if (taskItem.getAccept() == 1) {
            setTaskState(1, 1);
            acceptButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            operateButton.setVisibility(View.VISIBLE);
            cancelButton.setText("");
            switch (taskItem.getState()) {
                case 1:
                    operateButton.setText("");
                    break;

                default:
                    operateButton.setText("");
                    break;
            }
        }
    }

    private void onOperateClick() {
        openAdjustActivity();
    }

    final void openAdjustActivity() {
        // When checkStorageSpace returns true, nothing opens and the listener is not told.
        if (RouteSDcardUtil.checkStorageSpace(getContext())) {
            return;
        }
        if (taskOperateListener != null) {
            taskOperateListener.onOperate();
        }
        // Unlike gotoAdjust, no key extra is added here.
        Intent intent = new Intent(getContext(), RouteAdjustActivity.class);
        intent.putExtra("task_info", taskItem);

        ((Activity) getContext()).startActivityForResult(intent, Constants.TASK_EXECUTE_REQUEST);
    }

    /**
     * Expands at once, without the delay or the animating guard that toggleDetail uses.
     */
    public void expandDetail() {
        detailLayout.setVisibility(View.VISIBLE);
        arrowView.setImageResource(R.drawable.ic_arrowdown2);
        lineView.setVisibility(View.VISIBLE);
    }

    /** 显示详情面板内容 */
    public void showTask(RouteTaskDetailItem task) {
        // A null task is ignored and the previous task stays shown.
        if (task == null)
            return;
        this.taskItem = task;
        points.clear();
        // One track gives that track's points; more than one gives the contour instead; no tracks
        // leave the list empty, which blocks operate for type 0 tasks.
        if (this.taskItem.getTracks().size() != 0) {
            if (this.taskItem.getTracks().size() <= 1) {
                for (Point point : this.taskItem.getTracks().get(0)) {
                    points.add(new LatLng(point.y, point.x));
                }
            } else {
                for (Point point : this.taskItem.getContour()) {
                    points.add(new LatLng(point.y, point.x));
                }
            }
        }
        nameView.setText(this.taskItem.getTaskName());
        orderNoView.setText(this.taskItem.getTaskId() + "");

        // A positive extra price is added to the base price and the sum is formatted; otherwise
        // the base price is shown as is.
        if (this.taskItem.getExtraPrice() > 0.0) {
            this.priceView.setText(RouteUtil.formatPrice(this.taskItem.getPrice() + this.taskItem.getExtraPrice()) + getContext().getString(R.string.yuan));
        } else {
            this.priceView.setText(this.taskItem.getPrice() + getContext().getString(R.string.yuan));
        }
        this.mileView.setText(RouteUtil.formatMile(this.taskItem.getMile()) + "");
        // Under 1000 the distance shows as a whole number. Above that it is rounded up to the next
        // hundred only when its tens digit is nonzero, then divided by 1000: 1234 becomes 1300 and
        // shows 1.3, while 1205 shows 1.205.
        if (this.taskItem.getDistance() < 1000) {
            this.distanceView.setText((int) this.taskItem.getDistance() + "");
        } else {
            int distance = (int) this.taskItem.getDistance();
            if (distance / 10 > distance / 100 * 10) {
                distance = (distance / 100 + 1) * 100;
            }
            this.distanceView.setText(distance / 1000.0 + "");
        }
        // An empty deadline shows the unknown-deadline label.
        if (!this.taskItem.getDeadlineTime().equals("")) {
            this.deadlineView.setText(RouteUtil.formatDate(this.taskItem.getDeadlineTime()) + "");
        } else {
            this.deadlineView.setText("到期时间:未知");
        }

        // Open time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy.MM.dd"; a parse failure
        // or missing value leaves the date part blank.
        String time = "";
        if (this.taskItem.getOpen_time() != null && !this.taskItem.getOpen_time().equals("")) {
            String open_time = this.taskItem.getOpen_time();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d;
            try {
                d = sdf.parse(open_time);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
                time = sdf2.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            time = "";
        }
        this.timeView.setText("通车时间（参考）:" + time);
        // Empty road level or road property values show their unknown labels.
        if (this.taskItem.getRoad_level().equals("")) {
            this.levelView.setText("道路等级:未知");
        } else {
            this.levelView.setText(this.taskItem.getRoad_level() + "");
        }
        if (this.taskItem.getRoad_arr().equals("")) {
            this.propertyView.setText("道路属性:未知");
        } else {
            this.propertyView.setText(this.taskItem.getRoad_arr() + "");
        }
        // Collect type 0 means one direction; every other value shows two-way collection.
        if (this.taskItem.getCollectType() == 0) {
            this.directView.setText("采集方向:单向采集");
        } else {
            this.directView.setText("采集方向:双向采集");
        }
        // Type 0 hides the exclusive label, and more than one link shows the package label.
        if (taskItem.getType() == 0) {
            exclusiveView.setVisibility(View.GONE);
        } else {
            exclusiveView.setVisibility(View.VISIBLE);
        }
        if (this.taskItem.getLinkNum() > 1) {
            pkgView.setVisibility(View.VISIBLE);
        } else {
            pkgView.setVisibility(View.GONE);
        }
        // Runs last, and may rewrite the task's lock and accept flags to 0 or 1.
        updateButtons();
    }

    /**
     * isExpand true collapses the panel at once; false expands it after 300 ms. Calls made within
     * 950 ms of an accepted call are ignored, and each accepted call reports its own beacon event.
     */
    public void toggleDetail(boolean isExpand) {
        if (!animating)
            return;
        animating = false;

        if (isExpand) {
            BeaconReporter.report(RouteReportConstants.task_info_view.reportTaskInfo7);
            detailLayout.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.ic_arrowup2);
            lineView.setVisibility(View.GONE);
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
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                animating = true;
            }
        }, 950);
    }

    public RouteTaskDetailItem getTaskInfo() {
        return this.taskItem;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // An upward swipe of more than 20 px expands the panel, and a downward one collapses it;
        // the fling is never consumed.
        if (e1.getY() - e2.getY() > 20) { // 上滑
            toggleDetail(false);
        }

        if (e2.getY() - e1.getY() > 20) { // 下滑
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
        // Every touch goes to the gesture detector, and its result decides whether the event is
        // consumed.
        return gestureDetector.onTouchEvent(event);
    }

    public void setDetailChangeListener(DetailChangeListener listener) {
        this.detailChangeListener = listener;
    }

    public void setOnTaskOperateListener(OnTaskOperateListener listener) {
        this.taskOperateListener = listener;
    }

    public interface DetailChangeListener {
    }

}
