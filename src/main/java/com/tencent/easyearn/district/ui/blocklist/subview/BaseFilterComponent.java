/*
 * Shared base for the filter panels. Subclasses inflate view, keep the BlockParamsHolder they
 * write choices into, and notify the optional callback after a change.
 */
package com.tencent.easyearn.district.ui.blocklist.subview;

import android.view.View;

import com.tencent.easyearn.district.repository.BlockParamsHolder;

public abstract class BaseFilterComponent {

    protected BlockParamsHolder paramsHolder;
    protected FilterViewIF filterCallback;
    protected View view;

    public View getView() {
        return view;
    }
    
    public void setFilterCallback(FilterViewIF filterCallback){
    	this.filterCallback = filterCallback;
    }
}
