/*
 * Asks the hosting activity to swap in the camera page; the guide must sit in a POICameraActivity,
 * since the cast is not checked.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

import com.tencent.easyearn.poi.activity.POICameraActivity;

/**
 * The camera guide's next button: the camera page takes the guide's place.
 */
class NextClickListener implements View.OnClickListener {

    private final POICameraGuideFragment fragment;

    NextClickListener(POICameraGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((POICameraActivity) fragment.getActivity()).replaceWithCameraFragment();
    }
}
