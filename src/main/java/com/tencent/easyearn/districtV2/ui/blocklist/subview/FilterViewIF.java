/*
 * Callback a filter panel uses to ask its owner to apply the current parameters.
 */
package com.tencent.easyearn.districtV2.ui.blocklist.subview;

public interface FilterViewIF {
    void requestConfirm();
}
