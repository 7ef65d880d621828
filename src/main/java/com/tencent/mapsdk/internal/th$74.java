/*
 * A CallbackRunnable whose run adds the captured ScatterPlotInfo through nativeAddScatterOverlay
 * and returns the resulting Long. When the outer th's e is 0 it returns 0L without calling d.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.ScatterPlotInfo;
import com.tencent.map.tools.CallbackRunnable;

public final class th$74 implements CallbackRunnable {
    final th this$0;

    final ScatterPlotInfo val$a;

    public th$74(th outer, ScatterPlotInfo scatterPlotInfo) {
        this.this$0 = outer;
        this.val$a = scatterPlotInfo;
    }

    @Override
    public final Object run() {
        return a();
    }

    private Long a() {
        if (this.this$0.e == 0) {
            return 0L;
        }
        return this.this$0.d.nativeAddScatterOverlay(this.this$0.e, this.val$a);
    }
}
