/*
 * Saves orders in order_info_table and, on each save, demotes the other valid orders of the same
 * package. insertOrUpdate replaces the stored rows for the order. It then re-inserts each other
 * order of that package whose OrderState was 1, now with OrderState 0. The validity and state
 * lookups build on this: only rows with OrderState 1 count as valid.
 */
package com.tencent.easyearn.newlyroute.persistence.repo;

import android.util.Log;

import com.tencent.easyearn.newlyroute.persistence.db.GreenDB;
import com.tencent.easyearn.newlyroute.persistence.entity.OrderItem;
import com.tencent.easyearn.newlyroute.persistence.entity.OrderItemDao;

import java.util.List;

public class OrderItemRepo {

    public static final int STATE_EMPTY = -1;
    public static final int STATE_PAUSE = 5;

    private OrderItemDao mDao;

    public static OrderItemRepo instance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static OrderItemRepo INSTANCE = new OrderItemRepo();
    }

    private OrderItemRepo() {
        mDao = GreenDB.getInstance().getOrderItemDao();
    }

    public void insertOrUpdate(final OrderItem item) {
        List<OrderItem> orderItems = queryOrderByOrderId(String.valueOf(item.getOrderID()));
        // Existing rows are removed with raw SQL and the item is inserted fresh. Any number of
        // earlier rows for this order id therefore collapse into one.
        if (orderItems.size() <= 0) {
            mDao.insert(item);
        } else {
            mDao.getDatabase().execSQL("DELETE FROM order_info_table WHERE order_id = ?",
                    new Object[]{String.valueOf(item.getOrderID())});
            //no need to check exist
            mDao.insert(item);
        }

        // This read happens after the insert, so the saved item itself can appear in the list; the
        // id check below skips it.
        List<OrderItem> runningOrders = queryValidOrderByPackageId(item.getPackageID());
        for (OrderItem runningItem : runningOrders) {
            if (!runningItem.orderID.equals(item.orderID)) {

                Log.d("cathy","delete order: "+runningItem.orderID+";item order:"+item.orderID);


                // Example: orders A and B share a package, both with OrderState 1. Saving B
                // deletes A's row and re-inserts it with OrderState 0, so A no longer appears in
                // queryValidOrderByPackageId or queryOrderByState.
                mDao.getDatabase().execSQL("DELETE FROM order_info_table WHERE order_id = ?",
                        new Object[]{String.valueOf(runningItem.orderID)});
                // re-insert the other order as invalid
                runningItem.orderState = 0;
                mDao.insert(runningItem);
            }
        }
    }

    public List<OrderItem> queryOrderByPackageId(final String packageID) {
        return mDao.queryBuilder()
                .where(OrderItemDao.Properties.PackageID.eq(packageID))
                .list();
    }

    public List<OrderItem> queryValidOrderByPackageId(final String packageID) {
        return mDao.queryBuilder()
                .where(OrderItemDao.Properties.PackageID.eq(packageID))
                .where(OrderItemDao.Properties.OrderState.eq(1))
                .list();
    }

    public List<OrderItem> queryOrderByOrderId(final String orderID) {
        return mDao.queryBuilder()
                .where(OrderItemDao.Properties.OrderID.eq(orderID))
                .list();
    }

    public List<OrderItem> queryOrderByState(final int state, final String openId) {
        // Chained where calls are combined with AND, so a row must match the state, the openId and
        // OrderState 1.
        return mDao.queryBuilder()
                .where(OrderItemDao.Properties.State.eq(state))
                .where(OrderItemDao.Properties.OpenId.eq(openId))
                .where(OrderItemDao.Properties.OrderState.eq(1))
                .list();
    }

    public void deleteByPackageId(final String packageId) {
        mDao.queryBuilder()
                .where(OrderItemDao.Properties.PackageID.eq(packageId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByOrderId(final String orderId) {
        mDao.queryBuilder()
                .where(OrderItemDao.Properties.OrderID.eq(orderId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void updateState(final String orderId, final int state) {
        // Changes state only, not OrderState, so validity is unaffected; the state value is
        // spliced into the SQL text as an integer.
        mDao.getDatabase().execSQL("UPDATE order_info_table SET state = " + state + " WHERE order_id = ?",
                new Object[]{String.valueOf(orderId)});
    }
}
