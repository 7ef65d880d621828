/*
 * Supplies the file-level steps that the shared BaseFileController upload flow calls for this kind
 * of task. The writable task is resolved from the token in the constructor and is used for
 * progress and log tags. The steps cover progress from NProgressCaculator by order id, logging the
 * task table, trace writing through NTraceGenerater, one GroupFileManager per package and group, a
 * check-info save that does nothing, decryption of encrypted files, and renaming of cloud file
 * names.
 */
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

import com.tencent.routebase.storage.GroupFileManager;

import java.io.File;
import java.util.List;

public class NewlyFileController extends BaseFileController {
    IWritableTask writableTask;
    /**
     * Holds the id passed in by NewlyTaskController, which is the task's order id; it is used here
     * as a log tag.
     */
    String taskId;
    public NewlyFileController(String token, String taskId, ITaskUploadListener listener, IFileStatusProxy statusProxy) {
        super(token, taskId, listener, statusProxy);
        this.taskId = taskId;
        this.writableTask = NTaskDataSource.getInstance().getWritableTask(token);
    }

    @Override
    public void updateProgress() {
        // Progress is looked up by order id and written straight back onto the writable task.
        double progress = NProgressCaculator.getInstance().getProgress(writableTask.getOrderId());
        UploadLog.d(this.writableTask.getTaskId(), taskId, "updateProgress" + progress);
        this.writableTask.setProgress(progress);
    }

    @Override
    public void printGroups(String userToken) {
        // listAll may return null, in which case only the header and end markers are logged.
        List<NewlyTaskItem> taskItems = NewlyTaskItemRepo.getInstance().listAll();
        UploadLog.d(writableTask.getTaskId(), taskId, "=====当前Task表");
        if (taskItems != null) {
            for (NewlyTaskItem item : taskItems) {
                UploadLog.d(writableTask.getTaskId(), taskId, item.toString());
            }
        }
        UploadLog.d(writableTask.getTaskId(), taskId, "=====当前Task表END");
    }


    @Override
    public boolean traceGenerate(String userToken, String taskId) {
        // Builds a fresh generator per call; the upload result follows the return value of
        // writeTrace.
        NTraceGenerater traceGenerater = new NTraceGenerater(userToken, taskId, true);
        return traceGenerater.writeTrace();
    }

    @Override
    public GroupFileManager getFileUploadManager(String pkgId, String groupId) {
        return new GroupFileManager(pkgId, groupId);
    }

    /**
     * Older tasks carry no check data; nothing to save.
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
        try {
            // A file that does not exist, or a decryption that throws, yields null instead of a
            // File.
            if (originFile.exists()) {
                if (!originFile.getAbsolutePath().endsWith("A-encrypted")) {
                    return originFile;
                }
                // The result path joins the directory string and the decrypted name directly,
                // adding no separator.
                return new File(manager.getDir() + manager.decryptFile(originFile.getName()));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public String cosFileRename(String cosName) {
        // replace swaps every ".dat" in the name, not just the ending; "a.dat.dat" becomes
        // "a.jpg.jpg".
        if (cosName.endsWith(".dat")) {
            return cosName.replace(".dat", ".jpg");
        }
        return cosName;
    }
}
