/*
 * Pager adapter that builds one page per PhotoData: a crop image container plus mark and unmark
 * buttons whose visibility follows the photo's selected flag. Button taps only report the photo
 * and the requested state to a MarkClickListener, which is left to update the data. Page count and
 * content come from the list given to setResource, not from the URL list passed to the base class.
 * POSITION_NONE makes every page rebuild on a data change, and setPrimaryItem gives the pager the
 * visible page's image view.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poibasev2.widget.scrollgallery.gallerywidget.BasePagerAdapter;
import com.tencent.easyearn.poibasev2.widget.scrollgallery.gallerywidget.GalleryViewPager;
import com.tencent.easyearn.poiv2.R;

import java.util.List;

public class PictureDetailPagerAdapter extends BasePagerAdapter {
    /**
     * Kept by reference, so getPictureDTOs returns the caller's own list.
     */
    private List<PhotoData> mPictureDTOs;
    /**
     * Read only while a page is built, so a change affects pages built afterwards.
     */
    private boolean mCropTouchImageEnable = true;

    private MarkClickListener markClickListener;

    public PictureDetailPagerAdapter(Context context, List<String> imageUrls) {
        // The URLs go only to the base class; getCount uses the list from setResource.
        super(context, imageUrls);
    }

    public interface MarkClickListener {
        /**
         * status is true when marking is requested and false when unmarking is requested.
         */
        void onDoorPlateMark(PhotoData photoData, boolean status);
    }

    /**
     * 设置数据源
     *
     * @param photoList ： 数据列表
     */
    public void setResource(List<PhotoData> photoList) {
        this.mPictureDTOs = photoList;
    }

    public void setMarkClickListener(MarkClickListener markClickListener) {
        this.markClickListener = markClickListener;
    }

    /**
     * 设置当前显示View，用于截图
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Acts only on SignImgView pages hosted in a GalleryViewPager; other combinations are
        // ignored.
        if (container == null || object == null) return;
        if (!(object instanceof SignImgView)) return;
        if (!(container instanceof GalleryViewPager)) return;

        // Points the pager's mCurrentView at this page's crop image view.
        SignImgView signImgView = (SignImgView) object;
        ((GalleryViewPager) container).mCurrentView = signImgView.picImg.getImageView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reading the size here requires setResource to have been called before any page is built.
        LogUtils.d("CollectionEditDetail", "the data size is: " + mPictureDTOs.size() + " the position is:" + position);
        SignImgView signImgView = new SignImgView(mContext);

        // A position past the list yields a page with no image and no button handlers.
        if (position < mPictureDTOs.size()) {
            final PhotoData photoData = mPictureDTOs.get(position);

            // 图片
            signImgView.picImg.setImage(photoData.url);
            signImgView.picImg.setCropEnable(mCropTouchImageEnable);

            // 门牌标识
            if (photoData.selected) {
                // Selected shows the door-plate label and the unmark button and hides the mark
                // button; unselected is the reverse.
                signImgView.doorPlate.setVisibility(View.VISIBLE);
                signImgView.unSignTv.setVisibility(View.VISIBLE);
                signImgView.signTv.setVisibility(View.GONE);
            } else {
                signImgView.doorPlate.setVisibility(View.GONE);
                signImgView.unSignTv.setVisibility(View.GONE);
                signImgView.signTv.setVisibility(View.VISIBLE);
            }

            // 点击标识门牌
            signImgView.signTv.setOnClickListener(v -> {
                if (markClickListener != null) {
                    // The adapter changes no state itself; the buttons swap only after the caller
                    // updates selected and the pages rebuild.
                    markClickListener.onDoorPlateMark(photoData, true);
                }
            });

            // 点击取消标识门牌
            signImgView.unSignTv.setOnClickListener(v -> {
                if (markClickListener != null) {
                    markClickListener.onDoorPlateMark(photoData, false);
                }
            });
            signImgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // New pages are inserted at the start of the container's children.
        container.addView(signImgView, 0);
        return signImgView;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mPictureDTOs != null ? mPictureDTOs.size() : 0;
    }

    /**
     * 设置是否允许裁剪图片
     *
     * @param isEnable
     */
    public void setCropEnable(boolean isEnable) {
        this.mCropTouchImageEnable = isEnable;
    }

    public List<PhotoData> getPictureDTOs() {
        return mPictureDTOs;
    }

    /**
     * 刷新数据
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // so changed flags show.
        return POSITION_NONE;
    }

    /**
     * One page: the inflated item layout with its image container and three text controls.
     */
    private static class SignImgView extends FrameLayout {
        public View rootView;
        public TextView signTv;
        public TextView unSignTv;
        public TextView doorPlate;
        public PicturePagerImageContainer picImg;

        public SignImgView(Context context) {
            super(context);
            init();
        }

        public SignImgView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public SignImgView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();

        }

        private void init() {
            // With attachToRoot true, inflate returns this frame itself, so rootView is this view.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.poi_collection_detail_pager_item, this, true);
            picImg = (PicturePagerImageContainer) rootView.findViewById(R.id.img);
            // CENTER_CROP replaces the MATRIX scale type set by the container.
            picImg.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Touch is turned off for pager pages, so their crop view neither crops nor draws
            // overlays.
            picImg.setTouchEnable(false);
            signTv = (TextView) rootView.findViewById(R.id.signBtn);
            unSignTv = (TextView) rootView.findViewById(R.id.unSignBtn);
            doorPlate = (TextView) rootView.findViewById(R.id.doorplate);
        }
    }
}
