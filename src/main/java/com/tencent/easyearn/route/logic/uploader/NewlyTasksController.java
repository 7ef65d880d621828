/*
 * Singleton entry point for uploading these tasks; the shared BaseTasksController asks it for a
 * per-token NewlyTaskController.
 */
package com.tencent.easyearn.route.logic.uploader;

import com.tencent.easyearn.upload.task.BaseTaskController;
import com.tencent.easyearn.upload.tasks.BaseTasksController;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;

public class NewlyTasksController extends BaseTasksController {
    public static NewlyTasksController getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public BaseTaskController getTaskController(String token, ITaskUploadListener listener) {
        // Each call builds a new task controller; none are cached here.
        NewlyTaskController c = new NewlyTaskController(token, listener);
        return c;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call.
     */
    static class Holder {
        static NewlyTasksController INSTANCE = new NewlyTasksController();
    }
}
