/*
 * Mutable wrapper around one activity-list response, for passing it as an in/out value.
 */
package ralsaRix;

/**
 * 用户动态列表
 */
public final class poirsqUserActivityListHolder {
    public poirsqUserActivityListHolder() {
    }

    public poirsqUserActivityList value;

    public poirsqUserActivityListHolder(poirsqUserActivityList value) {
        this.value = value;
    }
}
