/*
 * Callback that receives a failed request's URL and the exception it raised.
 */
package com.tencent.oasis.vc.common.api;

public interface ApiExceptionHandler {
  void handleException(String url, Exception e);
}
