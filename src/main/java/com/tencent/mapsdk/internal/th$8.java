/*
 * A CallbackRunnable whose run returns nativeNeedDispaly for the outer th's e as a Boolean. When e
 * is 0 it returns Boolean.FALSE without calling d.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;

public final class th$8 implements CallbackRunnable {
    final th this$0;

    public th$8(th outer) {
        this.this$0 = outer;
    }

    @Override
    public final Object run() {
        return a();
    }

    private Boolean a() {
        if (0 == this.this$0.e) {
            return Boolean.FALSE;
        }
        return this.this$0.d.nativeNeedDispaly(this.this$0.e);
    }
}
