/*
 * Supplies the confirm-task steps that BaseFileController calls during a group upload: progress
 * updates, logging of the order's packages, trace generation, the per-group file manager,
 * decryption of stored files, and renaming for the cloud. One writable task, fetched for the user
 * at construction, is shared by the progress and logging methods.
 */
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

import com.tencent.routebase.storage.GroupFileManager;

import java.io.File;
import java.util.List;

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
        // Uploaded distance is computed from the task's group id, as a string, and its total
        // length, then written back onto the same task.
        double uploadedDistance = ProgressCaculator.getInstance().calcUploadedDistance(String.valueOf(writableTask.getGroupId()), writableTask.getLength());
        writableTask.setUploadedDistance(uploadedDistance);
    }

    @Override
    public void printGroups(String groupName){
        UploadLog.d(writableTask.getPkgId(), TAG,"---");
        UploadLog.d(writableTask.getPkgId(), TAG,"进入uploadNextGroupFiles()");
        UploadLog.d(writableTask.getPkgId(), TAG,"当前group详情");
        PackageItemRepo packageItemRepo = PackageItemRepo.getInstance();
        // Packages are looked up with the task's group id used as the order id.
        List<PackageItem> packageItems = packageItemRepo.findByOrderId(String.valueOf(writableTask.getGroupId()));
        for(PackageItem packageItem:packageItems){
            UploadLog.d(writableTask.getPkgId(), TAG,packageItem.toString());
        }
        UploadLog.d(writableTask.getPkgId(), TAG,"---");
    }

    @Override
    public boolean traceGenerate(String userId, String groupName){
        // Writes the trace into GroupFileManager's directory (useCompatPath false), passing
        // groupName as the package id.
        return (new CTraceGenerater(userId, groupName, false)).writeTraceFile();
    }

    @Override
    public GroupFileManager getFileUploadManager(String pkgId, String groupId) {
        return new GroupFileManager(pkgId, groupId);
    }

    /**
     * Confirm tasks carry no check data; nothing to save.
     */
    @Override
    public boolean saveCheckInfo(String pkgId, String groupId) {
        return true;
    }

    /**
     * Encrypted files ("A-encrypted") are decrypted into the group folder; others go as they are.
     */
    @Override
    public File decreptFile(GroupFileManager manager, File originFile) {
        // A missing file or any exception gives null, and a file without the suffix is returned
        // unchanged. A suffixed file is decrypted by the manager, and the returned name is
        // appended to the manager's directory by plain string concatenation, with no separator
        // added here.
        try {
            if (originFile.exists()) {
                if (!originFile.getAbsolutePath().endsWith("A-encrypted")) {
                    return originFile;
                }
                return new File(manager.getDir() + manager.decryptFile(originFile.getName()));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public String cosFileRename(String cosName) {
        // String.replace swaps every ".dat" occurrence, not only the ending: "a.dat" becomes
        // "a.jpg".
        if (cosName.endsWith(".dat")) {
            return cosName.replace(".dat", ".jpg");
        }
        return cosName;
    }
}
