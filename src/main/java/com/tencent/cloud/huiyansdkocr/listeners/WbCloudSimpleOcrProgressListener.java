package com.tencent.cloud.huiyansdkocr.listeners;

/**
 * Progress callback for two-sided recognition, fired per upload step rather than once at the end.
 */
public interface WbCloudSimpleOcrProgressListener {
	/**
	 * @param isUploadSuccess true=上传成功 false=上传失败
	 * @param isReverse true=反面上传 false=正面上传
	 * @param isAllSuccess true=正反面识别成功 false=失败
	 */
	void onRecognizingProcess(boolean isUploadSuccess, boolean isReverse, boolean isAllSuccess);
}
