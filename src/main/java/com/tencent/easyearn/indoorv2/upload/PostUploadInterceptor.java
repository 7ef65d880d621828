/*
 * Final step of the upload chain. It requires an upload record for the task's order and returns
 * REQUEST_FAILED when none is found. Otherwise it deletes the task's locally cached collection
 * data and reports success. It never calls chain.proceed, so no later link runs after it. A
 * request that is not an UploadRequest gets the shared failure type with an explanatory message.
 */
package com.tencent.easyearn.indoorv2.upload;

import com.google.gson.Gson;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.indoorbase.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.poilist.IndoorTaskListItem;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;

import java.io.IOException;

/**
 * 任务数据上传 上报完成 拦截器
 */
public class PostUploadInterceptor extends AbsUploadInterceptor {
  private static final String TAG = "PostUploadInterceptor";

  public PostUploadInterceptor(int finishState) {
    super(finishState);
  }

  @Override
  public IUploadResponse intercept(Chain chain) throws IOException {
    IUploadRequest request = chain.request();
    IUploadResponse response = new IUploadResponse(request);
    LogUtil.d(TAG, "start UploadFinishInterceptor..........");

    if (request instanceof UploadRequest) {
      IndoorTaskListItem taskItemData = ((UploadRequest) request).getData();

      // This reads the stored record fresh rather than relying on state from another interceptor
      // instance, so local data is deleted only when a record exists for the order.
      mUploadRecord = UploadRecordManager.searchUploadRecord(taskItemData.getOrderId());
      if (mUploadRecord == null) {
        response.type = IUploadResponse.ResponseType.REQUEST_FAILED;
        return response;
      }

      Gson gson = new Gson();
      // The record is only logged here; its state is not checked before the cache is cleared.
      LogUtil.d(TAG, String.format("the local UploadRecord data is: %s", gson.toJson(mUploadRecord)));

      // 清除本地缓存数据
      IndoorTaskModel.instance().deleteCollectionData(taskItemData.getOrderId(), taskItemData.getTaskId());

      // Success is set after deletion and the chain is not continued, so this response is the one
      // returned to the caller.
      response.type = IUploadResponse.ResponseType.REQUEST_SUCCESS;

    } else {
      mFailedType.setMsg("the request type must be UploadRequest!");
      response.type = mFailedType;
    }
    return response;
  }

}
