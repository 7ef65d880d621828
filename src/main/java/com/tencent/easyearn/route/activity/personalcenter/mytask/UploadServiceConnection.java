/*
 * Once the upload service is bound, registers a new WaitUploadListener and the fragment's adapter
 * with UploadPool, so upload progress reaches this list. Disconnection does nothing.
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.easyearn.route.logic.upload.UploadPool;

/**
 * 待上传列表与上传服务的连接：连上后，上传队列的进度回调交给本列表（它的适配器和上传监听）
 */
public class UploadServiceConnection implements ServiceConnection {

	private final TaskWaitUploadFragment fragment;

	public UploadServiceConnection(TaskWaitUploadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// If the fragment's adapter is still null when the service connects, no listeners are
		// registered for this connection.
		if (fragment.adapter != null) {
			UploadPool.setListeners(new WaitUploadListener(fragment), fragment.adapter);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
