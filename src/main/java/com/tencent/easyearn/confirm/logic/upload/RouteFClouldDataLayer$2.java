/*
 * Turns upload task events into IUploadListener calls, each posted on the data layer's handler and
 * skipped when listener is null. The posted code also clears dataLayer.uploading after success,
 * failure or a CANCEL state, so the flag stays set while progress and other states arrive.
 */
package com.tencent.easyearn.confirm.logic.upload;

import com.tencent.upload.task.Dentry;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

class RouteFClouldDataLayer$2 implements IUploadTaskListener {
	Dentry template;
	String attribute;
	String path;
	RouteFClouldDataLayer.IUploadListener listener;
	RouteFClouldDataLayer dataLayer;

	@Override
	public void onUploadSucceed(FileInfo result) {
		// The Dentry is built before posting, on the callback's own thread, from the stored path
		// and attribute, the template's type and the URL from the result.
		final Dentry dentry  = new Dentry().setPath(path).setType(template.type).setAttribute(attribute).setAccessUrl(result.url);
		dataLayer.handler.post(new Runnable(){
			@Override
			public void run() {
				if(listener != null){
					listener.onSuccess(dentry);
				}
				dataLayer.uploading = false;
			}
		});
	}

	@Override
	public void onUploadFailed(final int errorCode, final String msg) {
		dataLayer.handler.post(new Runnable(){
			@Override
			public void run() {
				if(listener != null){
					listener.onError(errorCode,msg);
				}
				dataLayer.uploading = false;
			}
		});
	}

	@Override
	public void onUploadProgress(final long totalSize, final long sendSize) {
		dataLayer.handler.post(new Runnable(){
			@Override
			public void run() {
				if(listener != null){
					listener.onProgress(totalSize, sendSize);
				}
			}
		});
	}

	@Override
	public void onUploadStateChange(final ITask.TaskState state) {
		dataLayer.handler.post(new Runnable(){
			@Override
			public void run() {
				if(listener != null){
					listener.onStateChange(state);
				}
				// CANCEL is the only state that clears the flag here; success and failure clear it
				// in their own callbacks.
				if(state == ITask.TaskState.CANCEL){
					dataLayer.uploading = false;
				}
			}
		});
	}

}
