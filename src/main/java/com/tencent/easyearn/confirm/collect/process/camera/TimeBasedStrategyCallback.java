/*
 * Forwards camera results to TimeBasedStrategy. Focus results request an immediate shot, picture
 * results reschedule, and errors are ignored.
 */
package com.tencent.easyearn.confirm.collect.process.camera;

class TimeBasedStrategyCallback implements ICameraBase.Callback {
    TimeBasedStrategy strategy;

    TimeBasedStrategyCallback(TimeBasedStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onFocusResult(boolean result) {
        // The focus outcome is ignored, so even a failed focus leads to a shot.
        strategy.scheduleCapture(true);
    }

    @Override
    public void onPictureTaken(boolean result, byte[] data) {
        strategy.scheduleCapture(false);
    }

    @Override
    public void onError(int error) {

    }

}
