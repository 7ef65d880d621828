/*
 * An nc.a callback that calls nativeResumeRenderMsgQueue with the outer th's e, and skips the call
 * when e is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class th$37 implements nc.a {
    final th this$0;

    public th$37(th outer) {
        this.this$0 = outer;
    }

    @Override
    public final void a(GL10 gl) {
        if (this.this$0.e == 0) {
            return;
        }
        this.this$0.d.nativeResumeRenderMsgQueue(this.this$0.e);
    }
}
