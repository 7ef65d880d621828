// Stand-in for the Tencent QAPM SDK's Reporter: the type of a reporter bound to a hook holder. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.report;

public interface Reporter {
}
