/*
 * Supplies the block-task specifics for the shared file upload controller: trace generation,
 * recording which files were checked, decrypting files before upload, renaming paths, refreshing
 * progress and choosing a file manager per group. Each hook reads the package's writable task,
 * fetched once in the constructor, for its order ID. Check state per group lives in
 * UploadItemRepo, and the byte counts go back into the writable task.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.datachecker.logic.DataChecker;
import com.tencent.easyearn.datachecker.logic.FileInfo;
import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;
import com.tencent.easyearn.datachecker.persistence.repo.UploadItemRepo;
import com.tencent.easyearn.districtsdkV2.logic.upload.check.BCheckDataCollector;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.BProgressCaculator;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.BTaskDataSource;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.IWritableTask;
import com.tencent.easyearn.districtsdkV2.logic.upload.filemanager.BlockGroupFileManager;
import com.tencent.easyearn.districtsdkV2.logic.upload.helper.BlockTaskHelper;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.status.IFileStatusProxy;
import com.tencent.easyearn.upload.task.BaseFileController;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;
import com.tencent.routebase.storage.GroupFileManager;
import com.tencent.routebase.storage.encode.DecryptUtil;

import java.io.File;
import java.util.List;

import rx.Subscriber;

public class BFileController extends BaseFileController {
    private static String TAG = BFileController.class.getSimpleName();
    /**
     * Also serves as the lock in decreptFile, so one controller decrypts one file at a time.
     */
    DecryptUtil decryptUtil = new DecryptUtil();
    IWritableTask mWritableTask;

    /**
     * The task is looked up once here; each hook then calls getOrderID on it.
     */
    public BFileController(String pkgID, String mSubSetId, ITaskUploadListener mUploadListener, IFileStatusProxy fileStatusProxy) {
        super(pkgID, mSubSetId, mUploadListener, fileStatusProxy);
        mWritableTask = BTaskDataSource.getInstance().getWritableTask(pkgID);
    }

    @Override
    public boolean traceGenerate(String pkgID, String groupId) {
        // Long.parseLong throws NumberFormatException for a non-numeric order ID, and it is not
        // caught here.
        BTraceGenerater bTraceGenerater = new BTraceGenerater(pkgID, Long.parseLong(mWritableTask.getOrderID()), groupId);
        return bTraceGenerater.generateTraceFile();
    }

    /**
     * Always returns true, because any Exception or Error is printed and swallowed. The
     * recordChecked and localChecked flags make each collection run once per group. Each flag is
     * set only after its files were added, so a failure before that point leaves the step to run
     * again on a later call.
     */
    @Override
    public boolean saveCheckInfo(String pkgID, String groupId) {
        UploadLog.d(pkgID, TAG, "save check info:" + pkgID + " " + groupId);
        try {
            BCheckDataCollector bCheckDataCollector = new BCheckDataCollector();
            String orderID = String.valueOf(mWritableTask.getOrderID());
            List<UploadItem> items = UploadItemRepo.
                    instance().queryBySubSetId(orderID, groupId);
            // Only the first row is read; an empty query result throws IndexOutOfBoundsException,
            // which the catch below absorbs.
            if (items.get(0).recordChecked != 1) {
                List<String> recordList = bCheckDataCollector.collectRecordFile(pkgID, groupId);
                DataChecker.getInstance().addFile(DataChecker.TYPE.RECORD, recordList, orderID, groupId);
                UploadItemRepo.
                        instance().setRecordChecked(orderID, groupId);
                UploadLog.d(pkgID, TAG, "set" + pkgID + " " + groupId + "recordCheck complete");
            }

            if (items.get(0).localChecked != 1) {
                List<FileInfo> localList = bCheckDataCollector.collectLocalFile(pkgID, groupId);
                DataChecker.getInstance().addFileWithSize(DataChecker.TYPE.LOCAL, localList, orderID, groupId);
                UploadItemRepo.
                        instance().setLocalChecked(orderID, groupId);
                UploadLog.d(pkgID, TAG, "set" + pkgID + " " + groupId + "localCheck complete");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * Returns the file unchanged when Constants.BLOCK_ANT_SDK is on or the name does not end in
     * encrypted; a missing file gives null.
     */
    @Override
    public File decreptFile(GroupFileManager fm, File file) {
        synchronized (decryptUtil) {
            try {
                if (file.exists()) {
                    if (Constants.BLOCK_ANT_SDK) {
                        return file;
                    } else {

                        if (!file.getName().endsWith("encrypted")) {
                            return file;
                        }
                        String fileName = decryptUtil.decryptFile(file
                                .getAbsolutePath());
                        // Joins the directory string and the decrypted name with no separator
                        // added between them.
                        return new File(fm.getDir() + fileName);
                    }
                }

            } catch (Exception e) {
                // The toast says file decryption failed; null tells the caller there is no usable
                // file.
                ToastUtil.toastStr("文件解密失败");
                return null;
            }
        }
        return null;
    }

    /**
     * String.replace swaps every .dat, not just the suffix: /a.dat_dir/p.dat becomes
     * /a.jpg_dir/p.jpg. Paths not ending in .dat come back unchanged.
     */
    @Override
    public String cosFileRename(String path) {
        if (path.endsWith(".dat")) {
            return path.replace(".dat", ".jpg");
        } else {
            return path;
        }
    }

    @Override
    public void updateProgress() {
        // No scheduler is set here, and errors are dropped, which leaves the task's sizes as they
        // were.
        BProgressCaculator.getInstance().asynGetUploadSize(mWritableTask.getOrderID()).subscribe(new Subscriber<BProgressCaculator.TaskSize>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BProgressCaculator.TaskSize taskSize) {
                mWritableTask.setUploadSize(taskSize.uploadSize);
                mWritableTask.setTaskSize(taskSize.totalSize);
            }
        });
    }

    @Override
    public GroupFileManager getFileUploadManager(String pkgID, String groupID) {
        // Returns null when the manager has no path ID, which callers must handle.
        String pathId = BlockTaskHelper.getPathIDFromGroupID(pkgID, groupID);
        BlockGroupFileManager fm = new BlockGroupFileManager(pkgID, pathId, groupID);
        if (StringUtil.isEmpty(fm.getPathID())) {
            return null;
        }
        return fm;
    }

    /**
     * Does nothing for block tasks.
     */
    @Override
    public void printGroups(String pkgID) {
    }


}
