/*
 * Submits a POI task's data during the upload chain and records the submission locally. A task
 * already marked as submitted is passed straight to the next interceptor, so a retried upload does
 * not submit twice. Submit status 0 counts as success: the flag is saved, then the chain proceeds.
 * Any other status yields a failed response carrying that status code.
 */
package com.tencent.easyearn.poiv2.upload;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker;
import com.tencent.easyearn.poibasev2.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.poibasev2.controller.uploader.entity.UploadRecord;
import com.tencent.easyearn.poiv2.entity.PoiTaskListItem;
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提交POI任务数据
 */
public class UploadSubmitInterceptor extends AbsUploadInterceptor {

    private static final String TAG = "UploadSubmitInterceptor";
    @Override
    public IUploadResponse intercept(IUploadInterceptor.Chain chain) throws IOException {
        IUploadRequest request = chain.request();
        IUploadResponse response = new IUploadResponse(request);

        LogUtil.d(TAG, "start SubmitInterceptor..........");

        // For any request that is not an UploadRequest, the newly built response is returned with
        // its type never set, and chain.proceed is not called.
        if (request instanceof UploadRequest) {
            PoiTaskListItem curPoiTaskListItem = ((UploadRequest) request).getData();

            // Lets a retry after a later step failed resume past the submit step.
            if (PoiUploadObject.isSubmitSuccess(curPoiTaskListItem)) {
                //表示提交成功过, 那么接下来就不提交了
                LogUtil.d(TAG, "UploadSubmitInterceptor  skip");
                return chain.proceed(chain.request());
            }

            int submitPoiInfoStatus = PoiUploadObject.submitPoiInfo(curPoiTaskListItem);
            logger.debug("the upload submit file status: " + submitPoiInfoStatus);
            // Only 0 counts as success. For example, status 3 produces the message "submit task
            // error: 3" and stops the chain.
            if (submitPoiInfoStatus == 0) {
                //记录提交成功的状态
                BeaconReporter.report(PoiTracker.TaskUpload.getPoiTaskUploadSubmit());
                // The flag is saved before proceeding. If a later interceptor fails, the next
                // attempt sees isSubmitSuccess and skips submission.
                saveSubmitSuccessFlag(curPoiTaskListItem);
                // The local response is replaced by whatever the rest of the chain returns.
                response = chain.proceed(chain.request());
            } else {
                FeedBack.INSTANCE.report(("submit indoor json to cos error:" + curPoiTaskListItem.getOrderId()), MsgType.NETWORK, Module.POI, "cos");
                BeaconReporter.report(PoiTracker.DataError.getPoiTaskPoiSubmitError());
                mFailedType.setMsg("submit task error: " + submitPoiInfoStatus);
                response.type = mFailedType;
            }
        }
        return response;
    }

    private static final Logger logger = LoggerFactory.getLogger(UploadSubmitInterceptor.class);

    /**
     * Finds the upload record for the order by orderid converted to a String. If no record exists,
     * it creates one sized by the collected files. In both cases it sets uploadState to 4 and then
     * saves or updates the record.
     */
    private void saveSubmitSuccessFlag(PoiTaskListItem curPoiTaskListItem) {
        UploadRecord curRecord = UploadRecordManager.searchUploadRecord(String.valueOf(curPoiTaskListItem.orderid));
        if (curRecord == null) {
            curRecord = new UploadRecord(curPoiTaskListItem.getOrderId(),
                    PoiUploadObject.getCollectFileSize(curPoiTaskListItem));
            curRecord.uploadState = 4;
        } else {
            curRecord.uploadState = 4;
        }
        UploadRecordManager.saveOrUpdateTaskUploadRecord(curRecord);
    }

}
