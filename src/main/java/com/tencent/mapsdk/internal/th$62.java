/*
 * An nc.a callback that passes the two captured ints to nativeSetMarkerMainSubRelation in
 * constructor order, main first and then sub. It does nothing when e is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class th$62 implements nc.a {
    final th this$0;

    final int val$a;

    final int val$b;

    public th$62(th outer, int mainId, int subId) {
        this.this$0 = outer;
        this.val$a = mainId;
        this.val$b = subId;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        this.this$0.d.nativeSetMarkerMainSubRelation(this.this$0.e, this.val$a, this.val$b);
    }
}
