/*
 * A CallbackRunnable whose run adds the captured PolygonInfo through nativeAddPolygon and returns
 * the Integer it gives back. When the outer th's e is 0 it returns 0, not -1.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.PolygonInfo;
import com.tencent.map.tools.CallbackRunnable;

public final class th$57 implements CallbackRunnable {
    final th this$0;

    final PolygonInfo val$a;

    public th$57(th outer, PolygonInfo polygonInfo) {
        this.this$0 = outer;
        this.val$a = polygonInfo;
    }

    @Override
    public final Object run() {
        return a();
    }

    private Integer a() {
        if (this.this$0.e == 0) {
            return 0;
        }
        return this.this$0.d.nativeAddPolygon(this.this$0.e, this.val$a);
    }
}
