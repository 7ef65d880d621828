/*
 * Empty LinearLayout subclass; its protected constructor only passes the context to LinearLayout.
 */
package com.tencent.easyearn.confirm.ui.route_map;

import android.content.Context;
import android.widget.LinearLayout;

public class ConPkgDetailView extends LinearLayout {
    protected ConPkgDetailView(Context context) {
        super(context);
    }


}
