/*
 * Logs the preview image's load error with its stack trace and changes nothing on screen.
 */
package com.tencent.easyearn.poi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The previewed picture could not be loaded: the preview stays empty.
 */
class ImageErrorListener implements Response.ErrorListener {

    private final ImagePreViewFragment fragment;

    ImageErrorListener(ImagePreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
