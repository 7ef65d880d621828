/*
 * Updates a list of TrackItems in one ORMLite batch when subscribed, emitting true and completing
 * once the batch is done, or emitting the batch's exception as an error. The batch callable and
 * this method share the latch held in the fields: the callable counts it down after its last
 * update, the failure path counts it down before returning, and the success path waits on it
 * before emitting.
 */
package com.tencent.routebase.persistence.repo;

import com.tencent.routebase.persistence.data.TrackItem;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

class TrackItemRepository$5 implements Observable.OnSubscribe<Boolean> {
    List<TrackItem> items;
    CountDownLatch latch;
    TrackItemRepository repository;

    @Override
    public void call(final Subscriber<? super Boolean> subscriber) {
        try {
            repository.dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (TrackItem item : items) {
                        repository.dao.update(item);
                    }
                    // Counted down only after every update has run, so the await below passes once
                    // all items are written; an empty list counts down at once.
                    latch.countDown();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
            // The latch is released on failure too, so nothing else waiting on it is left blocked.
            latch.countDown();
            return;
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interruption is printed and ignored, and true is still emitted below.
            e.printStackTrace();
        }
        subscriber.onNext(true);
        subscriber.onCompleted();
    }
}
