/*
 * Declares the package table's columns. Each constant is a column name, and its @Column annotation
 * gives the SQL type. package_id is the primary key. Some constant names differ from the strings
 * they hold: UPLOAD_INDEX maps to progress and SERVRE_SYNC to server_sync. PackageInfoDAO writes
 * those literal strings, so renaming a string here would break its updates.
 */
package com.tencent.routebase.dao.dbdao.logic.table.packageinfo;

import com.tencent.easyearn.common.logic.dao.dbbase.Column;
import com.tencent.easyearn.common.logic.dao.dbbase.DatabaseColumn;

public interface PackageInfo_Column extends DatabaseColumn {
    /**
     * The unique primary key, so inserting a second row with the same package_id fails at the
     * database.
     */
    @Column(
            type = "TEXT PRIMARY KEY UNIQUE"
    )
    String PACKAGE_ID = "package_id";
    @Column(
            type = "TEXT"
    )
    String ORDER_ID = "order_id";
    @Column(
            type = "TEXT"
    )
    String GROUP_ID = "group_id";
    @Column(
            type = "INTEGER"
    )
    String SUM = "sum";
    /**
     * Holds the value the DAO writes as progress, both the upload rate and the record index.
     */
    @Column(
            type = "INTEGER"
    )
    String UPLOAD_INDEX = "progress";
    @Column(
            type = "INTEGER"
    )
    String UPLOADED = "uploaded";
    @Column(
            type = "INTEGER"
    )
    String PHOTO_TIME_OVER = "photo_time_over";
    /**
     * The column type is given as LONG, the only declared type here not among INTEGER, TEXT and
     * REAL.
     */
    @Column(
            type = "LONG"
    )
    String SIZE = "size";
    @Column(
            type = "INTEGER"
    )
    String ALL_FILE = "all_file";
    @Column(
            type = "INTEGER"
    )
    String FILE_UPLOADED = "file_uploaded";
    @Column(
            type = "REAL"
    )
    String WEIGHT = "weight";
    @Column(
            type = "TEXT"
    )
    String RECORD_VERSION = "record_version";
    @Column(
            type = "REAL"
    )
    String RECORD_LEN = "record_len";
    @Column(
            type = "INTEGER"
    )
    String FILE_UP_NUM = "file_up_num";
    @Column(
            type = "INTEGER"
    )
    String SERVRE_SYNC = "server_sync";
}
