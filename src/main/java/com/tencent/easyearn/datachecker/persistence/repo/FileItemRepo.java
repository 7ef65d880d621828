/*
 * Wraps each set's file table DAO for the data check. It offers bulk insert and update, each in
 * one transaction, wiping all of a set's rows, and three counts that compare the upload record,
 * the device and the cloud. Each call fetches the DAO from CheckDB, which opens the set's database
 * on first use.
 */
package com.tencent.easyearn.datachecker.persistence.repo;

import com.tencent.easyearn.datachecker.persistence.db.CheckDB;
import com.tencent.easyearn.datachecker.persistence.entity.FileItem;
import com.tencent.easyearn.datachecker.persistence.entity.FileItemDao;

import java.util.List;

/**
 * Reads and writes the file table of a set's check database (see CheckDB).
 */
public class FileItemRepo {

    private static final class Singleton {
        private static final FileItemRepo INSTANCE = new FileItemRepo();
    }

    private FileItemRepo() {
    }

    public static FileItemRepo instance() {
        return Singleton.INSTANCE;
    }

    /**
     * A null or empty list returns before the DAO is fetched, so it never opens the set's
     * database.
     */
    public void batchInsert(String setID, List<FileItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        CheckDB.getInstance().getFileItemDao(setID).insertInTx(items);
    }

    public void batchUpdate(String setID, List<FileItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        CheckDB.getInstance().getFileItemDao(setID).updateInTx(items);
    }

    /**
     * Removes every file row of the set.
     */
    public void delete(String setID) {
        // Unlike the batch calls, this always fetches the DAO, so it opens the database if the
        // database is closed.
        CheckDB.getInstance().getFileItemDao(setID).deleteAll();
    }

    /**
     * How many files the upload record names.
     */
    public long getRecordSize(String setID) {
        return CheckDB.getInstance().getFileItemDao(setID).queryBuilder()
                .where(FileItemDao.Properties.Record_exist.eq(true)).count();
    }

    /**
     * How many files the upload record names that are not on the device (record to local
     * failures).
     */
    public long queryRecordTLocalFSize(String setID) {
        FileItemDao dao = CheckDB.getInstance().getFileItemDao(setID);
        // A row with record_exist true and localExist null is counted, and so is one with
        // localExist false; a row with localExist true is not.
        return dao.queryBuilder().where(FileItemDao.Properties.Record_exist.eq(true),
                dao.queryBuilder().or(FileItemDao.Properties.LocalExist.isNull(),
                        FileItemDao.Properties.LocalExist.eq(false))).count();
    }

    /**
     * How many files on the device are not in the cloud (local to cloud failures).
     */
    public long queryLocalTCloudFSize(String setID) {
        FileItemDao dao = CheckDB.getInstance().getFileItemDao(setID);
        // Same shape as the record-to-local count: rows on the device whose cloud flag is false or
        // null.
        return dao.queryBuilder().where(FileItemDao.Properties.LocalExist.eq(true),
                dao.queryBuilder().or(FileItemDao.Properties.CloudExist.isNull(),
                        FileItemDao.Properties.CloudExist.eq(false))).count();
    }
}
