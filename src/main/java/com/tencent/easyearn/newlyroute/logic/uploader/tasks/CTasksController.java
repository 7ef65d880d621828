/*
 * Singleton that creates CTaskController instances for the shared upload flow and lets an upload
 * start only for task IDs that CTaskDataSource holds.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.tasks;

import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CTaskDataSource;
import com.tencent.easyearn.newlyroute.logic.uploader.task.CTaskController;
import com.tencent.easyearn.upload.task.BaseTaskController;
import com.tencent.easyearn.upload.tasks.BaseTasksController;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;

/**
 * 单例
 */

public class CTasksController extends BaseTasksController {
    /**
     * Holder idiom: the instance is built when Holder is first loaded, on the first getInstance
     * call, and class initialization makes that thread-safe.
     */
    static class Holder {
        static CTasksController instance = new CTasksController();
    }

    public static CTasksController getInstance() {
        return Holder.instance;
    }

    /**
     * 构造TaskController
     */
    @Override
    public BaseTaskController getTaskController(String taskId, ITaskUploadListener uploadListener) {
        return new CTaskController(taskId,uploadListener);
    }

    /**
     * 上传前检查任务是否存在于数据源中
     */
    @Override
    public boolean checkBeforeUpload(String taskId) {
        return CTaskDataSource.getInstance().contain(taskId);
    }
}
