/*
 * Supplies the hooks that the BaseFileController upload flow calls for one confirmation. It
 * registers record and local files with DataChecker once per subset, and it decrypts files whose
 * path ends in the encrypted suffix. cosFileRename rewrites .dat names to .jpg, and updateProgress
 * copies upload progress into the task. All state comes from the IWritableTask fetched in the
 * constructor: its order ID keys the database and progress lookups, and its package ID tags the
 * log lines.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.task;

import com.tencent.easyearn.datachecker.logic.DataChecker;
import com.tencent.easyearn.datachecker.logic.FileInfo;
import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;
import com.tencent.easyearn.datachecker.persistence.repo.UploadItemRepo;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CProgressCaculator;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CTaskDataSource;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.IWritableTask;
import com.tencent.easyearn.newlyroute.persistence.entity.PackageItem;
import com.tencent.easyearn.newlyroute.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.upload.status.IFileStatusProxy;
import com.tencent.easyearn.upload.task.BaseFileController;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;
import com.tencent.routebase.storage.GroupFileManager;

import java.io.File;
import java.util.List;

/**
 * 继承自BaseFileController，实现检查信息保存 加密文件解密过程 文件重命名过程 进度更新
 */

public class ConfirmFileController extends BaseFileController {

    /**
     * Lock for decreptFile; autoboxed true is the shared Boolean.TRUE, so decryption is serialized
     * across every instance, not just this one.
     */
    Boolean mDecyptSymbol = true;
    IWritableTask mWritableTask;
    public ConfirmFileController(String confirmId, String msg, ITaskUploadListener listener, IFileStatusProxy iFileStatusProxy) {
        super(confirmId, msg, listener, iFileStatusProxy);
        // Looked up once by confirmId; every later method reads the order ID, package ID or
        // package type from this task.
        mWritableTask = CTaskDataSource.getInstance().getWritableTask(confirmId);
    }

    @Override
    public boolean traceGenerate(String traceName, String filename) {
        // Delegates to CTraceGenerater with the task's package type and returns its success flag.
        return new CTraceGenerater(traceName,filename,mWritableTask.getPkgType()).generateTraceFile();
    }

    @Override
    public boolean saveCheckInfo(String uploadGroup, String name) {
        try {
            CheckDataCollector mCollector = new CheckDataCollector();
            String taskId = String.valueOf(mWritableTask.getOrderID());
            // Only the first row for this order and subset is consulted; an empty result throws,
            // and the catch below absorbs it.
            List<UploadItem> records = UploadItemRepo.instance().queryBySubSetId(taskId, name);
            if(records.get(0).recordChecked != 1 ) {
                List<String> files = CheckDataCollector.collectRecordFile(uploadGroup, name);
                DataChecker.getInstance().addFile(DataChecker.TYPE.RECORD, files, taskId, name);
                // The flag is set only after addFile returns, so if collecting or adding throws,
                // the next call retries this subset instead of skipping it.
                UploadItemRepo.instance().setRecordChecked(taskId, name);
            }
            if(records.get(0).localChecked != 1) {
                List<FileInfo> fileInfos = CheckDataCollector.collectLocalFile(uploadGroup, name);
                DataChecker.getInstance().addFileWithSize(DataChecker.TYPE.LOCAL, fileInfos, taskId, name);
                UploadItemRepo.instance().setLocalChecked(taskId, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 使用GroupFileManager解密 originFile
     */
    @Override
    public File decreptFile(GroupFileManager fileUploadManager, File originFile) {
        synchronized (mDecyptSymbol) {
            try {
                if (originFile.exists()) {
                    // 只有加密文件才做解密操作
                    if (!originFile.getAbsolutePath().endsWith("A-encrypted")) {
                        return originFile;
                    }

                    // The result path is getDir() concatenated directly with the name decryptFile
                    // returns, with no separator added here.
                    return new File(fileUploadManager.getDir() + fileUploadManager.decryptFile(originFile.getName()));
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String cosFileRename(String filename) {
        String fileName = filename;
        if (filename.endsWith(".dat")) {
            // replace swaps every occurrence, not only the suffix: "a.dat" becomes "a.jpg", and
            // "x.dat.dat" becomes "x.jpg.jpg".
            fileName = filename.replace(".dat", ".jpg");
        }
        return fileName;
    }

    @Override
    public void updateProgress() {
        // All three figures are keyed by the order ID as a string and copied into the writable
        // task unchanged.
        double uploadLen = CProgressCaculator.getInstance().getUploadedLen(String.valueOf(mWritableTask.getOrderID()));
        double uploadSize = CProgressCaculator.getInstance().getUploadedSize(String.valueOf(mWritableTask.getOrderID()));
        double addUploadLen = CProgressCaculator.getInstance().getAddUploadedLen(String.valueOf(mWritableTask.getOrderID()));
        mWritableTask.setUploadLen(uploadLen);
        mWritableTask.setUploadSize(uploadSize);
        mWritableTask.setAddUploadLen(addUploadLen);
    }

    @Override
    public GroupFileManager getFileUploadManager(String taskId, String groupId) {
        return new GroupFileManager(taskId,groupId);
    }
    @Override
    public void printGroups(String name) {
        UploadLog.d(mWritableTask.getPkgID(),TAG, "---");
        UploadLog.d(mWritableTask.getPkgID(),TAG, "进入uploadNextGroupFiles()");
        UploadLog.d(mWritableTask.getPkgID(),TAG, "当前group详情");
        // Logs each PackageItem stored for this order, one line per item, between the separator
        // lines.
        for (PackageItem info : PackageItemRepo.instance().queryByOrderId(String.valueOf(mWritableTask.getOrderID()))) {
            UploadLog.d(mWritableTask.getPkgID(),TAG, info.toString());
        }
        UploadLog.d(mWritableTask.getPkgID(),TAG, "---");
    }
}
