/*
 * Callbacks reporting the start, progress, success and failure of an upload, each identified by
 * its movie id.
 */
package com.tencent.easyearn.common.logic.upload;

public interface OnTaskUploadListener{
	
	/**
	 * 上传开始
	 */
	public void onUploadStart(long movieId);
	
	/**
	 * 上传过程
	 */
	public void onUploadProgress(long movieId);
	
	/**
	 * 上传成功
	 */
	public void onUploadSuccess(long movieId);
	
	/**
	 * 上传失败
	 */
	public void onUploadFailure(long movieId);
}
