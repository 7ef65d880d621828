// Stand-in for the Tencent QAPM SDK's DataFormat: the format reports are uploaded in. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.config;

public enum DataFormat {
    JSON, PB
}
