/*
 * Uploads two kinds of task: createSubmitters maps task type 0 to PoiTaskSubmitter and type 1 to
 * IndoorTaskSubmitter, and TaskUploadManager chooses a submitter by getTaskType. canSubmit is the
 * gate that TaskUploader runs before it opens any submit dialog. For any type other than 0 it
 * first checks the collected-POI ratio and then the locally unedited POIs. When it refuses, it
 * logs an event and shows a toast naming the reason.
 */
package com.tencent.easyearn.poi.model.uploader;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.dal.IndoorTaskDAL;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.entity.TaskItem;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectionDTO;
import com.tencent.easyearn.poi.model.LogUploader;
import com.tencent.easyearn.poi.model.uploader.tasksubmit.IndoorTaskSubmitter;
import com.tencent.easyearn.poi.model.uploader.tasksubmit.PoiTaskSubmitter;
import com.tencent.easyearn.poi.model.uploader.tasksubmit.TaskSubmitter;
import com.tencent.easyearn.poi.ui.widge.CommonTextDialog;

import java.util.ArrayList;

public class PoiTaskUploader extends TaskUploader {
    public PoiTaskUploader(Context context, TaskUploadManager.TasksUploadListener listener) {
        super(context, listener);
    }

    @Override
    public SparseArray<TaskSubmitter> createSubmitters() {
        // Keys must equal the values returned by TaskItem.getTaskType, because the manager looks
        // submitters up by that type; a type with no entry gets null from the SparseArray.
        SparseArray<TaskSubmitter> submitters = new SparseArray<TaskSubmitter>(2);
        submitters.put(0, new PoiTaskSubmitter(context));
        submitters.put(1, new IndoorTaskSubmitter(context));
        return submitters;
    }

    @Override
    protected CommonTextDialog createConfirmDialog(ArrayList<? extends TaskItem> tasks) {
        CommonTextDialog dialog = new CommonTextDialog(context);
        String title = "地点任务";
        // The count is passed as a string, so the resource format is filled with the number of
        // tasks in the batch.
        String content = String.format(context.getString(R.string.poi_indoor_submit_confirm), tasks.size() + "");
        dialog.setTitleAndContent(title, content);
        return dialog;
    }

    @Override
    public boolean canSubmit(TaskItem task) {
        // The global skip flag bypasses every check below, including the ratio and edit checks.
        if (PoiConstants.skipSubmitCheck) {
            return true;
        }
        if (task.getTaskType() == 0) {
            return true;
        }
        // Any type other than 0 is treated as a PoiTaskItem that carries order data.
        PoiTaskItem indoorTask = (PoiTaskItem) task;
        // Orders flagged by getIs_except_submit are allowed whatever their progress.
        if (indoorTask.getOrder().getIs_except_submit()) {
            return true;
        }
        // Example: 18 of 20 POIs collected gives 0.9; with a submit ratio of 0.95 the task is
        // refused and the unfinished-collection toast is shown.
        if (collectRatio(indoorTask) < PoiConstants.shineiRule.getSubmit_ratio()) {
            LogUploader.getInstance().logEvent("室内任务提交失败_未拍摄完成",
                    "TotalPoiCount："
                            + indoorTask.getOrder().getShinei_poi_count()
                            + " CollectPoiCount："
                            + indoorTask.getOrder().getShinei_collect_poi_count()
                            + "NeedRatio:" + PoiConstants.shineiRule.getSubmit_ratio());
            ToastUtil.show(context.getString(R.string.poi_indoor_submit_unfinish_collect));
            return false;
        }
        // The local collection is read only when the server order reports unedited POIs. The task
        // is refused only when the local list of unedited ids is also non-empty.
        if (indoorTask.getOrder().getShinei_unedit_poi_count() > 0) {
            IndoorTaskCollectionDTO dto = IndoorTaskDAL.findOrCreateCollection(task.getTaskId());
            if (dto.mUnEditPOIIds.size() > 0) {
                LogUploader.getInstance().logEvent("室内任务提交失败_未编辑完成",
                        "LocalUnEditCount："
                                + dto.mUnEditPOIIds.size()
                                + "|ServerUnEditCount:" + indoorTask.getOrder().getShinei_unedit_poi_count());
                ToastUtil.show(context.getString(R.string.poi_indoor_submit_unfinish_edit));
                return false;
            }
        }
        return true;
    }

    /**
     * Uses floating-point division. With a total of 0 the result is NaN or Infinity, and neither
     * compares below the submit ratio, so such tasks pass the ratio check.
     */
    private double collectRatio(PoiTaskItem indoorTask) {
        int collectCount = indoorTask.getOrder().getShinei_collect_poi_count();
        int totalCount = indoorTask.getOrder().getShinei_poi_count();
        return collectCount / (double) totalCount;
    }
}
