// Stand-in for the Tencent QAPM SDK's DataType: the kinds of data a crash report collects. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.crash.config;

public enum DataType {
    STACK_TRACE, STACK_TRACE_ALL, THREAD_DETAILS, THREAD_ALL, JAVA_LOGCAT, NORMAL_DATA, CUSTOM_DATA
}
