/*
 * Process-wide singleton over VideoItemDao that inserts video rows, lists all of them or those of
 * one group, and deletes them by order id.
 */
package com.tencent.easyearn.confirm.persistence.repo;

import com.tencent.easyearn.confirm.persistence.db.GreenDB;
import com.tencent.easyearn.confirm.persistence.entity.VideoItem;
import com.tencent.easyearn.confirm.persistence.entity.VideoItemDao;

import java.util.List;

public class VideoItemRepo {
    private VideoItemDao dao;

    private VideoItemRepo() {
        dao = GreenDB.getInstance().getVideoItemDao();
    }

    private static final class Singleton {
        private static VideoItemRepo instance = new VideoItemRepo();
    }

    public static VideoItemRepo getInstance() {
        return Singleton.instance;
    }

    public List<VideoItem> findByGroupId(String groupId) {
        // The group id is matched against the set_id column; video rows have no primary key, so
        // saving the same item twice gives two rows here.
        return dao.queryBuilder().where(VideoItemDao.Properties.setID.eq(groupId))
                .list();
    }

    public void save(VideoItem videoItem) {
        dao.insert(videoItem);
    }

    public List<VideoItem> findAll() {
        return dao.queryBuilder().list();
    }

    public void deleteByOrderId(String orderId) {
        // Deletes by the video row's own order_id column in one statement, unlike the error and
        // record repos, which go through package rows.
        dao.queryBuilder().where(VideoItemDao.Properties.orderID.eq(orderId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
