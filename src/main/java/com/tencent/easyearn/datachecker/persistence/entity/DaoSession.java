/*
 * Holds one FileItemDao and one UploadItemDao for a single unit of work. Each has its own copy of
 * the shared config, so each session keeps its own identity cache. DaoMaster supplies the database
 * and configs, and callers fetch the DAOs through the getters.
 */
package com.tencent.easyearn.datachecker.persistence.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fileItemDaoConfig;

    private final FileItemDao fileItemDao;

    private final DaoConfig uploadItemDaoConfig;

    private final UploadItemDao uploadItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; a map without this key makes clone throw NullPointerException.
        fileItemDaoConfig = daoConfigMap.get(FileItemDao.class).clone();
        fileItemDaoConfig.initIdentityScope(type);

        fileItemDao = new FileItemDao(fileItemDaoConfig, this);

        uploadItemDaoConfig = daoConfigMap.get(UploadItemDao.class).clone();
        uploadItemDaoConfig.initIdentityScope(type);

        uploadItemDao = new UploadItemDao(uploadItemDaoConfig, this);

        registerDao(FileItem.class, fileItemDao);
        registerDao(UploadItem.class, uploadItemDao);
    }

    /**
     * Drops cached entities in both scopes, so the next loads read fresh objects from the
     * database.
     */
    public void clear() {
        fileItemDaoConfig.clearIdentityScope();
        uploadItemDaoConfig.clearIdentityScope();
    }

    public FileItemDao getFileItemDao() {
        return fileItemDao;
    }

    public UploadItemDao getUploadItemDao() {
        return uploadItemDao;
    }
}
