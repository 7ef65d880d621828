/*
 * A CallbackRunnable whose run adds the captured CircleInfo through nativeAddCircle and returns
 * the Integer result. It returns -1 when either e is 0 or the CircleInfo is null.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.CircleInfo;
import com.tencent.map.tools.CallbackRunnable;

public final class th$68 implements CallbackRunnable {
    final th this$0;

    final CircleInfo val$a;

    public th$68(th outer, CircleInfo circleInfo) {
        this.this$0 = outer;
        this.val$a = circleInfo;
    }

    @Override
    public final Object run() {
        return a();
    }

    private Integer a() {
        if (this.this$0.e != 0 && this.val$a != null) {
            return this.this$0.d.nativeAddCircle(this.this$0.e, this.val$a);
        }
        return -1;
    }
}
