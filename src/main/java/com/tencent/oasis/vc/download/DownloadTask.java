/*
 * Models one download as a database row: remote and local URLs, bytes written so far, expected
 * length, attempt count, state flag, md5 and an extra text field. The column names are shared by
 * the table SQL, DownloadTaskDao and toString. The nested Util builds the CREATE TABLE statement,
 * rebuilds tasks from cursor rows and creates new tasks. Setters are package-private, so only code
 * in this package changes a task after it is built.
 */
package com.tencent.oasis.vc.download;

import android.database.Cursor;

public class DownloadTask {

    /**
     * State flags stored in the flag column; the downloader fetches only FLAG_WORKING rows and
     * sets FLAG_FINISHED once the md5 matches.
     */
    public static final int FLAG_WORKING    = 0x1;
    public static final int FLAG_FINISHED   = 0x2;

    static final String TABLE_NAME = "download_task";

    /**
     * These names are used both to build the table and to read and write rows, so changing one
     * changes the schema and every query that uses it.
     */
    static String COLUMN_ID         = "_id";
    static String COLUMN_REMOTE_URL = "remote_url";
    static String COLUMN_LOCAL_URL  = "local_url";
    static String COLUMN_OFFSET     = "offset";
    static String COLUMN_LENGTH     = "length";
    static String COLUMN_TIMES      = "times";
    static String COLUMN_FLAG       = "flag";
    static String COLUMN_MD5        = "md5";
    static String COLUMN_EXT        = "ext";

    private int id;
    private String remoteUrl;
    private String localUrl;
    private long offset;
    private long length;
    private int times;
    private int flag;
    private String md5;
    private String ext;

    /**
     * Used only by parseFromCursor, which then fills every field from the row.
     */
    private DownloadTask() {
    }

    /**
     * A new task starts at offset 0 with length -1 (not yet known), no attempts and the working
     * flag. Its id stays 0 until the task is read back from the database, because inserting does
     * not set it.
     */
    public DownloadTask(String remoteUrl, String localUrl, String md5, String ext) {
        this.remoteUrl = remoteUrl;
        this.localUrl  = localUrl;
        this.md5       = md5;
        this.ext       = ext;
        this.offset    = 0;
        this.length    = -1;
        this.times     = 0;
        this.flag      = FLAG_WORKING;
    }

    public int getId() {
        return id;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public long getOffset() {
        return offset;
    }

    public long getLength() {
        return length;
    }

    public int getTimes() {
        return times;
    }

    public int getFlag() {
        return flag;
    }

    public String getMd5() {
        return md5;
    }

    public String getExt() {
        return ext;
    }

    void setId(int id) {
        this.id = id;
    }

    void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    void setOffset(long offset) {
        this.offset = offset;
    }

    void setLength(long length) {
        this.length = length;
    }

    void setTimes(int times) {
        this.times = times;
    }

    void setFlag(int flag) {
        this.flag = flag;
    }

    void setMd5(String md5) {
        this.md5 = md5;
    }

    void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        // Prints each field as column=value, in the same order as the table columns.
        return COLUMN_ID + "=" + getId() + ", "
                + COLUMN_REMOTE_URL + "=" + getRemoteUrl() + ", "
                + COLUMN_LOCAL_URL + "=" + getLocalUrl() + ", "
                + COLUMN_OFFSET + "=" + getOffset() + ", "
                + COLUMN_LENGTH + "=" + getLength() + ", "
                + COLUMN_TIMES + "=" + getTimes() + ", "
                + COLUMN_FLAG + "=" + getFlag() + ", "
                + COLUMN_MD5 + "=" + getMd5() + ", "
                + COLUMN_EXT + "=" + getExt();
    }

    public static class Util {
        static String tableCreateSQL() {
            // UNIQUE(md5) allows only one row per md5, so inserting a second task with the same
            // md5 fails. The _id is filled in by AUTOINCREMENT.
            return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( "
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_REMOTE_URL + " TEXT, "
                    + COLUMN_LOCAL_URL + " TEXT, "
                    + COLUMN_OFFSET + " LONG, "
                    + COLUMN_LENGTH + " LONG, "
                    + COLUMN_TIMES + " INTEGER, "
                    + COLUMN_FLAG + " INTEGER, "
                    + COLUMN_MD5 + " TEXT, "
                    + COLUMN_EXT + " TEXT, "
                    + "UNIQUE("+ COLUMN_MD5 + ")"
                    + ")";
        }

        /**
         * Reads each column by name, so it works with SELECT * in any column order. The cursor
         * must already be positioned on a row.
         */
        static DownloadTask parseFromCursor(Cursor cursor) {
            DownloadTask task = new DownloadTask();
            task.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            task.setRemoteUrl(cursor.getString(cursor.getColumnIndex(COLUMN_REMOTE_URL)));
            task.setLocalUrl(cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_URL)));
            task.setLength(cursor.getLong(cursor.getColumnIndex(COLUMN_LENGTH)));
            task.setOffset(cursor.getLong(cursor.getColumnIndex(COLUMN_OFFSET)));
            task.setTimes(cursor.getInt(cursor.getColumnIndex(COLUMN_TIMES)));
            task.setFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_FLAG)));
            task.setMd5(cursor.getString(cursor.getColumnIndex(COLUMN_MD5)));
            task.setExt(cursor.getString(cursor.getColumnIndex(COLUMN_EXT)));
            return task;
        }

        /**
         * Same as calling the public constructor, so the task starts at offset 0, length -1,
         * working.
         */
        public static DownloadTask createNewTask(String remoteUrl, String localUrl, String md5, String ext) {
            return new DownloadTask(remoteUrl, localUrl, md5, ext);
        }
    }

}
