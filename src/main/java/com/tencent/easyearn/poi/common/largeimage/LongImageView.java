/*
 * Extends LargeImageView so that, whenever an image size is set, the view's layout height is
 * changed to keep the image's aspect ratio at the current view width. The height change is posted,
 * so it runs after the superclass call returns.
 */
package com.tencent.easyearn.poi.common.largeimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Resizes its height so the image keeps its aspect ratio at the view's width.
 */
public class LongImageView extends LargeImageView {
    public LongImageView(Context context) {
        super(context);
    }

    public LongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongImageView(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LongImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void adjustHeightToRatio(int imageWidth, int imageHeight) {
        int width = getWidth();
        ViewGroup.LayoutParams likeParams = getLayoutParams();
        // The height is the view width times imageHeight over imageWidth, computed in float and
        // truncated. For example, a width of 1080 with a 600x1200 image gives 2160.
        likeParams.height = (int) (width * (1.0F * imageHeight) / imageWidth);
        setLayoutParams(likeParams);
    }

    @Override
    public void setImageSize(final int imageWidth, final int imageHeight) {
        super.setImageSize(imageWidth, imageHeight);
        // The update is posted so that getWidth() is read on a later main-thread pass, when the
        // view may already be laid out and have a nonzero width.
        post(new Runnable() {
            @Override
            public void run() {
                adjustHeightToRatio(imageWidth, imageHeight);
            }
        });

    }
}
