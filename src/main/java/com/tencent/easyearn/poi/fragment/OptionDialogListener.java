/*
 * Dismisses the camera page's dialog and finishes its activity whatever the confirmed flag holds,
 * so either button leaves the camera page.
 */
package com.tencent.easyearn.poi.fragment;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * The button of the dialog the camera page shows when the camera can't be opened: closes the
 * dialog and the page.
 */
class OptionDialogListener implements ConfirmDialog.OnConfirmListener {

    private final POICameraFragment fragment;

    OptionDialogListener(POICameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean confirmed) {
        fragment.dialog.dismiss();
        fragment.getActivity().finish();
    }
}
