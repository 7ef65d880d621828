/*
 * Opens the app's easyearn.db once through DBOpenHelper, which applies any pending schema upgrades
 * on that first open, and serves every entity DAO from a single shared DaoSession.
 */
package com.tencent.easyearn.confirm.persistence.db;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.confirm.persistence.entity.DaoMaster;
import com.tencent.easyearn.confirm.persistence.entity.DaoSession;
import com.tencent.easyearn.confirm.persistence.entity.ErrorItemDao;
import com.tencent.easyearn.confirm.persistence.entity.ErrorLinkItemDao;
import com.tencent.easyearn.confirm.persistence.entity.LinkItemDao;
import com.tencent.easyearn.confirm.persistence.entity.PackageItemDao;
import com.tencent.easyearn.confirm.persistence.entity.PictureItemDao;
import com.tencent.easyearn.confirm.persistence.entity.RecordItemDao;
import com.tencent.easyearn.confirm.persistence.entity.VideoItemDao;

import org.greenrobot.greendao.database.Database;

/**
 * 用于获取DAO的helper类，直接用session获取dao
 */
public class GreenDB {
    private DaoSession session;

    private GreenDB() {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade when the stored
        // version differs. It uses the application context from ContextHolder, so that context
        // must be set before the first getInstance call.
        Database database = new DBOpenHelper(ContextHolder.getAppContext(), "easyearn.db").getWritableDb();
        session = new DaoMaster(database).newSession();
    }

    /**
     * Lazy creation comes from the holder class: the JVM initializes SingletonHolder once, on the
     * first call here, with no explicit locking.
     */
    public static GreenDB getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each getter returns the DAO from the one session, so all callers share the same session.
     */
    public ErrorItemDao getErrorItemDao() { return session.getErrorItemDao(); }

    public ErrorLinkItemDao getErrorLinkItemDao() { return session.getErrorLinkItemDao(); }

    public LinkItemDao getLinkItemDao() { return session.getLinkItemDao(); }

    public PackageItemDao getPackageItemDao() { return session.getPackageItemDao(); }

    public RecordItemDao getRecordItemDao() { return session.getRecordItemDao(); }

    public VideoItemDao getVideoItemDao() { return session.getVideoItemDao(); }

    public PictureItemDao getPictureItemDao() { return session.getPictureItemDao(); }

    private static class SingletonHolder {
        private static final GreenDB INSTANCE = new GreenDB();
    }
}
