/*
 * Adapts the generic TaskUploader to street tasks. It builds the upload confirmation dialog, maps
 * task type 2 to StreetTaskSubmitter and type 3 to PackTaskSubmitter, and checks each task against
 * its order's isCanSubmit progress before submission. A rejected task shows a toast and returns
 * false.
 */
package com.tencent.easyearn.scanstreet.model.uploader;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.poi.entity.TaskItem;
import com.tencent.easyearn.poi.model.uploader.TaskUploadManager;
import com.tencent.easyearn.poi.model.uploader.TaskUploader;
import com.tencent.easyearn.poi.model.uploader.tasksubmit.TaskSubmitter;
import com.tencent.easyearn.poi.ui.widge.CommonTextDialog;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;
import com.tencent.easyearn.scanstreet.model.tasklist.StreetTaskListModel;
import com.tencent.easyearn.scanstreet.ui.tasklist.CommonStreetUploadDialog;

import ralsaRix.roadOrder;

import java.util.ArrayList;
import java.util.List;

public class StreetTaskUploader extends TaskUploader {


    public StreetTaskUploader(Context context, TaskUploadManager.TasksUploadListener listener) {
        super(context, listener);
    }

    @Override
    protected CommonTextDialog createConfirmDialog(ArrayList<? extends TaskItem> selectedTasks) {
        CommonStreetUploadDialog dialog = new CommonStreetUploadDialog(context);
        String title = "扫街任务";
        // The selected count fills the placeholder in the confirmation string.
        String content = String.format(context.getString(R.string.scanstreet_upload_task_confirm_new), "" + selectedTasks.size());
        dialog.setTitleAndContent(title, content);

        // The cast assumes every selected item is a StreetTaskItem; the dialog lists only the
        // items the model reports as not uploaded.
        dialog.updateItems(new StreetTaskListModel(context).filterNotUploaded((List<StreetTaskItem>) selectedTasks));
        return dialog;
    }

    @Override
    public SparseArray<TaskSubmitter> createSubmitters() {
        // The keys match the getTaskType values that canSubmit checks.
        SparseArray<TaskSubmitter> submitters = new SparseArray<>(2);
        submitters.put(2, new StreetTaskSubmitter(context));
        submitters.put(3, new PackTaskSubmitter(context));

        return submitters;
    }

    @Override
    public boolean canSubmit(TaskItem taskItem) {
        // The no-check flag bypasses every rule below.
        if (PoiConstants.getNoCheck()) {
            return true;
        }

        if (taskItem.getTaskType() == 2) {//扫街任务审核相关
            return canSubmitStreetTask(taskItem);
        }

        if (taskItem.getTaskType() == 3) {//合并任务审核相关
            return showSubmitDialog(taskItem);
        }
        // Task types other than 2 and 3 pass without checks.
        return true;
    }

    private boolean showSubmitDialog(TaskItem taskItem) {
        roadOrder order = ((StreetTaskItem) taskItem).getOrder();
        int isCanSubmit = order.getIsCanSubmit();
        // Values below 2 are always rejected; when the order needs editing, 2 is rejected as well
        // and only 3 or more passes. For example, isCanSubmit 2 with getNoNeedEdit false fails
        // with the edit toast, but the same order passes when getNoNeedEdit is true.
        if (isCanSubmit < 2) {
            ToastUtil.show(context.getString(R.string.packtask_upload_failed_unfinish_collect));
            return false;
        }
        if (!order.getNoNeedEdit()) {
            if (isCanSubmit < 3) {
                ToastUtil.show(context.getString(R.string.packtask_upload_failed_unfinish_edit));
                return false;
            }
        }
        return true;
    }

    private boolean canSubmitStreetTask(TaskItem taskItem) {
        int isCanSubmit = ((StreetTaskItem) taskItem).getOrder().getIsCanSubmit();
        // Type 2 tasks only need isCanSubmit of at least 2; there is no edit check.
        if (isCanSubmit < 2) {
            ToastUtil.show(context.getString(R.string.scanstreet_upload_faild_unfinish_collect));
            return false;
        }
        return true;
    }
}
