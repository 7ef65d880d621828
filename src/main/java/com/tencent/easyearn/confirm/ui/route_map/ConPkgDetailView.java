package com.tencent.easyearn.confirm.ui.route_map;

import android.widget.LinearLayout;

public class ConPkgDetailView extends LinearLayout {
    /**
     * Passes a null context; only subclasses in this package can call it.
     */
    protected ConPkgDetailView() {
        super(null);
    }


}
