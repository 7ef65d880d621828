/*
 * Opens a screen for one bus stop within a task and leaves the rest to a controller. launch packs
 * a stop id, a task id and a stop name into intent extras. onCreate binds a BusAuditStopView to
 * the inflated layout, builds a BusAuditStopController with it and calls onCreated, and forwards
 * no other lifecycle events.
 */
package com.tencent.easyearn.bus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.BusAuditStopController;
import com.tencent.easyearn.bus.ui.view.BusAuditStopView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;

/**
 * 修改站点属性页Activity
 *
 */
public class BusAuditStopActivity extends BaseActivity {
    public static final String TAG = "BusAuditStopActivity";

    public static final String TASK_ID = "task_id";
    public static final String STOP_ID = "stop_id";
    public static final String STOP_NAME = "stop_name";

    private BusAuditStopController mController;

    /**
     * The stop id is stored as an int extra, so it has to be read back as an int; reading it as a
     * long would return the default.
     */
    public static void launch(Context context, int stopId, String taskId, String stopName) {
        Intent intent = new Intent(context, BusAuditStopActivity.class);
        intent.putExtra(STOP_ID, stopId);
        intent.putExtra(TASK_ID, taskId);
        intent.putExtra(STOP_NAME, stopName);

        // A non-Activity caller cannot start an activity without a new task, so the flag is added
        // only in that case.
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
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.bus_activity_audit_stop);

        BusAuditStopView view = new BusAuditStopView(this);
        view.initView(findViewById(R.id.bus_audit_stop));

        mController = new BusAuditStopController(this, view);
        mController.onCreated();
    }

}
