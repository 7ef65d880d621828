/*
 * Two upload status codes: 0 for not uploaded, 1 for uploaded.
 */
package com.tencent.easyearn.datachecker.logic;

public class UploadConst {
    public static final int UNUPLOAD = 0;
    public static final int UPLOADED = 1;
}
