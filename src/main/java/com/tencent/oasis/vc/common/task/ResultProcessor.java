/*
 * Receives a task's result, or the exception that ended it.
 */
package com.tencent.oasis.vc.common.task;

public interface ResultProcessor<T> {

  void onResult(T result);

  void onException(Exception e);

}
