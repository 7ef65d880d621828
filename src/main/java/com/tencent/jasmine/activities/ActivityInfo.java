/*
 * Pairs an Activity with a lifecycle state value, and renders the activity's class name, task id
 * and state as a debug string.
 */
package com.tencent.jasmine.activities;

import android.app.Activity;

public class ActivityInfo {
    Activity activity;
    /**
     * New entries start in CREATED; the field is package-visible, so it is changed from outside
     * this class.
     */
    ActivityState activityState = ActivityState.CREATED;

    public ActivityInfo(Activity activity) {
        this.activity = activity;
    }

    public enum ActivityState {
        DESTROYED,
        CREATED,
        STARTED,
        RESUMED,
    }

    @Override
    public String toString() {
        return "ActivityInfo{" +
                "activity=" + activity.getClass().getSimpleName() +
                ", taskId=" + activity.getTaskId() +
                ", activityState=" + activityState +
                '}';
    }
}
