/*
 * Decides whether a task can be submitted and reduces the answer to one of the integer codes
 * below. taskSubmitEnable first runs taskDataAllUpload, which checks the local upload records
 * after the subclass's dbsync and then the server state from serverGroupAllUpload. Only a
 * non-negative result goes on to DataChecker's summary, which uses the subclass's warn rate and
 * warn number. Subclasses supply the sync step, the server query and the two thresholds.
 */
package com.tencent.easyearn.submit;

import com.tencent.easyearn.datachecker.logic.DataChecker;
import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;
import com.tencent.easyearn.datachecker.persistence.repo.UploadItemRepo;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Service manager, used to provide different interfaces submit task
 * 任务提交管理类，各个模块提交任务可以调用此接口
 */
public abstract class BaseSubmitter {
    /**
     * OK is the only positive code and every failure code is negative. taskSubmitEnable depends on
     * this when it treats integer<0 as a final answer.
     */
    public static final int OK = 1;
    public static final int NO_DATA_COLLECTED = -1;
    public static final int LOCAL_DATA_NOT_UPLOAD = -2;
    public static final int CLOUD_DATA_NOT_UPLOAD = -3;//上传未完成时获取到状态都置为-3
    public static final int CHECK_FAIL = -4;
    public static final int TASK_FINISH_REQUEST_FAIL = -5;
    public static final int TASK_NOT_OVER_COMPLETERATE = -6;
    public static final int NO_DATA_UPLOADED = -7;//远端无任何数据上传
    public static final int OTHER_DEVICE_LOGIN = -8;
    public static final int DEVICE_BLACK_WARNING = -9;//该用户存在设备黑名单标记

    protected Observable<Integer> taskSubmitEnable(final String orderID) {
        // concatMap runs the checks in order. For example, if the local data is not fully
        // uploaded, -2 is emitted and DataChecker never runs.
        return taskDataAllUpload(orderID).concatMap(new Func1<Integer, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Integer integer) {
                if (integer<0) {
                    return Observable.just(integer);
                }
                return dataChecker(orderID);
            }
        });
    }

    protected Observable<Integer> dataChecker(String orderID) {
        // A true summary maps to OK (1) and a false one maps to CHECK_FAIL (-4).
        return DataChecker.getInstance().summery(orderID, getWarnRate(), getWarnNum()).map(new Func1<Boolean, Integer>() {
            @Override
            public Integer call(Boolean aBoolean) {
                return aBoolean ? OK : CHECK_FAIL;
            }
        });
    }

    /**
     * check local db first, then server's data, and map the result to a submit state code
     */
    public Observable<Integer> taskDataAllUpload(final String orderID) {
        return Observable.just(orderID).map(new Func1<String, DataStatus>() {
            @Override
            public DataStatus call(String orderID) {
                // This runs when the chain is subscribed, and it includes the dbsync call.
                return localGroupAllUpload(orderID);
            }
        }).concatMap(new Func1<DataStatus, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(final DataStatus localStatus) {
                if (!localStatus.isAllUpload()) {
                    return Observable.just(LOCAL_DATA_NOT_UPLOAD);
                }
                // The server is queried only after the local data is complete. orderID must parse
                // as a long, otherwise the NumberFormatException reaches onError.
                return serverGroupAllUpload(Long.parseLong(orderID)).map(new Func1<DataStatus, Integer>() {
                    @Override
                    public Integer call(DataStatus status) {
                        // The checks run in a fixed order: everUpload false wins over the upload
                        // flag. NO_DATA_COLLECTED is returned only when neither side has data, for
                        // example when the local list is empty (false, true) and the server
                        // reports (false, true, true).
                        if (!status.everUpload) {
                            return NO_DATA_UPLOADED;
                        } else if (!status.isAllUpload()) {
                            return CLOUD_DATA_NOT_UPLOAD;
                        } else {
                            if(!localStatus.isHasData() && !status.isHasData()){
                                return NO_DATA_COLLECTED;
                            }
                            return OK;
                        }
                    }
                });
            }
        });
    }


    protected DataStatus localGroupAllUpload(String orderID) {
        // The sync runs first so that the query below sees the refreshed rows.
        dbsync(orderID);

        List<UploadItem> repositories = UploadItemRepo.instance().queryBySetId(orderID);
        if (repositories != null && repositories.size() != 0) {
            boolean allDownload = true;
            for (int i = 0; i < repositories.size(); ++i) {
                UploadItem uploadItem = repositories.get(i);
                // An item counts as uploaded only when both fileUploaded and serverSync equal 1,
                // and null counts as not uploaded. The first item that fails stops the loop.
                if (uploadItem.fileUploaded == null || uploadItem.fileUploaded != 1) {
                    allDownload = false;
                    break;
                }
                if (uploadItem.serverSync == null || uploadItem.serverSync != 1) {
                    allDownload = false;
                    break;
                }
            }
            return new DataStatus(true, allDownload);
        }
        // A null or empty list means no data but nothing pending, so a task with no local records
        // passes the local check.
        return new DataStatus(false, true);
    }


    /**
     * implemented by each module, syncs the local db before the upload check
     */
    protected abstract void dbsync(String orderID);

    /**
     * Emits the server's DataStatus for the order. Its everUpload flag is read before its
     * allUpload flag.
     */
    protected abstract Observable<DataStatus> serverGroupAllUpload(Long orderNum);

    /**
     * Passed with getWarnRate to DataChecker.summery, and the result decides between OK and
     * CHECK_FAIL.
     */
    protected abstract int getWarnNum();

    protected abstract double getWarnRate();
}
