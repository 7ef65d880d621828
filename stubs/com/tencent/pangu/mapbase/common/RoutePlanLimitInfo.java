// Stand-in for the Tencent navigation engine's (pangu) RoutePlanLimitInfo: a data holder the engine fills. Only the type is referenced by its callers.
package com.tencent.pangu.mapbase.common;

public class RoutePlanLimitInfo {
}
