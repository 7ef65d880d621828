package com.tencent.routebase.speech.worker;

import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.tencent.easyearn.common.util.UIHandler;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: 异步任务类，在工作线程池中执行任务并通过UIHandler回调结果
 */
public abstract class TNAsyncTask {

    private static final String LOG_TAG = "TNAsyncTask";
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    private static final InternalHandler internalHandler = new InternalHandler();

    private volatile Status status = Status.PENDING;

    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean workerStarted = new AtomicBoolean();
    private DelayTask delayTask;
    private TimeoutTask timeoutTask;
    private LogicHandler logicHandler;

    private Executor executor =  WorkerManager.getInstance().getExecutor();
    private final WorkerRunnable<Object, Object> worker =
            new WorkerRunnable<Object, Object>() {

                @Override
                public Object call () {
                    workerStarted.set(true);
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    // The result is posted from the worker itself; done() then skips posting
                    // because workerStarted is set, so each run delivers exactly once.
                    return postResult(doInBackground2(params));
                }
            };


    private final FutureTask<Object> future = new FutureTask<Object>(worker) {
        @Override
        protected void done () {
            try {
                // Only reached with a posted result when the worker never started, for example
                // when cancelled before running, which delivers null.
                deliverResult(get());
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "", e);
            } catch (ExecutionException e) {
                // Errors thrown by doInBackground2 are rethrown on the pool thread rather than
                // delivered to the handler.
                throw new RuntimeException("An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                deliverResult(null);
            }
        }
    };

    private static class InternalHandler extends UIHandler {
        public InternalHandler () {
        }

        @SuppressWarnings({ "unchecked", "RawUseOfParameterizedType" })
        @Override
        public void handleMessage (Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }

    public static enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link TNAsyncTask#onPostExecute(Object)} has finished.
         */
        FINISHED,
    }

    /**
     * Returns the current status of this task.
     *
     * @return The current status.
     */
    public final Status getStatus () {
        return status;
    }

    /**
     * Override this method to perform a computation on a background thread.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see TNAsyncTask#onPreExecute()
     * @see TNAsyncTask#onPostExecute
     */
    protected abstract Object doInBackground2 (Object... params);

    /**
     * Runs before {@link #doInBackground2} is scheduled.
     *
     * @see TNAsyncTask#onPostExecute
     * @see TNAsyncTask#doInBackground2
     */
    protected void onPreExecute () {
    }

    /**
     * <p>
     * Runs on the handler thread after {@link #doInBackground2}. The specified result
     * is the value returned by {@link #doInBackground2}.
     * <p>
     * <p>
     * This method won't be invoked if the task was cancelled.
     * </p>
     *
     * @param result The result of the operation computed by
     *               {@link #doInBackground2}.
     * @see TNAsyncTask#onPreExecute
     * @see TNAsyncTask#doInBackground2
     * @see TNAsyncTask#onCancelled()
     */
    protected void onPostExecute (Object result) {
    }

    /**
     * Runs on the handler thread when a progress message is delivered.
     *
     * @param values The values indicating progress.
     */
    protected void onProgressUpdate (Object... values) {
    }

    /**
     * Runs on the handler thread instead of {@link #onPostExecute(Object)}
     * when the task was cancelled before it finished.
     *
     * @see #cancel()
     * @see #isCancelled()
     */
    protected void onCancelled () {
    }

    protected void onTimeout () {
    }

    /**
     * Returns <tt>true</tt> if this task was cancelled before it completed
     * normally.
     *
     * @return <tt>true</tt> if task was cancelled before it completed
     * @see #cancel()
     */
    public final boolean isCancelled () {
        return cancelled.get();
    }

