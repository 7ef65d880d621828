/*
 * Base fragment for the older POI screens. On attach it copies the BaseActivity's uiData reference
 * into four fields, so all fragments of a screen read and change one object. It also owns one
 * loading dialog, made on first use.
 */
package com.tencent.easyearn.poi.common.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tencent.easyearn.poi.ui.widge.CommonProgressDialog;

import java.io.Serializable;

/**
 * Base of the older POI screens' fragments: uiData is the data of the BaseActivity that shows
 * them.
 */
public class BaseFragment extends Fragment {

    protected Serializable uiData;
    /** The same data, under the names some fragments read it by. */
    protected Serializable data;
    protected Serializable fragmentData;
    protected Serializable pageData;

    private CommonProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When attached to any other activity, the data fields stay null.
        if (context instanceof BaseActivity) {
            uiData = ((BaseActivity) context).uiData;
            data = uiData;
            fragmentData = uiData;
            pageData = uiData;
        }
    }

    /** Shows the loading dialog over the screen. */
    protected void showLoading() {
        if (getActivity() == null) {
            return;
        }
        // Made once and reused by later showLoading calls.
        if (loadingDialog == null) {
            loadingDialog = new CommonProgressDialog(getActivity());
        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        // Does nothing if the dialog was never made or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Return true to consume the back press; false lets the activity pop the back stack or finish.
     */
    protected boolean onBackPressed() {
        return false;
    }
}
