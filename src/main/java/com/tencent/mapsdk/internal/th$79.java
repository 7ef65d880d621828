/*
 * An nc.a callback that, each time it runs, passes the outer th's e, the captured int id and the
 * CircleInfo to nativeUpdateCircle.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.CircleInfo;

import javax.microedition.khronos.opengles.GL10;

public final class th$79 implements nc.a {
    final th this$0;

    final int val$a;

    final CircleInfo val$b;

    public th$79(th outer, int id, CircleInfo circleInfo) {
        this.this$0 = outer;
        this.val$a = id;
        this.val$b = circleInfo;
    }

    @Override
    public final void a(GL10 gl) {
        this.this$0.d.nativeUpdateCircle(this.this$0.e, this.val$a, this.val$b);
    }
}
