/*
 * Callbacks that JceNetClient invokes with a decoded response or an error message; isCancelled is
 * polled before sending.
 */
package com.tencent.easyearn.poi.common.network;

public interface NetHandler<T> {

	void onSuccess(T respond);

	void onFailure(String errorMessage);

    boolean isCancelled();
}
