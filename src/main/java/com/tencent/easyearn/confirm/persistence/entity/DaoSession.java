/*
 * Holds one DAO per entity table for a single session, each built from its own copy of the
 * master's config. The constructor clones each config from the map and gives the copy the
 * requested identity scope. It then creates the DAO over that copy and registers the DAO under its
 * entity class, so the session's generic entity methods can find it. The getters hand out these
 * same DAO instances for the life of the session.
 */
package com.tencent.easyearn.confirm.persistence.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs, so the identity scope set on them
     * belongs to this session alone and is not shared with other sessions.
     */
    private final DaoConfig packageItemConfig;
    private final DaoConfig recordItemConfig;
    private final DaoConfig lineItemConfig;
    private final DaoConfig errorLinkItemConfig;
    private final DaoConfig videoItemConfig;
    private final DaoConfig errorItemConfig;
    private final DaoConfig linkItemConfig;
    private final DaoConfig pictureItemConfig;

    private final PackageItemDao packageItemDao;
    private final RecordItemDao recordItemDao;
    private final LineItemDao lineItemDao;
    private final ErrorLinkItemDao errorLinkItemDao;
    private final VideoItemDao videoItemDao;
    private final ErrorItemDao errorItemDao;
    private final LinkItemDao linkItemDao;
    private final PictureItemDao pictureItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master did not register, and clone would then throw
        // NullPointerException. Cloning before initIdentityScope keeps the cache off the shared
        // config held by the master.
        packageItemConfig = daoConfigMap.get(PackageItemDao.class).clone();
        packageItemConfig.initIdentityScope(type);

        recordItemConfig = daoConfigMap.get(RecordItemDao.class).clone();
        recordItemConfig.initIdentityScope(type);

        lineItemConfig = daoConfigMap.get(LineItemDao.class).clone();
        lineItemConfig.initIdentityScope(type);

        errorLinkItemConfig = daoConfigMap.get(ErrorLinkItemDao.class).clone();
        errorLinkItemConfig.initIdentityScope(type);

        videoItemConfig = daoConfigMap.get(VideoItemDao.class).clone();
        videoItemConfig.initIdentityScope(type);

        errorItemConfig = daoConfigMap.get(ErrorItemDao.class).clone();
        errorItemConfig.initIdentityScope(type);

        linkItemConfig = daoConfigMap.get(LinkItemDao.class).clone();
        linkItemConfig.initIdentityScope(type);

        pictureItemConfig = daoConfigMap.get(PictureItemDao.class).clone();
        pictureItemConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its config, scope included, when it is constructed.
        packageItemDao = new PackageItemDao(packageItemConfig, this);
        recordItemDao = new RecordItemDao(recordItemConfig, this);
        lineItemDao = new LineItemDao(lineItemConfig, this);
        errorLinkItemDao = new ErrorLinkItemDao(errorLinkItemConfig, this);
        videoItemDao = new VideoItemDao(videoItemConfig, this);
        errorItemDao = new ErrorItemDao(errorItemConfig, this);
        linkItemDao = new LinkItemDao(linkItemConfig, this);
        pictureItemDao = new PictureItemDao(pictureItemConfig, this);

        // Maps each entity class to its DAO. AbstractDaoSession looks the DAO up by the entity's
        // class in calls such as insert(entity), and those calls fail for an unregistered class.
        registerDao(PackageItem.class, packageItemDao);
        registerDao(RecordItem.class, recordItemDao);
        registerDao(LineItem.class, lineItemDao);
        registerDao(ErrorLinkItem.class, errorLinkItemDao);
        registerDao(VideoItem.class, videoItemDao);
        registerDao(ErrorItem.class, errorItemDao);
        registerDao(LinkItem.class, linkItemDao);
        registerDao(PictureItem.class, pictureItemDao);
    }

    /**
     * Each getter returns the instance created in the constructor, so repeated calls share one DAO
     * and its identity scope.
     */
    public LinkItemDao getLinkItemDao() {
        return linkItemDao;
    }

    public PackageItemDao getPackageItemDao() {
        return packageItemDao;
    }

    public ErrorItemDao getErrorItemDao() {
        return errorItemDao;
    }

    public VideoItemDao getVideoItemDao() {
        return videoItemDao;
    }

    public ErrorLinkItemDao getErrorLinkItemDao() {
        return errorLinkItemDao;
    }

    public RecordItemDao getRecordItemDao() {
        return recordItemDao;
    }

    public PictureItemDao getPictureItemDao() {
        return pictureItemDao;
    }
}
