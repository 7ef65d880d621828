/*
 * Collects the negative integer failure codes and the user-facing Chinese toast texts the uploader
 * reports.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader.entity;

public class UploadResultConst {
    /**签名不合法*/
    public static final int FAILED_CODE_SIGN = -96;
    public static final int FAILED_CODE_SIGN_1 = -59;
    /**签名获取失败*/
    public static final int FAILED_CODE_SIGN_LOAD_ERROR = -179002;
    /**网络错误*/
    public static final int FAILED_CODE_NETWORK = -20015;
    /**其他错误*/
    public static final int FAILED_CODE_OTHER = -179001;
    /**取消上传*/
    public static final int FAILED_CODE_CANCEL = -20002;

    /**
     * Toast texts for a missing folder, an empty task ID and a failed signature fetch.
     */
    public static final String TOAST_FAILED_FILE_NOT_EXIST = "文件夹不存在";
    public static final String TOAST_FAILED_ORDER_ID_EMPTY = "任务ID为空";
    public static final String TOAST_FAILED_SIGN = "签名获取失败";
}
