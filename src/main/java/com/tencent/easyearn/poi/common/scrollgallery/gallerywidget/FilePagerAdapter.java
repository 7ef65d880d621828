/*
 * Pager adapter that shows one FileTouchImageView per list entry, loaded as a local image, and
 * points the GalleryViewPager at the primary page's inner image view so its touch handling can
 * check zoom and edges.
 */
package com.tencent.easyearn.poi.common.scrollgallery.gallerywidget;

import android.view.ViewGroup;

import com.tencent.easyearn.poi.common.scrollgallery.touchview.FileTouchImageView;

/**
 * FilePagerAdapter 用于显示本地图片
 * <p>FilePagerAdapter 用于显示本地图片</p>
 */
public class FilePagerAdapter extends BasePagerAdapter {

    /*
    * (non-Javadoc)
    *
    * @see
    * android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup
    * , int)
    */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FileTouchImageView iv = new FileTouchImageView(context);
        iv.setUrl(urls.get(position));
        iv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning the page view itself matches BasePagerAdapter.isViewFromObject, which compares
        // the view with this object.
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
        // The base call runs first so it resets the old page's zoom before imageView is replaced;
        // a failed cast is logged and the field is left unchanged.
        super.setPrimaryItem(container, position, object);

        if (object != null) {
            try {
                GalleryViewPager galleryViewPager = (GalleryViewPager) container;
                galleryViewPager.imageView = ((FileTouchImageView) object)
                        .getImageView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
