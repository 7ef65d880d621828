/*
 * Producer side: reports a request's outcome, as a typed result or an error code with a message.
 */
package com.tencent.easyearn.network.resulthandle;

public interface ResultNotifier<T> {

    void notifySuccess(T obj);

    void notifyFailure(int errorNo, String msg);

}
