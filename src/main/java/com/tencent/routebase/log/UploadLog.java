/*
 * Logs messages to logcat under the tag EasyEarn and also, asynchronously, to a text file per id.
 * verbose, printFormatted and print build the line and post it as a Message to a handler running
 * on its own background thread. On first use for an id, that handler opens a FileWriter, caches it
 * in the static writers map and appends timestamped lines. closeWriter closes an id's writer and
 * removes it, after which the next message for that id reopens the file in append mode.
 */
package com.tencent.routebase.log;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.tencent.easyearn.common.logic.dao.FileDao;
import com.tencent.routebase.persistence.log.SDCardUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Description: 上传日志工具<br>
 * 会产生一个Log_Write_Thread线程
 * </p>
 *
 */
public class UploadLog {
	private static boolean enabled = true; // 是否输出日志
	/**
	 * Keyed by id only, not by type, so the first type logged for an id decides which file later
	 * messages for that id go to.
	 */
	private static Map<String, FileWriter> writers = new HashMap<String, FileWriter>();
	/**
	 * Built when the class loads, which is when the background thread starts.
	 */
	private static final LogWriteHandler writeHandler = new LogWriteHandler("Log_Write_Thread");

	private static String describeLocation(StackTraceElement element) {
		StringBuilder buf = new StringBuilder();

		if (element.isNativeMethod()) {
			buf.append("(Native Method)");
		} else {
			String fileName = element.getFileName();

			if (fileName == null) {
				buf.append("(Unknown Source)");

			} else {
				int lineNumber = element.getLineNumber();
				buf.append('(');
				buf.append(fileName);
				// A negative line number means it is unknown, so only the file name is shown.
				if (lineNumber >= 0) {
					buf.append(':');
					buf.append(lineNumber);
				}
				buf.append(")");
			}
		}

		return buf.toString();
	}

	private static String formatMessage(String pattern, Object... args) {
		if (args != null) {
			try {
				// If the pattern and arguments do not match, the exception is swallowed and the
				// raw pattern is logged.
				pattern = String.format(Locale.CHINA, pattern, args);
			} catch (Exception e) {
				// 格式化失败时使用原始字符串
			}
		}

		StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
		StackTraceElement callerStack;
		String location;
		// Frame 0 is formatMessage and frame 1 is printFormatted, so frame 2 is the method that
		// called printFormatted; for calls made through verbose, that is verbose itself.
		if (2 < stackTrace.length) {
			callerStack = stackTrace[2];
			location = describeLocation(callerStack);
		} else {
			location = "<unknown>";
		}

		long threadId = Thread.currentThread().getId();
		// The result has the form "(Foo.java:42)[7]: text", where 7 is the calling thread's id.
		return String.format(Locale.CHINA, "%s[%d]: %s", location, threadId, pattern);
	}

	public static void print(int type, String taskId, int level, String tag, String msg) {

		if (enabled) {
			StringBuilder builder = new StringBuilder();

			builder.append("[").append(tag).append("] ").append(msg);
			Log.println(level, "EasyEarn", builder.toString());
			// Writing is handed to the background thread so the caller does not wait on file I/O.
			enqueue(type, taskId, builder.toString());
		}
	}

	private static void enqueue(int type, String taskId, String msg) {
		Message message = writeHandler.obtainMessage();
		// The code that handleMessage matches; messages with any other code are ignored.
		message.what = 520;
		message.obj = msg;
		Bundle data = new Bundle();
		data.putString("id", taskId);
		data.putInt("type", type);
		message.setData(data);
		message.sendToTarget();
	}

	public static void printFormatted(int type, String taskId, String tag, String pattern, Object... args) {
		print(type, taskId, Log.DEBUG, tag, formatMessage(pattern, args));
	}

	/**
	 * Runs on the caller's thread, not on the handler thread, so a message for this id that is
	 * still queued reopens the file after the close.
	 */
	public static void closeWriter(String id) {
		try {
			FileWriter writer = writers.get(id);
			if(writer != null) {
				writer.close();
				writers.remove(id);
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
	}

	public static void verbose(String taskId, String tag, String pattern, Object... args) {
		printFormatted(2, taskId, tag, pattern, args);
	}

	private static final class LogWriteHandler extends Handler {
		private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

		public LogWriteHandler(String name) {
			// Priority 1 is passed to HandlerThread as its thread priority.
			this(name, 1);
		}

		public LogWriteHandler(String name, int priority) {
			// Handler needs a looper at construction, so the thread is created and started inside
			// the super call.
			super(createThread(name, priority).getLooper());
		}

		private static HandlerThread createThread(String name, int priority) {
			final AtomicBoolean notifier = new AtomicBoolean(false);
			HandlerThread thread = new HandlerThread(name, priority) {
				@Override
				protected void onLooperPrepared() {
					notifier.compareAndSet(false, true);
				}
			};
			thread.start();
			// Spins until onLooperPrepared sets the flag, so getLooper is only called once the
			// looper exists.
			while (!notifier.get()) {
				// 忙等直到线程的Looper准备好
			}
			return thread;
		}

		public static String getLogDir(String id) {
			// Creates the folder on demand; a failed mkdirs is not checked, and the path is
			// returned anyway.
			File bizDir = new File(SDCardUtil.getRootPath() + File.separator + id);
			if (!bizDir.exists()) {
				bizDir.mkdirs();
			}
			return bizDir.getAbsolutePath();
		}

		private void writeLog(int type, String id, String msg) {
			FileWriter fw = writers.get(id);

			if (fw == null) {
				String path;
				// For type 2 the file goes into a folder named after id under the base directory,
				// created if missing; for type 3 it goes into the folder that getLogDir makes
				// under the SD-card root.
				switch (type) {
					case 1:
						path = FileDao.getBaseDir() + "/" + id + "uploadlog.txt";
						return;
					case 2:
						File field = new File(FileDao.getBaseDir() + "/" + id);
						if (!field.exists()) {
							field.mkdirs();
						}
						path = FileDao.getBaseDir() + "/" + id + "/uploadlog.txt";
						break;
					case 3:
						path = getLogDir(id) + "/uploadlog.txt";
						break;
					case 4:
						path = FileDao.getBaseDir() + "/" + id + "videouploadlog.txt";
						return;
					default:
						path = "";
						break;
				}

				try {
					// Append mode keeps earlier lines when a file is reopened after closeWriter.
					fw = new FileWriter(path, true);
					writers.put(id, fw);
				}catch (IOException e){
					Log.e("EasyEarn","create file writer fail",e);
				}
			}

			try {
				// Each line is timestamp, colon, message and CRLF; flushing after every line keeps
				// the file current even if the writer is never closed.
				fw.write(formatter.format(new Date()));
				fw.write(":");
				fw.write(msg);
				fw.write("\r\n");
				fw.flush();
			} catch (Exception e) {
				Log.e("EasyEarn","write file fail",e);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 520:
				// type and id come from the Bundle that enqueue attached, and the text comes from
				// obj.
				writeLog(msg.getData().getInt("type"),msg.getData().getString("id"), (String) msg.obj);
				break;

			default:
				break;
			}
		}
	}
}
