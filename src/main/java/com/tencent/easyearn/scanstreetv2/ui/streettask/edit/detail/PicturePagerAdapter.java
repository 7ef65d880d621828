/*
 * Builds one ViewPager page per picture DTO, each a PicturePagerImageContainer that loads the
 * DTO's url and gets the current slide listener and crop flag. setPrimaryItem records the current
 * page and hands its image view to a GalleryViewPager. refreshPicture then redraws that recorded
 * page.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit.detail;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.streetbasev2.ui.picedit.PictureCropTouchImageView;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.BasePagerAdapter;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.GalleryViewPager;

import java.util.List;

public class PicturePagerAdapter extends BasePagerAdapter {

    /**
     * Must be set through setResource before pages are created, because instantiateItem indexes it
     * without a null or bounds check.
     */
    private List<StreetTaskCollectPicDTO> mPictureDTOs;
    private PictureCropTouchImageView.SlideFinishedListener mListener;
    private PicturePagerImageContainer mCurrentContainer;

    private boolean mCropTouchImageEnable = true;

    public PicturePagerAdapter(Context context, List<String> images) {
        super(context, images);
    }

    public void setResource(List<StreetTaskCollectPicDTO> pictureDTOs) {
        this.mPictureDTOs = pictureDTOs;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The current page is remembered only when the pager is a GalleryViewPager and the page is
        // an image container.
        if(container != null && object != null && object instanceof PicturePagerImageContainer
                && container instanceof GalleryViewPager){
            mCurrentContainer = (PicturePagerImageContainer)object;
            GalleryViewPager viewPager = (GalleryViewPager)container;
            viewPager.mCurrentView = mCurrentContainer.getImageView();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PicturePagerImageContainer imageContainer = new PicturePagerImageContainer(mContext);
        imageContainer.setImage(mPictureDTOs.get(position).url);
        // The listener and crop flag are copied when the page is created, so setting them later
        // affects only pages built afterwards.
        imageContainer.setSlideFinishedListener(mListener);
        imageContainer.setCropEnable(mCropTouchImageEnable);
        imageContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(imageContainer, 0);
        return imageContainer;
    }

    public void refreshPicture(){
        // Needs a primary item first, since mCurrentContainer stays null until setPrimaryItem has
        // seen an image container page.
        mCurrentContainer.refreshImageCrop();
    }

    public void setSlideFinishedListener(PictureCropTouchImageView.SlideFinishedListener listener) {
        this.mListener = listener;
    }

    public void setCropEnable(boolean cropEnable){
        this.mCropTouchImageEnable = cropEnable;
    }
    public List<StreetTaskCollectPicDTO> getPictureDTOs() {
        return mPictureDTOs;
    }
}
