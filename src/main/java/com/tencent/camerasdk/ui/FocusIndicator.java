package com.tencent.camerasdk.ui;

/**
 * Focus indicator states; success and failure each also receive a timeout flag.
 */
public interface FocusIndicator {

    /**
     * Shows the start of the focus indicator.
     */
    void showStart();

    /**
     * Shows the success of the focus indicator.
     */
    void showSuccess(boolean timeout);

    /** Shows the failure of the focus indicator. */
    void showFail(boolean timeout);

    /** Clear the focus indicator. */
    void clear();
}
