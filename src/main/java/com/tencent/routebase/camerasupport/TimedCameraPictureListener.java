/*
 * Feeds each picture result back into the owning TimedCamera: an error triggers an immediate
 * capture retry, and a success schedules the next step, records the capture duration, and hands
 * the image to the callback along with the focus flag.
 */
package com.tencent.routebase.camerasupport;

import com.tencent.jasmine.camera.api.CameraApi;

class TimedCameraPictureListener implements CameraApi.OnPictureTakenListener {

    TimedCamera owner;

    @Override
    public void onPictureTakenError() {
        owner.scheduleNext(true);
    }

    @Override
    public void onPictureTaken(byte[] result) {
        owner.scheduleNext(false);
        owner.lastPictureTime = System.currentTimeMillis();
        owner.captureDuration = owner.lastPictureTime - owner.lastCaptureStart;
        if (owner.callback != null) {
            owner.callback.onPictureTaken(result, owner.focused);
            //已经回传给上级之后，重置为False，为下一轮拍摄做准备。
            owner.focused = false;
        }
    }

}
