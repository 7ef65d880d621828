/*
 * Shows the audit result for one bus task and leaves the screen's work to a controller. Both
 * launch methods put an order id, a task id and a route name into intent extras, taken either from
 * a BusTaskListItem or from separate values. onCreate inflates the layout, binds a
 * BusAuditResultView to it, then builds a BusAuditResultController from the activity and that view
 * and calls its onCreated.
 */
package com.tencent.easyearn.bus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.BusAuditResultController;
import com.tencent.easyearn.bus.model.BusTaskListItem;
import com.tencent.easyearn.bus.ui.view.BusAuditResultView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;

/**
 * 审核结果页Activity
 *
 */
public class BusAuditResultActivity extends BaseActivity {
    public static final String TAG = "BusAuditResultActivity";

    /**
     * Extra keys written by both launch overloads, so either entry point fills the same three
     * extras.
     */
    public static final String ORDER_ID = "order_id";
    public static final String TASK_ID = "task_id";
    public static final String ROUTE_NAME = "route_name";

    private BusAuditResultController mController;

    public static void launch(Context context, BusTaskListItem item) {
        Intent intent = new Intent(context, BusAuditResultActivity.class);
        intent.putExtra(ORDER_ID, item.getOrderid());
        intent.putExtra(TASK_ID, item.getBlockId());
        intent.putExtra(ROUTE_NAME, item.getBlockName());

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, while an
        // Activity context keeps the new screen in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the item overload but with values passed directly; the order id is stored as a long
     * extra.
     */
    public static void launch(Context context, long orderId, String taskId, String routeName) {
        Intent intent = new Intent(context, BusAuditResultActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(TASK_ID, taskId);
        intent.putExtra(ROUTE_NAME, routeName);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.bus_activity_audit_result);

        // The view is bound to the inflated layout before the controller is built, so the
        // controller receives a ready view.
        BusAuditResultView view = new BusAuditResultView(this);
        view.initView(findViewById(R.id.bus_audit_layout));

        mController = new BusAuditResultController(this, view);
        mController.onCreated();
    }

    /**
     * Only valid after onCreate has assigned mController; an earlier call would throw
     * NullPointerException.
     */
    public String getBusTaskId() {
        return mController.getTaskId();
    }
}
