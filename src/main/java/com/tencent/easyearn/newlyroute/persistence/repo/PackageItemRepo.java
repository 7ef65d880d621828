/*
 * Holds package rows that tie groups to an order, each carrying two flags that drive a two-step
 * upload. setGroupFileUploaded sets file_uploaded to 1, and setGroupFileSynced later sets
 * server_sync to 1; until then, a flag may be NULL or another value. The listing queries sort
 * groups by those flags. queryFileUnUploadedGroups holds groups whose file flag is not 1, and
 * queryUnServerSyncGroups those whose file flag is 1 but whose sync flag is not.
 * queryUnUploadedGroup returns the union of the two. ErrorItemRepo and RecordItemRepo use
 * queryByOrderId to turn an order into its group ids.
 */
package com.tencent.easyearn.newlyroute.persistence.repo;

import android.database.Cursor;

import com.tencent.easyearn.newlyroute.persistence.db.GreenDB;
import com.tencent.easyearn.newlyroute.persistence.entity.PackageItem;
import com.tencent.easyearn.newlyroute.persistence.entity.PackageItemDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PackageItemRepo {

    private PackageItemDao mDao;

    public static PackageItemRepo instance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static PackageItemRepo INSTANCE = new PackageItemRepo();
    }

    private PackageItemRepo() {
        mDao = GreenDB.getInstance().getPackageItemDao();
    }

    public List<String> queryGroupsByOrderId(final String orderId) {
        List<String> groupIds = new ArrayList<>();
        String sql = "SELECT group_id FROM package_info_table WHERE order_id = ?";

        Cursor cursor = null;
        try {
            // Errors are printed and swallowed, returning whatever ids were read, possibly none;
            // the cursor is closed either way.
            cursor = mDao.getDatabase().rawQuery(sql, new String[]{String.valueOf(orderId)});
            final int groupIdIndex = cursor.getColumnIndex("group_id");
            while (cursor.moveToNext()) {
                groupIds.add(cursor.getString(groupIdIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return groupIds;
    }

    public List<PackageItem> queryByOrderId(final String orderId) {
        return mDao.queryBuilder()
                .where(PackageItemDao.Properties.OrderID.eq(orderId))
                .list();
    }

    /**
     * Returns every package row of every order, with no filter.
     */
    public List<PackageItem> queryAllGroups() {
        return mDao.queryBuilder()
                .list();
    }

    public void insert(final PackageItem item) {
        mDao.insert(item);
    }

    public void deleteByOrderId(final String orderId) {
        mDao.queryBuilder()
                .where(PackageItemDao.Properties.OrderID.eq(orderId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public List<PackageItem> queryUnUploadedGroup(final String orderId) {
        QueryBuilder<PackageItem> queryBuilder = mDao.queryBuilder();
        // Each flag needs an isNull test because in SQL a NULL column compared with != 1 gives
        // NULL, not true. For example, a row with file_uploaded 1 and server_sync NULL is still
        // returned here.
        return queryBuilder
                .where(PackageItemDao.Properties.OrderID.eq(orderId),
                        queryBuilder.or(PackageItemDao.Properties.FileUploaded.isNull(),
                                PackageItemDao.Properties.FileUploaded.notEq(1),
                                PackageItemDao.Properties.ServerSync.isNull(),
                                PackageItemDao.Properties.ServerSync.notEq(1)))
                .list();
    }

    public List<PackageItem> queryFileUnUploadedGroups(final String orderId) {
        QueryBuilder<PackageItem> queryBuilder = mDao.queryBuilder();
        // A group leaves this list once setGroupFileUploaded has run for it. It then appears in
        // queryUnServerSyncGroups until setGroupFileSynced runs.
        return mDao.queryBuilder()
                .where(PackageItemDao.Properties.OrderID.eq(orderId),
                        queryBuilder.or(PackageItemDao.Properties.FileUploaded.isNull(),
                                PackageItemDao.Properties.FileUploaded.notEq(1)))
                .list();
    }

    public PackageItem queryGroup(final String groupId) {
        List<PackageItem> items = mDao
                .queryBuilder()
                .where(PackageItemDao.Properties.GroupID.eq(groupId))
                .list();
        // Only the first match is returned, or null when the group id has no row.
        if (null != items && items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    public List<PackageItem> queryUnServerSyncGroups(final String orderId) {
        QueryBuilder<PackageItem> queryBuilder = mDao.queryBuilder();
        // A group with file_uploaded NULL is excluded here even when server_sync is also NULL,
        // because eq(1) on NULL is not true.
        return queryBuilder
                .where(PackageItemDao.Properties.OrderID.eq(orderId),
                        queryBuilder.and(PackageItemDao.Properties.FileUploaded.eq(1),
                                queryBuilder.or(PackageItemDao.Properties.ServerSync.notEq(1),
                                        PackageItemDao.Properties.ServerSync.isNull())))
                .list();
    }

    public List<PackageItem> queryFileUploadedGroups(final String orderId) {
        return mDao.queryBuilder()
                .where(PackageItemDao.Properties.OrderID.eq(orderId),
                        PackageItemDao.Properties.FileUploaded.eq(1))
                .list();
    }

    public void setGroupFileUploaded(final String groupId) {
        mDao.getDatabase().execSQL("UPDATE package_info_table SET file_uploaded = 1 WHERE group_id = ?",
                new Object[]{String.valueOf(groupId)});
    }

    public void setGroupFileSynced(final String groupId) {
        mDao.getDatabase().execSQL("UPDATE package_info_table SET server_sync = 1 WHERE group_id = ?",
                new Object[]{String.valueOf(groupId)});
    }

    public void updateAllFileNum(final String groupId, final int allFileNum) {
        // The count is spliced into the SQL as an integer literal, while the group id is bound as
        // a parameter. updateUpFileNumByGroupID follows the same pattern for file_up_num.
        mDao.getDatabase().execSQL("UPDATE package_info_table SET all_file = " + allFileNum + " WHERE group_id = ?",
                new Object[]{String.valueOf(groupId)});
    }

    public void updateUpFileNumByGroupID(final String groupId, final int fileUpNum) {
        mDao.getDatabase().execSQL("UPDATE package_info_table SET file_up_num = " +
                fileUpNum + " WHERE group_id = ?",
                new Object[]{String.valueOf(groupId)});
    }
}
