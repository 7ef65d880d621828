/*
 * Wraps one PictureCropTouchImageView that fills a RelativeLayout and shows a stub drawable until
 * a picture arrives. setImage loads the url through GlideUtil with disk caching and the
 * street_no_photo error image, then puts the loaded bitmap into the view. The other methods pass
 * settings straight through to that view.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.streetbasev2.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.streetbasev2.ui.picedit.PictureCropTouchImageView;

import java.util.ArrayList;

public class PicturePagerImageContainer extends RelativeLayout {

    /**
     * Created in init by both constructors, so it is non-null once construction ends.
     */
    public PictureCropTouchImageView mImageView;
    protected Context mContext;

    public PicturePagerImageContainer(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PicturePagerImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void refreshImageCrop(){
        // postInvalidate schedules a redraw on the UI thread and may be called from any thread.
        mImageView.postInvalidate();
    }

    public void setSlideFinishedListener(PictureCropTouchImageView.SlideFinishedListener listener) {
        mImageView.setSlideFinishedListener(listener);
    }

    public void setCropEnable(boolean cropEnable) {
        mImageView.setCropEnable(cropEnable);
    }

    public void setTouchEnable(boolean isAllowTouch) {
        // Writes the view's public flag directly instead of going through a setter.
        mImageView.isAllowTouch = isAllowTouch;
    }

    public PictureCropTouchImageView getImageView(){
        return mImageView;
    }

    private void init() {
        mImageView = new PictureCropTouchImageView(mContext);
        // MATRIX scale type leaves placement of the image to the view's own matrix.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(params);
        addView(mImageView);

        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageResource(R.drawable.street_ic_stub);
    }

    public void setImage(String url) {
        // street_no_photo is set as the error drawable, and the callback replaces the stub with
        // the loaded bitmap.
        GlideOptions.Builder builder = new GlideOptions.Builder(mImageView, url);
        builder.setErrorId(R.drawable.street_no_photo).setCallBack(new LoadImageCallBack() {
            @Override
            public void loadImage(Bitmap bitmap) {
                mImageView.setImageBitmap(bitmap);
            }
        });
        GlideUtil.loadImageWithDiskCache(builder.build());
    }

    public void setFrames(ArrayList<float[]> recFrames) {
        mImageView.setFrames(recFrames);
    }

}
