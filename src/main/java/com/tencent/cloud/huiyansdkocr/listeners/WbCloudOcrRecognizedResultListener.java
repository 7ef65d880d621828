package com.tencent.cloud.huiyansdkocr.listeners;

import com.tencent.cloud.huiyansdkocr.contants.WbCloudOcrError;

/**
 * Callback for one recognition attempt; the error argument carries the failure details when
 * isSuccess is false.
 */
public interface WbCloudOcrRecognizedResultListener {
	/**
	 * 识别结果回调
	 * @param isSuccess 是否成功
	 * @param wbcloudOcrError 如果失败错误码信息
	 * @param result 识别结果
	 */
	void onFinish(boolean isSuccess, WbCloudOcrError wbcloudOcrError, Object result);
}
