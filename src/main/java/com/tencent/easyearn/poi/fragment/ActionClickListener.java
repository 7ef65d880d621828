/*
 * Holds the preview page, and on a click it reports RESULT_OK to the activity that started the
 * preview, then closes it.
 */
package com.tencent.easyearn.poi.fragment;

import android.app.Activity;
import android.view.View;

/**
 * The preview's title action (cancel the picture): closes the preview with RESULT_OK, which the
 * opener takes as dropping the picture shown (as the current preview, ui.photo.ImagePreViewFragment,
 * does with its delete button).
 */
class ActionClickListener implements View.OnClickListener {

    private final ImagePreViewFragment fragment;

    ActionClickListener(ImagePreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The result has to be set before finish, because the activity's result is delivered as it
        // closes.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
