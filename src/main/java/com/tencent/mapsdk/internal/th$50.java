/*
 * A CallbackRunnable whose run returns getMapEngineRenderStatus as a String. When e is 0 it
 * returns null, not the empty string used by the version getters.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;

public final class th$50 implements CallbackRunnable {
    final th this$0;

    public th$50(th outer) {
        this.this$0 = outer;
    }

    @Override
    public final Object run() {
        return a();
    }

    private String a() {
        if (this.this$0.e == 0) {
            return null;
        }
        return this.this$0.d.getMapEngineRenderStatus(this.this$0.e);
    }
}
