package com.tencent.pangu.mapbase.common.guidance;

import java.util.ArrayList;

/**
 * Holds one match status and a list of per-route updates of type T.
 */
public class GuidanceUpdateInfo<T extends RouteGuidanceUpdateInfo>{

    public int matchStatus;
    public ArrayList<T> guidanceInfo;
}
