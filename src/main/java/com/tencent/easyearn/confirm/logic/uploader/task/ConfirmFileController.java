package com.tencent.easyearn.confirm.logic.uploader.task;

import com.tencent.easyearn.confirm.logic.uploader.datasource.IWritableTask;
import com.tencent.easyearn.confirm.logic.uploader.datasource.ProgressCaculator;
import com.tencent.easyearn.confirm.logic.uploader.datasource.TaskDataSource;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.status.IFileStatusProxy;
import com.tencent.easyearn.upload.task.BaseFileController;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;

import java.util.List;

/**
 * File controller for confirm tasks. It reports progress from the writable task and hands trace
 * generation to CTraceGenerater.
 */
public class ConfirmFileController extends BaseFileController {
    IWritableTask writableTask;

    public ConfirmFileController(String userId, String groupName, ITaskUploadListener listener, IFileStatusProxy statusProxy){
        super(userId, groupName, listener, statusProxy);
        writableTask = TaskDataSource.getInstance().getWritableTask(userId);
    }

    /**
     * 更新上传进度
     */
    @Override
    public void updateProgress(){
        // The distance is recomputed from the task's group id and total length each time, then
        // stored back on the task.
        double uploadedDistance = ProgressCaculator.getInstance().calculateUploadedDistance(String.valueOf(writableTask.getGroupId()), writableTask.getLength());
        writableTask.setUploadedDistance(uploadedDistance);
    }

    @Override
    public void uploadNextGroup(String groupName){
        UploadLog.log(writableTask.getPkgId(), logTag,"---");
        UploadLog.log(writableTask.getPkgId(), logTag,"进入uploadNextGroupFiles()");
        UploadLog.log(writableTask.getPkgId(), logTag,"当前group详情");
        PackageItemRepo packageItemRepo = PackageItemRepo.getInstance();
        List<PackageItem> packageItems = packageItemRepo.findByOrderId(String.valueOf(writableTask.getGroupId()));
        for(PackageItem packageItem:packageItems){
            UploadLog.log(writableTask.getPkgId(), logTag,packageItem.toString());
        }
        UploadLog.log(writableTask.getPkgId(), logTag,"---");
    }

    @Override
    public boolean generateTrace(String userId, String groupName, boolean useCompatPath){
        return (new CTraceGenerater(userId, groupName, useCompatPath)).writeTraceFile();
    }
}
