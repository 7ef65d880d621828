/*
 * ImageView that loads an image from a network address or a local file path through the Glide
 * helpers, showing a placeholder resource meanwhile and passing the result through an optional
 * Cutter. setImageUrl stores the url, placeholder and cutter, then tries to load. If the view has
 * no size yet and is not wrap_content on both axes, the load is deferred and onLayout retries it.
 * A callback whose url no longer matches the current one is ignored.
 */
package com.tencent.easyearn.indoorbase.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.controller.glide.GlideOptions;
import com.tencent.easyearn.indoorbase.controller.glide.GlideUtil;
import com.tencent.easyearn.indoorbase.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorbase.widget.image.cutter.Cutter;

/**
 * 支持设置默认图片的ImageView
 */
public class CommonImageView extends ImageView {
  private String mUrl;
  /**
   * Set when a load was requested before the view had a size; cleared as soon as a load attempt
   * passes the size check.
   */
  private boolean mLoadPending = false;
  public int mDefaultImageId = 0;
  private Context mContext;
  private Cutter mCutter;
  public int mErrorImageId = 0;

  public CommonImageView(Context context) {
    super(context);
    init(context);
  }

  public CommonImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    mContext = context;
    mDefaultImageId = R.drawable.ic_stub;
  }

  /**
   * 重写setImageBitmap方法，设置了Cutter时先裁剪图片
   */
  @Override
  public void setImageBitmap(Bitmap bm) {
    if(mCutter == null){
      super.setImageBitmap(bm);
    } else {
      super.setImageBitmap(mCutter.cut(bm));
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Only a load that was deferred for lack of a size is started here.
    if (mLoadPending) {
      setImageUrlInternal();
    }
  }

  public void setErrorImageResId(int resId) {
    mErrorImageId = resId;
  }

  public void setImageUrl(String url) {
    setImageUrl(url, 0, null);
  }

  public void setImageUrl(String url, int defaultImageId) {
    setImageUrl(url, defaultImageId, null);
  }

  /**
   * 设置网络图片，如imageview的高和宽都为0且不是wrap_content,则随后进行设置。
   *
   * @param url
   */
  public void setImageUrl(String url, int defaultImg, Cutter cutter) {
    mUrl = url;
    // The one-argument overload passes 0, replacing the ic_stub placeholder from init with none;
    // both shorter overloads clear any earlier cutter.
    mDefaultImageId = defaultImg;
    mCutter = cutter;
    setImageUrlInternal();
  }

  private void setImageUrlInternal() {
    if (!checkImageViewSize()) {
      mLoadPending = true;
      return;
    }
    mLoadPending = false;

    if (mUrl == null) {
      setImageBitmap(null);
    }

    // 仅当url为网络地址或本地文件存在时进行图片请求。
    if (CheckUtil.isURL(mUrl) || FileUtils.checkFileExist(mUrl)) {
      loadImage();
    }
  }

  private void loadImage() {
    if (mDefaultImageId != 0) {
      setImageResource(mDefaultImageId);
    }
    int width = getWidth();
    int height = getHeight();
    final GlideOptions.Builder builder = new GlideOptions.Builder(this, mUrl);
    builder
        .setErrorId(mErrorImageId)
        .setSize(width, height)
        .setCallBack(new LoadImageCallBack() {
          @Override
          public void loadImage(Bitmap bitmap) {
            // A result for an earlier url is dropped, so a view whose url changed while loading
            // keeps the newer image.
            if (builder.url.equals(mUrl)) {
              setImageBitmap(bitmap);
            }
          }
        });
    GlideUtil.loadImage(builder.build());
  }

  private boolean checkImageViewSize() {
    int width = getWidth();
    int height = getHeight();

    ViewGroup.LayoutParams lp = getLayoutParams();
    boolean wrapContent = false;
    if (lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT
        && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
      wrapContent = true;
    }

    // False only for a 0x0 view that is not wrap_content on both axes; for example a match_parent
    // view before its first layout returns false, and its load waits for onLayout.
    return !(wrapContent==false && width == 0 && height == 0);
  }
}
