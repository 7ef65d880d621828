/*
 * Holds one greenDAO session over the newlyroute.db file and hands out its DAOs. The first
 * getInstance call opens a writable database through DBOpenHelper, which runs its upgrade steps
 * when the schema version has changed. Every getter then returns a DAO from that same session.
 */
package com.tencent.easyearn.newlyroute.persistence.db;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.newlyroute.persistence.entity.DaoMaster;
import com.tencent.easyearn.newlyroute.persistence.entity.DaoSession;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorLinkItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.LineItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.LinkItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEventDao;
import com.tencent.easyearn.newlyroute.persistence.entity.OrderItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.PackageItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.PictureItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.VideoItemDao;

import org.greenrobot.greendao.database.Database;

public class GreenDB {

    private static final String TAG = "GreenDB";

    private final static String DATABASE_NAME = "newlyroute.db";

    /**
     * Created once in the constructor and never replaced; every DAO getter reads from it, so all
     * callers work through one session and connection.
     */
    private DaoSession daoSession;

    public static GreenDB getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Opening the writable database here can run DBOpenHelper.onUpgrade on whichever thread first
     * calls getInstance, so that first call may do schema work on disk.
     */
    private GreenDB() {
        DBOpenHelper helper = new DBOpenHelper(ContextHolder.getAppContext(), DATABASE_NAME);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public ErrorItemDao getErrorItemDao(){
        return daoSession.getErrorItemDao();
    }

    public ErrorLinkItemDao getErrorLinkItemDao(){
        return daoSession.getErrorLinkItemDao();
    }

    public LineItemDao getLineItemDao(){
        return daoSession.getLineItemDao();
    }

    public LinkItemDao getLinkItemDao(){
        return daoSession.getLinkItemDao();
    }

    public PackageItemDao getPackageItemDao(){
        return daoSession.getPackageItemDao();
    }

    public RecordItemDao getRecordItemDao(){
        return daoSession.getRecordItemDao();
    }

    public VideoItemDao getVideoItemDao() {
        return daoSession.getVideoItemDao();
    }

    public PictureItemDao getPictureItemDao(){
        return daoSession.getPictureItemDao();
    }

    public OrderItemDao getOrderItemDao() {
        return daoSession.getOrderItemDao();
    }

    public ManualPreferEventDao getManualPreferEventDao(){
        return daoSession.getManualPreferEventDao();
    }

    public FastErrorLinkItemDao getFastErrorLinkItemDao() {
        return daoSession.getFastErrorLinkItemDao();
    }

    /**
     * Initialised on first access to INSTANCE, giving lazy, thread-safe construction through JVM
     * class initialisation.
     */
    private static class SingletonHolder{
        private static final GreenDB INSTANCE = new GreenDB();
    }
}
