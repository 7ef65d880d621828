/*
 * Provides a single shared tasks controller that adds confirm-specific behavior to
 * BaseTasksController. For each upload path it builds a ConfirmTaskController bound to the given
 * listener. It lets an upload through only when the TaskDataSource singleton contains a task for
 * that path.
 */
package com.tencent.easyearn.confirm.logic.uploader.tasks;

import com.tencent.easyearn.confirm.logic.uploader.datasource.TaskDataSource;
import com.tencent.easyearn.confirm.logic.uploader.task.ConfirmTaskController;
import com.tencent.easyearn.upload.task.BaseTaskController;
import com.tencent.easyearn.upload.tasks.BaseTasksController;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;

/**
 * Description: 上传任务控制器。
 */
public class ConfirmTasksController extends BaseTasksController {
    public static ConfirmTasksController getInstance(){
        return Holder.instance;
    }

    /**
     * 单例持有者
     * */
    static class Holder{
        /**
         * Created when Holder is first initialized, which happens on the first getInstance call,
         * and JVM class initialization runs it once.
         */
        static ConfirmTasksController instance = new ConfirmTasksController();
    }

    @Override
    public BaseTaskController getTaskController(String path, ITaskUploadListener taskUploadListener) {
        return new ConfirmTaskController(path,taskUploadListener);
    }

    @Override
    public boolean checkBeforeUpload(String path) {
        return hasTask(path);
    }

    public boolean hasTask(String path) {
        return TaskDataSource.getInstance().containsTask(path);
    }


}
