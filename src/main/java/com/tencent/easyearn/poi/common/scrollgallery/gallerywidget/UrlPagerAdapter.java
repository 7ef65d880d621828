/*
 * Pager adapter that builds a UrlTouchImageView for each URL in the list and, when a page becomes
 * primary, hands its inner image view to the GalleryViewPager for zoom-aware touch handling.
 */
package com.tencent.easyearn.poi.common.scrollgallery.gallerywidget;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.UrlTouchImageView;

import java.util.List;

/**
 * UrlPagerAdapter 用于显示列表图片
 * <p>UrlPagerAdapter 用于显示列表图片</p>
 *
 */
public class UrlPagerAdapter extends BasePagerAdapter{

    public UrlPagerAdapter(Context context, List<String> urls) {
        super(context, urls);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup
     * , int)
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.d("dsx", "instantiateItem");
        UrlTouchImageView iv = new UrlTouchImageView(context);
        iv.setUrl(urls.get(position));
        iv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Pages are added at child index 0, and the view itself is returned as the page key,
        // matching isViewFromObject.
        container.addView(iv, 0);
        return iv;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.support.v4.view.PagerAdapter#setPrimaryItem(android.view.ViewGroup
     * , int, java.lang.Object)
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The base call runs first, resetting the leaving page's zoom and notifying the listener,
        // before imageView switches to the new page; a container that is not a GalleryViewPager is
        // logged and ignored.
        super.setPrimaryItem(container, position, object);
        LogUtils.d("dsx5", "public void setPrimaryItem(ViewGroup container, int position, Object object)");
        if (object != null) {
            try {
                GalleryViewPager galleryViewPager = (GalleryViewPager) container;
                galleryViewPager.imageView = ((UrlTouchImageView) object)
                        .getImageView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
