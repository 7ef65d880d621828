/*
 * A CallbackRunnable whose run adds the captured HeatmapInfo through nativeAddHeatmapOverlay and
 * returns the resulting Long. When the outer th's e is 0 it returns 0L without calling d.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.HeatmapInfo;
import com.tencent.map.tools.CallbackRunnable;

public final class th$67 implements CallbackRunnable {
    final th this$0;

    final HeatmapInfo val$a;

    public th$67(th outer, HeatmapInfo heatmapInfo) {
        this.this$0 = outer;
        this.val$a = heatmapInfo;
    }

    @Override
    public final Object run() {
        return a();
    }

    private Long a() {
        if (this.this$0.e == 0) {
            return 0L;
        }
        return this.this$0.d.nativeAddHeatmapOverlay(this.this$0.e, this.val$a);
    }
}
