/*
 * Wraps one indoor task item as the chain's request, which interceptors recognise by an instanceof
 * check before unwrapping it with getData.
 */
package com.tencent.easyearn.indoorv2.upload;

import com.tencent.easyearn.indoorv2.ui.order.orderlist.poilist.IndoorTaskListItem;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;

public class UploadRequest extends IUploadRequest<IndoorTaskListItem> {

  public UploadRequest(IndoorTaskListItem data) {
    super(data);
  }

  /**
   * Static factory equivalent to calling the constructor directly.
   */
  public static UploadRequest buildRequest(
      IndoorTaskListItem data) {
    return new UploadRequest(data);
  }
}
