package com.tencent.easyearn.indoorv2.ui.singlepoi;

public class MakeRoundUtil {

    private double mLastAngle;
    private double mTotalAngle;
    private boolean mIsStart;

    /**
     * Accumulates the rotation since the first call.
     * @param angle current angle in degrees
     * @return true once the accumulated rotation exceeds a full turn
     */
    public boolean updateAngle(double angle) {
        // The first sample only sets the reference angle and never counts as rotation.
        if (!mIsStart){
            mIsStart = true;
            mLastAngle = angle;
            return false;
        }
        double deltaAngle = 0;
        // Unwraps crossings of 0/360 to the shorter way round. For example, going from 350 to 10
        // adds +20, not -340.
        if (angle - mLastAngle > 180){
            deltaAngle = angle - (mLastAngle + 360);
        }else if (angle - mLastAngle < -180){
            deltaAngle = angle+360 - mLastAngle;
        }else {
            deltaAngle = angle - mLastAngle;
        }

        mTotalAngle += deltaAngle;
        // Either direction counts. Once over 360 the last angle is no longer updated, so later
        // calls keep returning true until reset().
        if (Math.abs(mTotalAngle) > 360){
            return true;
        }else {
            mLastAngle = angle;
            return false;
        }
    }

    /**
     * Clears only the start flag; mTotalAngle is not zeroed, so rotation from earlier rounds still
     * counts after a restart.
     */
    public void reset() {
        mIsStart = false;
    }
}
