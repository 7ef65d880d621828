/*
 * Wraps one full-size PictureCropTouchImageView in a RelativeLayout and forwards the crop, touch,
 * frame and listener settings to it. The view shows a stub drawable until the Glide load started
 * by setImage delivers a bitmap.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.easyearn.poibasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.poibasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.poibasev2.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.poiv2.R;

import java.util.ArrayList;

/**
 * @brief 图片内容组件
 */
public class PicturePagerImageContainer extends RelativeLayout {


	public PictureCropTouchImageView mImageView;

	protected Context mContext;
	public PicturePagerImageContainer(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	public PicturePagerImageContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	/**
	 * @brief 刷新裁图区域提示
	 */
	public void refreshImageCrop() {
		// postInvalidate queues the redraw on the UI thread, so this can be called from other
		// threads.
		mImageView.postInvalidate();
	}
	
	/**
	 * @brief 设置截屏完成回调
	 * @param listener
	 */
	public void setSlideFinishedListener(PictureCropTouchImageView.SlideFinishedListener listener) {
		mImageView.setSlideFinishedListener(listener);
	}
	
	public void setCropEnable(boolean isEnable) {
		mImageView.setCropEnable(isEnable);
	}
	
	/**
	 * @brief 设置当前图层是否允许触摸
	 * @param isEnable
	 */
	public void setTouchEnable(boolean isEnable) {
		// Sets the view's public flag directly; false makes it ignore touches and skip frames and
		// stroke.
		mImageView.isAllowTouch = isEnable;
	}
	
	/**
	 * @brief 获取图片图层
	 * @return
	 */
	public PictureCropTouchImageView getImageView() {
		return mImageView;
	}
	
	private void init() {
		mImageView = new PictureCropTouchImageView(mContext);
		// MATRIX lets the image matrix place the bitmap, which the crop math inverts through its
		// scale and translation.
		mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		// -1 for both sides is MATCH_PARENT.
		LayoutParams params = new LayoutParams(-1, -1);
		mImageView.setLayoutParams(params);
		addView(mImageView);
		mImageView.setVisibility(View.VISIBLE);
		mImageView.setImageResource(R.drawable.poi_traffic_ic_stub);
	}

	/**
	 * 
	 * @param url
	 *          : 要加载的图片地址
	 */
	public void setImage(String url) {
        GlideOptions.Builder builder = new GlideOptions.Builder(mImageView, url);
        GlideOptions glideOptions = builder
            .setErrorId(R.drawable.poi_traffic_no_photo)
            .setCallBack(new LoadImageCallBack() {
                @Override
                public void loadImage(Bitmap bitmap) {
                    // setImageBitmap gives the view a BitmapDrawable, which the crop step needs
                    // before it will cut anything.
                    mImageView.setImageBitmap(bitmap);
                }
            }).build();
        GlideUtil.loadImageWithDiskCache(glideOptions);
	}

	public void setFrames(ArrayList<float[]> frames) {
		mImageView.setFrames(frames);
	}
}
