/*
 * Holds the context and step counter shared by the guide click listeners; reset clears only the
 * context and leaves step as it is.
 */
package com.tencent.easyearn.confirm.logic;

import android.content.Context;

public class RouteGuideController {
    Context context;

    int step;

    final void reset() {
        context = null;
    }
}
