/*
 * Calls its callable afresh on every run; a positive next makes the scheduler's Worker repost it
 * after that many milliseconds until it is cancelled.
 */
package com.tencent.oasis.vc.common.task;

import java.util.concurrent.Callable;

public class RepeatedTask<T> extends Task<T> {

  private Callable<T> callable;

  RepeatedTask(Scheduler scheduler, int message, Callable<T> callable, int next) {
    super(scheduler, message, next);
    this.callable = callable;
  }

  @Override
  T run() throws Exception {
    return callable.call();
  }

  public RepeatedTask<T> addResultProcessor(ResultProcessor<T> processor) {
    if (processor != null) {
      this.resultProcessors.add(processor);
    }
    return this;
  }
}
