/*
 * A CallbackRunnable whose run returns checkMapLoadFinishedTask for the captured int as a Boolean.
 * When the outer th's e is 0, it returns Boolean.FALSE without calling d.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;

public final class th$52 implements CallbackRunnable {
    final th this$0;

    final int val$a;

    public th$52(th outer, int i) {
        this.this$0 = outer;
        this.val$a = i;
    }

    @Override
    public final Object run() {
        return a();
    }

    private Boolean a() {
        if (this.this$0.e == 0) {
            return Boolean.FALSE;
        }
        return this.this$0.d.checkMapLoadFinishedTask(this.this$0.e, this.val$a);
    }
}
