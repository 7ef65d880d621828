/*
 * Base for scheduled work. message is the Handler code that identifies the task, and next is the
 * repeat delay in milliseconds, where zero or less runs once. The processors receive the outcome
 * of each run.
 */
package com.tencent.oasis.vc.common.task;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<T> {

    int message;

    int next;

    List<ResultProcessor<T>> resultProcessors;

    private Scheduler scheduler;

    Task(Scheduler scheduler, int message, int next) {
        this.scheduler = scheduler;
        this.message = message;
        this.resultProcessors = new ArrayList<>();
        this.next = next;
    }

    abstract T run() throws Exception;

    public void submit() {
        scheduler.submit(this);
    }

    public void cancel() {
        scheduler.cancel(this);
    }

}
