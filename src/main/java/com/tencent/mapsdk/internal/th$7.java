package com.tencent.mapsdk.internal;

import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public final class th$7 implements nc.a {
    final th this$0;

    public th$7(th outer) {
        this.this$0 = outer;
    }

    @Override
    public final void a(GL10 gl) {
        if (0 == this.this$0.e) {
            return;
        }
        // Uses elapsedRealtime, which keeps counting through deep sleep and ignores wall clock
        // changes.
        long now = SystemClock.elapsedRealtime();
        // first frame gets a zero delta, later frames the time since the previous one
        if (this.this$0.w == 0) {
            this.this$0.d.nativeUpdateFrame(this.this$0.e, 0.0d);
        } else {
            // The delta is in milliseconds: frames at 1000 and 1016 give 16.
            this.this$0.d.nativeUpdateFrame(this.this$0.e, now - this.this$0.w);
        }
        this.this$0.w = now;
    }
}
