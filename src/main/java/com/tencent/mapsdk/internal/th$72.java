/*
 * A CallbackRunnable whose run adds the captured ArcLineOverlayInfo through
 * nativeAddArcLineOverlay and returns the resulting Long. When the outer th's e is 0 it returns 0L
 * without calling d.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.ArcLineOverlayInfo;
import com.tencent.map.tools.CallbackRunnable;

public final class th$72 implements CallbackRunnable {
    final th this$0;

    final ArcLineOverlayInfo val$a;

    public th$72(th outer, ArcLineOverlayInfo arcLineOverlayInfo) {
        this.this$0 = outer;
        this.val$a = arcLineOverlayInfo;
    }

    @Override
    public final Object run() {
        return a();
    }

    private Long a() {
        if (this.this$0.e == 0) {
            return 0L;
        }
        return this.this$0.d.nativeAddArcLineOverlay(this.this$0.e, this.val$a);
    }
}
