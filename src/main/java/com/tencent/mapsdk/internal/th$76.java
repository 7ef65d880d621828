/*
 * A CallbackRunnable whose run adds the captured TrailOverlayInfo through nativeAddTrailOverlay
 * and returns the resulting Long. When the outer th's e is 0 it returns 0L without calling d.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.TrailOverlayInfo;
import com.tencent.map.tools.CallbackRunnable;

public final class th$76 implements CallbackRunnable {
    final th this$0;

    final TrailOverlayInfo val$a;

    public th$76(th outer, TrailOverlayInfo trailOverlayInfo) {
        this.this$0 = outer;
        this.val$a = trailOverlayInfo;
    }

    @Override
    public final Object run() {
        return a();
    }

    private Long a() {
        if (this.this$0.e == 0) {
            return 0L;
        }
        return this.this$0.d.nativeAddTrailOverlay(this.this$0.e, this.val$a);
    }
}
