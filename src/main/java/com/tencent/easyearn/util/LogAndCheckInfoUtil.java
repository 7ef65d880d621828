/*
 * Uploads a task's diagnostics to COS storage: the check database, the zipped task log and the
 * record database. Each COS path is built from the resource prefix that CosV5Factory returns for
 * the task type's scene plus an id map. The files then go through AsynFileUploadManager.
 * syncUploadFile turns an asynchronous upload into a blocking call by waiting on a latch in the
 * calling thread, so it must run off the main thread; uploadAll does this by running its work on
 * the io scheduler.
 */
package com.tencent.easyearn.util;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.logic.zip.ZipUtil;
import com.tencent.easyearn.datachecker.persistence.db.CheckDB;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.uploadFileDir.AsynFileUploadManager;
import com.tencent.easyearn.upload.uploadFileDir.IUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LogAndCheckInfoUtil {
    /**
     * The check DB upload finishes before the log step starts. uploadLog only schedules its own
     * work on the computation scheduler, so the log zip and upload run alongside the record DB
     * upload. Results are discarded and errors only printed.
     */
    public static void uploadAll(final UploadPathGenerator.TYPE type, final String blockID, final String orderID) {
        try {
            Observable.just(1).map(new Func1<Integer, Boolean>() {
                @Override
                public Boolean call(Integer integer) {
                    // The wait happens while uploadCheckDB builds its Observable; subscribe() only
                    // emits the result already known.
                    LogAndCheckInfoUtil.uploadCheckDB(type, blockID, orderID).subscribe();
                    uploadLog(type,blockID);
                    LogAndCheckInfoUtil.uploadRecordDB(type, blockID, orderID).subscribe();
                    return true;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Boolean aBoolean) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Observable<Boolean> uploadCheckDB(final UploadPathGenerator.TYPE type, final String blockID, String orderID) {
        // String.valueOf turns a null orderID into the text "null" instead of failing.
        String checkDBPath = CheckDB.getInstance().getSetDBPath(String.valueOf(orderID));
        Map<String, String> value = new HashMap<>();
        value.put("id", blockID);
        // Example: orderID "42" gives <resource>checkdb/42_check_<millis>.db, and the timestamp
        // gives repeated uploads distinct names.
        String cosPath = CosV5Factory.getCosInfo(getCosScene(type), value).getResource() + "checkdb/" + orderID + "_check_" + System.currentTimeMillis() + ".db";
        return syncUploadFile(checkDBPath, cosPath, value, getCosScene(type));
    }

    public static Observable<Boolean> uploadRecordDB(final UploadPathGenerator.TYPE type, final String blockID, String orderID) {
        String recordDBPath = getRecordDBPath(type);
        Map<String, String> value = new HashMap<>();
        value.put("id", blockID);
        String cosPath = CosV5Factory.getCosInfo(getCosScene(type), value).getResource() + "recorddb/" + orderID + "_record_" + System.currentTimeMillis() + ".db";
        return syncUploadFile(recordDBPath, cosPath, value, getCosScene(type));
    }

    /**
     * Variant keyed by a numeric id; its file name carries no order id, e.g.
     * <resource>recorddb/record_<millis>.db.
     */
    public static Observable<Boolean> uploadRecordDB(final UploadPathGenerator.TYPE type, final long id) {
        String recordDBPath = getRecordDBPath(type);
        Map<String, String> value = new HashMap<>();
        value.put("id", id + "");
        String cosPath = CosV5Factory.getCosInfo(getCosScene(type), value).getResource() + "recorddb/" + "record_" + System.currentTimeMillis() + ".db";
        return syncUploadFile(recordDBPath, cosPath, value, getCosScene(type));
    }

    /**
     * Blocks the calling thread until the listener reports finish or failure; the one-element
     * array carries the result out of the anonymous listener.
     */
    private static Observable<Boolean> syncUploadFile(String filePath, String ossPath, final Map<String, String> value, String scene) {
        final CountDownLatch latch = new CountDownLatch(1);
        final boolean[] ret = {true};
        IUploadListener listener = new IUploadListener() {
            @Override
            public void onFileProgress(String id, String path, boolean isSubDir, long percentage) {
                // to do nothing
            }

            @Override
            public void onUploadFinish(String id) {
                ret[0] = true;
                latch.countDown();
            }

            @Override
            public void onUploadFail(String id, IUploadRsp response) {
                ret[0] = false;
                latch.countDown();
            }

            @Override
            public void onFilesProgress(String id, double current, double max) {
                // to do nothing
            }
        };

        File file = new File(filePath);
        // A missing file counts as success without uploading, so an absent database does not
        // report failure.
        if (!file.exists()) {
            return Observable.just(Boolean.TRUE);
        }

        AsynFileUploadManager uploadManager = new AsynFileUploadManager("", filePath, ossPath, listener, false, scene, value);
        uploadManager.uploadFile();
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupted wait yields false even though the upload may still be running.
            return Observable.just(Boolean.FALSE);
        }
        return Observable.just(ret[0]);
    }

    /**
     * Zips the task's local log directory and, on success, starts an upload with no listener, so
     * true only means the upload was started. Everything runs on the computation scheduler and any
     * error is dropped.
     */
    public static void uploadLog(final UploadPathGenerator.TYPE type,final String taskID) {
        UploadLog.d(taskID, "LogAndCheckInfoUtil","开始上传日志："+taskID);


        Observable.just(1).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                Boolean success = ZipUtil.zip(UploadPathGenerator.getLocalLogPath(taskID), UploadPathGenerator.getLocalZipLogPath(taskID));
                if (success) {
                    Map<String, String> value = new HashMap<>();
                    value.put("id", taskID);
                    String cosPath = CosV5Factory.getCosInfo(getCosScene(type), value).getResource();
                    AsynFileUploadManager uploadManager = new AsynFileUploadManager("log", UploadPathGenerator.getLocalZipLogPath(taskID), cosPath, null, false, getCosScene(type), value);
                    uploadManager.uploadFile();
                    return true;
                }
                else
                    return false;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    /**
     * Maps a task type to its COS scene name; any other type gets an empty scene.
     */
    private static String getCosScene(UploadPathGenerator.TYPE type) {
        if(type == UploadPathGenerator.TYPE.DISTRICT)
            return "district";
        else if(type == UploadPathGenerator.TYPE.BUS)
            return "bus";
        else if(type == UploadPathGenerator.TYPE.NEWLYROUTE)
            return "road";
        return "";
    }

    /**
     * The database file each task type records into, resolved through the app context; other types
     * return an empty path.
     */
    public static String getRecordDBPath(UploadPathGenerator.TYPE type) {
        String path="";
        switch (type) {
            case DISTRICT:
                path=ContextHolder.getAppContext().getDatabasePath("com.tencent.easyearn.block.db").getPath();
                break;
            case NEWLYROUTE:
                path=ContextHolder.getAppContext().getDatabasePath("newlyroute.db").getPath();
                break;
            case BUS:
                path=ContextHolder.getAppContext().getDatabasePath("com.tencent.easyearn.bus.db").getPath();
                break;
        }
        return path;
    }
}
