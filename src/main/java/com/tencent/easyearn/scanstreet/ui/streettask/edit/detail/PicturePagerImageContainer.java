/*
 * Hosts one PictureCropTouchImageView that fills the container and shows a stub drawable until
 * setImage loads a URL through GlideUtil with disk caching. Crop enabling and the slide-finished
 * listener are passed straight to that inner view, which callers can also reach through the public
 * field or getImageView.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.edit.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.easyearn.streetbasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.streetbasev2.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.scanstreet.R;

/**
 * 图片编辑的带收缩控件的容器
 */
public class PicturePagerImageContainer extends RelativeLayout {

	/**
	 * touchImageView
	 */
	public PictureCropTouchImageView imageView;
	protected Context context;

	public PicturePagerImageContainer(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public PicturePagerImageContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		imageView = new PictureCropTouchImageView(context);
		// MATRIX lets the touch view place and zoom the image through its own matrix instead of a
		// fixed fit.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);
		this.addView(imageView);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(R.drawable.ic_stub);
	}

	/**
	 * 调用invalidate刷新视图
	 */
	public void invalidateImage() {
		// postInvalidate only queues the redraw, so this may be called from a thread other than
		// the UI thread.
		imageView.postInvalidate();
	}

	/**
	 * 获取temp放大图片的TouchImageView
	 */
	public PictureCropTouchImageView getImageView() {
		return imageView;
	}

	public void setCropEnable(boolean isCropEnable){
		imageView.setCropEnable(isCropEnable);
	}

	public void setImage(String imageUrl){
		GlideOptions.Builder builder = new GlideOptions.Builder(imageView, imageUrl);
		builder.setErrorId(R.drawable.no_photo)
				.setCallBack(new LoadImageCallBack() {
					@Override
					public void loadImage(Bitmap bitmap) {
						// The loaded bitmap is put on the inner view directly from the callback.
						imageView.setImageBitmap(bitmap);
					}
				});
		GlideUtil.loadImageWithDiskCache(builder.build());
	}

	public void setSlideFinishedListener(PictureCropTouchImageView.SlideFinishedListener slideFinishedListener) {
		imageView.setSlideFinishedListener(slideFinishedListener);
	}
}
