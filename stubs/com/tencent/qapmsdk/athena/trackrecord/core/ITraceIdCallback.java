// Stand-in for the Tencent QAPM SDK's ITraceIdCallback: told the trace id of the recording session. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.trackrecord.core;

public interface ITraceIdCallback {
    void onTraceId(String traceId);
}
