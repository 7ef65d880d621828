/*
 * Mutable wrapper around one task-list response, so a call can pass the struct as an in/out value.
 */
package ralsaRix;

/**
 * 任务列表
 */
public final class poirsqTaskListByLocationHolder {
    public poirsqTaskListByLocationHolder() {
    }

    public poirsqTaskListByLocation value;

    public poirsqTaskListByLocationHolder(poirsqTaskListByLocation value) {
        this.value = value;
    }
}
