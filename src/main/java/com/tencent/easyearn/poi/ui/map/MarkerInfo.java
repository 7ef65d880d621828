/*
 * Holds one poirsqTaskByLocation for a map entry; the task is fixed at construction.
 */
package com.tencent.easyearn.poi.ui.map;

import ralsaRix.poirsqTaskByLocation;

public class MarkerInfo {
    private poirsqTaskByLocation task;

    public MarkerInfo(poirsqTaskByLocation task) {
        this.task = task;
    }

    public poirsqTaskByLocation getTask() {
        return task;
    }
}
