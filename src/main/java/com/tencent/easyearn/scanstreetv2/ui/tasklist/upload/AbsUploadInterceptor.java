/*
 * Base class for the street-task upload interceptors. It holds the UploadRecord for the request
 * being handled, the failure type, and the finish state each subclass passes in. It also gives
 * subclasses helpers to call from their own intercept: initUploadRecord loads or creates the
 * stored progress record for an order, checkNetWork sets a failure message when offline, and
 * updateUploadRecord writes mUploadRecord back. The default intercept hands the request on
 * unchanged.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.upload;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.streetbasev2.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.streetbasev2.controller.uploader.entity.UploadRecord;
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;
import com.tencent.easyearn.service.upload.interceptor.UploadItem;
import com.tencent.easyearn.streetbasev2.utils.FileUtils;
import com.tencent.easyearn.util.PoiObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbsUploadInterceptor implements IUploadInterceptor {

    private static final String TAG = "ScanStreetUploadInterceptor";

    protected CountDownLatch mCountDownLatch;

    protected IUploadResponse.ResponseType mFailedType;

    protected static final Logger logger = LoggerFactory.getLogger(AbsUploadInterceptor.class);

    /**
     * State value each subclass passes in; UploadSubmitInterceptor compares the record's
     * uploadState against it to decide whether to skip its work.
     */
    protected int mFinishState;

    /**
     * Reassigned on every intercept call, so on a reused instance it holds the record of whichever
     * order was handled last.
     */
    protected UploadRecord mUploadRecord;

    public AbsUploadInterceptor(int finishState) {
        mFinishState = finishState;
        mFailedType = IUploadResponse.ResponseType.REQUEST_FAILED;
        mCountDownLatch = new CountDownLatch(1);
    }

    /**
     * When no record is stored for the order, the task's local data directory is created if needed
     * and its folder size becomes totalSize. The new record is saved at once, so later lookups by
     * orderId find it.
     */
    protected void initUploadRecord(UploadItem data) {
        // load the stored record, or create and save a new one for this order
        String orderId = data.getOrderId();
        mUploadRecord = UploadRecordManager.searchUploadRecord(orderId);
        if (mUploadRecord == null) {
            LogUtil.d(TAG, "local upload record is empty");
            String taskPath = PoiObject.getPoiCollectDataPath(data.getOrderId());
            FileUtils.creatDirectory(taskPath);
            File file = new File(taskPath);

            mUploadRecord = new UploadRecord();
            mUploadRecord.orderId = data.getOrderId();
            mUploadRecord.totalSize = FileUtils.getFolderSpace(file);
            UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord);
        }
    }

    /**
     * Returns true when the network is not available, so callers treat true as the failure case.
     * In that case the message is set on the failure type object held in mFailedType.
     */
    protected boolean checkNetWork() {
        if (!NetworkUtil.isNetworkAvailable()) {
            mFailedType.setMsg("the net is unavailable");
            LogUtil.d(TAG, "the net is unavailable");
            return true;
        }
        return false;
    }

    protected void writeLog(String msg) {
        logger.debug(msg);
    }

    /**
     * Default pass-through that forwards the unchanged request to the next interceptor.
     */
    @Override
    public IUploadResponse intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    protected void updateUploadRecord() {
        UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord);
    }

}
