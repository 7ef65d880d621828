/*
 * Timer task that plays out a fling on a WheelView. Each run moves the wheel's total scroll by a
 * hundredth of the current velocity, slows the velocity by 20 toward zero, and posts message 1000
 * to the wheel's handler. Once the speed is 20 or below, the run cancels the wheel's scheduled
 * task and posts message 2000 instead. On a non-looping wheel the scroll is clamped at the first
 * and last items, and the velocity is set to ±40 there, so motion ends on the following run.
 */
package com.tencent.easyearn.common.ui.wheelview.timer;

import com.tencent.easyearn.common.ui.wheelview.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {
    private float mCurrentVelocityY;
    private final WheelView mWheelView;
    private final float mFirstVelocityY;

    public InertiaTimerTask(WheelView WheelView, float velocityY) {
        mWheelView = WheelView;
        mFirstVelocityY = velocityY;
        // MAX_VALUE marks that the starting velocity has not yet been taken.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // The first run caps the fling speed at 2000 and keeps its sign; e.g. 3500 becomes
            // 2000, which gives a step of 20 on that run.
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Truncated to int, so e.g. a velocity of 150 gives a step of 1 and 99 gives 0.
        int dy = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = -mWheelView.getInitPosition() * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, that end's bound becomes the scroll value before
            // this step, so the clamp below can pull the wheel back to it.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top){
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom){
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
