/*
 * instantiateItem builds one full-size UrlTouchImageView per address and returns it as the page
 * key. setPrimaryItem points the pager's mCurrentView at that view's inner image view, so touches
 * and resets reach it.
 */
package com.tencent.easyearn.poibasev2.widget.scrollgallery.gallerywidget;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.easyearn.poibasev2.widget.scrollgallery.touchview.UrlTouchImageView;

import java.util.List;

/**
 * Pages of pictures loaded from addresses (network urls or local paths), one zoomable
 * {@link UrlTouchImageView} a page.
 */
public class UrlPagerAdapter extends BasePagerAdapter<String> {

    public UrlPagerAdapter(Context context, List<String> urls) {
        super(context, urls);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView iv = new UrlTouchImageView(mContext);
        iv.setUrl(mResources.get(position));
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(iv, 0);
        return iv;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // super runs first, so the base class resets the previous picture before mCurrentView
        // moves to this page; outside a GalleryViewPager nothing is pointed.
        if (container instanceof GalleryViewPager && object instanceof UrlTouchImageView) {
            ((GalleryViewPager) container).mCurrentView = ((UrlTouchImageView) object).getImageView();
        }
    }
}
