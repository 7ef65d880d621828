/*
 * An nc.a callback that sends the captured qs's spacing value a.I to d under the id r. It chooses
 * arrow spacing or footprint spacing based on a.C.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

final class th$39 implements nc.a {
    final th this$0;

    final qs val$a;

    th$39(th outer, qs line) {
        this.this$0 = outer;
        this.val$a = line;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        int id = this.val$a.r;
        if (id == -1) {
            return;
        }
        if (this.val$a.a.I < 0.0f) {
            return;
        }
        // For example, a C of 2 goes to footprint spacing, while a C of 0 or 3 falls through to
        // arrow spacing.
        if (this.val$a.a.C != 3 && this.val$a.a.C != 0) {
            this.this$0.d.nativeSetLineFootPrintSpacing(this.this$0.e, id, this.val$a.a.I);
            return;
        }
        this.this$0.d.nativeSetLineArrowSpacing(this.this$0.e, id, this.val$a.a.I);
    }
}
