/*
 * ImageView that loads a network URL or a local file path through GlideUtil, sized to the view,
 * and can post-process bitmaps with a Cutter. setImageUrl stores the source and tries to load it.
 * If the view has no size yet, the load is marked pending and onLayout starts it after layout. A
 * result that arrives after the URL has been replaced is dropped, and every bitmap set on the view
 * goes through the Cutter when one is set.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.streetbasev2.R;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.streetbasev2.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.streetbasev2.utils.FileUtils;
import com.tencent.easyearn.streetbasev2.widget.image.cutter.Cutter;

public class CommonImageView extends ImageView {

    /**
     * init sets the stub, but each setImageUrl overwrites this field, so setImageUrl(url) with its
     * 0 shows no placeholder.
     */
    public int mDefaultImageId = 0;
    /**
     * Read when the request is built, so it must be set before the load starts to take effect.
     */
    public int mErrorImageId = 0;
    private String mUrl;
    private boolean mLoadPending = false;
    private Context mContext;
    private Cutter mCutter;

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
        mDefaultImageId = R.drawable.street_ic_stub;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (mCutter == null) {
            super.setImageBitmap(bitmap);
        } else {
            super.setImageBitmap(mCutter.cut(bitmap));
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

    public void setImageUrl(final String url) {
        setImageUrl(url, 0, null);
    }

    public void setImageUrl(final String url, int defaultImageId) {
        setImageUrl(url, defaultImageId, null);
    }

    /**
     * 保存图片地址，等布局加载完成的时候显示图片
     *
     * @param url
     */
    public void setImageUrl(final String url, int defaultImageId, Cutter cutter) {
        mUrl = url;
        mDefaultImageId = defaultImageId;
        mCutter = cutter;
        setImageUrlInternal();
    }

    /**
     * 设置图片内容
     */
    private void setImageUrlInternal() {
        if (!checkImageViewSize()) {
            // 如果是想显示大图，此时CommonImageView的Dimen还没有被测量出来，所以返回，等到布局加载完成后再次调用此函数
            mLoadPending = true;
            return;
        }
        mLoadPending = false;
        // A null URL clears the image before the source check below.
        if (mUrl == null) {
            setImageBitmap(null);
        }

        // A string that is neither a URL nor an existing file starts no load and leaves the
        // current image in place.
        if (CheckUtil.isURL(mUrl) || FileUtils.checkFileExist(mUrl)) {
            // 网络图片或者本地图片
            loadImage();
        }
    }

    private void loadImage() {
        if (mDefaultImageId != 0) {
            setImageResource(mDefaultImageId);
        }
        // These are the sizes checkImageViewSize accepted, so one dimension may still be 0, or
        // both when both layout params are WRAP_CONTENT.
        int width = getWidth();
        int height = getHeight();

        final GlideOptions.Builder builder = new GlideOptions.Builder(this, mUrl);
        builder.setErrorId(mErrorImageId).setSize(width, height).setCallBack(new LoadImageCallBack() {
            @Override
            public void loadImage(Bitmap bitmap) {
                // 当url比较长的时候快速加载显示同一张图片时，有可能mUrl发生了变化
                if (builder.url.equals(mUrl)) {
                    // Going through the overridden setImageBitmap applies whichever Cutter is set
                    // when the result arrives.
                    setImageBitmap(bitmap);
                }
            }

        });
        GlideUtil.loadImage(builder.build());
    }


    /**
     * 判断当前是否可以加载图片：宽或高已经测量出来，或者宽高均为WRAP_CONTENT时返回true。
     *
     * @return
     */
    private boolean checkImageViewSize() {
        int width = getWidth();
        int height = getHeight();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        boolean flag = layoutParams != null && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT;
        // Example: width 0 and height 200 passes. Width 0 and height 0 passes only when both
        // layout params are WRAP_CONTENT, and a view with no layout params fails.
        if (!(width == 0 && height == 0) || flag) {
            return true;
        } else {
            return false;
        }
    }
}
