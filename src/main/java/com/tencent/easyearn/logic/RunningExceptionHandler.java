package com.tencent.easyearn.logic;

import android.os.Looper;

import com.tencent.easyearn.common.util.LogWriter;

public class RunningExceptionHandler implements Thread.UncaughtExceptionHandler {
	@Override
	public void uncaughtException(Thread thread, Throwable excep) {
		// A null throwable is ignored. Otherwise it is written to the log and the process is ended.
		if (excep != null) {
			// 将异常信息写入日志
			LogWriter.saveThrowable(excep);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);

			if (Looper.myLooper() == Looper.getMainLooper()) {
			} else {
				return;
			}
		}
	}
}
