/*
 * User-facing failure messages and numeric failure codes for the upload flow; the strings cover an
 * empty task id, a failed signature fetch and a missing folder.
 */
package com.tencent.easyearn.poibasev2.controller.uploader.entity;

public class UploadResultConst {
    public static final String TOAST_FAILED_ORDER_ID_EMPTY="任务ID为空";
    public static final String TOAST_FAILED_SIGN="签名获取失败";
    public static final String TOAST_FAILED_FILE_NOT_EXIST="文件夹不存在";
    public static final int FAILED_CODE_OTHER=-179001;
    public static final int FAILED_CODE_SIGN_LOAD_ERROR=-179002;
    public static final int FAILED_CODE_SIGN_1=-59;
    public static final int FAILED_CODE_SIGN=-96;
    public static final int FAILED_CODE_CANCEL=-20002;
    public static final int FAILED_CODE_NETWORK=-20015;
}
