/*
 * String constants for the app's custom permission names covering push message receipt, push
 * message processing and the push content providers, grouped under the nested permission class.
 */
package com.tencent.easyearn;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.tencent.easyearn.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.tencent.easyearn.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.tencent.easyearn.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.tencent.easyearn.permission.PUSH_WRITE_PROVIDER";

    public static final String XGPUSH_RECEIVE = "com.tencent.easyearn.permission.XGPUSH_RECEIVE";
  }
}
