/*
 * Keeps one greenDAO session per check set, each on its own database file named from the set id,
 * and hands out that session's DAOs. session creates the open helper and the session on first use
 * and stores both under the set id. closeSession removes and closes them, and clearDB closes the
 * set before deleting its file. Every read or write of the two maps happens under the instance
 * lock.
 */
package com.tencent.easyearn.datachecker.persistence.db;

import android.content.Context;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.datachecker.persistence.entity.DaoMaster;
import com.tencent.easyearn.datachecker.persistence.entity.DaoSession;
import com.tencent.easyearn.datachecker.persistence.entity.FileItemDao;
import com.tencent.easyearn.datachecker.persistence.entity.UploadItemDao;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The check databases: one database file per set (an order or package id), each holding the file
 * table and the upload item table. Sessions are opened on first use and kept until closeSession.
 */
public class CheckDB {
    private static final String DB_PREFIX = "data_check_";
    private static final String DB_SUFFIX = ".db";

    /**
     * Initialised on the first getInstance call; JVM class initialisation makes that creation
     * happen once, even across threads.
     */
    private static final class Holder {
        private static final CheckDB INSTANCE = new CheckDB();
    }

    public static CheckDB getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Both maps use the set id as key and are filled and emptied together, so a set has an entry
     * in both or in neither.
     */
    private final Map<String, CheckDBOpenHelper> helpers = new HashMap<>();
    private final Map<String, DaoSession> sessions = new HashMap<>();

    private CheckDB() {
    }

    private static Context context() {
        return ContextHolder.getAppContext();
    }

    /**
     * For example, set id 1024 gives data_check_1024.db, and a null id gives data_check_null.db.
     */
    private static String dbName(String setID) {
        return DB_PREFIX + setID + DB_SUFFIX;
    }

    private synchronized DaoSession session(String setID) {
        DaoSession session = sessions.get(setID);
        if (session == null) {
            CheckDBOpenHelper helper = new CheckDBOpenHelper(context(), dbName(setID));
            // The database is opened before either put, so if opening throws, neither map gains an
            // entry for the set.
            session = new DaoMaster(helper.getWritableDb()).newSession();
            helpers.put(setID, helper);
            sessions.put(setID, session);
        }
        return session;
    }

    public FileItemDao getFileItemDao(String setID) {
        return session(setID).getFileItemDao();
    }

    public UploadItemDao getUploadItemDao(String setID) {
        return session(setID).getUploadItemDao();
    }

    /**
     * Drops the entities cached by the set's session, so the next query reads the database again.
     */
    public synchronized void clearDaoMemoryCache(String setID) {
        // Does not create a session when none exists, so it never opens the database file.
        DaoSession session = sessions.get(setID);
        if (session != null) {
            session.clear();
        }
    }

    /**
     * Closes the set's database; a later call opens it again.
     */
    public synchronized void closeSession(String setID) {
        DaoSession session = sessions.remove(setID);
        if (session != null) {
            session.clear();
        }
        CheckDBOpenHelper helper = helpers.remove(setID);
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * Deletes the set's database file (closing it first).
     */
    public synchronized void clearDB(String setID) {
        closeSession(setID);
        context().deleteDatabase(dbName(setID));
    }

    /**
     * The path of the set's database file, e.g. to upload it for a check.
     */
    public String getSetDBPath(String setID) {
        // Only builds the path; the file need not exist, and no session is opened.
        File file = context().getDatabasePath(dbName(setID));
        return file.getAbsolutePath();
    }
}
