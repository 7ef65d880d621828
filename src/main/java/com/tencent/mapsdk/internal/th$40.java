/*
 * An nc.a callback that hands the captured string to nativeSetServerHost together with the outer
 * th's e. It does nothing when e is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class th$40 implements nc.a {
    final th this$0;

    final String val$a;

    public th$40(th outer, String str) {
        this.this$0 = outer;
        this.val$a = str;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        this.this$0.d.nativeSetServerHost(this.this$0.e, this.val$a);
    }
}