    /**
     * <p>
     * Attempts to cancel execution of this task. A running task is not
     * interrupted.
     * </p>
     *
     * @return <tt>false</tt> if the task could not be cancelled, typically
     * because it has already completed normally; <tt>true</tt>
     * otherwise
     * @see #isCancelled()
     * @see #onCancelled()
     */
    public final boolean cancel () {
        boolean cancel = true;
        // Only the first call does the cleanup; later calls return true without touching the
        // future.
        if (cancelled.compareAndSet(false, true)) {
            if (delayTask != null) { //如果是延时任务，清除定时器，取消延时任务
                delayTask.cancel();
                logicHandler.removeCallbacks(delayTask);
                delayTask = null;
            }
            if (timeoutTask != null) { //取消超时任务
                timeoutTask.cancel();
                logicHandler.removeCallbacks(timeoutTask);
            }
            // false means a running task is not interrupted; it completes, and finish then routes
            // to onCancelled.
            cancel = this.future.cancel(false);
        }
        return cancel;
    }

    private void notifyCancelled (Object result) {
        onCancelled();
    }

    /**
     * 执行异步任务
     */
    public final TNAsyncTask execute () {
        return startTask(executor);
    }


    private final  TNAsyncTask startTask(Executor executor) {
        // A task runs at most once; a second execute throws instead of rescheduling.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");

            }
        }
        // onPreExecute runs on the caller's thread, before the future is queued.
        status = Status.RUNNING;
        onPreExecute();
        worker.params = null;
        executor.execute(future);
        return this;
    }


    private final TNAsyncTask startTaskWithParams (Executor executor, Object... params) {
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");

            }
        }
        status = Status.RUNNING;
        onPreExecute();
        worker.params = params;
        executor.execute(future);
        return this;
    }

    private void deliverResult (Object result) {
        // Guards against double delivery when the worker already posted its own result.
        if (!workerStarted.get()) {
            postResult(result);
        }
    }

    private Object postResult (Object result) {
        Message message = internalHandler.obtainMessage(MESSAGE_POST_RESULT, new AsyncTaskResult<Object>(
                this, result));
        message.sendToTarget();
        return result;
    }

    private void finish (Object result) {
        // A task cancelled while running still reaches here with its result, but only onCancelled
        // is called.
        if (isCancelled()) {
            notifyCancelled(result);
        } else {
            onPostExecute(result);
        }
        if (timeoutTask != null) { //如果有超时任务，就取消
            logicHandler.removeCallbacks(timeoutTask);
        }
        // Status becomes FINISHED only after the callbacks, so a timeout check during
        // onPostExecute still sees it unfinished.
        status = Status.FINISHED;
    }

    private static class AsyncTaskResult<Data> {
        final TNAsyncTask task;
        final Data[] data;

        @SuppressWarnings("unchecked")
        AsyncTaskResult (TNAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private abstract static class WorkerRunnable<Object, Result> implements Callable<Result> {

        Object[] params;
    }

    private class DelayTask implements Runnable {
        TNAsyncTask task;
        private Object[] params;
        private boolean cancelled;
        private boolean finished;

        @Override
        public void run () {
            // Locking on the class object serializes run and cancel across every DelayTask
            // instance, so a cancel that wins prevents the start.
            synchronized (DelayTask.class) {

                if (!cancelled) {
                    if (params == null) {
                        task.startTask(task.executor);
                    } else {
                        task.startTaskWithParams(task.executor,params);
                    }
                    finished = true;
                }
            }
        }

        public void cancel () {
            synchronized (DelayTask.class) {
                cancelled = true;
            }
        }
    }

    private class TimeoutTask implements Runnable {
        private TNAsyncTask task;
        private boolean cancelled;
        private boolean timedOut;

        @Override
        public void run () {
            synchronized (TimeoutTask.class) {
                // Fires only if the task is still unfinished; cancel marks it cancelled before
                // onTimeout is posted to the handler thread.
                if (!cancelled && task.getStatus() != Status.FINISHED) {
                    timedOut = true;
                    task.cancel();
                    //取消后onTimeout一定要走
                    internalHandler.post(new Runnable() {
                        @Override
                        public void run () {
                            task.onTimeout();
                        }
                    });

                }
            }
        }

        public void cancel () {
            synchronized (TimeoutTask.class) {
                cancelled = true;
            }
        }
    }
}
