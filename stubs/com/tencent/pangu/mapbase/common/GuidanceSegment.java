// Stand-in for the Tencent navigation engine's (pangu) GuidanceSegment: a data holder the engine fills. Only the type is referenced by its callers.
package com.tencent.pangu.mapbase.common;

public class GuidanceSegment {
}
