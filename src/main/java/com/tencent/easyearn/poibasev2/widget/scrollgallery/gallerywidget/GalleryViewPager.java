/*
 * dispatchTouchEvent records the down point, reports a tap on up, then offers the event to
 * mCurrentView.handleTouch. Only events the picture does not take reach the ViewPager.
 * setSlideEnable(false) further switches off the pager's own intercept and touch handling.
 */
package com.tencent.easyearn.poibasev2.widget.scrollgallery.gallerywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.poibasev2.widget.scrollgallery.touchview.TouchImageView;

/**
 * A ViewPager of zoomable pictures. Each touch goes first to the picture of the page shown
 * ({@link #mCurrentView}, set by the adapter in setPrimaryItem); while the picture uses it (a pinch,
 * or a drag of a zoomed picture) the page does not turn. Short taps are reported to the
 * {@link OnItemClickListener}.
 */
public class GalleryViewPager extends ViewPager {

    /**
     * Largest move in pixels, on each axis, between down and up that still counts as a tap.
     */
    private static final int CLICK_SLOP_PX = 5;

    /** The picture of the page shown; set by the adapter. */
    public TouchImageView mCurrentView;

    protected OnItemClickListener mOnItemClickListener;

    private boolean mSlideEnabled = true;
    private float mDownX;
    private float mDownY;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the pages can be turned by swiping.
     */
    public void setSlideEnable(boolean enable) {
        mSlideEnabled = enable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            // Example: down at (100, 200) and up at (103, 196) is a tap, but up at (106, 200) is
            // not. The tap is reported before the picture sees the up event, whether or not the
            // picture then uses it.
            if (mOnItemClickListener != null && Math.abs(ev.getX() - mDownX) <= CLICK_SLOP_PX
                    && Math.abs(ev.getY() - mDownY) <= CLICK_SLOP_PX) {
                mOnItemClickListener.onItemClicked(mCurrentView != null ? mCurrentView : this, getCurrentItem());
            }
        }
        TouchImageView image = mCurrentView;
        // Runs for every event, down included, so the picture follows the whole gesture.
        if (image != null && image.handleTouch(ev)) {
            // The picture is zooming or panning: the pager side gets a cancel so it does not turn
            // the page half way.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            // The copy from obtain is recycled here because it was made here.
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding off the pager never intercepts, so touches still reach the page's children,
        // but the page never turns.
        if (!mSlideEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 多指操作时 ViewPager 可能拿到无效的触点序号
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSlideEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Told of a short tap, with the picture of the page shown (the pager itself while no page is
     * shown) and its position.
     */
    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }
}
