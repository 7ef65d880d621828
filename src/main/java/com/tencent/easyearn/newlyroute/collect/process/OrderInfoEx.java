/*
 * Writes an order's record state to the order repository, derived from an empty flag: 1 when the
 * flag is 1, and 2 for any other value. Both methods return cold observables that do nothing until
 * subscribed. They run on the subscriber's thread unless scheduled otherwise, and they emit null.
 */
package com.tencent.easyearn.newlyroute.collect.process;

import com.tencent.easyearn.newlyroute.persistence.entity.OrderItem;
import com.tencent.easyearn.newlyroute.persistence.repo.OrderItemRepo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class OrderInfoEx {
    private String mTaskId;
    private long mOrderId;
    private int mEmpty;

    public OrderInfoEx(String taskId, long orderId, int empty) {
        mTaskId = taskId;
        mOrderId = orderId;
        mEmpty = empty;
    }

    public Observable<OrderItem> init() {
        return Observable.just(mTaskId)
                .map(new Func1<String, OrderItem>() {
                    @Override
                    public OrderItem call(String result) {
                        List<OrderItem> orderItems = OrderItemRepo.instance().queryOrderByOrderId(String.valueOf(mOrderId));

                        // Only the first order matching the id is updated; with no match, nothing
                        // is written.
                        if (orderItems.size() > 0) {
                            OrderItem orderItem = orderItems.get(0);
                            orderItem.setRecordState(mEmpty == 1 ? 1 : 2);
                            OrderItemRepo.instance().insertOrUpdate(orderItem);
                        }
                        return null;
                    }
                });
    }

    public Observable<OrderItem> update(int empty) {
        // mEmpty changes now, but the map reads it only when subscribed, so an earlier
        // unsubscribed observable from init or update will also write the new value.
        mEmpty = empty;
        return Observable.just(mTaskId)
                .map(new Func1<String, OrderItem>() {
                    @Override
                    public OrderItem call(String result) {
                        List<OrderItem> orderItems = OrderItemRepo.instance().queryOrderByOrderId(String.valueOf(mOrderId));

                        if (orderItems.size() > 0) {
                            OrderItem orderItem = orderItems.get(0);
                            // Example: update(0) sets state 2, and update(1) sets state 1.
                            orderItem.setRecordState(mEmpty == 1 ? 1 : 2);
                            OrderItemRepo.instance().insertOrUpdate(orderItem);
                        }
                        return null;
                    }
                });
    }
}
