/*
 * Handler whose messages all run on TaskManager's shared worker thread.
 */
package com.tencent.easyearn.confirm.logic.work;

import android.os.Handler;

public class WorkerHandler extends Handler {

	public WorkerHandler() {
		super(TaskManager.getInstance().getLooper());
	}

}
