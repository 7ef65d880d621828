/*
 * Shows one route task, passed in the intent as a serializable "taskInfo", inside a
 * RouteTaskInfoView, and reports the outcome to the caller on finish. When the execute screen
 * comes back with TASK_EXECUTE_OK, finish returns TASK_EXECUTE_OK. Otherwise, if the task view
 * reports the task as handled, finish returns its accept and lock values under
 * TASK_ACCEPT_OR_CANCEL.
 */
package com.tencent.easyearn.route.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.ui.component.task_info_view.RouteTaskInfoView;

public class RouteTaskDetailActivity extends BaseActivity {

    private Context context;

    private RouteTaskDetailItem taskDetailItem;

    private RouteTaskInfoView taskInfoView;

    /**
     * Set only by onActivityResult when execution succeeded, and read by finish.
     */
    private boolean resultAccepted;

    /**
     * 读取数据
     */
    private void readTaskFromIntent() {
        try {
            // A failed cast is caught here, so a missing extra and a wrong type both leave
            // taskDetailItem null.
            taskDetailItem = (RouteTaskDetailItem) getIntent().getSerializableExtra("taskInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a task there is nothing to show, so the user sees wrong_data and the screen
        // closes.
        if (taskDetailItem == null) {
            Toast.makeText(context, getString(R.string.wrong_data), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 初始化返回按钮
     */
    private void initBackButton() {
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化任务信息视图
     */
    private void initTaskInfoView() {
        taskInfoView = (RouteTaskInfoView) findViewById(R.id.taskInfoView);
        taskInfoView.setTaskInfo(taskDetailItem);
    }

    @Override
    public void finish() {
        if (resultAccepted) {
            setResult(Constants.TASK_EXECUTE_OK);
            super.finish();
        }
        // The null checks cover finish being called before the view or task was set, such as from
        // readTaskFromIntent.
        if (taskInfoView != null && taskInfoView.isTaskHandled() && taskDetailItem != null) {
            Intent data = new Intent();
            // Passes back the task's current accept and lock state so the caller can update its
            // own copy.
            data.putExtra("accept", taskDetailItem.getAccept());
            data.putExtra("lock", taskDetailItem.getLock());
            setResult(Constants.TASK_ACCEPT_OR_CANCEL, data);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results leave the screen open.
        if (requestCode == Constants.TASK_EXECUTE_REQUEST && resultCode == Constants.TASK_EXECUTE_OK) {
            resultAccepted = true;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_activity_task_detail);
        context = this;
        readTaskFromIntent();
        initBackButton();
        initTaskInfoView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
