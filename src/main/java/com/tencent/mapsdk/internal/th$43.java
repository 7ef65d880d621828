/*
 * An nc.a callback that passes the captured boolean to nativeEnableBaseMap with the outer th's e.
 * It does nothing when e is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class th$43 implements nc.a {
    final th this$0;

    final boolean val$a;

    public th$43(th outer, boolean enabled) {
        this.this$0 = outer;
        this.val$a = enabled;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        this.this$0.d.nativeEnableBaseMap(this.this$0.e, this.val$a);
    }
}
