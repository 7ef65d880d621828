/*
 * Callback for an upload's outcome: error status code and response text, or the successful
 * response.
 */
package com.tencent.easyearn.poi.common.uploader.resulthandle;

public interface UploadResultHandler {

	void onError(int statusCode, String responseString);

	void onSuccess(String response);
}
