/*
 * An ImageView that decodes a whole picture from a stream and shows it scaled across its width. It
 * keeps the picture's pixel size in imageWidth and imageHeight so subclasses can size themselves
 * by it. setImage is the usual entry; setImageSize alone only updates the stored size and asks for
 * a new layout.
 */
package com.tencent.easyearn.poi.common.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a tall picture read from a stream (e.g. an asset) across the view's width; setImageSize
 * is told the picture's size once it is read (LongImageView sizes its height from it).
 */
public class LargeImageView extends ImageView {

    private int imageWidth;
    private int imageHeight;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Reads the picture from the stream and closes it. */
    public void setImage(InputStream inputStream) {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // The stream is closed whether or not decoding worked; a failure to close is only logged.
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A stream that cannot be decoded leaves the current picture and size unchanged.
        if (bitmap == null) {
            return;
        }
        // FIT_START with adjusted bounds scales the picture to fit, aligned to the top, and lets
        // the view's height follow the picture's aspect ratio.
        setScaleType(ScaleType.FIT_START);
        setAdjustViewBounds(true);
        setImageBitmap(bitmap);
        setImageSize(bitmap.getWidth(), bitmap.getHeight());
    }

    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // A new layout pass lets a subclass's measuring use the new size.
        requestLayout();
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
