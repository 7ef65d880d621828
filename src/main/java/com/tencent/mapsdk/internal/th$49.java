/*
 * A CallbackRunnable whose run returns getIndoorOutlineZoom for the captured string as an Integer.
 * When the outer th's e is 0, it returns -1 without calling d.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;

public final class th$49 implements CallbackRunnable {
    final th this$0;

    final String val$a;

    public th$49(th outer, String str) {
        this.this$0 = outer;
        this.val$a = str;
    }

    @Override
    public final Object run() {
        return a();
    }

    /**
     * The int result is autoboxed, and run hands it out as Object.
     */
    private Integer a() {
        if (this.this$0.e == 0) {
            return -1;
        }
        return this.this$0.d.getIndoorOutlineZoom(this.this$0.e, this.val$a);
    }
}
