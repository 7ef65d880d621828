/*
 * Holds shared upload settings: a thread count scaled to the CPU cores, and a Handler on the main
 * looper for posting work to the UI thread, kept in a lazily created singleton.
 */
package com.tencent.easyearn.upload;

import android.os.Handler;
import android.os.Looper;

public class UploadRuntime
{
	public static int UPLOAD_POOL = 5;

	public static int getThreadNum()
	{
		// Twice the available processors plus one; e.g. 4 cores gives 9.
		return 1 + (getCpuNum() * 2);
	}

	private static int getCpuNum()
	{
		return Runtime.getRuntime().availableProcessors();
	}

	/**
	 * The instance is created only when getMainHandler first touches Holder.instance.
	 */
	private static class Holder
	{
		static UploadRuntime instance = new UploadRuntime();
	}

	public static Handler getMainHandler()
	{
		if (null == Holder.instance.mMainHandler)
		{
			Holder.instance.mMainHandler = new Handler(Looper.getMainLooper());
		}
		return Holder.instance.mMainHandler;
	}

	private Handler mMainHandler;

}
