/*
 * Tracks quick error reports on links per order, package and group, each with an uploaded flag
 * that stays 0 until the report is marked as sent. Callers insert items and list the ones still at
 * 0 for an order and package. After sending, they call updateUploaded for a group to set the flag
 * to 1. The count and existence checks look at every row for the order and package, whether sent
 * or not.
 */
package com.tencent.easyearn.newlyroute.persistence.repo;

import com.tencent.easyearn.newlyroute.persistence.db.GreenDB;
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItem;
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItemDao;

import java.util.List;

public class FastErrorLinkItemRepo {

    private FastErrorLinkItemDao dao;

    private FastErrorLinkItemRepo() {
        dao = GreenDB.getInstance().getFastErrorLinkItemDao();
    }

    /**
     * Holder class: its static field is initialized when instance() first touches it, and JVM
     * class initialization makes that creation happen once.
     */
    public static final class Singleton {
        public static volatile FastErrorLinkItemRepo INSTANCE = new FastErrorLinkItemRepo();
    }

    public static FastErrorLinkItemRepo instance() {
        return Singleton.INSTANCE;
    }

    public void insert(final FastErrorLinkItem item) {
        dao.insert(item);
    }


    public void update(final FastErrorLinkItem item) {
        dao.update(item);
    }

    public void updateUploaded(final String orderID, final String packageID, final String groupID) {
        // Matches on all three keys, so a group id alone is not enough. Rows of the same group
        // under another order or package are left as they are.
        List<FastErrorLinkItem> unUploadItems = dao.queryBuilder()
                .where(FastErrorLinkItemDao.Properties.GroupID.eq(groupID),
                        FastErrorLinkItemDao.Properties.OrderID.eq(orderID),
                        FastErrorLinkItemDao.Properties.PackageID.eq(packageID))
                .list();
        if (unUploadItems.size() > 0) {
            for (FastErrorLinkItem item : unUploadItems) {
                if (item.uploaded == 0) {
                    item.uploaded = 1;
                }
            }
        }
        // Saves every matched row in one transaction, including rows already at 1, which are
        // rewritten unchanged.
        dao.updateInTx(unUploadItems);
    }

    public boolean hadFastErrorItem(String orderID, String packageID) {
        List<FastErrorLinkItem> errorLinkItemList = dao.queryBuilder()
                .where(FastErrorLinkItemDao.Properties.OrderID.eq(orderID),
                        FastErrorLinkItemDao.Properties.PackageID.eq(packageID))
                .list();
        // True for any stored row of the order and package, whatever its uploaded value.
        return errorLinkItemList != null && errorLinkItemList.size() > 0;
    }

    public List<FastErrorLinkItem> queryAllUnUploadedErrorItem(final String orderID,
                                                               final String packageID) {
        return dao.queryBuilder()
                .where(FastErrorLinkItemDao.Properties.OrderID.eq(orderID),
                        FastErrorLinkItemDao.Properties.PackageID.eq(packageID),
                        FastErrorLinkItemDao.Properties.Uploaded.eq(0))
                .list();
    }


    /**
     * 获取task中所有存在快速报错的link个数
     */
    public int queryFastErrorNum(String orderID, String packageID) {
        // Loads every matching row and returns the list size. No uploaded filter is applied, so
        // reports already marked as sent are included in the count.
        List<FastErrorLinkItem> fastErrorLinkItemList = dao.queryBuilder()
                .where(FastErrorLinkItemDao.Properties.OrderID.eq(orderID),
                        FastErrorLinkItemDao.Properties.PackageID.eq(packageID))
                .list();
        return fastErrorLinkItemList == null ? 0 : fastErrorLinkItemList.size();
    }


    public List<FastErrorLinkItem> queryErrorItemByGroupId(final String groupId,
                                                           final String packageId) {
        return dao.queryBuilder()
                .where(FastErrorLinkItemDao.Properties.GroupID.eq(groupId),FastErrorLinkItemDao.Properties.PackageID.eq(packageId))
                .list();
    }


    public void deleteByOrderId(final String orderId) {
        dao.queryBuilder()
                .where(FastErrorLinkItemDao.Properties.OrderID.eq(orderId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

}
