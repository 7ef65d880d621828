/*
 * Middle step of the upload chain. It submits the task's POI information once the files are
 * uploaded. It needs a stored upload record with a positive uploadState; otherwise it fails
 * without proceeding. If the files are not confirmed uploaded, it rolls the stored state back to
 * INIT and fails. If the stored state already equals DATA_SUBMIT, the submit is skipped and the
 * chain continues, so a retried upload does not resubmit. Otherwise it calls submitPoiInfo. A
 * status of 0 saves DATA_SUBMIT and proceeds, while any other status reports the error and fails.
 * A request that is not an UploadRequest gets back the freshly built response without the chain
 * continuing.
 */
package com.tencent.easyearn.indoorv2.upload;

import com.google.gson.Gson;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.indoorbase.controller.track.IndoorTracker;
import com.tencent.easyearn.indoorbase.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.indoorbase.controller.uploader.entity.UploadRecord;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.poilist.IndoorTaskListItem;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 任务相关信息 上传 拦截器
 *
 */
public class UploadSubmitInterceptor extends AbsUploadInterceptor {

  private static final String TAG = "UploadSubmitInterceptor";

  private static final Logger logger = LoggerFactory.getLogger(UploadSubmitInterceptor.class);

  public UploadSubmitInterceptor(int finishState) {
    super(finishState);
  }

  @Override
  public IUploadResponse intercept(Chain chain) throws IOException {
    IUploadRequest request = chain.request();
    IUploadResponse response = new IUploadResponse(request);
    LogUtil.d(TAG, "start SubmitInterceptor..........");

    if (request instanceof UploadRequest) {
      IndoorTaskListItem taskItemData = ((UploadRequest) request).getData();

      mUploadRecord = UploadRecordManager.searchUploadRecord(taskItemData.getOrderId());
      Gson gson = new Gson();
      logger.debug(String.format("the local UploadRecord data is: %s", gson.toJson(mUploadRecord)));
      // A missing record fails with the plain REQUEST_FAILED type and sets no message.
      if (mUploadRecord == null) {
        response.type = IUploadResponse.ResponseType.REQUEST_FAILED;
        return response;
      }

      logger.debug("the UploadSubmitInterceptor local UploadRecord data is: "+ JsonUtil.objectToJson(mUploadRecord));

      // Only a positive stored state reaches the submit logic; zero or negative falls to the
      // invalid-state branch below.
      if (mUploadRecord.uploadState > 0) {
        if (!IndoorUploadObject.isFileUploadSuccess(taskItemData)) {
          // The rollback is persisted before returning, so the stored record no longer claims
          // progress past the file stage.
          mUploadRecord.uploadState = UploadState.UPLOAD_STATE_INIT.getState();
          UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord);
          mFailedType.setMsg("submit task error: " + "文件未上传成功 ");
          response.type = mFailedType;
          return response;
        }

        // Checked after file verification, so an order already marked DATA_SUBMIT still needs its
        // files confirmed before being skipped.
        if (isUploadPoiInfoSuccess(taskItemData)) {
          LogUtil.d(TAG, "UploadSubmitInterceptor  skip");
          return chain.proceed(chain.request());
        }

        int status = IndoorUploadObject.submitPoiInfo(taskItemData.getOrderId(), taskItemData.getPid(), taskItemData.getTaskId());
        logger.debug("the upload submit file status: " + status);
        // Only status 0 counts as success; any other value is put into the failure message, for
        // example "submit task error: 3".
        if (status == 0) {
          BeaconReporter.report(IndoorTracker.TaskUpload.getIndoorTaskUploadSubmit());
          // The state is saved before proceeding, so a failure in a later link leaves DATA_SUBMIT
          // stored and a retry takes the skip path above.
          mUploadRecord.uploadState = UploadState.UPLOAD_STATE_DATA_SUBMIT.getState();
          UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord);
          logger.debug(String.format("After submit UploadRecord data is: %s", gson.toJson(mUploadRecord)));
          // The downstream response replaces the local one, so the caller sees the outcome of the
          // later links.
          response = chain.proceed(chain.request());
        } else {
          FeedBack.INSTANCE.report("submit indoor json to cos error:" + taskItemData.getOrderId(), MsgType.NETWORK, Module.INDOOR, "cos");
          BeaconReporter.report(IndoorTracker.DataError.getIndoorTaskPoiSubmitError());
          mFailedType.setMsg("submit task error: " + status);
          response.type = mFailedType;
        }
      } else {
        mFailedType.setMsg("状态不合法 ...........");
        response.type = mFailedType;
      }
    }

    return response;
  }

  /**
   * Re-reads the record from UploadRecordManager instead of using mUploadRecord, so the answer
   * reflects what is persisted at the moment of the call.
   */
  private boolean isUploadPoiInfoSuccess(IndoorTaskListItem task) {
    UploadRecord uploadRecord = UploadRecordManager.searchUploadRecord(task.getOrderId());
    // Compares against the named data-submit state; a missing record counts as not
    // submitted.
    return uploadRecord != null && uploadRecord.uploadState == UploadState.UPLOAD_STATE_DATA_SUBMIT.getState();
  }

}
