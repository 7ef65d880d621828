/*
 * Singleton that creates a BTaskController for each task ID and lets an upload go ahead only for
 * tasks that BTaskDataSource holds.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload;

import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.BTaskDataSource;
import com.tencent.easyearn.upload.task.BaseTaskController;
import com.tencent.easyearn.upload.tasks.BaseTasksController;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;

public class BTasksController extends BaseTasksController {

    public static BTasksController getInstance() {
        return Holder.instance;
    }

    @Override
    public BaseTaskController getTaskController(String taskID, ITaskUploadListener listener) {
        return new BTaskController(taskID, listener);
    }

    @Override
    public boolean checkBeforeUpload(String taskID) {
        return BTaskDataSource.getInstance().contain(taskID);
    }

    /**
     * The JVM initializes Holder on the first getInstance call, so the single instance is created
     * lazily and exactly once.
     */
    static class Holder{
        static BTasksController instance = new BTasksController();
    }
}
