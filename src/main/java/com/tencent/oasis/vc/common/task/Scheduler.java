/*
 * Runs tasks on one Handler bound to a looper, the shared background looper when none is given.
 * Each task gets a distinct message code from a counter starting at 10000, and submit, cancel and
 * the Worker find its queued messages by that code. The Worker runs a task, hands the result or
 * exception to its processors and, for a positive next, reposts it.
 */
package com.tencent.oasis.vc.common.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class Scheduler {

    private static volatile Reference<Scheduler> reference;

    private AtomicInteger messageIndex = new AtomicInteger(10000);

    private Worker worker;

    /**
     * The looper argument only matters when a new instance is built; a cached instance keeps its
     * own looper. After the collector clears the soft reference, the next call builds a fresh
     * scheduler.
     */
    public static Scheduler get(Looper looper) {
        if (reference != null) {
            Scheduler scheduler = reference.get();
            if (scheduler != null) {
                return scheduler;
            }
        }

        Scheduler scheduler;
        synchronized (Scheduler.class) {
            if (reference != null) {
                scheduler = reference.get();
                if (scheduler != null) {
                    return scheduler;
                }
            }

            scheduler = new Scheduler(looper);
            reference = new SoftReference<>(scheduler);
        }

        return scheduler;
    }

    private Scheduler(Looper looper) {
        worker = new Worker(looper == null ? SharedLooper.get() : looper);
    }

    void submit(Task task) {
        // Removing pending messages first keeps a resubmitted task queued once: calling submit
        // twice on a RepeatedTask leaves one chain, not two.
        cancel(task);
        worker.sendMessage(worker.obtainMessage(task.message, task));
    }

    void cancel(Task task) {
        // Only clears queued or delayed messages; a run already executing still finishes and
        // reposts if next is positive.
        worker.removeMessages(task.message);
    }

    public <T> DisposableTask<T> newDisposableTask(Callable<T> callable) {
        return new DisposableTask<>(this, messageIndex.getAndIncrement(), callable);
    }

    public <T> RepeatedTask<T> newRepeatedTask(Callable<T> callable, int next) {
        return new RepeatedTask<>(this, messageIndex.getAndIncrement(), callable, next);
    }

    class Worker extends Handler {
        Worker(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Task task = (Task) msg.obj;

            try {
                Object result = task.run();
                for (ResultProcessor<Object> processor : (List<ResultProcessor<Object>>) task.resultProcessors) {
                    processor.onResult(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                for (ResultProcessor<Object> processor : (List<ResultProcessor<Object>>) task.resultProcessors) {
                    processor.onException(e);
                }
            }

            // Repeated tasks reschedule themselves after `next` milliseconds
            if (task.next > 0) {
                // A new message is obtained because the Looper recycles msg once handleMessage
                // returns.
                sendMessageDelayed(obtainMessage(task.message, task), task.next);
            }
        }
    }

}
