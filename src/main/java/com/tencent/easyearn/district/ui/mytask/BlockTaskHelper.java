/*
 * Formats and queries per-task data for the task list: upload progress as a percentage, task sizes
 * in megabytes and whether a block has an active upload. Progress comes from the Progresser
 * singleton, sizes from TaskItemRepository as Observables, and upload state from
 * BlockUploadProgressHolder.
 */
package com.tencent.easyearn.district.ui.mytask;

import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.BlockUploadProgressHolder;
import com.tencent.routebase.dao.dbdao.inteface.manager.Progresser;
import com.tencent.routebase.persistence.data.TaskItem;
import com.tencent.routebase.persistence.repo.TaskItemRepository;

import java.text.DecimalFormat;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class BlockTaskHelper
{

    public BlockTaskHelper() {
        super();
    }

    public String getProgressText(String TaskId) {
        // Scales the progress fraction to a percentage with two decimals, so 0.4567 becomes
        // "45.67%".
        double result = Progresser.getInstance().getUploadProgress(TaskId) * 100;
        return new DecimalFormat("#0.00").format(result) + "%";
    }

    public Observable<Long> countTasks(ArrayList<String> taskIds)
    {
        return TaskItemRepository.getInstance().sumTaskSizes(taskIds);
    }

    public boolean isUploading(long blockId) {
        return BlockUploadProgressHolder.getInstance().containsManager(Long.valueOf(blockId));
    }

    public boolean hasProgress(String taskId) {
        // True only for strictly positive progress, so 0 counts as not started.
        return Progresser.getInstance().getUploadProgress(taskId) > 0;
    }

    public Observable<String> getTaskSizeText(String blockId)
    {
        // Emits one formatted size per TaskItem the repository returns; 5,242,880 bytes gives
        // "5.00".
        return TaskItemRepository.getInstance().queryByTid(blockId)
                .map(new Func1<TaskItem, String>() {
                    @Override
                    public String call(TaskItem item) {

                        // bytes to megabytes
                        double value = item.getTaskSize() / 1024.0 / 1024.0;

                        return String.valueOf(new DecimalFormat("#0.00").format(value));

                    }
                });
    }
}
