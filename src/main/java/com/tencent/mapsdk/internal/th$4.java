/*
 * An nc.a callback that makes two calls on d in a fixed order. It first calls
 * nativeSetFlagOfZoomToSpanForLocation with the RectF's edges, then nativeZoomToSpanForNavigation
 * with the GeoPoint, both ints and the flag. Both calls are skipped when e is 0.
 */
package com.tencent.mapsdk.internal;

import android.graphics.RectF;

import com.tencent.map.lib.models.GeoPoint;

import javax.microedition.khronos.opengles.GL10;

public final class th$4 implements nc.a {
    final th this$0;

    final RectF val$a;

    final GeoPoint val$b;

    final int val$c;

    final int val$d;

    final boolean val$e;

    public th$4(th outer, RectF rectF, GeoPoint geoPoint, int i, int j, boolean flag) {
        this.this$0 = outer;
        this.val$a = rectF;
        this.val$b = geoPoint;
        this.val$c = i;
        this.val$d = j;
        this.val$e = flag;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        // The edges go in as top, left, bottom, right, which is not RectF's own left, top, right,
        // bottom order.
        this.this$0.d.nativeSetFlagOfZoomToSpanForLocation(this.this$0.e, this.val$a.top, this.val$a.left, this.val$a.bottom, this.val$a.right);
        this.this$0.d.nativeZoomToSpanForNavigation(this.this$0.e, this.val$b, this.val$c, this.val$d, this.val$e);
    }
}
