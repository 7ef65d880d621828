/*
 * An nc.a callback that applies the captured PolylineOptions.Text to the captured int id through
 * setLineTextStyle. It uses the outer th's e and does nothing when e is 0.
 */
package com.tencent.mapsdk.internal;

import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import javax.microedition.khronos.opengles.GL10;

public final class th$56 implements nc.a {
    final th this$0;

    final int val$a;

    final PolylineOptions.Text val$b;

    public th$56(th outer, int id, PolylineOptions.Text text) {
        this.this$0 = outer;
        this.val$a = id;
        this.val$b = text;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        this.this$0.d.setLineTextStyle(this.this$0.e, this.val$a, this.val$b);
    }
}
