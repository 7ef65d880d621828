/*
 * Lazily creates one TaskManager and, on the first getLooper call, one started HandlerThread whose
 * Looper all callers share. Volatile double-checked locking means concurrent first calls still
 * create only one of each.
 */
package com.tencent.easyearn.confirm.logic.work;

import android.os.HandlerThread;
import android.os.Looper;

public class TaskManager {

	private volatile static TaskManager instance;
	private volatile HandlerThread workerThread;

	private TaskManager() {}

	protected static TaskManager getInstance() {
		if (instance == null) {
			synchronized (TaskManager.class) {
				if (instance == null) {
					instance = new TaskManager();
				}
			}
		}
		return instance;
	}

	protected Looper getLooper() {
		if (workerThread == null) {
			synchronized (TaskManager.class) {
				if (workerThread == null) {
					workerThread = new HandlerThread("workerH handler thread");
					workerThread.start();
				}
			}
		}
		// HandlerThread.getLooper waits until the started thread has prepared its Looper.
		return workerThread.getLooper();
	}

}
