/*
 * Lets the user drag a view up and down inside the bounds of another view, then springs it back to
 * that view's centre. The view passed to onTouch is the one moved; since the constructor registers
 * this object as its own touch listener, that is normally the DragView itself. On press it records
 * the start point. On move it shifts the view by the raw-y delta, clamped to bgView's top and
 * bottom, and reports each raw y to the callback. On release it animates the view to bgView's
 * centre and, if the release counts as a tap, enters edit mode. Edit mode is reported through the
 * callback and ends 1.5 seconds after the last reset scheduling, unless a drag is under way.
 * Nothing happens until setBgView has been called.
 */
package com.tencent.easyearn.ui.fragment.taskmap;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.tencent.easyearn.common.util.LogUtils;

public class DragView extends FrameLayout implements View.OnTouchListener{
    private static final String TAG = "AppCompatImageView";

    /**
     * Its top and bottom clamp every move. While it is null, onTouch leaves all events unconsumed.
     */
    private View bgView;//最后一层btn布局，最后要显示在btn布局中间

    /**
     * Kept so setEditMode reports only real changes to the callback.
     */
    private boolean isEditMode = false;
    /**
     * True between the first ACTION_MOVE and ACTION_UP. The reset runnable reads it to postpone
     * leaving edit mode while the user is still dragging.
     */
    private boolean isMoveMode = false;
    /**
     * Raw screen y of the previous event, used as the base for each move delta.
     */
    private int lastY;
    /**
     * Raw y and time of ACTION_DOWN, compared on release to tell a tap from a drag.
     */
    private int tapStartY;
    private long tapStartTime;

    private static final int DELAY_TIME = 1500;//延迟 1.5 秒恢复

    private OnDragViewCallback mDragViewCallback;

    /**
     * When the countdown ends mid-drag it re-posts itself for another full delay instead of
     * leaving edit mode. Otherwise it calls setEditMode(false), which notifies the callback only
     * if edit mode was on.
     */
    private final Runnable mResetRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isMoveMode) {
                setEditMode(false);
            } else {
                delayResetRunnable();
            }
        }
    };

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    /**
     * Removing before posting keeps at most one reset pending, so each call restarts the full 1.5
     * s countdown rather than adding a second one.
     */
    private void delayResetRunnable() {
        removeCallbacks(mResetRunnable);
        postDelayed(mResetRunnable, DELAY_TIME);
    }

    public void setBgView(View targetView){
        this.bgView = targetView;
    }

    public void setDragViewCallback(OnDragViewCallback dragViewCallback){
        this.mDragViewCallback = dragViewCallback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so no MOVE or UP will follow for this
        // gesture.
        if(bgView == null){
            return false;
        }
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, and a
                // view-relative y would shift with it.
                lastY = (int) event.getRawY();
                tapStartY = (int) event.getRawY();
                tapStartTime = System.currentTimeMillis();
                isMoveMode = false;
                // Cancels any pending reset so edit mode is not dropped while the finger is down.
                // The countdown is restarted later by the release animation.
                removeCallbacks(mResetRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // This must run before lastY is updated, because the delta is measured against the
                // previous event's y.
                performLayout(v, event);
                isMoveMode = true;
                int currentY = (int) event.getRawY();
                if (null != mDragViewCallback) {
                    mDragViewCallback.onDragPositionChanged(currentY);
                }
                lastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                // Example: bgView top 100 and height 200 give centre 200; a dragged view of height
                // 40 then animates to top 180, centring it.
                int bgCenterY = bgView.getTop() + bgView.getMeasuredHeight() / 2;
                isMoveMode = false;
                startScroll(v, (int) v.getY(), bgCenterY - v.getMeasuredHeight() / 2);
                // A tap is a release within touch slop of the start point and within the
                // long-press timeout; only downward travel is measured, since the difference is
                // not made absolute.
                if((int) event.getRawY() - tapStartY <= configuration.getScaledTouchSlop()
                        && System.currentTimeMillis() - tapStartTime <= ViewConfiguration.getLongPressTimeout()){
                    setEditMode(true);
                }else{
                    startScroll(v, (int) v.getY(), bgCenterY - v.getMeasuredHeight() / 2);
                }
                break;
        }
        // Consuming every event keeps the MOVE and UP events for this gesture coming to this
        // listener.
        return true;
    }

    /**
     * Setting the current value again does nothing. Entering edit mode starts the reset countdown.
     * Leaving it does not cancel a pending reset, but that reset then finds nothing to change.
     */
    public void setEditMode(boolean editMode){
        if (isEditMode == editMode){
            return;
        }
        isEditMode = editMode;
        if (null != mDragViewCallback) {
            mDragViewCallback.onDragStateChanged(editMode);
        }
        if (editMode) {
            delayResetRunnable();
        }
    }

    /**
     * Turns an absolute target top into an offset from the view's current y, so the animation can
     * reuse the clamped move.
     */
    private void startReset(View v, int top){
        int offsetY = (int) (top - v.getY());
        performLayout(v, offsetY);
    }

    private void performLayout(View v, MotionEvent event) {
        int offsetY = (int) event.getRawY() - lastY;
        performLayout(v, offsetY);
    }

    /**
     * Example: bgView spans 100..300 and the view is 40 high. An offset that would put its top at
     * 90 is clamped to 100..140, and one that would put its bottom at 320 is clamped to 260..300.
     */
    private void performLayout(View v, int offsetY) {
        int baseTop = bgView.getTop();
        int baseBottom = bgView.getBottom();
        int top = v.getTop() + offsetY;
        int bottom = v.getBottom() + offsetY;
        if (top < baseTop){
            top = baseTop;
            bottom = baseTop + v.getHeight();
        }
        if (bottom > baseBottom){
            top = baseBottom - v.getHeight();
            bottom = baseBottom;
        }
        LogUtils.e(TAG, String.format("position: %d,%d", top, bottom));
        v.layout(v.getLeft(), top, v.getRight(), bottom);
    }

    /**
     * Animates the view's top from start to end over 300 ms with deceleration. Position is
     * computed from the interpolated fraction. Example: start 250, end 180 and fraction 0.5 give
     * 215.
     */
    public void startScroll(final View v, final int start, final int end){
        LogUtils.e(TAG, String.format("Aminator start end value is: %d,%d", start, end));
        ValueAnimator aminator = ValueAnimator.ofFloat(start, end).setDuration(300);
        aminator.setInterpolator(new DecelerateInterpolator());
        aminator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentY = (int) (start + (end - start) * animation.getAnimatedFraction());
                startReset(v, currentY);
                LogUtils.e(TAG, String.format("Aminator value is: %d,%f,%d,%d,%d,%d", start,
                        animation.getAnimatedFraction(), end, v.getTop(), v.getBottom(), currentY));
                // Several final frames can pass this test. The remove-then-post in
                // delayResetRunnable keeps only one reset pending.
                if (animation.getAnimatedFraction() >= 0.99){
                    delayResetRunnable();
                }
            }
        });
        aminator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, no further drag or edit-mode notifications reach the old callback.
        mDragViewCallback = null;
    }

    public interface OnDragViewCallback {
        /**
         * 实时获取到当前位置 y 坐标
         *
         * @param rawY 当前y坐标
         */
        void onDragPositionChanged(int rawY);

        /**
         * 编辑态改变（隐藏/显示）
         *
         * @param isEditMode 是否是编辑态，true，编辑态；false，非编辑态
         */
        void onDragStateChanged(boolean isEditMode);
    }
}
