/*
 * Base for camera strategies. prepare builds a camera that records request times and registers an
 * internal callback, and release undoes both. Subclasses drive focus and picture requests through
 * camera(). The callback times each successful result against its request, keeps the durations in
 * a ten-slot ring per operation for the recent-average methods, hands successful pictures to the
 * picture processor when one is set, and reports fatal errors to the context's error handler.
 */
package com.tencent.routebase.framework.module.camera;

import com.tencent.routebase.framework.IPictureProcessor;

/**
 *  BaseCameraStrategy : 封装与相机交互逻辑
 *
 */
public abstract class BaseCameraStrategy implements ICameraStrategy {

    protected IPictureProcessor mPictureProcessor; // 图片加工器

    private ICameraBase mCamera; // 相机

    // 相机相关统计数据
    private long mTimestampFocusRequest = 0l;
    private long mTimestampFocusResult = 0l;
    private long mTimestampTakePictureRequest = 0l;
    private long mTimestampTakePictureResult = 0l;
    /**
     * Ten-slot ring of recent focus durations in milliseconds. -1 marks a slot not yet written,
     * and the averages skip any value that is not above zero.
     */
    private long[] mFocusConsumes = new long[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    private long[] mTakePictureConsumes = new long[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Next slot to overwrite. It wraps back to 0 after slot 9, so only the ten newest durations
     * count.
     */
    private int mFocusIndex = 0;
    private int mTakePictureIndex = 0;

    private ICameraBase.CameraContext mCameraContext;


    /**
     *  构造
     */
    public BaseCameraStrategy(ICameraBase.CameraContext cameraContext) {
        mCameraContext = cameraContext;
    }

    /**
     *  prepare
     */
    @Override
    public void prepare() {
        // This callback is registered before the time-based subclasses add theirs. CameraImpl
        // calls callbacks in list order, so durations are stored before a subclass reads the
        // averages.
        mCamera = new CountedCamera();
        mCamera.initial(mCameraContext);
        mCamera.addCallback(mCameraCallback);
    }

    /**
     *  release
     */
    @Override
    public void release() {
        mCamera.removeCallback(mCameraCallback);
        mCamera.destroy();
    }

    public void setPictureProcessor(IPictureProcessor pictureProcessor) {
        mPictureProcessor = pictureProcessor;
    }

    /**
     *  相机
     */
    protected ICameraBase camera() {
        return mCamera;
    }

    /**
     *  最近一次focus时间
     */
    protected long lastFocusTime() {
        return mTimestampFocusResult;
    }

    /**
     *  最近一次takePicture时间
     */
    protected long lastTakePictureTime() {
        return mTimestampTakePictureResult;
    }

    /**
     *  最近focus消耗时间
     */
    protected long recentAverageFocusConsume() {
        // Example: a ring holding 200, 300 and eight -1 gives a sum of 500 over a count of 2, so
        // the average is 250 ms. With no positive entry the count is forced to 1, so the result is
        // 0 instead of a division by zero.
        long sum = 0;
        int count = 0;
        for (long item : mFocusConsumes) {
            if (item > 0) {
                count++;
                sum += item;
            }
        }

        if (count == 0) {
            count = 1;
        }
        return sum / count;
    }

    /**
     *  最近takePicture消耗时间
     */
    protected long recentAverageTakePictureConsume() {
        // Same averaging as for focus, over the picture ring; 0 means no timed picture yet.
        long sum = 0;
        int count = 0;
        for (long item : mTakePictureConsumes) {
            if (item > 0) {
                count++;
                sum += item;
            }
        }

        if (count == 0) {
            count = 1;
        }
        return sum / count;
    }

    // 内部相机操作记录时间戳
    private class CountedCamera extends CameraImpl {

        @Override
        public int focus() {
            int ret = super.focus();
            if (ret == RET_REQUEST_SUCCESS) {
                // Only an accepted request restarts the clock, so a refused one leaves the earlier
                // request time in place.
                mTimestampFocusRequest = System.currentTimeMillis(); // 请求聚焦
            }
            return ret;
        }

        @Override
        public int takePicture() {
            int ret = super.takePicture();
            if (ret == RET_REQUEST_SUCCESS) {
                mTimestampTakePictureRequest = System.currentTimeMillis(); // 请求拍照
            }
            return ret;
        }

    }

    // 相机操作回调
    private ICameraBase.Callback mCameraCallback = new ICameraBase.Callback() {
        @Override
        public void onFocusResult(boolean suc) {
            if (suc) {
                mTimestampFocusResult = System.currentTimeMillis();
                // Duration is the result time minus the last accepted request time. The index is
                // post-incremented and then wrapped: after slot 9 it becomes 10, then 0.
                mFocusConsumes[mFocusIndex++] = mTimestampFocusResult - mTimestampFocusRequest;
                mFocusIndex = mFocusIndex % mFocusConsumes.length;
            }
        }

        @Override
        public void onPictureResult(boolean suc, byte[] data) {
            // A failed picture records nothing and skips both the processor and the shutter
            // notice.
            if (suc) {
                mTimestampTakePictureResult = System.currentTimeMillis();
                mTakePictureConsumes[mTakePictureIndex++] = mTimestampTakePictureResult - mTimestampTakePictureRequest;
                mTakePictureIndex = mTakePictureIndex % mTakePictureConsumes.length;
                // 图片加工器
                if (mPictureProcessor != null) {
                    mPictureProcessor.process(data);
                }

                // The view hears of the shutter only after the processor has returned.
                mCameraContext.iCameraView.onShutter();
            }
        }

        @Override
        public void onFatalError(int errorCode) {
            // 通知UI层
            if(mCameraContext.errorHandle != null ){
                // The camera's error code is not passed on; the handler always receives the fixed
                // code shown.
                mCameraContext.errorHandle.handleError(32769);
            }
        }
    };

}
