/*
 * An nc.a callback that passes the captured long id and ArcLineOverlayInfo to
 * nativeUpdateArcLineOverlay together with the outer th's e. It does nothing when e is 0.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.ArcLineOverlayInfo;

import javax.microedition.khronos.opengles.GL10;

public final class th$73 implements nc.a {
    final th this$0;

    final long val$a;

    final ArcLineOverlayInfo val$b;

    public th$73(th outer, long id, ArcLineOverlayInfo arcLineOverlayInfo) {
        this.this$0 = outer;
        this.val$a = id;
        this.val$b = arcLineOverlayInfo;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        this.this$0.d.nativeUpdateArcLineOverlay(this.this$0.e, this.val$a, this.val$b);
    }
}
