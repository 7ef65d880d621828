/*
 * Turns PluginApk objects into ContentValues and ContentResolver calls against
 * PluginApkProvider.CONTENT_URI, and cursor rows back into PluginApk objects. Inserts go to the
 * table URI. Delete and update append the object's id to address one row, so they work only on
 * objects obtained from a query. The two query overloads differ only in whether the tag is
 * filtered, and both return rows with the highest version code first.
 */
package com.tencent.oasis.vc.pluginversion;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PluginApkDao {

    /**
     * Returns 0 when the provider gives back a row URI and -1 when it returns null, which happens
     * when db.insert yields no positive row id. The new id is not written into app, so the object
     * must be queried again before it can be updated or deleted.
     */
    public int insert(ContentResolver cr, PluginApk app) {
        ContentValues values = new ContentValues();
        values.put(PluginApk.COLUMN_PACKAGE_NAME, app.getPackageName());
        values.put(PluginApk.COLUMN_VERSION_CODE, app.getVersionCode());
        values.put(PluginApk.COLUMN_VERSION_NAME, app.getVersionName());
        values.put(PluginApk.COLUMN_BASE_VERSION_CODE, app.getBaseVersionCode());
        values.put(PluginApk.COLUMN_LOCAL_URL, app.getLocalUrl());
        values.put(PluginApk.COLUMN_MD5, app.getMd5());
        values.put(PluginApk.COLUMN_UPDATE_TIME, app.getUpdateTime());
        values.put(PluginApk.COLUMN_TAG, app.getTag());
        return (cr.insert(PluginApkProvider.CONTENT_URI, values) == null ? -1 : 0);
    }

    /**
     * An id of 0 or less means the object was never read from the table, so -1 is returned without
     * calling the provider. Otherwise the provider's row-level branch deletes by _id and the
     * result is the number of deleted rows, 0 or 1.
     */
    public int delete(ContentResolver cr, PluginApk app) {
        int id = app.getId();
        if (id <= 0) {
            return -1;
        }
        return cr.delete(ContentUris.withAppendedId(PluginApkProvider.CONTENT_URI,
                app.getId()), null, null);
    }

    /**
     * All eight non-id columns are written, so every stored value in the row is replaced with the
     * object's current state. The return value is the provider's updated-row count, or -1 for an
     * unsaved object.
     */
    public int update(ContentResolver cr, PluginApk app) {
        int id = app.getId();
        if (id <= 0) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(PluginApk.COLUMN_PACKAGE_NAME, app.getPackageName());
        values.put(PluginApk.COLUMN_VERSION_CODE, app.getVersionCode());
        values.put(PluginApk.COLUMN_VERSION_NAME, app.getVersionName());
        values.put(PluginApk.COLUMN_BASE_VERSION_CODE, app.getBaseVersionCode());
        values.put(PluginApk.COLUMN_LOCAL_URL, app.getLocalUrl());
        values.put(PluginApk.COLUMN_MD5, app.getMd5());
        values.put(PluginApk.COLUMN_UPDATE_TIME, app.getUpdateTime());
        values.put(PluginApk.COLUMN_TAG, app.getTag());
        return cr.update(ContentUris.withAppendedId(PluginApkProvider.CONTENT_URI,
                app.getId()), values, null, null);
    }

    /**
     * Both version bounds are inclusive. Example: ("pkg", 10, 20, 0) gives "package_name=? AND
     * version_code>=? AND version_code<=? AND tag=?" with args {"pkg","10","20","0"}, so rows with
     * version 10 and 20 both match, listed 20 first.
     */
    public List<PluginApk> query(ContentResolver cr, String packageName, int versionCodeStart, int versionCodeEnd, int tag) {
        String[] projection = new String[]{
                PluginApk.COLUMN_ID,
                PluginApk.COLUMN_PACKAGE_NAME,
                PluginApk.COLUMN_VERSION_CODE,
                PluginApk.COLUMN_VERSION_NAME,
                PluginApk.COLUMN_BASE_VERSION_CODE,
                PluginApk.COLUMN_LOCAL_URL,
                PluginApk.COLUMN_MD5,
                PluginApk.COLUMN_UPDATE_TIME,
                PluginApk.COLUMN_TAG
        };


        StringBuilder sb = new StringBuilder();
        sb.append(PluginApk.COLUMN_PACKAGE_NAME)
                .append("=?")
                .append(" AND ")
                .append(PluginApk.COLUMN_VERSION_CODE)
                .append(">=?")
                .append(" AND ")
                .append(PluginApk.COLUMN_VERSION_CODE)
                .append("<=?")
                .append(" AND ")
                .append(PluginApk.COLUMN_TAG)
                .append("=?");
        String selection = sb.toString();

        String args1 = packageName;
        // Arguments are bound as text, but version_code has INTEGER affinity, so SQLite converts
        // "10" to a number before comparing and the range is numeric, not alphabetical.
        String args2 = String.valueOf(versionCodeStart);
        String args3 = String.valueOf(versionCodeEnd);
        String args4 = String.valueOf(tag);
        String[] selectionArgs = new String[]{args1, args2, args3, args4};

        sb = new StringBuilder();
        sb.append(PluginApk.COLUMN_VERSION_CODE)
                .append(" DESC");
        String orderBy = sb.toString();

        Cursor cursor = cr.query(PluginApkProvider.CONTENT_URI, projection, selection, selectionArgs, orderBy);
        // The provider returns null for an unmatched URI. That case yields
        // Collections.emptyList(), which is immutable, unlike the ArrayList returned when the
        // query runs.
        if (cursor != null) {
            List<PluginApk> pluginApks = new ArrayList<PluginApk>();
            while (cursor.moveToNext()) {
                PluginApk app = PluginApk.Util.parseFromCursor(cursor);
                pluginApks.add(app);
            }
            cursor.close();
            return pluginApks;
        }
        return Collections.emptyList();
    }

    /**
     * Same as the tag-filtered query without the tag condition, so rows with any tag in the
     * version range are returned.
     */
    public List<PluginApk> query(ContentResolver cr, String packageName, int versionCodeStart, int versionCodeEnd) {
        String[] projection = new String[]{
                PluginApk.COLUMN_ID,
                PluginApk.COLUMN_PACKAGE_NAME,
                PluginApk.COLUMN_VERSION_CODE,
                PluginApk.COLUMN_VERSION_NAME,
                PluginApk.COLUMN_BASE_VERSION_CODE,
                PluginApk.COLUMN_LOCAL_URL,
                PluginApk.COLUMN_MD5,
                PluginApk.COLUMN_UPDATE_TIME,
                PluginApk.COLUMN_TAG
        };


        StringBuilder sb = new StringBuilder();
        sb.append(PluginApk.COLUMN_PACKAGE_NAME)
                .append("=?")
                .append(" AND ")
                .append(PluginApk.COLUMN_VERSION_CODE)
                .append(">=?")
                .append(" AND ")
                .append(PluginApk.COLUMN_VERSION_CODE)
                .append("<=?");
        String selection = sb.toString();

        String args1 = packageName;
        String args2 = String.valueOf(versionCodeStart);
        String args3 = String.valueOf(versionCodeEnd);
        String[] selectionArgs = new String[]{args1, args2, args3};

        sb = new StringBuilder();
        sb.append(PluginApk.COLUMN_VERSION_CODE)
                .append(" DESC");
        String orderBy = sb.toString();

        Cursor cursor = cr.query(PluginApkProvider.CONTENT_URI, projection, selection, selectionArgs, orderBy);
        if (cursor != null) {
            List<PluginApk> pluginApks = new ArrayList<PluginApk>();
            while (cursor.moveToNext()) {
                PluginApk app = PluginApk.Util.parseFromCursor(cursor);
                pluginApks.add(app);
            }
            cursor.close();
            return pluginApks;
        }
        return Collections.emptyList();
    }
}
