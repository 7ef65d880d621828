/*
 * Builds one ViewPager page per picture DTO, each a SignImgView holding an image container and
 * three labels for door-plate marking. In door-plate mode, door-plate photos show the doorPlate
 * label and unSignTv, and other pictures show only signTv. Taps go to MarkClickListener with true
 * for signTv and false for unSignTv. setPrimaryItem tells a GalleryViewPager which image view is
 * current. getItemPosition forces every page to be rebuilt on notifyDataSetChanged, which is how a
 * new list, crop flag or task type reaches pages already shown.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.BasePagerAdapter;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.GalleryViewPager;

import java.util.List;

public class PictureDetailPagerAdapter extends BasePagerAdapter{
    /**
     * Set by setResource and read without a null check in instantiateItem, so it must be set
     * before the pager creates pages. getCount reports 0 while it is null.
     */
    private List<StreetTaskCollectPicDTO> mPictureDTOs;

    private boolean mCropTouchImageEnable = true;

    private boolean isDoorPlateType = false;

    /**
     * The page count comes from mPictureDTOs through getCount, not from the images list handed to
     * the superclass.
     */
    public PictureDetailPagerAdapter(Context context, List<String> images) {
        super(context, images);
    }

    public void setResource(List<StreetTaskCollectPicDTO> pictureDTOs) {
        this.mPictureDTOs = pictureDTOs;
    }

    private MarkClickListener markClickListener;

    public interface MarkClickListener {
        void onDoorPlateMark(StreetTaskCollectPicDTO pic, boolean haveDoorPlate);
    }

    public void setMarkClickListener(MarkClickListener markClickListener) {
        this.markClickListener = markClickListener;
    }

    public void setTaskType(boolean isDoorPlateType) {
        this.isDoorPlateType = isDoorPlateType;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The instanceof checks also reject null, so pages of another type or a plain container
        // are passed over.
        if(container != null && object != null && object instanceof SignImgView
                && container instanceof GalleryViewPager){
            SignImgView signImgView = (SignImgView)object;
            GalleryViewPager viewPager = (GalleryViewPager)container;
            viewPager.mCurrentView = signImgView.picImg.getImageView();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LogUtils.d("CollectionEditDetail", "the data size is: " + mPictureDTOs.size() + " the position is:" + position);
        final SignImgView signImgView = new SignImgView(mContext);
        // A position past the end of the list still gets an empty SignImgView added and returned,
        // so the pager always has a page object for that slot.
        if (position < mPictureDTOs.size()) {
            final StreetTaskCollectPicDTO pic = mPictureDTOs.get(position);
            signImgView.picImg.setImage(pic.url);
            signImgView.picImg.setCropEnable(mCropTouchImageEnable);
            // Outside door-plate mode all three labels are hidden, whatever the picture's own flag
            // says.
            if(!isDoorPlateType){
                signImgView.doorPlate.setVisibility(View.GONE);
                signImgView.unSignTv.setVisibility(View.GONE);
                signImgView.signTv.setVisibility(View.GONE);
            } else {
                if(pic.isDoorPlatePhoto()){
                    signImgView.doorPlate.setVisibility(View.VISIBLE);
                    signImgView.unSignTv.setVisibility(View.VISIBLE);
                    signImgView.signTv.setVisibility(View.GONE);
                } else {
                    signImgView.doorPlate.setVisibility(View.GONE);
                    signImgView.unSignTv.setVisibility(View.GONE);
                    signImgView.signTv.setVisibility(View.VISIBLE);
                }
            }
            // The lambdas capture this page's pic, so a tap reports the picture the page was built
            // for. With no listener set, a tap does nothing.
            signImgView.signTv.setOnClickListener(v -> {
                if (markClickListener != null) {
                    markClickListener.onDoorPlateMark(pic, true);
                }
            });
            signImgView.unSignTv.setOnClickListener(v -> {
                if (markClickListener != null) {
                    markClickListener.onDoorPlateMark(pic, false);
                }
            });
            signImgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.addView(signImgView, 0);
        return signImgView;
    }

    @Override
    public int getCount() {
        return null == mPictureDTOs ? 0 : mPictureDTOs.size();
    }

    public void setCropEnable(boolean cropEnable) {
        this.mCropTouchImageEnable = cropEnable;
    }

    public List<StreetTaskCollectPicDTO> getPictureDTOs() {
        return mPictureDTOs;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // the flags read in instantiateItem take effect on visible pages too.
        return POSITION_NONE;
    }

    private static class SignImgView extends FrameLayout{
        public View rootView;

        public PicturePagerImageContainer picImg;

        public TextView signTv;

        public TextView unSignTv;

        public TextView doorPlate;

        public SignImgView(Context context) {
            super(context);
            init();
        }

        public SignImgView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public SignImgView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
        }

        private void init(){
            // With attachToRoot true, inflate returns this view itself, so rootView is the
            // SignImgView and the children are looked up inside it.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.street_collection_detail_pager_item, this, true);

            picImg = (PicturePagerImageContainer) rootView.findViewById(R.id.img);
            picImg.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image's touch flag is cleared on every page built here, after centre-crop
            // scaling is set.
            picImg.setTouchEnable(false);

            signTv = (TextView) rootView.findViewById(R.id.signBtn);
            unSignTv = (TextView) rootView.findViewById(R.id.unSignBtn);
            doorPlate = (TextView) rootView.findViewById(R.id.doorplate);
        }

    }

}
