/*
 * Exposes the plugin_apk table under AUTHORITY as a ContentProvider. The UriMatcher maps the table
 * URI to code 1 and table/<number> to code 2. For code 2, query, delete and update combine
 * "_id=<number>" with the caller's selection. insert ignores the URI's code and returns the new
 * row's URI, which the DAO checks for null. Each call gets its database from the helper created in
 * onCreate.
 */
package com.tencent.oasis.vc.pluginversion;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class PluginApkProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tencent.oasis.versioncontrol";
    public static final Uri    CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PluginApk.TABLE_NAME);

    private PluginApkDatabase openHelper;

    private static final UriMatcher uriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH
    );

    static {
        // Code 1 is the whole table and code 2 a single row; the switches below use these numbers.
        // "#" matches only digits, so path segment 1 is numeric whenever code 2 matched, and that
        // is what lets it be concatenated into SQL.
        uriMatcher.addURI(AUTHORITY, PluginApk.TABLE_NAME, 1);
        uriMatcher.addURI(AUTHORITY, PluginApk.TABLE_NAME + "/#", 2);
    }

    @Override
    public boolean onCreate() {
        openHelper = new PluginApkDatabase(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Unmatched URIs return null, which PluginApkDao.query turns into an empty list.
        if (uriMatcher.match(uri) < 0) {
            return null;
        }

        SQLiteDatabase db = openHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(PluginApk.TABLE_NAME);
        if (uriMatcher.match(uri) == 2) {
            String segment1 = uri.getPathSegments().get(1);
            // SQLiteQueryBuilder ANDs this appended clause with the caller's selection, so a row
            // URI never returns rows with another id.
            qb.appendWhere(PluginApk.COLUMN_ID + "=" + segment1);
        }
        Cursor cursor = qb.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.com.tencent.oasis.versioncontrol";
            case 2:
                return "vnd.android.cursor.item/vnd.com.tencent.oasis.versioncontrol";
        }
        // An unmatched URI gets an empty string, not null.
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.d("ContentP", "ContentP call " + uri);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        long rowId = db.insert(PluginApk.TABLE_NAME, "", values);
        // db.insert returns -1 on failure, and AUTOINCREMENT ids start at 1, so any positive id
        // means the row was written.
        if (rowId > 0) {
            return ContentUris.withAppendedId(CONTENT_URI, rowId);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int count = 0;
        // An unmatched URI hits no case and deletes nothing, returning 0.
        switch (uriMatcher.match(uri)) {
            case 1:
                count = db.delete(PluginApk.TABLE_NAME, selection, selectionArgs);
                break;
            case 2:
                String segment1 = uri.getPathSegments().get(1);
                StringBuilder sb = new StringBuilder();
                sb.append(PluginApk.COLUMN_ID)
                        .append("=")
                        .append(segment1)
                        .append(TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
                String where = sb.toString();
                count = db.delete(PluginApk.TABLE_NAME, where, selectionArgs);
                break;
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int count = 0;
        switch (uriMatcher.match(uri)){
            //table-level
            case 1:
                count = db.update(PluginApk.TABLE_NAME, values, selection, selectionArgs);
                break;
            //row-level
            case 2:
                // Builds the same id-plus-selection clause as delete, so a row URI updates at most
                // that one row.
                String id = uri.getPathSegments().get(1);
                StringBuilder sb = new StringBuilder();
                sb.append(PluginApk.COLUMN_ID)
                        .append("=")
                        .append(id)
                        .append(TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
                String where=sb.toString();

                count = db.update(PluginApk.TABLE_NAME, values, where, selectionArgs);
                break;
        }
        return count;
    }
}
