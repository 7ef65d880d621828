/*
 * An nc.a callback that, when the outer th's e is nonzero, passes the three captured strings in
 * constructor order to nativeResetEnginePath. It does nothing when e is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class th$36 implements nc.a {
    final th this$0;

    final String val$a;

    final String val$b;

    final String val$c;

    public th$36(th outer, String str, String str2, String str3) {
        this.this$0 = outer;
        this.val$a = str;
        this.val$b = str2;
        this.val$c = str3;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        this.this$0.d.nativeResetEnginePath(this.this$0.e, this.val$a, this.val$b, this.val$c);
    }
}
