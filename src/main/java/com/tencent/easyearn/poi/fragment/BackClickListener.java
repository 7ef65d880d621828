/*
 * Works for any fragment, since it only finishes the activity the fragment is attached to; the
 * fragment must still be attached when the click arrives.
 */
package com.tencent.easyearn.poi.fragment;

import androidx.fragment.app.Fragment;
import android.view.View;

/**
 * A page's back button in its title bar: closes the screen that holds the page.
 */
class BackClickListener implements View.OnClickListener {

    private final Fragment fragment;

    BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
