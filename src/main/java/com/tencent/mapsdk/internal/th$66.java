/*
 * An nc.a callback that passes the captured long id and AggregationOverlayInfo to
 * nativeUpdateAggregatioinOverlay. The id is passed as given, and nothing is called when the outer
 * th's e is 0.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.AggregationOverlayInfo;

import javax.microedition.khronos.opengles.GL10;

public final class th$66 implements nc.a {
    final th this$0;

    final long val$a;

    final AggregationOverlayInfo val$b;

    public th$66(th outer, long id, AggregationOverlayInfo aggregationOverlayInfo) {
        this.this$0 = outer;
        this.val$a = id;
        this.val$b = aggregationOverlayInfo;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        this.this$0.d.nativeUpdateAggregatioinOverlay(this.this$0.e, this.val$a, this.val$b);
    }
}
