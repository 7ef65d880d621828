/*
 * Layout with no behaviour of its own, built with a null Context.
 */
package com.tencent.easyearn.route.ui.route_map;

import android.widget.LinearLayout;

public class TaskDetailView extends LinearLayout {

    protected TaskDetailView() {
        super(null);
    }
}
