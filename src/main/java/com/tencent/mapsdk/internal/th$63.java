/*
 * An nc.a callback that passes the captured int to nativeSetMapFontSize with the outer th's e. It
 * skips the call when e is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class th$63 implements nc.a {
    final th this$0;

    final int val$a;

    public th$63(th outer, int fontSize) {
        this.this$0 = outer;
        this.val$a = fontSize;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        this.this$0.d.nativeSetMapFontSize(this.this$0.e, this.val$a);
    }
}
