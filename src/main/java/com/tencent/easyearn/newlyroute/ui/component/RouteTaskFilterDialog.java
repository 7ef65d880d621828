/*
 * Bottom dialog whose content is a RouteFilterView built in the constructor and returned from
 * getContentView; touching outside it cancels it. setClickCallback only stores the filter
 * callback, and init passes whatever is stored at that moment on to the view.
 */
package com.tencent.easyearn.newlyroute.ui.component;

import android.content.Context;
import android.view.View;

import com.tencent.easyearn.common.ui.filter.AbsBottomDialog;
import com.tencent.easyearn.common.ui.filter.BaseMapFilterView;
import com.tencent.easyearn.newlyroute.ui.component.filter.FilterBean;

public class RouteTaskFilterDialog extends AbsBottomDialog{
    private static final String TAG = "crowdmap_filter";

    private FilterBean mFilterParams;
    private RouteFilterView mRouteFilterView;
    private BaseMapFilterView.MapFilterViewCallback filterCallback;
    public RouteTaskFilterDialog(Context context, FilterBean params) {
        super(context);
        mFilterParams = params;
        mRouteFilterView = new RouteFilterView(getContext());
    }

    @Override
    protected void init() {
        // The view receives the field's current value, so a callback set after this runs never
        // reaches it, and the view gets null if none was set yet.
        mRouteFilterView.setMapFilterCallback(filterCallback);
    }


    @Override
    public View getContentView() {
        return mRouteFilterView;
    }

    @Override
    public int getContentViewId() {
        return -1;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    public void  setClickCallback( BaseMapFilterView.MapFilterViewCallback callback ){
      filterCallback = callback;
    }

}
