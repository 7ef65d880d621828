/*
 * Plugs confirm-task pieces into BaseTaskController: a ConfirmFileController for file uploads, a
 * ServerSyncer for reporting to the server, a database sync step, and no data checker. The
 * readable task, looked up by package id at construction, supplies the group id used by both the
 * file controller and dbSync.
 */
package com.tencent.easyearn.confirm.logic.uploader.task;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.logic.uploader.datasource.CStatusProxy;
import com.tencent.easyearn.confirm.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.confirm.logic.uploader.datasource.TaskDataSource;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.task.BaseDataChecker;
import com.tencent.easyearn.upload.task.BaseFileController;
import com.tencent.easyearn.upload.task.BaseServerSyncer;
import com.tencent.easyearn.upload.task.BaseTaskController;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;

import java.util.List;

public class ConfirmTaskController extends BaseTaskController {
    IReadableTask readableTask;

    public ConfirmTaskController(String pkgId, ITaskUploadListener listener){
        super(pkgId, listener);
        readableTask = TaskDataSource.getInstance().getTask(this.mPkgID);
    }

    @Override
    public BaseFileController getFileController(String userId, ITaskUploadListener listener){
        // Dumps every package row to the upload log between separator lines before the controller
        // is built.
        UploadLog.d(userId, TAG, "\n\n=============\n");
        PackageItemRepo packageItemRepo = PackageItemRepo.getInstance();
        List<PackageItem> packageItems = packageItemRepo.findAll();
        for(PackageItem packageItem:packageItems){
            UploadLog.d(userId, TAG, packageItem.toString());
        }
        UploadLog.d(userId, TAG,"\n\n=============\n");
        // The task's group id becomes the file controller's groupName, and the shared CStatusProxy
        // instance is its status proxy.
        return new ConfirmFileController(userId, String.valueOf(readableTask.getGroupId()), listener, CStatusProxy.getInstance());
    }

    @Override
    public BaseServerSyncer getServerSyncer(String userId){
        // Each call builds a fresh syncer keyed by this controller's package id.
        return new ServerSyncer(mPkgID);
    }



    @Override
    public void dbSync(){
        //遍历group，找到recordVersion符合条件且uploaded为1的项， 进行同步
        PackageItemRepo packageItemRepo = PackageItemRepo.getInstance();

        List<PackageItem> packageItems = packageItemRepo.findByOrderId(String.valueOf(readableTask.getGroupId()));
        for(PackageItem packageItem:packageItems){
            // Example: a package with a blank recordVersion and uploaded 1 is first marked as
            // uploaded and then deleted; one with a non-blank recordVersion, or with uploaded 0,
            // is left alone.
            if(Utils.isBlank(packageItem.recordVersion) && packageItem.uploaded == 1){
                CStatusProxy.getInstance().setGroupFileUploaded(packageItem.getOrderID(), packageItem.groupID);
                CStatusProxy.getInstance().deletePackage(packageItem.groupID);
            }
        }
    }

    /**
     * Confirm tasks carry no check data, so there is no checker either.
     */
    @Override
    public BaseDataChecker getDataChecker(String userId) {
        return null;
    }
}
