/*
 * Process-wide singleton over the PictureItem DAO that offers only insert and lookup by group.
 */
package com.tencent.easyearn.confirm.persistence.repo;

import com.tencent.easyearn.confirm.persistence.db.GreenDB;
import com.tencent.easyearn.confirm.persistence.entity.PictureItem;
import com.tencent.easyearn.confirm.persistence.entity.PictureItemDao;

import java.util.List;

public class PictureItemRepo {
    private PictureItemDao dao;

    private PictureItemRepo() {
        dao = GreenDB.getInstance().getPictureItemDao();
    }

    private static final class Singleton {
        private static PictureItemRepo instance = new PictureItemRepo();
    }

    public static PictureItemRepo getInstance() {
        return Singleton.instance;
    }

    public List<PictureItem> findByGroupId(String groupId) {
        // The group id is compared with the setID column, so pictures are found under a group
        // through their setID.
        return dao.queryBuilder().where(PictureItemDao.Properties.setID.eq(groupId))
                .list();
    }

    public void save(PictureItem pictureItem) {
        dao.insert(pictureItem);
    }
}
