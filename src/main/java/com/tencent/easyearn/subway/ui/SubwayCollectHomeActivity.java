/*
 * Main activity of a subway collection task. It inflates the home layout, wraps it in a
 * SubwayCollectHomeView, and passes lifecycle events, the back key and activity results to a
 * SubwayCollectHomeController. The task arrives as a serialized SubwayDetailItem under TASK_INFO.
 * Permissions are checked again each time the activity starts.
 */
package com.tencent.easyearn.subway.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.controller.SubwayCollectHomeController;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.ui.view.SubwayCollectHomeView;

/**
 * 地铁采集主视图
 */

public class SubwayCollectHomeActivity extends BaseActivity {
    public static final String TAG = "SubwayCollectHomeActivity";
    public static final String TASK_INFO = "task_info";

    private SubwayCollectHomeController mController;

    public static void startCollectTask(Context context, SubwayDetailItem item) {
        startCollectTask(context, item, -1);
    }

    /**
     * A non-negative requestCode uses startActivityForResult, which needs context to be an
     * Activity because of the cast; a negative value, as from the two-argument overload, starts
     * the activity without waiting for a result.
     */
    public static void startCollectTask(Context context,
                                        SubwayDetailItem item,
                                        int requestCode) {
        Intent intent = new Intent(context, SubwayCollectHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TASK_INFO, item);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.subway_activity_collect_home);

        SubwayCollectHomeView collectHomeView = new SubwayCollectHomeView(this);
        collectHomeView.initView(findViewById(R.id.bus_collect_layout));

        if (getIntent() == null) {
            this.finish();
            return;
        }

        // The controller is built after the view has been initialised and receives that view.
        mController = new SubwayCollectHomeController(this, collectHomeView);
        mController.onCreated();
    }

    public SubwayCollectHomeController getController() {
        return mController;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so permissions revoked while the app was in the background are
        // requested again on return.
        checkPermission();
    }

    private void checkPermission() {
        if (!PermissionObject.hasMainPagePermissions()) {
            PermissionObject.applyMainPermission(this);
        }
    }

    @Override
    protected void onResume() {
        // The controller is told before the superclass in onResume and onPause, but after it in
        // onDestroy.
        mController.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mController.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and leaves the decision to the controller, so the default finish
        // does not happen here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mController.onBackOp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass handling, so results of activities started from this
        // screen reach the controller.
        mController.onActivityResult(requestCode, resultCode, data);
    }
}
