/*
 * Prints each debug message to logcat and queues the same text to a background handler thread,
 * which appends it with a timestamp to a file chosen by type and key. Callers use d(). println
 * tags the line, and asyncWriteToFile packs type and key into a Message. LogWriteHandler caches
 * one FileWriter per key in a map that it shares with closeWriter, which callers invoke to release
 * a key's writer.
 */
package com.tencent.easyearn.log;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.tencent.easyearn.common.logic.dao.FileDao;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class UploadLog {
	private static final String TAG = "EasyEarn";
	private static final boolean sOpenLogToFile = true;
	private static final int LOG_MSG = 0x208;
	/**
	 * Built during class initialisation, so the first use of UploadLog blocks until the writer
	 * thread's looper is ready.
	 */
	private static final LogWriteHandler sLogWriteHandler = new LogWriteHandler("Log_Write_Thread");
	/**
	 * Type codes chosen by callers: writeToFile writes CONFIRM and BLOCK to a file, while ROUTE
	 * and VIDEO return before any write.
	 */
	public static final int ROUTE = 1;
	public static final int CONFIRM = 2;
	public static final int BLOCK = 3;
	public static final int VIDEO = 4;
    private static boolean sEnable = true;	    
    /**
     * Touched by closeWriter on the caller's thread and by the writer thread, both holding the
     * UploadLog class lock.
     */
    private static Map<String, FileWriter> mMap = new HashMap<String, FileWriter>();

	public static void d(long key, String tag, String format, Object... args) {
		d(String.valueOf(key), tag, format, args);
	}

	public static void d(String key, String tag, String format, Object... args) {
		// Without an explicit type, messages are handled as CONFIRM.
		println(CONFIRM, key, Log.DEBUG, tag, buildMessage(format, args));
	}
	
	public static void d(int type, String key, String tag, String format, Object... args) {
		println(type, key, Log.DEBUG, tag, buildMessage(format, args));
	}

	public static void println(int type, String key, int priority, String tag, String msg) {
		if (sEnable) {
			StringBuilder sb = new StringBuilder();
			sb.append("[");
			sb.append(tag);
			sb.append("] ");
			sb.append(msg);
			// Logcat gets every line under the fixed tag, including types that the file writer
			// drops.
			Log.println(priority, TAG, sb.toString());

			if (sOpenLogToFile) {
				asyncWriteToFile(type, key, sb.toString());
			}
		}
	}

	/**
	 * Shares the class lock with handleMessage, so a writer is not closed while a write is in
	 * progress; if close throws, the map entry is kept.
	 */
	public static synchronized void closeWriter(String orderId) {
		try {
			FileWriter writer = mMap.get(orderId);
			if (writer != null) {
				writer.close();
				mMap.remove(orderId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String buildMessage(String format, Object... args) {
		if (args != null) {
			try {

				// If formatting throws, for example on a bad specifier, the raw format string is
				// logged unchanged.
				format = String.format(Locale.CHINA, format, args);
			} catch (Exception e) {
			}
		}

		// Index 0 is buildMessage and index 1 is the d overload that called it, so index 2 is that
		// overload's caller.
		StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
		String caller = "<unknown>";
		if (2 < trace.length) {
			caller = buildFileLineNum(trace[2]);
		}

		// Produces text such as "(Foo.java:42)[7]: text", giving the caller location and the
		// current thread id.
		return String.format(Locale.CHINA, "%s[%d]: %s", caller, Thread.currentThread().getId(), format);
	}

	private static String buildFileLineNum(StackTraceElement element) {
		StringBuilder sb = new StringBuilder();
		if (element.isNativeMethod()) {
			sb.append("(Native Method)");
		} else {
			String fileName = element.getFileName();

			if (fileName == null) {
				sb.append("(Unknown Source)");
			} else {
				int lineNumber = element.getLineNumber();

				sb.append('(');
				sb.append(fileName);
				// A negative line number means none is known, which leaves just "(Foo.java)".
				if (lineNumber >= 0) {
					sb.append(':');
					sb.append(lineNumber);
				}
				sb.append(")");
			}
		}
		return sb.toString();
	}

	private static void asyncWriteToFile(int type, String key, String msg) {
		//传递参数
		Message err = sLogWriteHandler.obtainMessage();
		err.what = LOG_MSG;
		err.obj = msg;
		Bundle data = new Bundle();
		data.putString("id", key);
		data.putInt("type", type);
		err.setData(data);
		err.sendToTarget();
	}

	/**
	 * 日志写入工作者对象
	 */
	private static final class LogWriteHandler extends Handler {
		/**
		 * SimpleDateFormat is not thread-safe, but it is used only from writeToFile on the handler
		 * thread.
		 */
		private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

		public LogWriteHandler(String threadName, int priority) {
			super(startHandlerThread(threadName, priority).getLooper());
		}

		public LogWriteHandler(String threadName) {
			this(threadName, 1);
		}

		private static HandlerThread startHandlerThread(String threadName, int priority) {
			//初始化线程
			final AtomicBoolean done = new AtomicBoolean(false);
			HandlerThread fileThread = new HandlerThread(threadName, priority) {
				@Override
				protected void onLooperPrepared() {
					done.compareAndSet(false, true);
				}
			};
			fileThread.start();

			// Spins until onLooperPrepared has run on the new thread, so the looper exists before
			// the handler binds to it.
			while (!done.get()) {

			} // 启动完成再往下走

			return fileThread;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOG_MSG:
				synchronized (UploadLog.class) {
					// Uses the same lock as closeWriter, so the two threads never touch the map at
					// the same time.
					writeToFile(msg.getData().getInt("type"), msg.getData().getString("id"), (String) msg.obj);
				}
				break;

			default:
				break;

			}
		}

		/**
		 * 写文件，按key缓存FileWriter，不关闭以便复用
		 * 
		 * @param msg
		 */
		@SuppressWarnings("resource")
		private void writeToFile(int type, String key, String msg) {
			FileWriter writer = mMap.get(key);
			String logFile = "";
			switch (type) {
            
			case ROUTE:
				// Returns before writing, so ROUTE lines reach logcat only.
				logFile = FileDao.getSDUserFilePathOrg() + "/" + key + "uploadlog.txt";
				// 路单日志不写入文件
				return;
				
			case CONFIRM:
				logFile = UploadPathGenerator.getLocalLogPath(key);
				break;

			case BLOCK:
				logFile = UploadPathGenerator.getLocalLogPath(key);
				break;
				
			case VIDEO:
				logFile = FileDao.getSDUserFilePathOrg() + "/" + key + "videouploadlog.txt";
				// 视频日志不写入文件
				return;
			}


			// A cached writer is replaced when its file has disappeared, so a deleted log is
			// recreated in append mode on the next line.
			if (writer == null || !new File(logFile).exists())
			{
				try {
					writer = new FileWriter(logFile, true);
					mMap.put(key, writer);
				} catch (IOException e) {
					Log.e(TAG, "create file writer fail", e);
				}
			}
			// If the writer could not be created, it is still null here; the resulting exception
			// is caught below and logged as a write failure.
			try 
			{
				writer.write(mDateFormat.format(new Date()));
				writer.write(":");
				writer.write(msg);
				writer.write("\r\n");
				writer.flush();
			} 
			catch (Exception e) 
			{
				Log.e(TAG, "write file fail", e);
			}
		}
	}
}
