/*
 * Stores record rows of a group (coordinates, match, image and size fields) in route_record_db and
 * reads them by group, number and time. A record is identified by group id plus num: queryItem
 * looks it up by that pair, and updateItem rewrites it by that pair. Groups are reached from an
 * order through PackageItemRepo, which deleteByOrderId relies on. Ordered access goes by num,
 * either as a lazy list or as a raw cursor.
 */
package com.tencent.easyearn.newlyroute.persistence.repo;

import android.database.Cursor;

import com.tencent.easyearn.newlyroute.persistence.db.GreenDB;
import com.tencent.easyearn.newlyroute.persistence.entity.PackageItem;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItemDao;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class RecordItemRepo {

    private RecordItemDao mDao;

    public static RecordItemRepo instance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static RecordItemRepo INSTANCE = new RecordItemRepo();
    }

    private RecordItemRepo() {
        mDao = GreenDB.getInstance().getRecordItemDao();
    }

    public RecordItem query() {
        // Loads every row and returns the first, with no filter or order. An empty table makes
        // get(0) throw IndexOutOfBoundsException.
        List<RecordItem> recordItems = mDao.queryBuilder().list();
        return recordItems.get(0);
    }

    public void insert(RecordItem itemRecord) {
        mDao.insert(itemRecord);
    }

    public void insert(RecordItem... itemRecord) {
        // The varargs insert goes through insertInTx, so all the records are written in one
        // transaction.
        mDao.insertInTx(itemRecord);
    }

    public RecordItem queryItem(String groupID, int num) {
        List<RecordItem> items = mDao
                .queryBuilder()
                .where(RecordItemDao.Properties.GroupID.eq(groupID),
                        RecordItemDao.Properties.Num.eq(num))
                .list();
        if (null != items && items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    public List<RecordItem> queryByTimeRange(String groupID, String startTimeStamp, String endTimeStamp) {
        QueryBuilder<RecordItem> queryBuilder = mDao.queryBuilder();
        // Both time bounds are inclusive. Only rows with a non-null image whose provider is "gps"
        // or "match" are kept.
        return queryBuilder
                .where(RecordItemDao.Properties.GroupID.eq(groupID),
                        RecordItemDao.Properties.TimeStamp.ge(startTimeStamp),
                        RecordItemDao.Properties.TimeStamp.le(endTimeStamp),
                        RecordItemDao.Properties.Image.isNotNull(),
                        queryBuilder.or(RecordItemDao.Properties.Provider.eq("gps"),
                                RecordItemDao.Properties.Provider.eq("match")))
                .list();
    }

    public List<RecordItem> queryByGroupId(final String groupId) {
        return mDao.queryBuilder()
                .where(RecordItemDao.Properties.GroupID.eq(groupId))
                .list();
    }

    public void updateItem(RecordItem recordItem) {
        // NaN weight values and angles are written as null
        Double weightValue = (recordItem.weightValue == null || Double.compare(recordItem.weightValue, Double.NaN) == 0) ? null : recordItem.weightValue;
        // Double.compare and Float.compare return 0 when both sides are NaN, unlike ==, which is
        // false for NaN. The resulting null then prints into the SQL as the keyword null.
        Float angle = (recordItem.angle == null || Float.compare(recordItem.angle, Float.NaN) == 0) ? null : recordItem.angle;
        // Text columns are bound as parameters in the order of the array below: image,
        // match_link_id, group_id and time_stamp. The group id is bound twice, once for SET and
        // once for WHERE. Numeric fields are spliced into the SQL text, and every row with the
        // given group id and num is rewritten.
        mDao.getDatabase().execSQL("UPDATE route_record_db SET " +
                "image = ?, " +
                "match_link_id = ?, " +
                "match_lat = " + recordItem.matchLat + ", " +
                "match_lng = " + recordItem.matchLng + ", " +
                "uploaded = " + recordItem.uploaded + ", " +
                "accuracy = " + recordItem.accuracy + ", " +
                "angle = " + angle + ", " +
                "flag = " + recordItem.flag + ", " +
                "group_id = ?, " +
                "lat = " + recordItem.lat + ", " +
                "lng = " + recordItem.lng + ", " +
                "manual = " + recordItem.manual + ", " +
                "num = " + recordItem.num + ", " +
                "offset_idx = " + recordItem.offsetIdx + ", " +
                "prj_dist = " + recordItem.prjDist + ", " +
                "speed = " + recordItem.speed + ", " +
                "weight_value = " + weightValue + ", " +
                "type = " + recordItem.type + ", " +
                "time_stamp = ?, " +
                "iamge_size = " + recordItem.imageSize +
                " WHERE group_id = ? AND "
                + "num = " + recordItem.getNum(),
                new Object[]{recordItem.image, recordItem.matchLinkId, String.valueOf(recordItem.groupID),
                        String.valueOf(recordItem.timeStamp), String.valueOf(recordItem.getGroupID())}
        );

    }

    /**
     * 查询某组数据的图片总大小
     *
     * @param groupId 组ID
     * @return Long, 单位：Byte
     */
    public long queryGroupSize(final String groupId) {
        String sql = "SELECT SUM(iamge_size) AS total FROM route_record_db WHERE group_id = ?";
        long total = 0;
        Cursor cursor = null;
        try {
            // No catch here, unlike the other raw queries, so a query error reaches the caller;
            // the cursor is still closed in finally. Column 0 holds the SUM total.
            cursor = mDao.getDatabase().rawQuery(sql, new String[]{String.valueOf(groupId)});
            if (null != cursor) {
                cursor.moveToFirst();
                total = cursor.getLong(0);
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return total;
    }

    @Deprecated
    public Cursor getCursorByGroupIDOrderByTime(String groupID) {
        // The caller owns the returned cursor and must close it; rows come ordered by num.
        Cursor cursor = mDao.getDatabase()
                .rawQuery("SELECT * FROM route_record_db WHERE "
                        + "group_id" + " = ? ORDER BY num", new String[]{String.valueOf(groupID)});
        mDao.queryBuilder().build().listLazyUncached().close();
        return cursor;
    }

    /**
     * 返回一组有序数据
     */
    public LazyList<RecordItem> getLazyByGroupIDOrderByTime(String groupID) {
        // Rows are sorted by num ascending and read lazily from an open cursor without caching, so
        // the caller must close the LazyList to release that cursor.
        return mDao
                .queryBuilder()
                .where(RecordItemDao.Properties.GroupID.eq(groupID))
                .orderAsc(RecordItemDao.Properties.Num)
                .build()
                .listLazyUncached();
    }

    public void deleteByOrderId(final String orderId) {
        // Records are deleted by group only, so this must run before the order's package rows are
        // deleted. Otherwise no groups are found and the records stay.
        List<PackageItem> packageItems = PackageItemRepo.instance().queryByOrderId(orderId);
        for (PackageItem packageItem : packageItems) {
            deleteByGroupId(packageItem.groupID);
        }
    }

    private void deleteByGroupId(final String groupId) {
        mDao.queryBuilder()
                .where(RecordItemDao.Properties.GroupID.eq(groupId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
