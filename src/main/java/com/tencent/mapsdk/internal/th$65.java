/*
 * A CallbackRunnable whose run, when the outer th's e is nonzero, adds the captured
 * AggregationOverlayInfo through nativeAddAggregatioinOverlay. It returns the resulting Long, and
 * returns 0L without calling d when e is 0.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.AggregationOverlayInfo;
import com.tencent.map.tools.CallbackRunnable;

public final class th$65 implements CallbackRunnable {
    final th this$0;

    final AggregationOverlayInfo val$a;

    public th$65(th outer, AggregationOverlayInfo aggregationOverlayInfo) {
        this.this$0 = outer;
        this.val$a = aggregationOverlayInfo;
    }

    @Override
    public final Object run() {
        return a();
    }

    private Long a() {
        if (this.this$0.e == 0) {
            return 0L;
        }
        return this.this$0.d.nativeAddAggregatioinOverlay(this.this$0.e, this.val$a);
    }
}
