/*
 * A BaseDetailView variant that makes the inherited close icon visible once the base class has set
 * up its info views in initInfoViews.
 */
package com.tencent.easyearn.newlyroute.ui.component.cardview;

import android.content.Context;
import android.util.AttributeSet;

public class MapPkgDetailView extends BaseDetailView {

    public MapPkgDetailView(Context context) {
        this(context, null);
    }

    public MapPkgDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initInfoViews() {
        super.initInfoViews();
        iv_close.setVisibility(VISIBLE);
    }
}
