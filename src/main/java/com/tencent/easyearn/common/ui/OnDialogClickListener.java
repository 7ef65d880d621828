/*
 * Dialog click callbacks: cancel and confirm are required, and onItemSelect is an optional no-op.
 */
package com.tencent.easyearn.common.ui;

public abstract class OnDialogClickListener {

    public abstract void onCancel();

    public abstract void onConfirm();

    public void onItemSelect(boolean status) {

    }

}
