/*
 * Shared base for the filter panels: subclasses inflate mView and fill mParamsHolder, while the
 * owner reads view() and supplies the confirm callback.
 */
package com.tencent.easyearn.districtV2.ui.blocklist.subview;

import android.view.View;

import com.tencent.easyearn.districtsdkV2.repository.BlockParamsHolder;

public abstract class BaseFilterComponent {

    protected View mView;

    protected BlockParamsHolder mParamsHolder;

    protected FilterViewIF mIF;

    public void setFilterViewIF(FilterViewIF mIF) {
        this.mIF = mIF;
    }

    public View view() {
        return mView;
    }
}
