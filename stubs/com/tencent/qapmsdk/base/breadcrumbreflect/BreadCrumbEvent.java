// Stand-in for the Tencent QAPM SDK's BreadCrumbEvent: the kinds of bread-crumb events. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.breadcrumbreflect;

public enum BreadCrumbEvent {
    EVENT_LAUNCH_PERF, EVENT_PAGE_PERF, EVENT_ANR, EVENT_LAG, EVENT_LAG_SLA, EVENT_FOREGROUND, EVENT_BACKGROUND,
    EVENT_CRASH, EVENT_HTTP_ERROR, EVENT_SLOW_REQUEST, EVENT_CEILING, APP_LAUNCH
}
