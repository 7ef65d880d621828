package com.tencent.easyearn.confirm.persistence.repo;

import com.tencent.easyearn.confirm.persistence.db.GreenDB;
import com.tencent.easyearn.confirm.persistence.entity.VideoItem;
import com.tencent.easyearn.confirm.persistence.entity.VideoItemDao;

import java.util.List;

/**
 * Singleton built on first use through the holder class.
 */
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
        // The group id is matched against the set id column.
        return dao.d().a(VideoItemDao.Properties.setID.a(groupId))
                .c();
    }

    public void save(VideoItem videoItem) {
        dao.a(videoItem);
    }

    public List<VideoItem> findAll() {
        return dao.d().c();
    }

    public void deleteByOrderId(String orderId) {
        // Removes all video rows for the order in one delete query.
        dao.d().a(VideoItemDao.Properties.orderID.a(orderId))
                .b().b();
    }
}
