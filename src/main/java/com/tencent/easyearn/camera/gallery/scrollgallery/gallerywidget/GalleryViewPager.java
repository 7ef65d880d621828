/*
 * Extends ViewPager so that the current page's image sees every touch first. While the image
 * reports a zoom or pan, the pager gets a cancel instead of the event and cannot turn the page.
 * Paging can also be switched off without affecting zoom, and an IllegalArgumentException from the
 * superclass handlers is reported as an unhandled event.
 */
package com.tencent.easyearn.camera.gallery.scrollgallery.gallerywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.camera.gallery.scrollgallery.touchview.TouchImageView;

/**
 * 图片浏览用的 ViewPager：触摸先交给当前页的 {@link TouchImageView} 做缩放和拖动，
 * 图片没有放大或已经拖到边缘时才翻页。当前页由适配器在 setPrimaryItem 里设置到 {@link #mCurrentView}。
 */
public class GalleryViewPager extends ViewPager {

    /** 当前显示的图片，由适配器设置 */
    public TouchImageView mCurrentView;

    /**
     * Read only by the intercept and touch handlers, so the image still zooms and pans while
     * paging is off.
     */
    private boolean mSlideEnabled = true;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否允许左右滑动翻页。
     */
    public void setSlideEnable(boolean enable) {
        mSlideEnabled = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TouchImageView image = mCurrentView;
        if (image != null && image.handleTouch(ev)) {
            // 图片在缩放或拖动，翻页这一侧收到取消，避免半途翻页
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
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
}
