/*
 * Base ViewPager adapter over a list of image URL strings whose pages are the views themselves, so
 * isViewFromObject compares the view with the instantiated object. Subclasses create the page
 * views; this class removes them on destroy and keeps no saved state. Each time the primary page
 * changes, it resets the zoom of the GalleryViewPager's image view and notifies an optional
 * listener.
 */
package com.tencent.easyearn.poi.common.scrollgallery.gallerywidget;

import android.content.Context;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * BasePagerAdapter for ViewPager
 * <p>BasePagerAdapter for ViewPager</p>
 */
public class BasePagerAdapter extends PagerAdapter {

    protected final List<String> urls;
    protected final Context context;
    /**
     * Starts at -1 so the first primary page, including position 0, counts as a change.
     */
    protected int currentPosition = -1;
    protected BasePagerAdapter.OnItemChangeListener itemChangeListener;

    public BasePagerAdapter(Context context, List<String> urls) {
        this.urls = urls;
        this.context = context;
    }

    public interface OnItemChangeListener {
        void onItemChanged(int currentPosition);
    }

    public BasePagerAdapter() {
        this.urls = null;
        this.context = null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public int getCount() {
        // A null list, as left by the no-arg constructor, yields zero pages.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        try {
            // ViewPager calls this repeatedly for the same page, so work happens only on a
            // position change; subclasses call this before replacing imageView, so the reset
            // applies to the page being left.
            if(currentPosition!=position){
                GalleryViewPager galleryViewPager = (GalleryViewPager)container;
                if(galleryViewPager.imageView != null){
                    galleryViewPager.imageView.resetScale();
                }
                currentPosition = position;
                if (itemChangeListener != null) {
                    itemChangeListener.onItemChanged(currentPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }
}
