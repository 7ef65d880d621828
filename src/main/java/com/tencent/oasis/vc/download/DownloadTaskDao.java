/*
 * Reads and writes DownloadTask rows through one writable SQLite handle opened from
 * DownloadDatabase. Inserts and updates copy every task field except the id, updates match by id,
 * deletes match by md5, and queries rebuild tasks with DownloadTask.Util.parseFromCursor. Each
 * method catches any Throwable and reports failure as false or an empty list instead of throwing.
 */
package com.tencent.oasis.vc.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadTaskDao {

    /**
     * Opened once in the constructor and kept for the whole life of this object.
     */
    private SQLiteDatabase database;

    DownloadTaskDao(Context context) {
        database = new DownloadDatabase(context).getWritableDatabase();
    }

    /**
     * Leaves _id out so that SQLite assigns it. The task object's id is not updated, so callers
     * must query again to get a task they can update by id.
     */
    public boolean insert(DownloadTask task) {
        try {
            ContentValues values = new ContentValues();
            values.put(DownloadTask.COLUMN_REMOTE_URL, task.getRemoteUrl());
            values.put(DownloadTask.COLUMN_LOCAL_URL, task.getLocalUrl());
            values.put(DownloadTask.COLUMN_OFFSET, task.getOffset());
            values.put(DownloadTask.COLUMN_LENGTH, task.getLength());
            values.put(DownloadTask.COLUMN_TIMES, task.getTimes());
            values.put(DownloadTask.COLUMN_FLAG, task.getFlag());
            values.put(DownloadTask.COLUMN_MD5, task.getMd5());
            values.put(DownloadTask.COLUMN_EXT, task.getExt());
            // insert reports failure, such as a duplicate md5, by returning -1 rather than
            // throwing, so the returned row id is checked.
            return database.insert(DownloadTask.TABLE_NAME, null, values) != -1;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Matches the row by _id, so the task must come from a query. The number of changed rows is
     * ignored: true means only that no exception was thrown, even when no row matched.
     */
    public boolean update(DownloadTask task) {
        try {
            ContentValues values = new ContentValues();
            values.put(DownloadTask.COLUMN_REMOTE_URL, task.getRemoteUrl());
            values.put(DownloadTask.COLUMN_LOCAL_URL, task.getLocalUrl());
            values.put(DownloadTask.COLUMN_OFFSET, task.getOffset());
            values.put(DownloadTask.COLUMN_LENGTH, task.getLength());
            values.put(DownloadTask.COLUMN_TIMES, task.getTimes());
            values.put(DownloadTask.COLUMN_FLAG, task.getFlag());
            values.put(DownloadTask.COLUMN_MD5, task.getMd5());
            values.put(DownloadTask.COLUMN_EXT, task.getExt());
            String where = DownloadTask.COLUMN_ID + "=?";
            String[] args = new String[]{String.valueOf(task.getId())};
            database.update(DownloadTask.TABLE_NAME, values, where, args);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes by md5, not id. Because md5 is unique this removes at most one row. String.valueOf
     * turns a null md5 into the text "null".
     */
    public boolean delete(DownloadTask task) {
        try {
            String sqlDel = "DELETE from " + DownloadTask.TABLE_NAME
                    + " WHERE " + DownloadTask.COLUMN_MD5 + "==?";
            database.execSQL(sqlDel, new Object[]{String.valueOf(task.getMd5())});
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A row must match md5, local URL and remote URL. Because md5 is unique the list holds at most
     * one task, and it is empty when nothing matches or the query throws.
     */
    public List<DownloadTask> queryByTask(DownloadTask task) {
        try {
            String sqlQuery = "SELECT * from " + DownloadTask.TABLE_NAME
                    + " WHERE " + DownloadTask.COLUMN_MD5 + "==?"
                    + " AND " + DownloadTask.COLUMN_LOCAL_URL + "==?"
                    + " AND " + DownloadTask.COLUMN_REMOTE_URL + "==?";
            String[] args = new String[]{String.valueOf(task.getMd5()),
                    String.valueOf(task.getLocalUrl()), String.valueOf(task.getRemoteUrl())};
            Cursor cursor = database.rawQuery(sqlQuery, args);
            List<DownloadTask> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(DownloadTask.Util.parseFromCursor(cursor));
            }
            cursor.close();
            return list;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return Collections.emptyList();
    }

    /**
     * The int flag is concatenated directly into the SQL, e.g. FLAG_WORKING gives "flag==1". The
     * query has no ORDER BY. On error it returns a new empty list.
     */
    public List<DownloadTask> queryByFlag(int flag) {
        try {
            String sqlQuery = "SELECT * from " + DownloadTask.TABLE_NAME
                    + " WHERE " + DownloadTask.COLUMN_FLAG + "==" + flag;
            Cursor cursor = database.rawQuery(sqlQuery, null);
            List<DownloadTask> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(DownloadTask.Util.parseFromCursor(cursor));
            }
            cursor.close();
            return list;
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

}
