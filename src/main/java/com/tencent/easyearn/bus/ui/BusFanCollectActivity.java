/*
 * Hosts the fan-collection screen for a bus task. It builds a BusFanCollectView over the layout
 * and hands it to a BusFanCollectController. Lifecycle calls, the back key and activity results
 * are then forwarded to that controller. startCollectTask is the launcher, and it passes the task
 * as a serializable extra.
 */
package com.tencent.easyearn.bus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.BusFanCollectController;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.ui.view.BusFanCollectView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;

public class BusFanCollectActivity extends BaseActivity {
    public static final String TAG = "BusFanCollectActivity";

    public static final String TASK_INFO    = "task_info";
    public static final String STATION_INFO = "station_info";
    public static final String IS_EDIT_MODE = "is_edit_mode";

    private BusFanCollectController mController;

    public static void startCollectTask(Context context, BusDetailItem detailItem) {
        // A request code of -1 starts the screen without waiting for a result.
        startCollectTask(context, detailItem, -1);
    }

    public static void startCollectTask(Context context, BusDetailItem detailItem, int requestCode) {
        Intent intent =  new Intent(context, BusFanCollectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TASK_INFO, detailItem);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK in order to start an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any non-negative code casts the context to Activity, so a launch that expects a result
        // must come from an Activity.
        if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );

        setContentView(R.layout.bus_activity_fan_collect);

        BusFanCollectView collectView = new BusFanCollectView(this);
        collectView.initView(findViewById(R.id.bus_fan_collect_layout));
        if (getIntent() == null) {
            finish();
            return;
        }
        // The controller is built only after the view has been bound to the layout.
        mController = new BusFanCollectController(this, collectView);
        mController.onCreated();
    }

    public BusFanCollectController getController() {
        return mController;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mController.onStart();
    }

    @Override
    protected void onResume() {
        mController.onResume();
        // A static flag on BusFanReportErrorActivity makes this screen close itself when it
        // resumes. The flag is reset first, so the close happens only once.
        if (BusFanReportErrorActivity.isReportErrorFinish) {
            BusFanReportErrorActivity.isReportErrorFinish = false;
            finish();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        mController.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mController.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mController.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here, and the controller decides whether to leave.
            mController.onBackOp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mController.onActivityResult(requestCode, resultCode, data);
    }
}
