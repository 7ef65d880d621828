/*
 * Checks tasks, shows confirmation dialogs, and then hands tasks to a TaskUploadManager that it
 * creates itself. A single task goes through submitTask, which works as a toggle on the task's
 * upload status. A batch goes through submitTasks, which checks every task, may ask for
 * confirmation and may warn about non-Wi-Fi traffic before enqueueing. Subclasses supply the
 * submitters per task type, the batch confirm dialog and the per-task canSubmit rule.
 */
package com.tencent.easyearn.poi.model.uploader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.entity.TaskItem;
import com.tencent.easyearn.poi.model.uploader.tasksubmit.TaskSubmitter;
import com.tencent.easyearn.poi.ui.widge.CommonTextDialog;

import java.util.ArrayList;

public abstract class TaskUploader {
    protected Context context;
    private TaskUploadManager.TasksUploadListener listener;
    private long lastClickTime;
    private TaskUploadManager uploadManager;

    public TaskUploader(Context context, TaskUploadManager.TasksUploadListener listener) {
        this.context = context;
        this.listener = listener;
        // createSubmitters is called from the constructor after context is set. Subclass versions
        // can therefore use context, but not fields of their own, which are not yet initialised at
        // that point.
        uploadManager = new TaskUploadManager(context, createSubmitters());
        uploadManager.setListener(listener);
    }

    protected abstract SparseArray<TaskSubmitter> createSubmitters();

    /**
     * The message depends on getIsNoNeedEdit. Only the confirm button submits; cancel just closes
     * the dialog.
     */
    private void showSubmitDialog(@NonNull final TaskItem task) {
        final CommonDialog submitDialog = new CommonDialog(
                this.context, task.getIsNoNeedEdit() ? this.context
                .getString(R.string.poi_task_submit_no_need_edit_dialog) : this.context
                .getString(R.string.poi_task_submit_dialog));
        submitDialog.setButtonTexts(this.context.getString(R.string.cancel),
                this.context.getString(R.string.confirm));
        submitDialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
                uploadManager.submitTask(task);
            }
        });
        submitDialog.show();
    }

    protected abstract CommonTextDialog createConfirmDialog(ArrayList<? extends TaskItem> tasks);

    private void showConfirmDialog(final ArrayList<? extends TaskItem> tasks) {
        final CommonTextDialog submitDialog = createConfirmDialog(tasks);
        submitDialog.setButtonTexts(
                this.context.getString(R.string.cancel),
                this.context.getString(R.string.confirm));
        submitDialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
                submitOrWarnNetwork(tasks);
            }
        });
        submitDialog.show();
    }

    /**
     * Both preference flags default to true when they were never set.
     */
    private boolean isConfirmHintEnabled() {
        return PreferenceData.getBoolean(context, Constants.POI_SETTING_CONFIRM_HINT, true);
    }

    private void submitOrWarnNetwork(final ArrayList<? extends TaskItem> tasks) {
        // Reached only after the batch has passed canSubmitAll and any confirm dialog.
        if (isNetworkHintEnabled()) {
            showWifiDialog(tasks);
        } else {
            // onUploadComplete is called before enqueueing, in the same order as the Wi-Fi
            // dialog's confirm path.
            listener.onUploadComplete();
            uploadManager.enqueueTasks(tasks);
        }
    }

    /**
     * The warning applies only when the preference is on and the device is not on Wi-Fi.
     */
    private boolean isNetworkHintEnabled() {
        return PreferenceData.getBoolean(
                context,
                Constants.POI_SETTING_NETWORK_TRAFFIC_HINT, true)
                && !NetworkUtil.isWifi();
    }

    private void showWifiDialog(final ArrayList<? extends TaskItem> tasks) {
        final CommonDialog wifiDialog = new CommonDialog(this.context,
                this.context.getString(R.string.wifi_notification));
        wifiDialog.setButtonTexts(this.context.getString(R.string.cancel),
                this.context.getString(R.string.confirm));
        wifiDialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUploadComplete();
                uploadManager.enqueueTasks(tasks);
                wifiDialog.dismiss();
            }
        });
        wifiDialog.show();
    }

    /**
     * lastClickTime is updated on every call, blocked or not, so steady taps keep being blocked.
     * Example: with taps at 0, 800 and 1700 ms, the second comes 800 ms after the first and the
     * third 900 ms after the second, so both are ignored.
     */
    private boolean isRapidClick() {
        boolean quickClick = System.currentTimeMillis() - lastClickTime <= 1000;
        lastClickTime = System.currentTimeMillis();
        return quickClick;
    }

    public void cancelTask(TaskItem task) {
        uploadManager.cancelTask(task);
    }

    public boolean isUploading() {
        return uploadManager.isUploading();
    }

    /**
     * 判断是否可以提交
     */
    protected abstract boolean canSubmit(TaskItem task);

    /**
     * Stops at the first task that fails, so the subclass's canSubmit never runs for the tasks
     * after it.
     */
    protected boolean canSubmitAll(ArrayList<? extends TaskItem> tasks) {
        for (TaskItem task : tasks) {
            if (!canSubmit(task)) {
                return false;
            }
        }
        return true;
    }

    public void cancelAll() {
        uploadManager.cancelAll();
    }

    /**
     * Ignored when it follows another call within a second or when no network is available;
     * neither case shows a message here.
     */
    public void submitTask(final TaskItem task) {
        if (isRapidClick()) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        // 2 = uploading, 1 = waiting in queue, 0 = not submitted, 3 = upload failed
        if ((task.getUploadStatus() == 2)
                || (task.getUploadStatus() == 1)) {
            // Tapping a task that is uploading or waiting cancels it rather than submitting it
            // again.
            uploadManager.cancelTask(task);
        } else if (task.getUploadStatus() == 0) {
            if (!canSubmit(task)) {
                return;
            }
            if (isConfirmHintEnabled()) {
                showSubmitDialog(task);
            } else {
                uploadManager.submitTask(task);
            }
        } else if (task.getUploadStatus() == 3) {
            // A failed task is submitted again directly, without canSubmit or a confirm dialog.
            uploadManager.submitTask(task);
        }
    }

    /**
     * Unlike submitTask, this method has no rapid-click guard.
     */
    public void submitTasks(final ArrayList<? extends TaskItem> tasks) {

        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        if (!canSubmitAll(tasks)) {
            return;
        }
        if (isConfirmHintEnabled()) {
            showConfirmDialog(tasks);
        } else {
            submitOrWarnNetwork(tasks);
        }

    }
}
