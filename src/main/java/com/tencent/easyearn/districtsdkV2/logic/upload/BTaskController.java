/*
 * Drives the upload of one task by supplying the per-task parts that the base task controller asks
 * for: a file controller, a server syncer, a data checker, a database sync and a check-database
 * upload. The readable task looked up in the constructor supplies the order ID used by dbSync,
 * getFileController and dbFileUpload. dbFileUpload turns the upload callbacks into a blocking
 * yes/no result. It parks the calling thread on a latch that either callback releases and passes
 * the outcome back through the resultOK field.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload;

import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.datachecker.persistence.db.CheckDB;
import com.tencent.easyearn.districtsdkV2.logic.upload.check.BDataChecker;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.BTaskDataSource;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.IReadableTask;
import com.tencent.easyearn.districtsdkV2.logic.upload.db.BStatusProxy;
import com.tencent.easyearn.upload.task.BaseDataChecker;
import com.tencent.easyearn.upload.task.BaseFileController;
import com.tencent.easyearn.upload.task.BaseServerSyncer;
import com.tencent.easyearn.upload.task.BaseTaskController;
import com.tencent.easyearn.upload.uploadFileDir.AsynFileUploadManager;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class BTaskController extends BaseTaskController {
    private String TAG = BTaskController.class.getSimpleName();

    public BTaskController(String taskID, ITaskUploadListener listener) {
        super(taskID, listener);
        // Looked up once here. dbSync, getFileController and dbFileUpload all read its order ID,
        // so they depend on this lookup having found the task.
        mReadableTask = BTaskDataSource.getInstance().getReadableTask(taskID);
    }

    IReadableTask mReadableTask;

    @Override
    public void dbSync() {
        BStatusProxy.getInstance().dbsync(mReadableTask.getOrderID());
    }

    @Override
    public BaseFileController getFileController(String taskID, ITaskUploadListener listener) {
        return new BFileController(taskID, mReadableTask.getOrderID(), listener, BStatusProxy.getInstance());
    }

    @Override
    public BaseServerSyncer getServerSyncer(String taskID) {
        return new BServerSyncer(mPkgID);
    }

    @Override
    public BaseDataChecker getDataChecker(String taskID) {
        return new BDataChecker(taskID);
    }

    /**
     * Written by the upload callbacks and read once the latch wait returns. The countDown/await
     * pair makes the callback's write visible to the waiting thread.
     */
    boolean resultOK = true;

    @Override
    protected boolean dbFileUpload() {
        Map param = new HashMap();
        param.put("id", mPkgID);
        // The object key joins the COS resource prefix, the order ID and the current time in
        // milliseconds. For example, order 12 at millisecond 1000 gives prefix +
        // checkdb/12_check_1000.db, so uploads of the same order started in different milliseconds
        // get distinct names.
        String targetPath = CosV5Factory.getCosInfo("road", param).getResource() + "checkdb/"
                + mReadableTask.getOrderID() + "_check_" + System.currentTimeMillis() + ".db";

        // released by the upload callback once the check db upload has finished or failed
        final CountDownLatch cdl = new CountDownLatch(1);
        IUploadListener listener = new IUploadListener() {
            @Override
            public void onFilesProgress(String filePath, double progress, double max) {
            }

            @Override
            public void onFileProgress(String filePath, String type, boolean rewind, long time) {
            }

            @Override
            public void onUploadFail(String filePath, IUploadRsp rsp) {
                resultOK = false;
                cdl.countDown();
            }

            @Override
            public void onUploadFinish(String localFilePath) {
                resultOK = true;
                cdl.countDown();
            }
        };
        try {
            // The local file is the order's check database from CheckDB. The wait below blocks
            // this thread, with no timeout, until onUploadFail or onUploadFinish counts the latch
            // down.
            new AsynFileUploadManager("", CheckDB.getInstance().getSetDBPath(mReadableTask.getOrderID()), targetPath,
                    listener, false, "district", param).uploadFile();
            try {
                cdl.await();
                return resultOK;
            } catch (InterruptedException e) {
                // An interrupt during the wait reports failure, whatever the upload does
                // afterwards.
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building or starting the upload throws; the result is then this shared
        // constant rather than an upload outcome.
        return Constants.BLOCK_ANT_SDK;
    }
}
