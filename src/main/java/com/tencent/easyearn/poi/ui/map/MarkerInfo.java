package com.tencent.easyearn.poi.ui.map;

import ralsaRix.poirsqTaskByLocation;

/**
 * Holds the task shown for one map marker.
 */
public class MarkerInfo {
    private poirsqTaskByLocation task;

    public poirsqTaskByLocation getTask() {
        return task;
    }
}
