/*
 * A one-shot task that wraps its callable in a FutureTask, which runs the callable at most once
 * and then keeps its result or exception. It runs either on the caller's thread through execute,
 * or on the scheduler's looper through submit, where the Worker calls run and then the processors.
 */
package com.tencent.oasis.vc.common.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DisposableTask<T> extends Task<T> {

  private FutureTask<T> futureTask;

  DisposableTask(Scheduler scheduler, int message, Callable<T> callable) {
    // A next of -1 keeps the Worker from rescheduling it.
    super(scheduler, message, -1);
    futureTask = new FutureTask<T>(callable);
  }

  public T get() throws ExecutionException, InterruptedException {
    return futureTask.get();
  }

  public T get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return futureTask.get(timeout, unit);
  }

  public T execute() {
    try {
      futureTask.run();
      // A failure in the callable comes back wrapped in ExecutionException, so onException sees
      // the wrapper, not the original exception.
      T result = futureTask.get();
      for (ResultProcessor<T> processor : resultProcessors) {
        processor.onResult(result);
      }
      return result;
    } catch (Exception e) {
      e.printStackTrace();
      for (ResultProcessor<T> processor : resultProcessors) {
        processor.onException(e);
      }
    }

    return null;
  }

  public DisposableTask<T> addResultProcessor(ResultProcessor<T> processor) {
    if (processor != null) {
      this.resultProcessors.add(processor);
    }
    return this;
  }

  @Override
  T run() throws Exception {
    futureTask.run();
    return futureTask.get();
  }
}
