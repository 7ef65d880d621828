/*
 * Chains Runnables that run one after another, each either on one shared background HandlerThread
 * or on the main thread. createTask starts a chain with a background step, thenOnBackground and
 * thenOnUiThread append steps, and start posts the first one. The builder and its Executor share
 * one list; each finished step removes the list head and posts the next, so a step never starts
 * before the previous one returns. If a step throws, the error is swallowed and the chain stops
 * there.
 */
package com.tencent.easyearn.poi.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.tencent.easyearn.common.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class Task {

	private static volatile HandlerThread backgroundThread;

	/**
	 * Double-checked locking creates the thread once; it is published only after start so no
	 * caller gets a looper-less thread.
	 */
	static HandlerThread getBackgroundThread() {

		if (backgroundThread == null) {

			synchronized (Task.class) {

				if (backgroundThread == null) {

					final HandlerThread thread = new HandlerThread("BackgroundTask");
					thread.start();
					backgroundThread = thread;
				}
			}
		}

		return backgroundThread;
	}

	public static class InnerTask {

		@NonNull
		private final ArrayList<BaseTask> tasks = new ArrayList<>();
		@NonNull
		private final Executor executor = new Executor(tasks);

		/**
		 * The constructor's Runnable always becomes the first background step.
		 */
		public InnerTask(@NonNull final Runnable task) {

			thenOnBackground(task);
		}

		@NonNull
		public InnerTask thenOnUiThread(@NonNull final Runnable task) {

			tasks.add(new UiTask(task, executor));
			return this;
		}

		public void start() {

			executor.startNext();
		}

		@NonNull
		public InnerTask thenOnBackground(@NonNull final Runnable task) {

			tasks.add(new BackTask(task, executor));
			return this;
		}
	}

	@NonNull
	public static InnerTask createTask(@NonNull Runnable task) {

		return new InnerTask(task);
	}

	private static final class Executor {

		private final List<BaseTask> tasks;

		private Executor(List<BaseTask> tasks) {

			this.tasks = tasks;
		}

		public void startNext() {

			final BaseTask nextTask = ListUtil.get(tasks, 0);

			if (nextTask != null) {

				nextTask.post();
			}
		}

		/**
		 * Removing the finished head before startNext lets index 0 always name the next step to
		 * run.
		 */
		public void onTaskComplete() {

			ListUtil.remove(tasks, 0);

			startNext();
		}
	}

	private static final class UiTask extends BaseTask {

		private UiTask(@NonNull Runnable task, @NonNull Executor executor) {

			super(task, executor);
		}

		@Override
		protected Looper getLooper2() {
			return Looper.getMainLooper();
		}
	}

	private static final class BackTask extends BaseTask {

		private BackTask(@NonNull Runnable task, @NonNull Executor executor) {

			super(task, executor);
		}

		@Override
		protected Looper getLooper2() {
			return getBackgroundThread().getLooper();
		}
	}

	private abstract static class BaseTask {

		@NonNull
		private final Runnable task;
		@NonNull
		private final Executor executor;

		protected BaseTask(@NonNull Runnable task, @NonNull Executor executor) {

			this.task = task;
			this.executor = executor;
		}

		protected abstract Looper getLooper2();

		public void post() {

			// A fresh Handler on the step's looper runs the Runnable on that thread; the message
			// carries no data and only triggers handleMessage.
			final Handler handler = new Handler(getLooper2()) {

				@Override
				public void handleMessage(Message msg) {

					try {
						task.run();
						// Skipped when run throws, so later steps in the chain never run.
						executor.onTaskComplete();
					} catch (Throwable ignore) {
					}
				}
			};

			final Message message = handler.obtainMessage();

			if (message != null) {
				message.sendToTarget();
			}
		}
	}
}
