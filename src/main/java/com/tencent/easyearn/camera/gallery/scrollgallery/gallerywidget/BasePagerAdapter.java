/*
 * Base for gallery pagers in which each page object is the page's own view. The count follows the
 * list, and a page is matched and removed as that view. When the primary page changes, the zoom on
 * the pager's current image is cleared unless that image lies inside the new page.
 */
package com.tencent.easyearn.camera.gallery.scrollgallery.gallerywidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 图片浏览 ViewPager 的基础适配器：持有数据列表，页面视图即页面对象。
 * 子类负责 instantiateItem（创建页面并加入 container）。
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected final Context mContext;
    protected final List<T> mData;

    public BasePagerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Subclasses must return from instantiateItem the same view they added to the container,
        // or no page will ever be matched.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 换页时把上一页的缩放复原。
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (container instanceof GalleryViewPager) {
            GalleryViewPager pager = (GalleryViewPager) container;
            // ViewPager calls this on every repopulate, not only on page changes, so the ancestor
            // test keeps a page that stays primary from losing its zoom.
            if (pager.mCurrentView != null && !(object instanceof View && isAncestor((View) object, pager.mCurrentView))) {
                pager.mCurrentView.resetZoom();
            }
        }
    }

    private static boolean isAncestor(View ancestor, View view) {
        View v = view;
        while (v != null) {
            if (v == ancestor) {
                return true;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return false;
    }
}
