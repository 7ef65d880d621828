/*
 * A BaseDetailView variant that hides the inherited close icon as soon as the base constructor
 * returns.
 */
package com.tencent.easyearn.newlyroute.ui.component.cardview;

import android.content.Context;
import android.util.AttributeSet;

public class RouteTaskInfoView extends BaseDetailView {

    public RouteTaskInfoView(Context context) {
        this(context, null);
    }

    public RouteTaskInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iv_close.setVisibility(GONE);
    }
}
