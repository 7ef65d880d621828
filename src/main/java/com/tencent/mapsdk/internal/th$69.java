/*
 * An nc.a callback that passes the captured long id and HeatmapInfo to nativeUpdateHeatmapOverlay
 * with the outer th's e. Nothing is called when e is 0.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.HeatmapInfo;

import javax.microedition.khronos.opengles.GL10;

public final class th$69 implements nc.a {
    final th this$0;

    final long val$a;

    final HeatmapInfo val$b;

    public th$69(th outer, long id, HeatmapInfo heatmapInfo) {
        this.this$0 = outer;
        this.val$a = id;
        this.val$b = heatmapInfo;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        this.this$0.d.nativeUpdateHeatmapOverlay(this.this$0.e, this.val$a, this.val$b);
    }
}
