/*
 * Carries the result of a DirCreateTask to an IMkDirListener, posting each callback on the data
 * layer's handler together with the stored dirPath. listener, dirPath and dataLayer must be set
 * before the task reports.
 */
package com.tencent.easyearn.confirm.logic.upload;

import com.tencent.upload.task.impl.DirCreateTask;

/**
 * 说明：  创建目录的回调
 */
class RouteFClouldDataLayer$1 implements com.tencent.upload.task.impl.DirCreateTask.IListener {
	RouteFClouldDataLayer.IMkDirListener listener;
	String dirPath;
	RouteFClouldDataLayer dataLayer;
	
	public void handleResult(final DirCreateTask.CmdTaskRsp taskRsp) {
		dataLayer.handler.post(new Runnable(){
			@Override
			public void run() {
				listener.onSuccess(dirPath,taskRsp.accessUrl);
			}
		});
    }

	@Override
	public void onFailure(final int code, final String msg) {
		dataLayer.handler.post(new Runnable(){
			@Override
			public void run() {
				listener.onFailure(dirPath,code,msg);
			}
		});
		
	}

	@Override
	public void onSuccess(Object result) {
		// The result is cast to CmdTaskRsp, and only its accessUrl reaches the listener.
		handleResult((DirCreateTask.CmdTaskRsp) result);
	}
}
