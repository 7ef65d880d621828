/*
 * Collects column-name strings and the table name for upload_item_table, for SQL that is written
 * by hand outside the generated DAOs.
 */
package com.tencent.easyearn.datachecker.persistence.entity;

import java.io.Serializable;

public class UploadItemColumn implements Serializable {

    public static final String TABLE_NAME = "upload_item_table";

    /**
     * set id
     */
    public static final String SET_ID = "setid";

    /**
     * Spelled sub_setid, unlike the sub_set_id column of file_table, so one constant cannot serve
     * both tables.
     */
    public static final String SUB_SET_ID = "sub_setid";

    /**
     * the status of backup
     */
    public static final String FILE_UPLOADED = "file_uploaded";

    public static final String SERVER_SYNC = "server_sync";

    public static final String RECORD_CHECKED = "record_checked";

    /**
     * last local Checked
     */
    public static final String LOCAL_CHECKED = "local_checked";

    public static final String CLOUD_CHECKED = "cloud_checked";

    public static final String ALL_FILE = "all_file";

    public static final String FILE_UP_NUM = "file_up_num";
}
