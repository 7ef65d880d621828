/*
 * Base class for the upload interceptors. Each subclass takes one step in a chain and either
 * passes the request on or returns a failed response. It holds the order's persisted upload record
 * and a failure response type whose message subclasses set before returning it. initUploadRecord
 * loads the record for an order, or creates and saves one if none exists. checkNetWork gates work
 * on connectivity, and updateUploadRecord writes the record back. The default intercept forwards
 * the request unchanged to the next link.
 */
package com.tencent.easyearn.indoorv2.upload;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.indoorbase.config.IndoorObject;
import com.tencent.easyearn.indoorbase.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.indoorbase.controller.uploader.entity.UploadRecord;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.poilist.IndoorTaskListItem;
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbsUploadInterceptor implements IUploadInterceptor {
  private static final String TAG = "ScanStreetUploadInterceptor";

  private static final Logger logger = LoggerFactory.getLogger(AbsUploadInterceptor.class);

  protected int mFinishState;

  protected UploadRecord mUploadRecord;

  protected IUploadResponse.ResponseType mFailedType;

  protected CountDownLatch mCountDownLatch;

  public AbsUploadInterceptor(int finishState) {
    mFinishState = finishState;
    // This points at the shared REQUEST_FAILED object itself, so a message set through setMsg is
    // stored on that shared object, not on a per-instance copy.
    mFailedType = IUploadResponse.ResponseType.REQUEST_FAILED;
    mCountDownLatch = new CountDownLatch(1);
  }

  protected void initUploadRecord(IndoorTaskListItem taskItemData) {
    // An existing record is reused as is, so progress saved by an earlier attempt for the same
    // order survives a retry.
    mUploadRecord = UploadRecordManager.searchUploadRecord(taskItemData.getOrderId());
    if (mUploadRecord == null) {
      LogUtil.d(TAG, "local upload record is empty");
      String indoorPoiCollectDataPath = IndoorObject.getIndoorPoiCollectDataPath();
      // The directory is created first so the File below refers to a folder that exists before its
      // size is measured.
      FileUtils.creatDirectory(indoorPoiCollectDataPath);
      File folder = new File(indoorPoiCollectDataPath);
      mUploadRecord = new UploadRecord();
      mUploadRecord.orderId = taskItemData.getOrderId();
      // 整个采集数据目录的文件大小
      mUploadRecord.totalSize = FileUtils.getFolderSpace(folder);
      // The new record is persisted at once, so later interceptors that search by order id find
      // it.
      UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord);
    }
  }

  /**
   * Returns true when the network is unavailable, so callers treat true as the failure case and
   * return mFailedType with the message set here.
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

  @Override
  public IUploadResponse intercept(Chain chain) throws IOException {
    return chain.proceed(chain.request());
  }

  protected void updateUploadRecord() {
    UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord);
  }
}
