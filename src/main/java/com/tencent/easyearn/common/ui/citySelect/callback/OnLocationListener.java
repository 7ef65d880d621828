/*
 * Callback from CitySelectView's re-locate button; the listener does the locating.
 */
package com.tencent.easyearn.common.ui.citySelect.callback;

public interface OnLocationListener {
    /** The user asked to locate the current city again. */
    void onLocation();
}
