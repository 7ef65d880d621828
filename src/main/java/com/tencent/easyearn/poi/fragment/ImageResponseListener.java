/*
 * Puts the bitmap returned by the image request into the preview page's image view, exactly as it
 * was received.
 */
package com.tencent.easyearn.poi.fragment;

import android.graphics.Bitmap;

import com.android.volley.Response;

/**
 * The previewed picture loaded from the network: shown in the preview's zoom view.
 */
class ImageResponseListener implements Response.Listener<Bitmap> {

    private final ImagePreViewFragment fragment;

    ImageResponseListener(ImagePreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Bitmap response) {
        fragment.imageView.setImageBitmap(response);
    }
}
