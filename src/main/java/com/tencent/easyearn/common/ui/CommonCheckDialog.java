/*
 * Builds on CommonDialog's message-only constructor and makes the check box visible. Its state is
 * exposed through pairs of accessors that do the same thing. setImageUrl decodes a picture
 * synchronously from the app's assets or a file path and shows it in the dialog's icon view.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * A CommonDialog whose "don't remind me again" check box is always shown; callers read its state
 * when a button is pressed.
 */
public class CommonCheckDialog extends CommonDialog {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public CommonCheckDialog(Context context, String message) {
        super(context, message);
        mCheckBox.setVisibility(View.VISIBLE);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public boolean getCheckStatus() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public void setDefaultCheckStatus(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    /** The check box text; an empty text leaves just the box. */
    public void setCheckText(String text) {
        mCheckBox.setText(text);
    }

    /**
     * Shows a picture above the message: an app asset ("file:///android_asset/...") or a local
     * file path.
     */
    public void setImageUrl(String url) {
        Bitmap bitmap = null;
        try {
            if (url != null && url.startsWith(ASSET_PREFIX)) {
                InputStream in = getContext().getAssets().open(url.substring(ASSET_PREFIX.length()));
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } else if (url != null) {
                bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a missing file or a decode failure the bitmap stays null and the icon view is left as
        // it was.
        if (bitmap != null) {
            mIconView.setVisibility(View.VISIBLE);
            mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mIconView.setAdjustViewBounds(true);
            mIconView.setImageBitmap(bitmap);
        }
    }
}
