/*
 * Callback that a filter panel fires after its stored choices change.
 */
package com.tencent.easyearn.district.ui.blocklist.subview;

public interface FilterViewIF {
    void onFilterChanged();
}
