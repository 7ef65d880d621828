/*
 * Marks the owning TimedCamera as focused when focus finishes, whether or not it succeeded, queues
 * an immediate capture, and records how long the focus took.
 */
package com.tencent.routebase.camerasupport;

import com.tencent.jasmine.camera.api.CameraApi;

class TimedCameraFocusListener implements CameraApi.OnFocusFinishedListener {

    TimedCamera owner;

    @Override
    public void onFocusFinished(boolean success) {
        owner.focused = true;
        owner.scheduleNext(true);
        owner.lastFocusEnd = System.currentTimeMillis();
        owner.focusDuration = owner.lastFocusEnd - owner.lastFocusStart;
    }
}
