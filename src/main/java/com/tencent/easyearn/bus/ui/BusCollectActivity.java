/*
 * Hosts the station collection screen in either a collect mode or an edit mode. startCollectTask
 * sends a BusDetailItem under TASK_INFO. toEditStation sends a StationItem under STATION_INFO with
 * IS_EDIT_MODE set to true. onCreate reads that flag to choose a BusEditController or a
 * BusCollectController, both held as a BusBaseController. From then on the activity forwards its
 * lifecycle callbacks, the back key and activity results to that one controller, which
 * getController also exposes.
 */
package com.tencent.easyearn.bus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.BusBaseController;
import com.tencent.easyearn.bus.controller.BusCollectController;
import com.tencent.easyearn.bus.controller.BusEditController;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.persistence.data.StationItem;
import com.tencent.easyearn.bus.ui.view.BusCollectView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.DateUtils;

/**
 * 开启采点任务页Activity
 *
 */
public class BusCollectActivity extends BaseActivity {
    public static final String TAG = "StationCollect";

    public static final String TASK_INFO = "task_info";
    public static final String STATION_INFO = "station_info";
    public static final String IS_EDIT_MODE = "is_edit_mode";

    private BusBaseController mController;

    /**
     * 启动采集任务页Activity
     *
     * @param context
     * @param item
     */
    public static void startCollectTask(Context context, BusDetailItem item) {
        // A request code of -1 makes the overload below use plain startActivity, with no result
        // expected.
        startCollectTask(context, item, -1);
    }

    public static void startCollectTask(Context context, BusDetailItem item, int requestCode) {
        Intent intent = new Intent(context, BusCollectActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(TASK_INFO, item);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any request code of zero or more needs an Activity context, because the cast below is
        // needed to start for a result. For example, startCollectTask(ctx, item) passes -1 and
        // takes the else branch.
        if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void toEditStation(Activity activity,StationItem stationItem) {
        Intent intent = new Intent(activity,BusCollectActivity.class);
        intent.putExtra(IS_EDIT_MODE,true);
        Bundle extras = new Bundle();
        extras.putSerializable(STATION_INFO,stationItem);
        intent.putExtras(extras);

        // Unlike startCollectTask, this adds FLAG_ACTIVITY_NEW_TASK whatever the caller is.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.bus_activity_collect);

        BusCollectView view = new BusCollectView(this);
        view.initView(findViewById(R.id.bus_collect_layout));

        // Without an intent, the activity finishes before any controller is created.
        if (getIntent() == null) {
            finish();
            return ;
        }
        // An absent flag reads as false, and startCollectTask never sets it, so that path always
        // gets a BusCollectController.
        boolean isEditMode = getIntent().getBooleanExtra(IS_EDIT_MODE,false);
        if (isEditMode) {
            mController = new BusEditController(this, view);
        } else {
            mController = new BusCollectController(this, view);
        }
        mController.onCreated();
        // 显示任务截止时间
        if (mController.getDetailItem() != null) {
            view.updateShutdownTips(DateUtils.formatDate("yyyy.MM.dd HH:mm",
                    mController.getDetailItem().getDeadTime()));
        }
    }

    public BusBaseController getController() {
        return mController;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mController.onStart();
    }

    @Override
    protected void onResume() {
        // The controller's onResume runs before super.onResume and its onPause before
        // super.onPause. Start, stop, restart and destroy call super first.
        mController.onResume();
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
        // The back key is consumed and reported as handled, so the default finish does not run;
        // the controller's onBackOp decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mController.onBackOp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the controller, including those for requests that the
        // controller itself started through this activity.
        mController.onActivityResult(requestCode, resultCode, data);
    }
}
