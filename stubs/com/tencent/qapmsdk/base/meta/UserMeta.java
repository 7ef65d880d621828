// Stand-in for the Tencent QAPM SDK's UserMeta: who and what the reports are about (BaseInfo.userMeta): app id and key, user, version, device and process. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.meta;

public class UserMeta {
    public int appId;
    public String appKey = "";
    public String userId = "user_not_set";
    public String version = "user_not_set";
    public String buildId = "";
    public String deviceId = "user_not_set";
    public String model = android.os.Build.MODEL;
    public String os = "android";
    public String osVersion = android.os.Build.VERSION.RELEASE;
    public String sdkVersion = "";
    public String processName = "";
    public String uin = "";
}
