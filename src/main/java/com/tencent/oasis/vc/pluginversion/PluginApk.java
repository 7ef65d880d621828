/*
 * Models one row of the plugin_apk SQLite table: the column-name constants, one field per column,
 * and a nested Util that builds the CREATE TABLE statement and turns a Cursor row back into an
 * object. The same constants feed the table definition, the DAO's projections and selections, and
 * the provider's table name and URIs. The id field is set only by Util.parseFromCursor, so an
 * object made with the public constructor keeps id 0 until it is read back from the table.
 */
package com.tencent.oasis.vc.pluginversion;

import android.database.Cursor;
import android.provider.BaseColumns;

public class PluginApk {

    /**
     * Every SQL string in the DAO, database helper and provider is built from these names, so
     * renaming one changes the schema and every query together.
     */
    public static String TABLE_NAME = "plugin_apk";
    /**
     * BaseColumns._ID is "_id", the primary key name Android cursor adapters expect.
     */
    public static String COLUMN_ID = BaseColumns._ID;
    public static String COLUMN_PACKAGE_NAME = "package_name";
    public static String COLUMN_VERSION_CODE = "version_code";
    public static String COLUMN_VERSION_NAME = "version_name";
    public static String COLUMN_BASE_VERSION_CODE = "base_version_code";
    public static String COLUMN_MD5 = "md5";
    public static String COLUMN_UPDATE_TIME = "update_time";
    public static String COLUMN_TAG = "tag";
    public static String COLUMN_LOCAL_URL = "local_url";

    /**
     * Tags are stored as INTEGER and matched with equality by the DAO's tag-filtered query, so
     * only rows saved with exactly 0 match this value.
     */
    public static int TAG_OK = 0;

    private int id;
    private String packageName;
    private int versionCode;
    private String versionName;
    private int baseVersionCode;
    private String localUrl;
    private String md5;
    private long updateTime;
    private int tag;

    /**
     * Package-private so that only parseFromCursor builds objects this way; it then assigns every
     * field directly, including id.
     */
    PluginApk() {

    }

    /**
     * id is not a parameter, so it stays 0, and PluginApkDao.delete and update return -1 for such
     * an object.
     */
    public PluginApk(String packageName, int versionCode, String versionName, int baseVersionCode,
                     String localUrl, String md5, long updateTime, int tag) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.baseVersionCode = baseVersionCode;
        this.localUrl = localUrl;
        this.md5 = md5;
        this.updateTime = updateTime;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getBaseVersionCode() {
        return baseVersionCode;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getMd5() {
        return md5;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getTag() {
        return tag;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public static class Util {
        /**
         * IF NOT EXISTS makes a repeat run on an existing database a no-op. Under SQLite's type
         * rules, the LONG type gives update_time NUMERIC affinity, which still stores whole
         * millisecond values as integers.
         */
        static String tableCreateSQL() {
            return "CREATE TABLE IF NOT EXISTS "
                    + TABLE_NAME + "( "
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_PACKAGE_NAME + " TEXT, "
                    + COLUMN_VERSION_CODE + " INTEGER, "
                    + COLUMN_VERSION_NAME + " TEXT, "
                    + COLUMN_BASE_VERSION_CODE + " INTEGER, "
                    + COLUMN_LOCAL_URL + " TEXT, "
                    + COLUMN_MD5 + " TEXT, "
                    + COLUMN_UPDATE_TIME + " LONG, "
                    + COLUMN_TAG + " INTEGER )";
        }

        /**
         * The cursor must already be positioned on a row. Columns are looked up by name, not
         * position, so the query's projection must contain all nine columns in any order.
         */
        public static PluginApk parseFromCursor(Cursor cursor) {
            PluginApk pluginApk = new PluginApk();
            pluginApk.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            pluginApk.packageName = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE_NAME));
            pluginApk.versionCode = cursor.getInt(cursor.getColumnIndex(COLUMN_VERSION_CODE));
            pluginApk.versionName = cursor.getString(cursor.getColumnIndex(COLUMN_VERSION_NAME));
            pluginApk.baseVersionCode = cursor.getInt(cursor.getColumnIndex(COLUMN_BASE_VERSION_CODE));
            pluginApk.localUrl = cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_URL));
            pluginApk.md5 = cursor.getString(cursor.getColumnIndex(COLUMN_MD5));
            pluginApk.updateTime = cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATE_TIME));
            pluginApk.tag = cursor.getInt(cursor.getColumnIndex(COLUMN_TAG));
            return pluginApk;
        }
    }
}
