/*
 * Supplies the picture pages for the detail pager; each page is a PicturePagerImageContainer
 * showing one picture's URL, with the crop listener and crop switch applied. The DTO list,
 * listener and crop switch are read only in instantiateItem, so they must be set before the pager
 * creates pages. setPrimaryItem tracks the page now in front and points the GalleryViewPager at
 * its image view, and clearCrop acts on that page.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.edit.detail;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.BasePagerAdapter;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.GalleryViewPager;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;

import java.util.List;

public class PicturePagerAdapter extends BasePagerAdapter {

    private List<StreetTaskCollectPicDTO> pictureDtos;
    private PictureCropTouchImageView.SlideFinishedListener slideFinishedListener;
    private PicturePagerImageContainer currentContainer;
    private boolean cropEnabled = true;

    public PicturePagerAdapter(Context context, List<String> urls) {
        super(context, urls);
    }

    /**
     * Requires that setPrimaryItem has run at least once, because it acts on the page last made
     * primary.
     */
    public void clearCrop() {
        currentContainer.invalidateImage();
    }

    public void setSlideFinishedListener(PictureCropTouchImageView.SlideFinishedListener slideFinishedListener) {
        this.slideFinishedListener = slideFinishedListener;
    }

    public void setPictureDtos(List<StreetTaskCollectPicDTO> pictureDtos) {
        this.pictureDtos = pictureDtos;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PicturePagerImageContainer circleImageContainer = new PicturePagerImageContainer(mContext);
        // The URL comes from the DTO at this position, not from the list passed to the
        // constructor; the fragment builds both from the same display list.
        circleImageContainer.setImage(pictureDtos.get(position).getEntity().url);
        circleImageContainer.setSlideFinishedListener(slideFinishedListener);
        circleImageContainer.setCropEnable(cropEnabled);
        circleImageContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(circleImageContainer, 0);
        return circleImageContainer;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object obj) {
        super.setPrimaryItem(container, position, obj);
        // The tracked page changes only when the page object is a container and the pager is a
        // GalleryViewPager.
        if (container != null && obj != null && (obj instanceof PicturePagerImageContainer) && container instanceof GalleryViewPager) {
            currentContainer = (PicturePagerImageContainer) obj;
            ((GalleryViewPager) container).mCurrentView = currentContainer.getImageView();
        }
    }
}
