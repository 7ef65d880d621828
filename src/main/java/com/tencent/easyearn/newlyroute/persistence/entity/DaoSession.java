/*
 * Builds one DAO per entity type for a single unit of work over a database. The constructor takes
 * the config map shared through DaoMaster and clones the config for each of eleven DAO classes. It
 * gives each copy an identity scope of the requested type, then builds each DAO from its copy and
 * registers it under its entity class. Registration lets the greenDAO base session route generic
 * entity calls to the right DAO by the entity's class. clear() empties every identity scope
 * without touching stored rows, and the getters hand out the DAO instances built in the
 * constructor.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each of these configs holds this session's own identity scope, which is why clear() needs
     * them after construction.
     */
    private final DaoConfig errorItemDaoConfig;
    private final DaoConfig errorLinkItemDaoConfig;
    private final DaoConfig fastErrorLinkItemDaoConfig;
    private final DaoConfig lineItemDaoConfig;
    private final DaoConfig linkItemDaoConfig;
    private final DaoConfig manualPreferEventDaoConfig;
    private final DaoConfig orderItemDaoConfig;
    private final DaoConfig packageItemDaoConfig;
    private final DaoConfig pictureItemDaoConfig;
    private final DaoConfig recordItemDaoConfig;
    private final DaoConfig videoItemDaoConfig;

    private final ErrorItemDao errorItemDao;
    private final ErrorLinkItemDao errorLinkItemDao;
    private final FastErrorLinkItemDao fastErrorLinkItemDao;
    private final LineItemDao lineItemDao;
    private final LinkItemDao linkItemDao;
    private final ManualPreferEventDao manualPreferEventDao;
    private final OrderItemDao orderItemDao;
    private final PackageItemDao packageItemDao;
    private final PictureItemDao pictureItemDao;
    private final RecordItemDao recordItemDao;
    private final VideoItemDao videoItemDao;

    /**
     * daoConfigMap must contain every DAO class that DaoMaster's constructor registers; a missing
     * key makes get return null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up next on this session's copy, rather than on the
        // config in the map that every session from the same master shares.
        errorItemDaoConfig = daoConfigMap.get(ErrorItemDao.class).clone();
        // IdentityScopeType.None leaves the DAO uncached, while Session caches entities by key for
        // the life of this session.
        errorItemDaoConfig.initIdentityScope(type);

        errorLinkItemDaoConfig = daoConfigMap.get(ErrorLinkItemDao.class).clone();
        errorLinkItemDaoConfig.initIdentityScope(type);

        fastErrorLinkItemDaoConfig = daoConfigMap.get(FastErrorLinkItemDao.class).clone();
        fastErrorLinkItemDaoConfig.initIdentityScope(type);

        lineItemDaoConfig = daoConfigMap.get(LineItemDao.class).clone();
        lineItemDaoConfig.initIdentityScope(type);

        linkItemDaoConfig = daoConfigMap.get(LinkItemDao.class).clone();
        linkItemDaoConfig.initIdentityScope(type);

        manualPreferEventDaoConfig = daoConfigMap.get(ManualPreferEventDao.class).clone();
        manualPreferEventDaoConfig.initIdentityScope(type);

        orderItemDaoConfig = daoConfigMap.get(OrderItemDao.class).clone();
        orderItemDaoConfig.initIdentityScope(type);

        packageItemDaoConfig = daoConfigMap.get(PackageItemDao.class).clone();
        packageItemDaoConfig.initIdentityScope(type);

        pictureItemDaoConfig = daoConfigMap.get(PictureItemDao.class).clone();
        pictureItemDaoConfig.initIdentityScope(type);

        recordItemDaoConfig = daoConfigMap.get(RecordItemDao.class).clone();
        recordItemDaoConfig.initIdentityScope(type);

        videoItemDaoConfig = daoConfigMap.get(VideoItemDao.class).clone();
        videoItemDaoConfig.initIdentityScope(type);

        // Built after all configs are ready since each DAO takes its config; passing this lets the
        // DAO reach back to the session.
        errorItemDao = new ErrorItemDao(errorItemDaoConfig, this);
        errorLinkItemDao = new ErrorLinkItemDao(errorLinkItemDaoConfig, this);
        fastErrorLinkItemDao = new FastErrorLinkItemDao(fastErrorLinkItemDaoConfig, this);
        lineItemDao = new LineItemDao(lineItemDaoConfig, this);
        linkItemDao = new LinkItemDao(linkItemDaoConfig, this);
        manualPreferEventDao = new ManualPreferEventDao(manualPreferEventDaoConfig, this);
        orderItemDao = new OrderItemDao(orderItemDaoConfig, this);
        packageItemDao = new PackageItemDao(packageItemDaoConfig, this);
        pictureItemDao = new PictureItemDao(pictureItemDaoConfig, this);
        recordItemDao = new RecordItemDao(recordItemDaoConfig, this);
        videoItemDao = new VideoItemDao(videoItemDaoConfig, this);

        // Maps the entity class to its DAO, so AbstractDaoSession methods taking an entity can
        // find the DAO from the entity's class.
        registerDao(ErrorItem.class, errorItemDao);
        registerDao(ErrorLinkItem.class, errorLinkItemDao);
        registerDao(FastErrorLinkItem.class, fastErrorLinkItemDao);
        registerDao(LineItem.class, lineItemDao);
        registerDao(LinkItem.class, linkItemDao);
        registerDao(ManualPreferEvent.class, manualPreferEventDao);
        registerDao(OrderItem.class, orderItemDao);
        registerDao(PackageItem.class, packageItemDao);
        registerDao(PictureItem.class, pictureItemDao);
        registerDao(RecordItem.class, recordItemDao);
        registerDao(VideoItem.class, videoItemDao);
    }

    /**
     * Drops every cached entity so later loads read rows from the database again; use it after
     * rows were changed outside this session.
     */
    public void clear() {
        errorItemDaoConfig.clearIdentityScope();
        errorLinkItemDaoConfig.clearIdentityScope();
        fastErrorLinkItemDaoConfig.clearIdentityScope();
        lineItemDaoConfig.clearIdentityScope();
        linkItemDaoConfig.clearIdentityScope();
        manualPreferEventDaoConfig.clearIdentityScope();
        orderItemDaoConfig.clearIdentityScope();
        packageItemDaoConfig.clearIdentityScope();
        pictureItemDaoConfig.clearIdentityScope();
        recordItemDaoConfig.clearIdentityScope();
        videoItemDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the one instance built in the constructor, so all callers share its
     * config and identity scope.
     */
    public ErrorItemDao getErrorItemDao() {
        return errorItemDao;
    }

    public ErrorLinkItemDao getErrorLinkItemDao() {
        return errorLinkItemDao;
    }

    public FastErrorLinkItemDao getFastErrorLinkItemDao() {
        return fastErrorLinkItemDao;
    }

    public LineItemDao getLineItemDao() {
        return lineItemDao;
    }

    public LinkItemDao getLinkItemDao() {
        return linkItemDao;
    }

    public ManualPreferEventDao getManualPreferEventDao() {
        return manualPreferEventDao;
    }

    public OrderItemDao getOrderItemDao() {
        return orderItemDao;
    }

    public PackageItemDao getPackageItemDao() {
        return packageItemDao;
    }

    public PictureItemDao getPictureItemDao() {
        return pictureItemDao;
    }

    public RecordItemDao getRecordItemDao() {
        return recordItemDao;
    }

    public VideoItemDao getVideoItemDao() {
        return videoItemDao;
    }

}
