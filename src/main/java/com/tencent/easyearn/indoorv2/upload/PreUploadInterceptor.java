/*
 * First step of the upload chain. It fails immediately when the network is down, before any start
 * event is reported. For an UploadRequest it runs three checks in order, stopping at the first
 * failure. It refreshes the upload signature, loads or creates the order's upload record, and then
 * verifies that the local collection data is complete. Each failure sets a message on the shared
 * failure type, sends feedback and a Beacon error event, and returns without calling the next
 * link. A request of any other type skips these checks and is forwarded as is.
 */
package com.tencent.easyearn.indoorv2.upload;

import com.google.gson.Gson;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.indoorbase.controller.track.IndoorTracker;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.poilist.IndoorTaskListItem;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;
import com.tencent.easyearn.upload.sign.SignV4Object;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 任务上传前， 检查网络 状态
 * 检查 文件 完整性
 *
 */
public class PreUploadInterceptor extends AbsUploadInterceptor {

  private static final String TAG = "PreUploadInterceptor";

  private static final Logger logger = LoggerFactory.getLogger(PreUploadInterceptor.class);

  public PreUploadInterceptor(int finishState) {
    super(finishState);
  }

  @Override
  public IUploadResponse intercept(Chain chain) throws IOException {
    IUploadRequest request = chain.request();
    IUploadResponse response = new IUploadResponse(request);

    // checkNetWork has already set the failure message, so only the type needs copying.
    if (checkNetWork()) {
      response.type = mFailedType;
      return response;
    }

    // The start event is reported only once connectivity is confirmed, so offline attempts are not
    // counted as upload starts.
    BeaconReporter.report(IndoorTracker.TaskUpload.getIndoorTaskUploadStart());

    if (request instanceof UploadRequest) {
      IndoorTaskListItem taskItemData = ((UploadRequest) request).getData();

      // The signature must be refreshed before the record is created, so a signing failure leaves
      // no new upload record behind.
      if (!SignV4Object.refreshSign()) {
        mFailedType.setMsg("刷新签名失败 ...........");
        response.type = mFailedType;
        FeedBack.INSTANCE.report("刷新签名失败 ...........", MsgType.USER_ACTION, Module.INDOOR);
        BeaconReporter.report(IndoorTracker.DataError.getIndoorTaskGetSignError());
        return response;
      }
      BeaconReporter.report(IndoorTracker.TaskUpload.getIndoorTaskGetSign());
      logger.debug("get sign success");

      // 任务缓存记录
      initUploadRecord(taskItemData);

      Gson gson = new Gson();
      LogUtil.d(TAG, String.format("the local UploadRecord data is: %s", gson.toJson(mUploadRecord)));

      if (!IndoorUploadObject.isCollectionDataValid(taskItemData)) {
        FeedBack.INSTANCE.report("数据缺失，请检查 ...........", MsgType.USER_ACTION, Module.INDOOR);
        mFailedType.setMsg("数据缺失，请检查 ...........");
        response.type = mFailedType;
        BeaconReporter.report(IndoorTracker.DataError.getIndoorTaskLocalDataError());
        return response;
      }
    }

    // All checks passed, so control passes to the next interceptor and its response is returned
    // unchanged.
    return chain.proceed(chain.request());
  }
}
