// Stand-in for the Tencent QAPM SDK's DefaultUserInfo: defaults of the user meta (replaceBuildId). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.meta;

public class DefaultUserInfo {
    public static String replaceBuildId = "00000000-0000-1000-a000-000000000000";
}
