/*
 * Finishes the activity holding the More page; the page must still be attached, because its
 * activity is used directly.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

/**
 * The more page's back button: closes the screen that holds the page.
 */
class MoreBackClickListener implements View.OnClickListener {

    private final POIMoreFragment fragment;

    MoreBackClickListener(POIMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
