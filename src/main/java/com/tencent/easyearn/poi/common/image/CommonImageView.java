/*
 * An ImageView that defers loading until it has a usable size. loadImageWithOptions and
 * setImageResource store the source and call loadIfVisible, which either starts a Glide load or
 * marks the load pending; onLayout retries a pending load. Remote URLs get a sign query appended,
 * and local paths load only if the file exists. Loaded bitmaps come back through setImageBitmap,
 * where an optional Cutter reshapes them before display.
 */
package com.tencent.easyearn.poi.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.poi.common.glide.GlideOptions;
import com.tencent.easyearn.poi.common.glide.GlideUtil;
import com.tencent.easyearn.poi.common.glide.LoadImageCallBack;
import com.tencent.easyearn.poi.common.image.cutter.Cutter;
import com.tencent.easyearn.poi.common.uploader.SignManager;
import com.tencent.easyearn.poi.common.utils.FileUtils;

/**
 * 重写ImageView，只有在宽高确定后才加载图片.
 */

public class CommonImageView extends ImageView {
    private Context context;
    private String imageUrl;
    private Cutter cutter;
    /**
     * True while a load waits for the view to get a size; only loadIfVisible sets or clears it.
     */
    private boolean loadPending = false;
    public int imageResId=0;
    public int errorResId =0;

    public CommonImageView(Context context) {
        super(context);
        setContext(context);
    }


    public CommonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    /**
     * 只有当前屏幕分辨率可显示该图片(宽高不为0)，才加载图片
     */
    private void loadIfVisible() {
        // Recomputed on every call, so a later onLayout that finds a size clears the pending state
        // and starts the load.
        loadPending = !isSizeSpecified();
        if (!loadPending) {
            // A null URL clears the bitmap currently shown.
            if (imageUrl == null) {
                setImageBitmap(null);
            }
            if(CheckUtil.isUrl(imageUrl)){
                // The appended query is written back into imageUrl, so a retry from onLayout sees
                // the "?" and adds no second sign. A URL that already carries any query gets no
                // sign at all.
                if(!imageUrl.contains("?")){
                    imageUrl += "?sign="+SignManager.sign;
                }
                startLoad();
            } else{
                // A source that is neither a URL nor an existing file starts no load.
                boolean fileExist = FileUtils.fileExists(imageUrl);
                if (fileExist) {
                    startLoad();
                }
            }

        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void startLoad() {
        // The size is read at start time. When both layout params are WRAP_CONTENT, the load can
        // start here with a 0 by 0 size.
        final int width = getWidth();
        final int height = getHeight();

        GlideOptions.Builder builder = new GlideOptions.Builder(this, imageUrl);
        builder.setPlaceholderId(imageResId)
                .setErrorId(errorResId)
                .setSize(width,height)
                .setCallback(new LoadImageCallBack() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        setImageBitmap(bitmap);
                    }
                });
        GlideOptions init = builder.build();
        GlideUtil.load(init);
    }

    /**
     * 根据，当前ImageView的宽高或者布局设置，判断该ImageView实际宽高是否不为0
     */
    private boolean isSizeSpecified() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // True only when both the width and height params are WRAP_CONTENT, not just one of them.
        boolean widthOrHeightIsWrap =
                (layoutParams != null && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
                        && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean isSpecified = true;
        // The size counts as unspecified only when both sides are 0 and the wrap case does not
        // hold. For example, a 0 by 120 view counts as specified.
        if (viewWidth == 0 && viewHeight == 0&&!widthOrHeightIsWrap) {
            isSpecified = false;
        }
        return isSpecified;
    }


    /**
     * 加载图片
     *
     * @param url   图片URL地址
     * @param defId 默认显示的图片
     */
    public void loadImage(@NonNull String url, int defId) {
        loadImageWithOptions(url, defId, null, null);
    }

    /**
     * 加载图片
     *
     * @param imageUrl     imageUrl
     * @param defId        默认显示的图片
     * @param cutter       图片裁剪
     * @param preferConfig 加载后，使用的Bitmap格式，Bitmap.Config
     */
    public void loadImageWithOptions(@NonNull String imageUrl, int defId, Cutter cutter, Bitmap.Config preferConfig) {
        this.imageUrl = imageUrl;
        this.imageResId = defId;
        this.cutter = cutter;
        loadIfVisible();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a load that was deferred for lack of a size is started here.
        if (loadPending) {
            loadIfVisible();
        }
    }


    /**
     * Takes effect on the next startLoad, where it is passed to Glide as the error image.
     */
    public void setErrorImageResId(int id) {
        this.errorResId = id;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // With no cutter the bitmap is shown unchanged; otherwise the cutter's result is shown
        // instead, for example a circular crop from RoundCutter.
        if (cutter == null) {
            super.setImageBitmap(bm);
        } else {
            super.setImageBitmap(cutter.cut(bm));
        }
    }


    @Override
    public void setImageResource(int resId) {
        // The id becomes the placeholder that startLoad passes to Glide, and the load is rerun;
        // the resource is not set directly on the ImageView.
        this.imageResId = resId;
        loadIfVisible();
    }

    public void setImageUrl(@NonNull String url) {
        loadImageWithOptions(url, 0, null, null);
    }


}
