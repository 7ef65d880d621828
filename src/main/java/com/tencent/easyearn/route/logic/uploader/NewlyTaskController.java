/*
 * Fills in the BaseTaskController hooks for this kind of task. It has no server syncer, no
 * database sync and no data checker. The file work goes to a NewlyFileController built for the
 * token's order. The readable task is resolved from the token when the controller is constructed.
 */
package com.tencent.easyearn.route.logic.uploader;

import com.tencent.easyearn.route.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.route.logic.uploader.datasource.NTaskDataSource;
import com.tencent.easyearn.route.logic.uploader.db.NFileStatusProxy;
import com.tencent.easyearn.upload.task.BaseDataChecker;
import com.tencent.easyearn.upload.task.BaseFileController;
import com.tencent.easyearn.upload.task.BaseServerSyncer;
import com.tencent.easyearn.upload.task.BaseTaskController;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;

public class NewlyTaskController extends BaseTaskController {
    IReadableTask readableTask;

    public NewlyTaskController(String token, ITaskUploadListener listener) {
        super(token, listener);
        this.readableTask = NTaskDataSource.getInstance().getReadableTask(token);
    }

    @Override
    public BaseServerSyncer getServerSyncer(String token) {
        // Returns no server syncer for this kind of task.
        return null;
    }

    @Override
    public void dbSync() {
        return;
    }

    @Override
    public BaseFileController getFileController(String token, ITaskUploadListener listener) {
        // The order id is passed where the file controller takes its taskId, and file status goes
        // through the shared NFileStatusProxy instance.
        NewlyFileController fileController = new NewlyFileController(token, readableTask.getOrderId(), listener, NFileStatusProxy.getInstance());
        return fileController;
    }

    /**
     * Older tasks carry no check data, so there is no checker either.
     */
    @Override
    public BaseDataChecker getDataChecker(String token) {
        return null;
    }
}
