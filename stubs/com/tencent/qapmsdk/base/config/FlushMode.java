// Stand-in for the Tencent QAPM SDK's FlushMode: when a plugin's data is flushed. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.config;

public enum FlushMode {
    FRONT_ENT_CHANGE, BACK_END_CHANGE, PAGE_CHANGE, AT_ONCE
}
