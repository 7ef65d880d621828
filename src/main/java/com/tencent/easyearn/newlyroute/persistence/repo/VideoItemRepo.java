/*
 * Stores and looks up VideoItem rows through the VideoItemDao that GreenDB provides, as a single
 * shared instance. Callers insert items, list them all or filter by set, group or order id, and
 * delete every row of one order.
 */
package com.tencent.easyearn.newlyroute.persistence.repo;

import com.tencent.easyearn.newlyroute.persistence.db.GreenDB;
import com.tencent.easyearn.newlyroute.persistence.entity.VideoItem;
import com.tencent.easyearn.newlyroute.persistence.entity.VideoItemDao;

import java.util.List;

public class VideoItemRepo {
    /**
     * Fetched once, when the singleton is built, so every call goes through the same DAO.
     */
    private VideoItemDao mDao = GreenDB.getInstance().getVideoItemDao();

    private VideoItemRepo() {
    }

    /**
     * The holder class creates the instance the first time this is called, and the JVM's class
     * loading makes that creation happen only once.
     */
    public static VideoItemRepo instance() {
        return Singleton.INSTANCE;
    }

    public void insert(VideoItem videoItem) {
        mDao.insert(videoItem);
    }

    ////////////////////////////////////////
    /// 查询
    ////////////////////////////////////////
    public List<VideoItem> queryAll() {
        return mDao.queryBuilder().list();
    }

    /**
     * Returns an empty list, not null, when no row has this set id.
     */
    public List<VideoItem> queryBySetId(String setId) {
        return mDao.queryBuilder()
                   .where(VideoItemDao.Properties.SetID.eq(setId))
                   .list();
    }

    public List<VideoItem> queryByGroupId(String groupId) {
        return mDao.queryBuilder()
                   .where(VideoItemDao.Properties.GroupID.eq(groupId))
                   .list();
    }

    ////////////////////////////////////////
    /// 删除
    ////////////////////////////////////////
    public void deleteByOrderId(String orderId) {
        // Deletes the matching rows in SQL without detaching VideoItem objects that earlier
        // queries already loaded into the DAO's session, so those objects can stay cached.
        mDao.queryBuilder()
            .where(VideoItemDao.Properties.OrderID.eq(orderId))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities();
    }


    private static final class Singleton {
        private static VideoItemRepo INSTANCE = new VideoItemRepo();
    }
}
