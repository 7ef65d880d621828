/*
 * Pages are keyed by their own views, so a subclass's instantiateItem must add the view to the
 * container and return that same view; destroyItem removes it again.
 */
package com.tencent.easyearn.poibasev2.widget.scrollgallery.gallerywidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of a {@link GalleryViewPager}: holds the page data, uses each page's view as its
 * key, and when another page becomes the one shown puts the previous picture back to its resting
 * size and tells the {@link OnItemChangeListener}. Subclasses build the pages in instantiateItem
 * and point the pager's mCurrentView at the picture of the page shown.
 */
public class BasePagerAdapter<T> extends PagerAdapter {

    protected final Context mContext;
    protected final List<T> mResources;
    /** -1 until a page has been shown. */
    protected int mCurrentPosition = -1;
    protected OnItemChangeListener mOnItemChangeListener;

    public BasePagerAdapter(Context context, List<T> resources) {
        mContext = context;
        // A null list becomes an empty one, so getCount never meets null.
        mResources = resources != null ? resources : new ArrayList<T>();
    }

    public BasePagerAdapter() {
        this(null, null);
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager may call setPrimaryItem again for the same page; this check makes the reset
        // and the listener run once per change of page.
        if (mCurrentPosition == position) {
            return;
        }
        if (container instanceof GalleryViewPager) {
            GalleryViewPager pager = (GalleryViewPager) container;
            // mCurrentView still points at the previous page's picture here, because subclasses
            // such as UrlPagerAdapter move it only after this super call; that is why the old
            // picture is the one reset.
            if (pager.mCurrentView != null) {
                pager.mCurrentView.resetScale();
            }
        }
        // Stored before notifying, so getCurrentPosition already returns the new page inside
        // onItemChange.
        mCurrentPosition = position;
        if (mOnItemChangeListener != null) {
            mOnItemChangeListener.onItemChange(position);
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        mOnItemChangeListener = listener;
    }

    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }
}
