package com.tencent.easyearn.route.logic.uploader;

import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.route.data.NewlyTaskItemRepo;
import com.tencent.easyearn.route.data.db.NewlyTaskItem;
import com.tencent.easyearn.route.logic.uploader.datasource.IWritableTask;
import com.tencent.easyearn.route.logic.uploader.datasource.NProgressCaculator;
import com.tencent.easyearn.route.logic.uploader.datasource.NTaskDataSource;
import com.tencent.easyearn.upload.status.IFileStatusProxy;
import com.tencent.easyearn.upload.task.BaseFileController;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;

import java.util.List;

/**
 * File controller for newly collected tasks. Progress and task state go through the writable task
 * for the token.
 */
public class NewlyFileController extends BaseFileController {
    IWritableTask writableTask;
    public NewlyFileController(String token, String taskId, ITaskUploadListener listener, IFileStatusProxy statusProxy) {
        super(token, taskId, listener, statusProxy);
        this.writableTask = NTaskDataSource.getInstance().getWritableTask(token);
    }

    @Override
    public void updateProgress() {
        // Progress is looked up by order id, while the log lines use the task id.
        double progress = NProgressCaculator.getInstance().getProgress(writableTask.getOrderId());
        UploadLog.log(this.writableTask.getTaskId(), taskId, "updateProgress" + progress);
        this.writableTask.setProgress(progress);
    }

    @Override
    public void dumpTaskTable(String userToken) {
        List<NewlyTaskItem> taskItems = NewlyTaskItemRepo.getInstance().listAll();
        UploadLog.log(writableTask.getTaskId(), taskId, "=====当前Task表");
        if (taskItems != null) {
            for (NewlyTaskItem item : taskItems) {
                UploadLog.log(writableTask.getTaskId(), taskId, item.toString());
            }
        }
        UploadLog.log(writableTask.getTaskId(), taskId, "=====当前Task表END");
    }


    @Override
    public boolean generateTrace(String userToken, String taskId, boolean needImageFiles) {
        NTraceGenerater traceGenerater = new NTraceGenerater(userToken, taskId, needImageFiles);
        return traceGenerater.writeTrace();
    }
}
