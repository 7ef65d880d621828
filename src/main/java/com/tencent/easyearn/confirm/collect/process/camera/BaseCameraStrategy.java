/*
 * Base for capture strategies. start creates a camera wrapper whose request methods stamp request
 * times, and a shared callback stamps completion times into two ten-slot rings of focus and
 * picture durations. Subclasses read these rings as averages to pace their next request. Each
 * successful picture goes to the picture processor, and then the camera view is released. start
 * must run before stop or getCamera is used.
 */
package com.tencent.easyearn.confirm.collect.process.camera;

public abstract class BaseCameraStrategy implements ICameraStrategy {
    private ICameraBase camera;
    private ICameraBase.CameraContext cameraContext;

    private long focusRequestTime = 0l;
    private long focusDoneTime = 0l;
    private long pictureRequestTime = 0l;
    private long pictureDoneTime = 0l;

    /**
     * Ring buffers of the last ten durations in ms. A value of -1 marks an empty slot, and the
     * averages skip it.
     */
    private long[] focusIntervals = new long[]{-1l,-1l,-1l,-1l,-1l,-1l,-1l,-1l,-1l,-1l};
    private long[] pictureIntervals = new long[]{-1l,-1l,-1l,-1l,-1l,-1l,-1l,-1l,-1l,-1l};

    private int focusIntervalIndex = 0;
    private int pictureIntervalIndex = 0;

    protected IPictureProcessor pictureProcessor;

    /**
     * The request time is stamped only when the camera accepted the request, so a rejected call
     * keeps the previous stamp.
     */
    private class CountedCamera extends CameraImpl {
        @Override
        public int startFocus() {
            int ret = super.startFocus();
            if (ret == ICameraBase.RET_REQUEST_SUCCESS) {
                focusRequestTime = System.currentTimeMillis();
            }
            return ret;
        }

        @Override
        public int takePicture() {
            int ret = super.takePicture();
            if (ret == ICameraBase.RET_REQUEST_SUCCESS) {
                pictureRequestTime = System.currentTimeMillis();
            }
            return ret;
        }
    }

    private ICameraBase.Callback cameraCallback = new ICameraBase.Callback() {
        @Override
        public void onFocusResult(boolean success) {
            if (success) {
                focusDoneTime = System.currentTimeMillis();
                // Writes at the current slot and then wraps the index, so the eleventh result
                // overwrites the oldest.
                focusIntervals[focusIntervalIndex++] = focusDoneTime - focusRequestTime;
                focusIntervalIndex = focusIntervalIndex % focusIntervals.length;
            }
        }

        @Override
        public void onPictureTaken(boolean success, byte[] data) {
            if (success) {
                pictureDoneTime = System.currentTimeMillis();
                pictureIntervals[pictureIntervalIndex++] = pictureDoneTime - pictureRequestTime;
                pictureIntervalIndex = pictureIntervalIndex % pictureIntervals.length;
                if (pictureProcessor != null)
                    pictureProcessor.process(data);
                // 拿到一张照片后退出
                cameraContext.view.release();
            }
        }

        @Override
        public void onError(int error) {
            // The camera's own error code is dropped, and the handler always receives
            // ERROR_CAMERA.
            if (cameraContext.errorHandle != null)
                cameraContext.errorHandle.onError(ICameraErrorHandle.ERROR_CAMERA);
        }
    };


    public BaseCameraStrategy(ICameraBase.CameraContext context) {
        super();
        this.cameraContext = context;
    }

    @Override
    public void start() {
        camera = new CountedCamera();
        camera.init(cameraContext);
        // This callback is added before any subclass callback, and CameraImpl notifies callbacks
        // in insertion order. So the intervals are already updated when a subclass schedules its
        // next request.
        camera.addCallback(cameraCallback);
    }

    public void setPictureProcessor(IPictureProcessor processor) {
        this.pictureProcessor = processor;
    }

    @Override
    public void stop() {
        camera.removeCallback(cameraCallback);
        camera.release();
    }

    protected ICameraBase getCamera() {
        return camera;
    }

    protected long getLastFocusTime() {
        return focusDoneTime;
    }

    /**
     * Averages only the positive slots. With no samples the count is forced to 1, so the result is
     * 0. With 300 and 500 recorded, it returns 400.
     */
    protected long getAverageFocusInterval() {
        long totalInterval = 0;
        int count = 0;
        for (long i : focusIntervals) {
            if (i > 0) {
                totalInterval += i;
                count += 1;
            }
        }
        if (count == 0) {
            count = 1;
        }
        return totalInterval / count;
    }

    protected long getAverageShotInterval() {
        long totalInterval = 0;
        int count = 0;
        for (long i : pictureIntervals) {
            if (i > 0) {
                totalInterval += i;
                count += 1;
            }
        }
        if (count == 0) {
            count = 1;
        }
        return totalInterval / count;
    }
}
